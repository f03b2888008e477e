/*
 * After a successful complaint submission, shows the message returned with the response as a toast
 * and then closes ComplaintsActivity.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

/**
 * 投诉提交回调
 * 
 */
class ComplaintSubmitCallback extends ResultHandler<String> {

	private final ComplaintsActivity activity;

	ComplaintSubmitCallback(ComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		DialogUtil.showToast(response.getMessage());
		activity.finish();
	}
}
