/*
 * Passes the submit button click straight to ComplaintsActivity.submitComplaint and keeps no state
 * besides the activity.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * 投诉提交点击监听
 * 
 */
class ComplaintSubmitClickListener implements View.OnClickListener {

	private final ComplaintsActivity activity;

	ComplaintSubmitClickListener(ComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitComplaint();
	}
}
