/*
 * Handles a bill page response for MyBillFragment by storing the page info and then either
 * appending to the adapter (isRefresh true) or replacing its items (false). An empty page, even
 * when appending, shows the empty-bill icon and message. The refresh time is updated after every
 * successful response.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.ResultListener;

import java.util.List;

class BillListCallback extends ResultHandler<BillBean> {

	BillListCallback(MyBillFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void handleSuccess(Response<BillBean> response) {
		List<BillBean> dataList = response.getList();
		fragment.pageInfo = response.getPageInfo();
		
		if (dataList.size() == 0) {
			fragment.setErrorIcon(R.drawable.icon_bill_empty);
			fragment.onResult(1003, fragment.getString(R.string.noBillInfo));
		} else {
			fragment.onError(1002);
			if (isRefresh) {
				fragment.billAdapter.addItems(dataList);
			} else {
				fragment.billAdapter.replaceItems(dataList);
			}
		}
		fragment.updateRefreshTime();
	}
	
	@Override
	protected void handleFailure(Response<BillBean> response, ResultListener listener, String errorMsg, Dialog dialog) {
		// Message "12" does not get the default failure handling: it shows a prompt to bind a bank
		// card and opens the bank-card binding dialog.
		if("12".equals(response.getMessage())){
			fragment.onResult(1003, fragment.getString(R.string.youHaveBillGoToBindingBankCard));
			DialogUtil.showBindBankCardDialog(fragment.activity);
		}else{
			super.handleFailure(response, listener, errorMsg, dialog);
		}
	}

	final MyBillFragment fragment;
	private final boolean isRefresh;

}
