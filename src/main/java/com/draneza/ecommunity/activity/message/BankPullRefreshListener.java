/*
 * Routes pull gestures on the bank message grid to MessageBankActivity: pulling down reloads from
 * the first page, and pulling up asks for the next page.
 */
package com.draneza.ecommunity.activity.message;

import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView;

class BankPullRefreshListener implements PullToRefreshBase.OnRefreshListener<StaggeredGridView> {

	final MessageBankActivity activity;

	BankPullRefreshListener(MessageBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.doRefresh();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StaggeredGridView> refreshView) {
		// doLoadMore itself checks whether another page exists before requesting it.
		activity.doLoadMore();
	}
}
