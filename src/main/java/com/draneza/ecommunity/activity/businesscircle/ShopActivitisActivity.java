/*
 * Paged list of one shop's activities. The shop arrives as a serializable ShopBeanNew under
 * EXTRA_TEMPLATE and must be present, because its name and id are read without a null check.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.ShopBeanNew;

import java.util.HashMap;

public class ShopActivitisActivity extends BaseListActivity {

	private ShopBeanNew shop;
	ActivitiesAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		shop = (ShopBeanNew) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleView.setTitle(shop.getShopName());
		adapter = new ActivitiesAdapter(this);
		listView.setAdapter(adapter);
		loadData(true, false);
		listView.setOnItemClickListener(new ShopActivityItemClickListener(this));
	}

	@Override
	protected void loadData(boolean showLoading, boolean loadMore) {
		// Only a load that shows the loading indicator sets state 1001 before the request.
		if (showLoading) {
			setLoadState(1001);
		}
		HashMap<String, Object> params = new HashMap<>(4);
		params.put("shopId", shop.getId());
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		params.put("isActivity", "true");
		netAction.request("https://shop.example/ehome/app/version2-2/getShopActivity.do", ActivityBean.class, params, "", new ShopActivitiesLoadCallback(this, loadMore));
	}
}
