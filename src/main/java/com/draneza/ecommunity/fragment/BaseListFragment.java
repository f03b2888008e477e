/*
 * Adds a pull-to-refresh list and page tracking on top of BaseFragment. onViewCreated finds the
 * list in the subclass layout and enables both pull-down refresh and pull-up load. refreshList
 * goes back to page 0 and loadNextPage advances one page, and both call requestPage, which
 * subclasses override directly or through its older name loadData. Once a page arrives, onLoad
 * stamps the time and ends both refresh indicators.
 */
package com.draneza.ecommunity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

public abstract class BaseListFragment extends BaseFragment
{
	protected PullToRefreshListView pullRefreshListView;
	protected ListView listView;
	// 分页信息
	protected PageInfo pageInfo;
	private View contentView;
	private LayoutInflater layoutInflater;
	private TextView statusText;
	private LinearLayout statusContainer;

	@Override
	protected void onViewCreated() {
		// Needs R.id.listView in the subclass layout. It is found because BaseFragment calls
		// onViewCreated after initViews has inflated that layout.
		pullRefreshListView = (PullToRefreshListView) findViewById2(R.id.listView);
		initListView();
	}

	private void initListView() {
		pageInfo = new PageInfo(0, 10);
		pullRefreshListView.setPullLoadEnabled(true);
		pullRefreshListView.setPullRefreshEnabled(true);
		listView = (ListView) pullRefreshListView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));
	}

	protected void requestPage(boolean showIndicator, boolean updateField) {
		loadData(showIndicator, updateField);
	}

	/**
	 * The older fragments' name of requestPage.
	 */
	protected void loadData(boolean showIndicator, boolean updateField) {
	}

	/**
	 * The second flag is false when reloading from the first page and true when appending a later
	 * one.
	 */
	public synchronized void refreshList() {
		pageInfo.page = 0;
		requestPage(false, false);
	}

	public synchronized void loadNextPage() {
		if (pageInfo.lastPage) {
			pullRefreshListView.setHasMoreData(false);
			return;
		}
		pageInfo.page++;
		// The page is incremented before the check. With pageCount 3: page 1 becomes 2 and is
		// requested; page 2 becomes 3, which is not below 3, so no request is made and the page
		// stays 3.
		if (pageInfo.page < pageInfo.pageCount) {
			pullRefreshListView.setHasMoreData(true);
			requestPage(false, true);
		} else
			pullRefreshListView.setHasMoreData(false);
	}

	protected void updateRefreshTime() {
		pullRefreshListView.setLastUpdatedLabel(TextFormatUtil.getCurrentTime());
		// Both indicators are ended whichever gesture started the load.
		pullRefreshListView.onPullDownRefreshComplete();
		pullRefreshListView.onPullUpRefreshComplete();

	}

	protected void onLoad() {
		updateRefreshTime();
	}

	public PullToRefreshListView getPullRefreshListView() {
		return pullRefreshListView;
	}
}
