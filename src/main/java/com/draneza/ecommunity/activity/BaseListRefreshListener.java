/*
 * Connects a pull-to-refresh list to its BaseListActivity: pulling down reloads the list through
 * refresh(), and pulling up fetches further items through loadMore().
 */
package com.draneza.ecommunity.activity;

import android.widget.ListView;

import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;

class BaseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final BaseListActivity activity;

	BaseListRefreshListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
