/*
 * Publish button handler that passes the click straight to the activity's submit method, ignoring
 * the clicked view.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
	
	final PublishFriendsCircleMsgActivity activity;

	PublishClickListener(PublishFriendsCircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
