/*
 * Sends the back button click of the cancel reason screen to
 * CustomerCancleOrderReasonActivity.confirmCashPayment and does nothing else.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * 取消理由窗口点击返回按钮监听事件
 * 
 */
class CancelReasonBackClickListener implements View.OnClickListener {

	private final CustomerCancleOrderReasonActivity activity;

	CancelReasonBackClickListener(CustomerCancleOrderReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmCashPayment();
	}
}
