package com.draneza.ecommunity.fragment;

import android.widget.ListView;

import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;

/**
 * Pull-refresh callbacks: pulling down refreshes the list, pulling up loads the next page.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	PullRefreshListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshList();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadNextPage();
	}
	
	final BaseListFragment fragment;
	
}
