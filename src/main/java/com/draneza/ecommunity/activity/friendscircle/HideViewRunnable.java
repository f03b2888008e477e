/*
 * Runnable that sets the leave-message activity's faceView to GONE, the same step
 * HideProgressRunnable performs on the publish screen.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

class HideViewRunnable implements Runnable {

	final LeaveMessagePulishAndReplyActivity activity;

	HideViewRunnable(LeaveMessagePulishAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.faceView.setVisibility(View.GONE);
	}
}
