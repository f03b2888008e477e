/*
 * Shows a grid of third-party shop entries passed in through Intent.EXTRA_TEMPLATE, and opens
 * OtherShopActivity for the entry tapped. The list arrives as a serializable list of FunctionBean
 * and is shown through ShopFunctionAdapter, with pull refresh and pull load both disabled. A
 * missing or empty list shows an empty state. Entries flagged as needing login ask for it first
 * when no user is logged in.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.SimpleCallback;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshGridView;

import java.util.List;

public class OtherShopListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private BaseListAdapter<FunctionBean> adapter;
	private GridView gridView;
	private PullToRefreshGridView refreshGridView;
	private List<FunctionBean> functions;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_micro_credit;
	}

	@Override
	protected void bindViews() {
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle("快付特惠");
		// Unchecked cast of the serializable extra; a missing extra gives null.
		functions = (List<FunctionBean>) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		if (functions == null || functions.size() == 0) {
			// The grid is still set up after this, and null or the empty list is handed to the
			// adapter.
			showEmptyState(1003, "暂无第三方电商入住");
		}
		setupGridView();
	}

	private void setupGridView() {
		refreshGridView.setPullLoadEnabled(false);
		refreshGridView.setPullRefreshEnabled(false);
		adapter = new ShopFunctionAdapter(this, this, R.layout.item_other_shop_list);
		// The refresh wrapper holds the real GridView, which receives the click listener and the
		// adapter.
		gridView = (GridView) refreshGridView.getRefreshableView();
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 取消滑动到边缘时的阴影
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		adapter.replaceItems(functions);
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int id, long arg3) {
		// The parameter named id carries the clicked position, which is used to read the item from
		// the parent's adapter.
		Adapter adapter = parent.getAdapter();
		FunctionBean function = (FunctionBean) adapter.getItem(id);
		if (function != null) {
			if (function.getIsLogin() && !AppSession.getInstance().isLoggedIn()) {
				requireLogin();
			} else {
				// The entry's name, showUrl, key and code reach OtherShopActivity as the title,
				// text, template and "code" extras.
				Bundle bundle = new Bundle();
				bundle.putString(Intent.EXTRA_TITLE, function.getName());
				bundle.putString(Intent.EXTRA_TEXT, function.getShowUrl());
				bundle.putString(Intent.EXTRA_TEMPLATE, function.getKey());
				bundle.putString("code", function.getCode());
				ActivityNavigator.startActivity(this, OtherShopActivity.class, bundle);
			}
		}
	}

	/**
	 * 提示登录
	 */
	private void requireLogin() {
		// A RemoveAllPagesCallback bound to this activity is passed to promptLogin.
		SimpleCallback removePages = new RemoveAllPagesCallback(OtherShopListActivity.this);
		promptLogin(removePages);
	}
}
