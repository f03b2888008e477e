/*
 * Stores the violation types from a non-empty response list in ComplaintsActivity and has it build
 * the radio buttons. An empty list instead calls onResult with 1003 and an empty message.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.IllegalBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;

/**
 * 违章类型请求回调
 * 
 */
class ComplaintListCallback extends ResultHandler<IllegalBean> {

	private final ComplaintsActivity activity;

	ComplaintListCallback(ComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<IllegalBean> response) {
		if (response.getList().size() > 0) {
			activity.illegalTypes = (ArrayList<IllegalBean>) response.getList();
			activity.buildRadioButtons();
		} else {
			activity.onResult(1003, "");
		}
	}
}
