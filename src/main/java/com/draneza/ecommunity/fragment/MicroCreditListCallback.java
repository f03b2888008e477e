package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MicroCreditAppliedBean;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.util.List;

/**
 * Handles a page of applied loans: stores the page info, then appends the items when isRefresh is
 * true or replaces them when it is false. An empty page shows the loan empty icon and the
 * fragment's empty hint. The refresh time is updated after every successful response.
 */
class MicroCreditListCallback extends ResultHandler<MicroCreditAppliedBean> {

	MicroCreditListCallback(MyMicroCreditListFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void handleSuccess(Response<MicroCreditAppliedBean> response) {
		List<MicroCreditAppliedBean> dataList = response.getList();
		fragment.pageInfo = response.getPageInfo();
		
		if (dataList.size() == 0) {
			fragment.setErrorIcon(R.drawable.icon_micro_credit_empty);
			fragment.onResult(1003, fragment.getEmptyHint());
		} else {
			fragment.onError(1002);
			if (isRefresh) {
				fragment.loanAdapter.addItems(dataList);
			} else {
				fragment.loanAdapter.replaceItems(dataList);
			}
		}
		fragment.updateRefreshTime();
	}

	final MyMicroCreditListFragment fragment;
	private final boolean isRefresh;

}
