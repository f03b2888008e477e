/*
 * Lists the user's own second-hand posts. loadData sends a paged list request, and its callback
 * receives the loadMore flag. initData sets up the adapter, row clicks, a spacer header and the
 * first load. Tapping a row opens that post's detail screen for a result, and an OK result
 * triggers a reload. Paging values come from the pageInfo inherited from BaseListActivity.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.adapter.SecondHandAdapter;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySecondHandActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	List<SecondHandBean>			secondHandList	= new ArrayList<SecondHandBean>();			

	SecondHandAdapter		secondHandAdapter;
	
	@Override
	protected void loadData(boolean refresh, boolean loadMore) {
		// Only page, pageSize and isPrivt carry values; the area, city, type and price filters are
		// sent as empty strings.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		params.put("isPrivt", "1");
		params.put("areaId", "");
		params.put("cityCode", "");
		params.put("infoTypeId", "");
		params.put("parentTypeId", "");
		params.put("priceBeg", "");
		params.put("priceEnd", "");
		httpClient.requestList("https://api.example/ehome/app/version2-3/getSecondHandInfoList.do", SecondHandBean.class, params, this, refresh,
				new MySecondHandRequestCallback(this, loadMore));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.myPublishSecondHand));
		
		secondHandAdapter = new SecondHandAdapter(this, true);
		listView.setAdapter(secondHandAdapter);
		
		listView.setOnItemClickListener(this);
		loadData(true, false);
		
		// 添加头部
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 10.0F));
		View view = new View(this);
		view.setBackgroundResource(R.color.background_color);
		view.setLayoutParams(layoutParams);
		listView.addHeaderView(view);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt(Intent.EXTRA_TITLE, 1);
		Object item = ((Adapter) parent.getAdapter()).getItem(position);
		// A tap on the spacer header yields no SecondHandBean from the list's adapter, so it opens
		// nothing.
		if (!(item instanceof SecondHandBean)) {
			return;
		}
		bundle.putString(Intent.EXTRA_TEXT, ((SecondHandBean) item).getShId());
		// EXTRA_TITLE carries 1 and EXTRA_TEXT carries the post id; request code 701 is matched
		// again in onActivityResult.
		ActivityNavigator.startForResultWithExtras(this, SecondHandDetailActivity.class, 701, bundle);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && 701 == requestCode) {
			// Only an OK result for 701 reloads, with refresh and loadMore both false.
			loadData(false, false);
		}
	}
}
