/*
 * Paged list of one shop's goods, with a button that opens the shopping cart. The shop comes as a
 * serializable ShopBeanNew under EXTRA_TEMPLATE and must not be null, because its name and id are
 * read directly.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityNavigator;

import java.util.HashMap;

public class ShopsGoodsActivity extends BaseListActivity implements View.OnClickListener {

	private ShopBeanNew shop;
	GoodsAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shops_goods;
	}

	@Override
	protected void initView() {
		super.initView();
		// This activity's onClick opens the cart whatever view was clicked, so only views meant to
		// open the cart should get this listener.
		findViewById(R.id.go_to_shopping_car).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		shop = (ShopBeanNew) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleView.setTitle(shop.getShopName());
		adapter = new GoodsAdapter(this);
		listView.setAdapter(adapter);
		loadData(true, false);
		listView.setOnItemClickListener(new ShopsGoodsClickListener(this));
	}

	@Override
	protected void loadData(boolean showLoading, boolean isRefresh) {
		if (showLoading) {
			setLoadState(1001);
		}
		HashMap<String, Object> params = new HashMap<>(3);
		params.put("shopId", shop.getId());
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		netAction.request("https://shop.example/ehome/app/version2-2/getProductByShopId.do", GoodsBean.class, params, "", new ShopsGoodsCallback(this, isRefresh));
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.start(this, MyShoppingCartActivity.class);
	}
}
