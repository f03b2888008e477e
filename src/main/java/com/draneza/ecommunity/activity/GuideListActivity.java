/*
 * Lists guides for the followed community area one page at a time, using the base list activity's
 * pageInfo and netAction.loadList.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AffairsBean;

import java.util.HashMap;

/**
 * 办事指南：关注小区的指南列表，分页加载
 */
public class GuideListActivity extends BaseListActivity {

	GuideListAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle("办事指南");
		adapter = new GuideListAdapter(this, this, R.layout.item_community_affairs);
		listView.setAdapter(adapter);
		reloadFirstPage();
	}

	/** 从第一页重新加载 */
	final void reloadFirstPage() {
		// Paging starts at index 0; resetting it here makes the next request fetch the first page
		// again.
		pageInfo.page = 0;
		loadData(true, false);
	}

	@Override
	protected void loadData(boolean showLoading, boolean loadMore) {
		HashMap<String, Object> params = new HashMap<String, Object>(3);
		// Requires a followed area in the session; getAttentionArea must not return null here.
		params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		netAction.loadList("https://app.example/ehome/app/version2-4/getAffairsGuideList.do",
				AffairsBean.class, params, this, showLoading, new GuideListCallback(this, loadMore));
	}
}
