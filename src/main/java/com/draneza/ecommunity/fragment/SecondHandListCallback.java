/*
 * Handles a page of second-hand listings by storing the page info and response list on the
 * fragment, then appending (isRefresh true) or replacing adapter items. An empty page and any
 * failure both call onError(1003). Both update the refresh time.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.ResultListener;

class SecondHandListCallback extends ResultHandler<SecondHandBean> {

	 SecondHandListCallback(SecondHandSameCityFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void handleSuccess(Response<SecondHandBean> response) {
		fragment.pageInfo = response.getPageInfo();
		// items is overwritten with this response's list on every call, so after an append it
		// holds only the latest page, not every row.
		fragment.items = response.getList();
		if(fragment.items.size()>0){
			if(isRefresh){
				fragment.adapter.addItems(fragment.items);
			}else{
				fragment.adapter.replaceItems(fragment.items);
			}
		}else{
			fragment.onError(1003);
		}
		fragment.updateRefreshTime();
	}

	@Override
	protected void handleFailure(Response<SecondHandBean> response, ResultListener listener, String errorMsg, Dialog dialog) {
		// Clears the list kept from the last response. Because super is not called, none of the
		// default failure handling runs here.
		fragment.items.clear();
		fragment.updateRefreshTime();
		fragment.onError(1003);
	}


	final SecondHandSameCityFragment fragment;
	private final boolean isRefresh;

}
