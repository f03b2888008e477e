/*
 * Send button handler: rapid repeat clicks are dropped by ViewUtil.isFastClick, empty content
 * shows a toast, and otherwise submitReply is called.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ViewUtil;

class SubmitReplyClickListener implements View.OnClickListener {

	final LeaveMessagePulishAndReplyActivity activity;

	SubmitReplyClickListener(LeaveMessagePulishAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ViewUtil.isFastClick())
			return;
		// TextUtils.isEmpty rejects only zero-length text, so whitespace-only content is still
		// submitted.
		if (TextUtils.isEmpty(this.activity.contentEdit.getText()))
			DialogUtil.showToast(this.activity.getString(R.string.leaveMsgCannotEmpty));
		else {
			this.activity.submitReply();
		}
	}
}
