/*
 * After a successful cancel or cash payment request, shows the toast that matches isReasonMode,
 * returns result code 100 to the caller and closes CustomerCancleOrderReasonActivity.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

/**
 * 订单取消回调
 * 
 */
class CancelOrderCallback extends ResultHandler<String> {

	private final CustomerCancleOrderReasonActivity activity;

	CancelOrderCallback(CustomerCancleOrderReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		if (activity.isReasonMode) {
			DialogUtil.showToast(activity
					.getString(R.string.orderStatusChangeSuccess));
		} else {
			DialogUtil.showToast(activity.getString(R.string.payCashSuccess));
		}
		activity.setResult(100);
		activity.finish();
		// Called right after finish so that this close uses the slide-in-left and slide-out-right
		// animations.
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
