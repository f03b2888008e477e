/*
 * Shows discounted goods for the user's attention area, asking the product endpoint only for items
 * with isActivity "Y". Three drop-down menus cover category, shipping method and sort order.
 * DiscountGoodsFilterListener, given this activity, updates sortKey, shippingKey and orderKey, and
 * loadData sends all three with each request. DiscountGoodsCallback receives the results along
 * with the append flag. A tap on a row opens that item's detail screen, and the cart button opens
 * the shopping cart.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;
import com.draneza.ecommunity.widget.spinner.DownMenuItem;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 
 * 特惠商品
 *
 */
public class DiscountGoodsActivity extends BaseListActivity implements
		OnClickListener, OnItemClickListener {
	private DoubleDefineDownMenu filterMenu;
	GoodsAdapter goodsAdapter;
	/**
	 * These filter values are read by every loadData call. An empty string means no filter for
	 * that field.
	 */
	String sortKey = "";
	String shippingKey = "";
	String orderKey = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_discount_goods;
	}

	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.go_to_shopping_car).setOnClickListener(this);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.discountGoods));

		goodsAdapter = new GoodsAdapter(this);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(this);

		// The first load runs before the menu exists, so it uses the empty initial sort, shipping
		// and order keys.
		loadData(true, false);

		initListView();
	}

	private void initListView() {
		filterMenu = new DoubleDefineDownMenu(this, null);
		belowTitleContainer.addView(filterMenu);

		// LinkedHashMap keeps insertion order, so entries appear as put. Each menu's first key is
		// also its title, which DiscountGoodsFilterListener compares against.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put(getString(R.string.allCategories), "");
		map.put(getString(R.string.hotelClub), "PC1001");
		map.put(getString(R.string.leisure), "PC1002");
		map.put(getString(R.string.lifeService), "PC1003");
		map.put(getString(R.string.food), "PC1004");
		map.put(getString(R.string.fashionShopping), "PC1005");
		map.put(getString(R.string.carService), "PC1006");
		// The second argument is the menu's title. Here it is the label of the first entry, which
		// maps to the empty, unfiltered value.
		filterMenu.addMenu(map, getString(R.string.allCategories));

		map = new LinkedHashMap<String, String>();
		map.put(getString(R.string.shippingMethod), "");
		map.put(getString(R.string.inviteInShop), "N");
		map.put(getString(R.string.shopShipping), "Y");
		filterMenu.addMenu(map, getString(R.string.shippingMethod));

		map = new LinkedHashMap<String, String>();
		map.put(getString(R.string.intelligentSort), "");
		// This entry's value is empty. The listener recognises it by its label and sets orderKey
		// to "GPS" instead.
		map.put(getString(R.string.myClosest), "");
		map.put(getString(R.string.mostPopular), "pop");
		map.put(getString(R.string.bestSelling), "saleNum");
		filterMenu.addMenu(map, getString(R.string.intelligentSort));

		// Build is called after all three addMenu calls. getMenus().get(0) below is the category
		// menu because that menu was added first.
		filterMenu.build();
		filterMenu.setOnSelectListener(new DiscountGoodsFilterListener(this));

		// Default indices follow the first menu's insertion order: index 0 is all categories,
		// PC1001 is 1, and PC1006 is 6.
		if ("PC1001".equals(sortKey)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(1);
		} else if ("PC1002".equals(sortKey)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(2);
		} else if ("PC1003".equals(sortKey)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(3);
		} else if ("PC1004".equals(sortKey)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(4);
		} else if ("PC1005".equals(sortKey)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(5);
		} else if ("PC1006".equals(sortKey)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(6);
		}
	}

	@Override
	protected void loadData(boolean isRefreshable, boolean append) {
		if (isRefreshable) {
			// Only a refreshing load makes this onError(1001) call, and it happens before the
			// request is sent. Paged loads skip it.
			onError(1001);
		}
		// Seven parameters go with every request, with empty strings for unset filters.
		HashMap<String, Object> map = new HashMap<String, Object>(7);
		// Page and pageSize come from the pageInfo kept by BaseListActivity.
		map.put("page", pageInfo.page);
		map.put("pageSize", pageInfo.pageSize);
		String areaId = AppSession.getInstance().getAttentionArea().getId();
		map.put("areaId", areaId);
		map.put("sort", sortKey);
		map.put("shipping", shippingKey);
		map.put("orderby", orderKey);
		map.put("isActivity", "Y");
		httpHelper.requestForList("https://app.example/ehome/app/version2-2/getProductByArea.do",
				GoodsBean.class, map,
				this, isRefreshable, new DiscountGoodsCallback(this, append));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is expected to hold only GoodsBean items, and only the id goes to the detail
		// screen.
		GoodsBean shop = (GoodsBean) ((Adapter) parent.getAdapter())
				.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, shop.getId());
		ActivityNavigator.open(this, GoodsDetailActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		// The view id is not checked, so every click this listener receives opens the cart.
		ActivityNavigator.open(DiscountGoodsActivity.this,
				MyShoppingCartActivity.class);
	}
}
