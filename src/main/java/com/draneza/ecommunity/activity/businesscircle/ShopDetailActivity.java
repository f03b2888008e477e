/*
 * Shows one shop's details. On start it takes the shop id and sends three independent requests for
 * the shop info, its first five goods and its first three activities, each with its own callback
 * and item-click listener. The shop field is read by the see-more buttons, loadShops and
 * toggleAttention, so it must be filled before they run. The attention button adds the shop to or
 * removes it from the user's attention list, and asks for a login first when no user is logged in.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.StateDrawables;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.FoldAndUpTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

	private String attentionText = null;
	private String attentionUrl = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_detail;
	}

	ImageView shopImage;
	TextView shopNameView;
	FoldAndUpTextView descView;
	String shopId;
	ListView shopListView;
	LinearLayout infoContainer;
	ShopBeanNew shop;
	ListView goodsListView;
	ListView activityListView;
	Button attentionButton;
	ActivitiesAdapter activitiesAdapter;
	ArrayList<PageItem> pageItems;
	TextView promptView;
	TextView shippingView;
	LinearLayout factContainer;
	TextView onlinePayView;

	@Override
	protected void initView() {
		super.initView();
		shopImage = (ImageView) findViewById(R.id.shop_image);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		descView = (FoldAndUpTextView) findViewById(R.id.desc);
		shopListView = (ListView) findViewById(R.id.shop_listView);
		infoContainer = (LinearLayout) findViewById(R.id.container);
		goodsListView = (ListView) findViewById(R.id.listView);
		activityListView = (ListView) findViewById(R.id.activity_listView);
		attentionButton = (Button) findViewById(R.id.attention_btn);
		promptView = (TextView) findViewById(R.id.promt);
		shippingView = (TextView) findViewById(R.id.shipping);
		factContainer = (LinearLayout) findViewById(R.id.fact_container);
		onlinePayView = (TextView) findViewById(R.id.online_pay);
		attentionButton.setOnClickListener(this);
		findViewById(R.id.see_more).setOnClickListener(this);
		findViewById(R.id.see_more_goods).setOnClickListener(this);
		findViewById(R.id.see_more_activity).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The intent's EXTRA_TEXT supplies the id only when none is set yet.
		if (StringUtil.isEmpty(shopId)) {
			shopId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		}
		initShopTitle();
		loadShopInfo();
		loadGoods();
		activitiesAdapter = new ActivitiesAdapter(this);
		activityListView.setAdapter(activitiesAdapter);
		loadActivities();
	}

	private void initShopTitle() {
		titleView.setTitle(getString(R.string.shopDetail));
		titleView.setRightButton(StateDrawables.getSearchButtonDrawable(this), new ShopDetailSearchClickListener(this));
	}

	private void loadShopInfo() {
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("shopId", shopId);
		// Unlike the other loads, this request also passes the activity as context.
		netAction.requestWithContext("https://shop.example/ehome/app/version2-2/getShopInfoById.do", ShopBeanNew.class, params, this, new ShopDetailLoadCallback(this));
	}

	private void loadActivities() {
		HashMap<String, Object> params = new HashMap<>(4);
		params.put("shopId", shopId);
		params.put("page", 0);
		// Page 0 with size 3 fetches only a preview; see_more_activity opens the full paged list.
		params.put("pageSize", 3);
		params.put("isActivity", "Y");
		netAction.request("https://shop.example/ehome/app/version2-2/getShopActivity.do", ActivityBean.class, params, "", new ShopDetailActivitiesCallback(this));
		activityListView.setOnItemClickListener(new ShopDetailActivityItemClickListener(this));
	}
	
	private void loadGoods() {
		HashMap<String, Object> params = new HashMap<>(3);
		params.put("shopId", shopId);
		params.put("page", 0);
		// A preview of the first five goods; see_more_goods opens ShopsGoodsActivity for the rest.
		params.put("pageSize", 5);
		netAction.request("https://shop.example/ehome/app/version2-2/getProductByShopId.do", GoodsBean.class, params, "", new ShopDetailGoodsCallback(this));
		goodsListView.setOnItemClickListener(new ShopDetailGoodsClickListener(this));
	}
	
	final void loadShops() {
		// Lists shops in the session's attention area, sorted by this shop's pid. It dereferences
		// both the area and shop, so calling it before shop is set throws a NullPointerException.
		HashMap<String, Object> params = new HashMap<>();
		params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		params.put("page", 0);
		params.put("pageSize", 5);
		params.put("sort", shop.getPid());
		params.put("shopName", "");
		params.put("orderby", "");
		netAction.request("https://shop.example/ehome/app/version2-2/getShopList.do", ShopBeanNew.class, params, "", new ShopDetailShopCallback(this));
		shopListView.setOnItemClickListener(new ShopDetailShopClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the gesture lock flag is true whenever this screen returns to
		// the foreground.
		GestureLock.openGestureLock = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.attention_btn:
				// Taps for which ViewUtil.isFastClick returns true are dropped, so no attention
				// request is sent for them.
				if (!ViewUtil.isFastClick()) {
					toggleAttention();
				}
				break;
			case R.id.see_more_goods:
				Bundle bundle = new Bundle();
				// The shop is passed whole as a serializable extra, and the target reads it under
				// EXTRA_TEMPLATE without a null check.
				bundle.putSerializable(Intent.EXTRA_TEMPLATE, shop);
				ActivityNavigator.startWithExtras(this, ShopsGoodsActivity.class, bundle);
				break;
			case R.id.see_more_activity:
				bundle = new Bundle();
				bundle.putSerializable(Intent.EXTRA_TEMPLATE, shop);
				ActivityNavigator.startWithExtras(this, ShopActivitisActivity.class, bundle);
				break;
			case R.id.see_more:
				bundle = new Bundle();
				// LeftAndRightOptionActivity receives the int 4002 under EXTRA_TITLE, true under
				// EXTRA_TEMPLATE and the shop's pid under EXTRA_TEXT.
				bundle.putInt(Intent.EXTRA_TITLE, 4002);
				bundle.putBoolean(Intent.EXTRA_TEMPLATE, true);
				bundle.putString(Intent.EXTRA_TEXT, shop.getPid());
				ActivityNavigator.startWithExtras(this, LeftAndRightOptionActivity.class, bundle);
				break;
		}
	}

	/**
	 * Synchronized on the activity. The shop's current isAttention value picks the request: true
	 * sends the remove URL with the cancel text, false sends the add URL with the add text, and
	 * both carry style "1" with keyId set to shopId.
	 */
	synchronized private void toggleAttention() {
		if (!AppSession.getInstance().isLoggedIn()) {
			// Without a login nothing is requested, and requireLogin receives
			// ShopDetailNavListener instead.
			requireLogin(new ShopDetailNavListener(this));
		} else {
			HashMap<String, Object> params = new HashMap<>(2);
			params.put("style", "1");
			params.put("keyId", shopId);
			if (shop.getIsAttention()) {
				attentionText = getString(R.string.cancleAttention);
				attentionUrl = "https://shop.example/ehome/app/version2-2/removeAttention.do";
			} else {
				attentionText = getString(R.string.addAttention);
				attentionUrl = "https://shop.example/ehome/app/version2-2/addAttention.do";
			}
			netAction.request(attentionUrl, String.class, params, attentionText, new ShopAttentionCallback(this));
		}
		
	}
}
