/*
 * Cancel handler for the publish screen: it calls PhotoCache.clear() on the static cache that
 * PublishTask reads image paths from, then finishes the activity.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

import com.draneza.ecommunity.util.PhotoCache;

class CancelClickListener implements View.OnClickListener {
	
	final PublishFriendsCircleMsgActivity activity;

	CancelClickListener(PublishFriendsCircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhotoCache.clear();
		this.activity.finish();
	}
}
