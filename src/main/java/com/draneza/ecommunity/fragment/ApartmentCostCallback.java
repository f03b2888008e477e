/*
 * Handles the cost list reply for the foreign apartment fragment. An empty list or a failed
 * request shows the empty-bill icon and the noBillInfo message. Otherwise the fragment goes to
 * state 1002 and its cost adapter is filled. The refresh flag, fixed at construction, chooses
 * between appending and replacing.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.ForeignApartmentCostBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class ApartmentCostCallback extends ResultHandler<ForeignApartmentCostBean> {

	final ForeignApartmentFragment fragment;
	private final boolean refresh;

	ApartmentCostCallback(ForeignApartmentFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	protected void handleSuccess(Response<ForeignApartmentCostBean> response) {
		// 如果返回的结果为空，则显示无账单的界面
		if (response.getList().size() == 0) {
			fragment.setErrorIcon(R.drawable.icon_bill_empty);
			fragment.onResult(1003, fragment.getString(R.string.noBillInfo));
		} else {
			// 不为空则显示加载成功的界面
			fragment.onError(1002);
			// When refresh is true the page is appended after the rows already shown; when false
			// the whole adapter list is swapped.
			if (refresh) {
				fragment.costAdapter.addItems(response.getList());
			} else {
				fragment.costAdapter.replaceItems(response.getList());
			}
		}
		// 更新下拉刷新时间
		fragment.updateRefreshTime();
	}

	@Override
	protected void handleFailure(
			Response<ForeignApartmentCostBean> response,
			ResultListener resultListener, String errorCode, Dialog dialog) {
		// 如果失败则显示无账单的界面
		fragment.setErrorIcon(R.drawable.icon_bill_empty);
		// Failure reuses the empty-bill view and, unlike success, leaves the pull-refresh time
		// untouched.
		fragment.onResult(1003, fragment.getString(R.string.noBillInfo));
	}

}
