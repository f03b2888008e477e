/*
 * On click, posts isFirstLogin set to "1" to the user-info endpoint through the activity's
 * netAction; SubmitFirstLoginCallback closes the screen on success.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import java.util.HashMap;

class SubmitFirstLoginClickListener implements View.OnClickListener {
	final UserProtocolsActivity activity;

	SubmitFirstLoginClickListener(UserProtocolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("isFirstLogin", "1");
		activity.netAction.post("https://ehome.example/ehome/app/version2-2/editUserInfo.do", String.class, params, "", new SubmitFirstLoginCallback(this));
	}
}
