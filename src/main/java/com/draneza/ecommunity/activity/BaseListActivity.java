/*
 * Adds a pull-to-refresh list to BaseActivity. initWidgets finds the list, configures it and hands
 * its pull gestures to BaseListRefreshListener, while refresh and loadMore move pageInfo before
 * calling the page's loadData.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.ListView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

/**
 * 列表抽象类
 */
public abstract class BaseListActivity extends BaseActivity {

	public PageInfo pageInfo;
	public PullToRefreshListView refreshListView;
	public ListView listView;

	@Override
	protected void initWidgets() {
		super.initWidgets();
		// The page's layout must contain a PullToRefreshListView with the id listView.
		refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		initListView();
	}

	private void initListView() {

		// Starts at page 0 with 10 items a page; refresh returns to these values.
		pageInfo = new PageInfo(0, 10);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(isRefreshEnabled());
		listView = refreshListView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshListView.setOnRefreshListener(new BaseListRefreshListener(this));
	}

	protected abstract void loadData(boolean pageInfoInit, boolean pageInfoPageSizeInit);

	/**
	 * A page without pull-down refresh returns false; pull-up loading stays on.
	 */
	protected boolean isRefreshEnabled() {
		return true;
	}

	public synchronized void refresh() {
		pageInfo.page = 0;
		pageInfo.pagesize = 10;
		loadData(false, false);
	}

	public synchronized void loadMore() {
		// The page number is advanced before the bound check. With pageCount 3 and page 1, it
		// becomes 2 and loads; the next call makes it 3, which fails 3 < 3 and reports no more
		// data.
		if (!pageInfo.lastPage && ++pageInfo.page < pageInfo.pageCount) {
			refreshListView.setHasMoreData(true);
			loadData(false, true);
			return;
		}
		refreshListView.setHasMoreData(false);
	}

	public void finishLoading() {
		// Stamps the current time as the last update, then closes both pull indicators, whichever
		// one started.
		refreshListView.setLastUpdatedLabel(TextFormatUtil.getCurrentTime());
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	// Older names of finishLoading that the pages' callbacks use.
	public void onLoad() {
		finishLoading();
	}

}
