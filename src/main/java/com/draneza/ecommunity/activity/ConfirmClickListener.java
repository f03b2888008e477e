/*
 * Click handler that passes the click to ModifyUserInfoActivity.saveInfo, so the confirm control
 * saves the edited user information.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	ConfirmClickListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	private final ModifyUserInfoActivity activity;

	@Override
	public void onClick(final View v) {
		activity.saveInfo();
	}
}
