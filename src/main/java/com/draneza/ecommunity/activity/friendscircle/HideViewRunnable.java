package com.draneza.ecommunity.activity.friendscircle;

class HideViewRunnable implements Runnable {

	final LeaveMessagePulishAndReplyActivity activity;

	HideViewRunnable(LeaveMessagePulishAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 8 is View.GONE, so the face panel is hidden and takes no space.
		this.activity.faceView.setVisibility(8);
	}
}
