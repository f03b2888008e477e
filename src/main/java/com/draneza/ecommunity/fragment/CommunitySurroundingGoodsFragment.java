/*
 * Lists goods for the session's attention area, filtered by category, shipping option and sort
 * order, using BaseListFragment's paging. initData wires up the adapter and row clicks, starts the
 * first pull refresh, and builds a three-menu filter bar below the hidden title bar, with
 * selection changes going to SurroundingGoodsFilterListener. requestPage sends the current page
 * and filter fields as request parameters. Tapping a row opens goods detail with that goods' id;
 * the cart button opens the shopping cart.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
import com.draneza.ecommunity.activity.businesscircle.MyShoppingCartActivity;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;
import com.draneza.ecommunity.widget.spinner.DownMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CommunitySurroundingGoodsFragment extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private DoubleDefineDownMenu filterMenu;
	GoodsAdapter goodsAdapter;
	List<GoodsBean> goodsList = new ArrayList<GoodsBean>(1);
	String categoryId = "";
	String shippingFilter = "";
	String orderBy = "";

	public static CommunitySurroundingGoodsFragment newInstance(String cId) {
		CommunitySurroundingGoodsFragment fragment = new CommunitySurroundingGoodsFragment();
		// The id is kept only in this field, not in the empty arguments Bundle. initFilterMenu and
		// requestPage read it from here.
		fragment.categoryId = cId;
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community_surrounding;
	}

	@Override
	protected void onViewCreated() {
		// super runs first so that pullRefreshListView and listView exist before initData uses
		// them.
		super.onViewCreated();
		findViewById2(R.id.go_to_shopping_car).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Overrides initData without calling super, so doInit never runs for this fragment.
		goodsAdapter = new GoodsAdapter(activity);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(this);
		// The first page is loaded by starting a pull refresh on the list rather than by calling
		// requestPage directly.
		pullRefreshListView.doPullRefreshing(true, 50L);
		initFilterMenu();
	}

	private void initFilterMenu() {
		filterMenu = new DoubleDefineDownMenu(activity, null);
		titleBelowContainer.addView(filterMenu);

		// LinkedHashMap keeps insertion order, so each menu position follows put order: "all" at
		// 0, PC1001 at 1, and so on to PC1006 at 6.
		LinkedHashMap<String, String> categorys = new LinkedHashMap<String, String>();
		categorys.put(getString(R.string.allCategories), "");
		categorys.put(getString(R.string.hotelClub), "PC1001");
		categorys.put(getString(R.string.leisure), "PC1002");
		categorys.put(getString(R.string.lifeService), "PC1003");
		categorys.put(getString(R.string.food), "PC1004");
		categorys.put(getString(R.string.fashionShopping), "PC1005");
		categorys.put(getString(R.string.carService), "PC1006");
		filterMenu.addMenu(categorys, getString(R.string.allCategories));

		LinkedHashMap<String, String> shippings = new LinkedHashMap<String, String>();
		shippings.put(getString(R.string.distributionOne), "");
		shippings.put(getString(R.string.distributionTwo), "N");
		shippings.put(getString(R.string.distributionThree), "Y");
		filterMenu.addMenu(shippings, getString(R.string.distributionOne));

		LinkedHashMap<String, String> orderBys = new LinkedHashMap<String, String>();
		orderBys.put(getString(R.string.sortOne), "");
		// sortOne and sortTwo both send an empty orderby.
		orderBys.put(getString(R.string.sortTwo), "");
		orderBys.put(getString(R.string.sortThree), "pop");
		orderBys.put(getString(R.string.sortFour), "saleNum");
		filterMenu.addMenu(orderBys, getString(R.string.sortOne));

		filterMenu.build();
		filterMenu.setOnSelectListener(new SurroundingGoodsFilterListener(this));

		// Menu 0 is the category menu because it was added first. The starting categoryId selects
		// its position, for example PC1003 selects 3. An empty or unknown id keeps "all
		// categories".
		if ("PC1001".equals(categoryId)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(1);
		} else if ("PC1002".equals(categoryId)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(2);

		} else if ("PC1003".equals(categoryId)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(3);

		} else if ("PC1004".equals(categoryId)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(4);

		} else if ("PC1005".equals(categoryId)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(5);

		} else if ("PC1006".equals(categoryId)) {
			((DownMenuItem) filterMenu.getMenus().get(0)).setDefaultSelect(6);
		}
	}

	@Override
	protected boolean showTitleBar() {
		return false;
	}

	@Override
	protected void requestPage(boolean showIndicator, boolean updateField) {
		// "sort" carries the category id, and "shipping" and "orderby" carry the current filter
		// values. updateField is passed to SurroundingGoodsCallback.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		params.put("sort", categoryId);
		params.put("shipping", shippingFilter);
		params.put("orderby", orderBy);
		requestAction.request("https://api.example/ehome/app/version2-2/getProductByArea.do", GoodsBean.class, params, "", new SurroundingGoodsCallback(this, updateField));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item is taken from the adapter and cast to GoodsBean. Its id goes to the
		// detail screen under EXTRA_TEXT.
		Adapter adapter = (Adapter) parent.getAdapter();
		GoodsBean goodsBean = (GoodsBean) adapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, goodsBean.getId());
		ActivityNavigator.startActivityWithBundle(activity, GoodsDetailActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		// Only the cart view registers this listener, so every click here opens the cart.
		ActivityNavigator.startActivity(activity, MyShoppingCartActivity.class);
	}
}
