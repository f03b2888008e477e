/*
 * Home screen of the business-circle section. If the session's attention area has no id, it shows
 * only an error state with a button that opens area selection. Otherwise it builds a grid of six
 * shop-category tiles and starts two requests, one for shops and one for discounted goods. Each
 * response goes to a callback object that is given this activity. The click handlers send the two
 * "see more" buttons, the search button and goods-list taps to other screens, passing ids and
 * flags through the Bundle extras.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StateDrawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 商圈首页
 *
 */
@SuppressLint("InflateParams")
public class BusinessCircleActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	/**
	 * Receives one horizontal row per three category tiles, built in initShopTypeContainer.
	 */
	private LinearLayout shopTypeContainer;
	LinearLayout shopContainer;
	/**
	 * The six categories, in display order; each tile view is tagged with its own entry.
	 */
	private List<PageItem> shopTypes;
	ScrollView scrollView;
	ListView listView;
	LayoutInflater inflater;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_merchant;
	}

	@Override
	protected void initViews() {
		shopTypeContainer = (LinearLayout) findViewById(R.id.shop_type_container);
		shopContainer = (LinearLayout) findViewById(R.id.shop_container);
		listView = (ListView) findViewById(R.id.listView);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		findViewById(R.id.see_more_shop).setOnClickListener(this);
		findViewById(R.id.see_more_goods_second).setOnClickListener(this);

		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		initTitle();

		// With no area id nothing is loaded, because the shop and goods requests both send this id
		// as areaId.
		if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea()
				.getId())) {
			setErrorText(getString(R.string.selectEmptyArea));
			Button button = getErrorButton();
			button.setText(getString(R.string.selectArea));
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Request code handed to the area switch screen, so its result can be matched
					// to this request.
					final String SELECT_SHOP_AREA = "7000";
					ActivityNavigator.openAreaSwitchWidthRequestCode(
							BusinessCircleActivity.this, SELECT_SHOP_AREA);
				}
			});
			// Called after the error text and button are set up, with code 1003.
			onError(1003);
		} else {
			// The inflater must be set before initShopTypeContainer, which inflates every category
			// tile with it.
			inflater = LayoutInflater.from(this);
			initShopTypeContainer();
			loadShops();

			loadGoods();
		}
	}

	private void initTitle() {
		titleBar.setTitle(getString(R.string.communityBusiness));
		titleBar.setBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.backToTabFirst(BusinessCircleActivity.this);
			}
		});

		// 右上角搜索
		titleBar
				.setRightButton(
						StateDrawables
								.getSearchButtonDrawable(BusinessCircleActivity.this),
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								// The search screen reads EXTRA_TEXT as its city-search flag, so
								// false opens it in the default mode with search type 2002.
								bundle.putBoolean(Intent.EXTRA_TEXT, false);
								ActivityNavigator.open(
										BusinessCircleActivity.this,
										BusinessCircleSearchActivity.class,
										bundle);
							}
						});
	}

	// 初始化筛选条件
	private void initShopTypeContainer() {
		// Each description code goes to the nearby shops and goods (LeftAndRightOption 4002) as
		// EXTRA_TEXT. The same codes are the category filter values in DiscountGoodsActivity, so
		// keep the two lists in step.
		shopTypes = new ArrayList<PageItem>(6);
		shopTypes.add(new PageItem(getString(R.string.hotelClub), null,
				R.drawable.shop_type_hotel).setDescription("PC1001"));
		shopTypes.add(new PageItem(getString(R.string.leisure), null,
				R.drawable.shop_type_entertainment).setDescription("PC1002"));
		shopTypes.add(new PageItem(getString(R.string.lifeService), null,
				R.drawable.shop_type_life_service).setDescription("PC1003"));
		shopTypes.add(new PageItem(getString(R.string.food), null,
				R.drawable.shop_type_food).setDescription("PC1004"));
		shopTypes.add(new PageItem(getString(R.string.fashionShopping), null,
				R.drawable.shop_type_fashion_shopping).setDescription("PC1005"));
		shopTypes.add(new PageItem(getString(R.string.carService), null,
				R.drawable.shop_type_car_service).setDescription("PC1006"));

		// Tiles split the screen width in three, for example 1080 px wide gives tiles of 360 px,
		// each 90 dp high.
		int widthScreen = DisplayUtil.getDisplayMetrics(this).widthPixels;
		int width = widthScreen / 3;
		int height = DisplayUtil.dpToPx(this, 90);
		// Stays null only until i == 0, which always creates the first row before any tile is
		// added.
		LinearLayout lineLayout = null;
		LinearLayout.LayoutParams params = null;
		View view = null;
		for (int i = 0; i < shopTypes.size(); i++) {
			params = new LinearLayout.LayoutParams(width, height);

			// A new row starts at every third index, so six categories give two rows, at i = 0 and
			// i = 3.
			if (i % 3 == 0) {
				lineLayout = new LinearLayout(this);
				lineLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				shopTypeContainer.addView(lineLayout);
			}
			view = inflater.inflate(R.layout.item_shop_type, null);
			((TextView) view.findViewById(R.id.item_tv)).setText(shopTypes
					.get(i).getName());
			((ImageView) view.findViewById(R.id.item_iv))
					.setBackgroundResource(shopTypes.get(i).getIcon());
			// The tag keeps the tile's PageItem, with its description code, attached to the view.
			view.setTag(shopTypes.get(i));
			lineLayout.addView(view, params);

			// Each tile gets its own listener instance built with this activity.
			view.setOnClickListener(new BusinessCircleOptionClickListener(this));
		}
	}

	/**
	 * Asks for the first page (page 0) of at most 3 shops in the attention area;
	 * BusinessCircleShopsCallback handles the reply.
	 */
	private void loadShops() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		map.put("page", 0);// 页码（默认为0）
		map.put("pageSize", 3);// 每页记录数
		httpHelper.request("https://app.example/ehome/app/version2-2/getShopList.do",
				ShopBeanNew.class, map, "",
				new BusinessCircleShopsCallback(this));
	}

	/**
	 * 加载特惠商品
	 */
	private void loadGoods() {
		// First page of 10 goods for the area, limited to activity items ("Y") with an empty sort
		// value; the reply goes to BusinessCircleGoodsCallback.
		HashMap<String, Object> map = new HashMap<String, Object>(5);
		map.put("pageSize", 10);
		map.put("page", 0);
		map.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		map.put("sort", "");
		map.put("isActivity", "Y");
		httpHelper.request("https://app.example/ehome/app/version2-2/getProductByArea.do",
				GoodsBean.class, map,
				"", new BusinessCircleGoodsCallback(BusinessCircleActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.see_more_shop:
			Bundle bundle = new Bundle();
			// The option screen gets 4002 under EXTRA_TITLE and true under EXTRA_TEMPLATE.
			bundle.putInt(Intent.EXTRA_TITLE, 4002);
			bundle.putBoolean(Intent.EXTRA_TEMPLATE, true);
			ActivityNavigator.open(BusinessCircleActivity.this,
					LeftAndRightOptionActivity.class, bundle);
			break;
		case R.id.see_more_goods_second:
			ActivityNavigator.open(BusinessCircleActivity.this,
					DiscountGoodsActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list adapter must hold GoodsBean items, or this cast fails; the item id goes to the
		// detail screen as EXTRA_TEXT.
		GoodsBean shop = (GoodsBean) ((Adapter) parent.getAdapter())
				.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, shop.getId());
		ActivityNavigator.open(BusinessCircleActivity.this,
				GoodsDetailActivity.class, bundle);
	}
}
