/*
 * Lists nearby shops for the attention area, paged through the base list fragment, and opens a
 * shop's detail screen on tap. initData wires the adapter and starts a pull refresh, then
 * initListView builds a three-part filter menu and gives its listener this fragment. Each
 * requestPage reads categoryId, orderBy and isActivity as they stand at that moment, so whatever
 * changes these fields takes effect on the next page request. A category passed to newInstance
 * preselects the matching entry in the first menu.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.adapter.ShopAdapter;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;
import com.draneza.ecommunity.widget.spinner.DownMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CommunitySurroundingShopFragment extends BaseListFragment implements AdapterView.OnItemClickListener{

	ShopAdapter shopAdapter;
	List<ShopBeanNew> shops = new ArrayList<ShopBeanNew>(1);
	private DoubleDefineDownMenu filterMenu;
	/**
	 * Empty means no category filter, matching the all-categories entry; the value is sent under
	 * the key "sort".
	 */
	String categoryId = "";
	String orderBy = "";
	String isActivity = "N";//是否查新活动专区（Y:是,N:否）

	public static CommunitySurroundingShopFragment newInstance(String categoryId) {
		CommunitySurroundingShopFragment tab = new CommunitySurroundingShopFragment();
		// The category lives in a field, not in the arguments bundle, which stays empty.
		tab.categoryId = categoryId;
		tab.setArguments(new Bundle());
		return tab;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community_surrounding;
	}

	@Override
	protected void initData() {
		shopAdapter =  new ShopAdapter(activity);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(this);
		findViewById2(R.id.go_to_shopping_car).setVisibility(View.GONE);
		
		pullRefreshListView.doPullRefreshing(true, 50L);
		initListView();
	}
	@Override
	protected boolean showTitleBar() {
		return false;
	}
	
	/**
	 * Menus are added in the order category, activity, sort, so getMenus().get(0) below is the
	 * category menu; reordering the addMenu calls would break the preselection.
	 */
	private void initListView(){
		filterMenu = new DoubleDefineDownMenu(activity, null);
		this.titleBelowContainer.addView(filterMenu);
		
		//机构分类
		LinkedHashMap<String,String> cateGoryMenu = new LinkedHashMap<String,String>();
		// LinkedHashMap keeps insertion order, so the put order here is both the order shown and
		// the index each entry gets in the menu.
		cateGoryMenu.put(getString(R.string.allCategories), "");
		cateGoryMenu.put(getString(R.string.hotelClub), "PC1001");
		cateGoryMenu.put(getString(R.string.leisure), "PC1002");
		cateGoryMenu.put(getString(R.string.lifeService), "PC1003");
		cateGoryMenu.put(getString(R.string.food), "PC1004");
		cateGoryMenu.put(getString(R.string.fashionShopping), "PC1005");
		cateGoryMenu.put(getString(R.string.carService), "PC1006");
		filterMenu.addMenu(cateGoryMenu, getString(R.string.allCategories));
		//活动筛选
		LinkedHashMap<String,String> activeMenu = new LinkedHashMap<String,String>();
		activeMenu.put(getString(R.string.shopOne), "N");
		activeMenu.put(getString(R.string.shopTwo), "recommend");
		activeMenu.put(getString(R.string.shopThree), "Y");
		filterMenu.addMenu(activeMenu, getString(R.string.shopOne));
		//排序
		LinkedHashMap<String,String> sortMenu = new LinkedHashMap<String,String>();
		// The first two sort entries both carry an empty value, so choosing either one sends an
		// empty orderby.
		sortMenu.put(getString(R.string.sortOne), "");
		sortMenu.put(getString(R.string.sortTwo), "");
		sortMenu.put(getString(R.string.sortThree), "pop");
		sortMenu.put(getString(R.string.sortFour), "saleNum");
		filterMenu.addMenu(sortMenu, getString(R.string.sortOne));
				
		filterMenu.build();
		filterMenu.setOnSelectListener(new SurroundingShopFilterListener(this));
		
		// The index passed to setDefaultSelect is the entry's position in cateGoryMenu, with index
		// 0 the all-categories entry; for example "PC1003" selects index 3. An empty or unknown
		// categoryId leaves the menu's default.
		if("PC1001".equals(categoryId)){
			((DownMenuItem)filterMenu.getMenus().get(0)).setDefaultSelect(1);
		}else if("PC1002".equals(categoryId)){
			((DownMenuItem)filterMenu.getMenus().get(0)).setDefaultSelect(2);
		}else if("PC1003".equals(categoryId)){
			((DownMenuItem)filterMenu.getMenus().get(0)).setDefaultSelect(3);
		}else if("PC1004".equals(categoryId)){
			((DownMenuItem)filterMenu.getMenus().get(0)).setDefaultSelect(4);
		}else if("PC1005".equals(categoryId)){
			((DownMenuItem)filterMenu.getMenus().get(0)).setDefaultSelect(5);
		}else if("PC1006".equals(categoryId)){
			((DownMenuItem)filterMenu.getMenus().get(0)).setDefaultSelect(6);
		}
	}

	@Override
	protected void requestPage(boolean showErrorTips, boolean showLoading) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		// The chosen category code goes out under "sort", while the sort menu's value goes under
		// "orderby".
		params.put("sort", categoryId);
		params.put("shopName", "");
		params.put("orderby", orderBy);
		params.put("isActivity", isActivity);
		
		requestAction.requestWithMessage("https://community.example/ehome/app/version2-2/getShopList.do", ShopBeanNew.class,
				params, "", new SurroundingShopCallback(this,showLoading));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the parent's adapter rather than from shopAdapter, so the
		// position is resolved against whatever adapter the list view exposes.
		ShopBeanNew shop = (ShopBeanNew) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		// The detail screen receives the shop id under EXTRA_TEXT and the pid under EXTRA_TITLE.
		bundle.putString(Intent.EXTRA_TEXT,shop.getId());
		bundle.putString(Intent.EXTRA_TITLE,shop.getPid());
		ActivityNavigator.startActivity(activity, ShopDetailActivity.class, bundle);
	}
}
