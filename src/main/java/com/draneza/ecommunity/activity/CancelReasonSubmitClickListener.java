/*
 * Checks the reason text when submit is pressed: an empty field shows the please-input toast and
 * stops, and any other text calls cancelOrder.
 */
package com.draneza.ecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;

/**
 * 取消理由点击提交事件监听
 * 
 */
class CancelReasonSubmitClickListener implements View.OnClickListener {

	private final CustomerCancleOrderReasonActivity activity;

	CancelReasonSubmitClickListener(CustomerCancleOrderReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty rejects only a zero-length string, so a reason made only of spaces
		// still passes.
		if (TextUtils.isEmpty(activity.reasonEdit.getText().toString())) {
			DialogUtil.showToast(activity
					.getString(R.string.pleaseInputCancleReason));
		} else {
			// Only a non-empty reason reaches cancelOrder.
			activity.cancelOrder();
		}
	}
}
