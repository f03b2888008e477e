package com.draneza.ecommunity.fragment;

import android.widget.ListView;

import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;

/**
 * Pull-refresh callbacks: a runs initErrorView, and b loads the next page.
 */
class PullRefreshListener implements PullToRefreshBase.a_2<ListView> {
	
	PullRefreshListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.initErrorView();
	}
	
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		fragment.loadNextPage();
	}
	
	final BaseListFragment fragment;
	
}
