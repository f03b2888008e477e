/*
 * Runnable that sets the publish activity's faceView to GONE, whatever its visibility was before.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

class HideProgressRunnable implements Runnable {

	final PublishFriendsCircleMsgActivity activity;

	HideProgressRunnable(PublishFriendsCircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.faceView.setVisibility(View.GONE);
	}
}
