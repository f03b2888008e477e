/*
 * Handles one page of the user's second-hand listings for MySecondHandActivity. The response's
 * page info and list are written onto the activity, then shown through its adapter, or reported as
 * error 1003 when the list is empty.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MySecondHandRequestCallback extends ResultHandler<SecondHandBean> {

	final MySecondHandActivity activity;
	private final boolean refresh;

	MySecondHandRequestCallback(MySecondHandActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected void handleSuccess(Response<SecondHandBean> response) {
		activity.pageInfo = response.getPageInfo();
		activity.secondHandList = response.getList();
		if (activity.secondHandList.size() > 0) {
			// When refresh is true the page is appended with addItems; when it is false the
			// adapter's contents are swapped out with replaceItems.
			if (refresh) {
				activity.secondHandAdapter.addItems(activity.secondHandList);
			} else {
				activity.secondHandAdapter.replaceItems(activity.secondHandList);
			}
		} else {
			activity.onError(1003);
		}
		// finishLoading runs on success, empty and failure alike.
		activity.finishLoading();
	}

	@Override
	protected void handleFailure(Response<SecondHandBean> response,
			ResultListener resultListener, String errorMsg, Dialog atomDialog) {
		// On failure the activity's cached list is cleared before the same 1003 code is reported
		// as for an empty page.
		activity.secondHandList.clear();
		activity.finishLoading();
		activity.onError(1003);
	}
	
}
