/*
 * Shows one product's detail page. The product id comes from the launch intent and is sent to a
 * product request whose callback object is built around this activity. showGoodsDetail,
 * updatePriceView and the countdown code all read the goods field, so goods must be set before any
 * of them runs. Discounted goods start a countdown: startCountdown computes the end time and posts
 * countdownRunnable on handler, onPause removes it and onResume posts it again. Buying builds a
 * one-item order and opens the order confirmation screen. Adding to the cart uses a local
 * LocalCarDao when logged out and a server request when logged in, with cartCount capped by the
 * product's maximum purchase count.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.LocalCarBean;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.Shop;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StateDrawables;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the buy, cart, shop, phone and attention views registered in
 * initViews, so every tap is routed through onClick.
 */
public class GoodsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private BannerView<String> bannerView;
	private TextView goodsNameView;
	private TextView saleNumView;
	private TextView discountPriceView;
	private TextView priceView;
	private WebView descWebView;
	private TextView stockView;
	private View shippingView;
	private ImageView shopImage;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView shopPhoneView;
	private TextView onlinePayView;
	private TextView onlinePayValueView;
	ImageView attentionIcon;
	TextView attentionValue;
	TextView dayView;
	TextView hourView;
	TextView minutesView;
	TextView secondView;
	/**
	 * Units of this product already in the cart. refreshCartBadge reads it from the local DAO when
	 * logged out, and each local add increments it; addToCart refuses once it reaches
	 * goods.getMaxPurchaseCount().
	 */
	int cartCount;

	private String productId;
	/**
	 * Stays null until the product has loaded; onResume checks for null, but the click paths
	 * dereference it directly.
	 */
	GoodsBean goods;
	Handler handler = new Handler();
	/**
	 * The same instance is posted and later removed, which is what lets removeCallbacks in onPause
	 * cancel a pending tick.
	 */
	Runnable countdownRunnable = new GoodsDetailCountdownTask(this);
	/**
	 * Set in startCountdown as endTimeMillis minus the current time, so it is negative when the
	 * end has already passed.
	 */
	long remainingMillis;
	long endTimeMillis;
	View dayNameView;
	View hourNameView;
	View minutesNameView;
	View secondNameView;
	/**
	 * Picked in toggleAttention from the current attention state, together with attentionLabel,
	 * just before the request is sent.
	 */
	private String attentionUrl;
	private LocalCarDao cartDao;
	private String attentionLabel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_detail;
	}

	@Override
	protected void initViews() {
		bannerView = (BannerView<String>) findViewById(R.id.bannerView);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		saleNumView = (TextView) findViewById(R.id.goods_sale_num);
		discountPriceView = (TextView) findViewById(R.id.discount_price);
		priceView = (TextView) findViewById(R.id.price);
		descWebView = (WebView) findViewById(R.id.goods_desc);
		// Wide viewport plus overview mode scale the HTML introduction to the screen width instead
		// of showing it at its native size.
		descWebView.getSettings().setUseWideViewPort(true);
		descWebView.getSettings().setLoadWithOverviewMode(true);
		stockView = (TextView) findViewById(R.id.stock);
		shippingView = findViewById(R.id.shipping);
		shopImage = (ImageView) findViewById(R.id.shop_image);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		shopAddressView = (TextView) findViewById(R.id.shop_address);
		shopPhoneView = (TextView) findViewById(R.id.shop_phone);
		onlinePayView = (TextView) findViewById(R.id.online_pay);
		onlinePayValueView = (TextView) findViewById(R.id.online_pay_value);
		attentionIcon = (ImageView) findViewById(R.id.attention);
		attentionValue = (TextView) findViewById(R.id.attention_value);
		secondView = (TextView) findViewById(R.id.second);
		minutesView = (TextView) findViewById(R.id.minutes);
		hourView = (TextView) findViewById(R.id.hour);
		dayView = (TextView) findViewById(R.id.day);
		secondNameView = findViewById(R.id.second_name);
		minutesNameView = findViewById(R.id.minutes_name);
		hourNameView = findViewById(R.id.hour_name);
		dayNameView = findViewById(R.id.day_name);

		findViewById(R.id.buy_btn).setOnClickListener(this);
		findViewById(R.id.add_to_buy_car).setOnClickListener(this);
		findViewById(R.id.attention_container).setOnClickListener(this);
		findViewById(R.id.shop_container_).setOnClickListener(this);
		findViewById(R.id.shop_phone_btn).setOnClickListener(this);
		this.attentionIcon.setOnClickListener(this);
	}

	private void initTitle() {
		titleBar.setTitle(getString(R.string.goodsDetail));
		titleBar.setLeftButton(
				StateDrawables.getSearchButtonDrawable(this),
				new GoodsDetailSearchClickListener(this));
		titleBar.setRightButton(
				StateDrawables.getCartButtonDrawable(this),
				new ShoppingCartClickListener(this));
	}

	@Override
	protected void initLoginedData(Bundle savedInstanceState) {
		initTitle();
		// A missing or empty id puts the page into state 1003 with an error text, and no request
		// is made.
		productId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		if (StringUtil.isEmpty(productId)) {
			this.setErrorText(getString(R.string.getGoodsDetailError));
			showError(1003);
		} else {
			loadData();
		}
	}

	private void loadData() {
		// Sets state 1001 before sending the request; failures in this class use 1003 instead.
		showError(1001);
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("productId", productId);
		httpClient.requestForPage(
				"https://shop.example/ehome/app/version2-2/getProductById.do",
				GoodsBean.class, params, this,
				new GoodsDetailRequestCallback(this));
	}

	final void showGoodsDetail() {
		this.goodsNameView.setText(goods.getName());
		this.stockView.setText(String.format(getString(R.string.inventory),
				Integer.valueOf(goods.getStock())));
		this.saleNumView.setText(String.format(
				getString(R.string.haveBeenSold),
				"null".equals(Integer.valueOf(goods.getSaleNum())) ? "0"
						: Integer.valueOf(goods.getSaleNum())));
		// The first image is always added even if it is empty, while images two and three are
		// added only when non-empty, so the banner has one to three pages.
		List<String> images = new ArrayList<String>();
		images.add(goods.getImage());
		if (!StringUtil.isEmpty(goods.getImage2())) {
			images.add(goods.getImage2());
		}
		if (!StringUtil.isEmpty(goods.getImage3())) {
			images.add(goods.getImage3());
		}
		this.bannerView.setPages(new BannerPageFactory(this), images)
				.setPageTransformer(BannerView.Transformer.DefaultTransformer)
				.setPageIndicator(new int[] { R.drawable.icon_dot_normal,
						R.drawable.icon_dot_facused });
		// Turns pages every 3000 ms; onPause stops this and onResume restarts it once goods is
		// set.
		this.bannerView.startTurning(3000L);
		updatePriceView();
		if (StringUtil.isEmpty(goods.getIntroduce())) {
			this.descWebView.loadDataWithBaseURL("", getString(R.string.no),
					"text/html", "utf-8", "");
		} else {
			String introduce = goods.getIntroduce();
			// Wraps the introduction in a full HTML page whose viewport meta tag pins the width to
			// the device and disables zoom.
			this.descWebView.loadDataWithBaseURL("",
					"<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\" /></head><body>"
							+ introduce + "</body></html>", "text/html",
					"utf-8", "");
		}
		ImageLoader.loadImageWithPlaceholder(this, this.shopImage,
				goods.getShopLogo(), R.drawable.default_listview_image);
		this.shopNameView.setText(goods.getShopName());
		this.shopAddressView.setText(goods.getShopAddress());
		this.shopPhoneView.setText(goods.getShopMobile());
		// The icon background, text colour and label all follow goods.getIsAttention(), so a
		// toggle must refresh all three together.
		if (goods.getIsAttention()) {
			this.attentionIcon
					.setBackgroundResource(R.drawable.icon_attention_pressed);
			this.attentionValue.setTextColor(getResources().getColor(
					R.color.red_d32));
			this.attentionValue.setText(getString(R.string.attentioned));
		} else {
			this.attentionIcon
					.setBackgroundResource(R.drawable.icon_attention_normal);
			this.attentionValue.setTextColor(getResources().getColor(
					R.color.desc));
			this.attentionValue.setText("\u5df2\u5173\u6ce8");
			this.attentionValue.setText(getString(R.string.addAttention_));
		}
		// When the shop ships, the shipping view is hidden; otherwise it keeps its layout
		// visibility.
		if (goods.getShopShipping()) {
			this.shippingView.setVisibility(View.GONE);
		}
		// Goods that are off the shelf or frozen are still filled in, but the page is then
		// switched to state 1003 and the title bar is forced visible so its buttons stay usable.
		if ("OUT".equals(goods.getState())) {
			this.setErrorText(getString(R.string.goodsHaveBeenShelves));
			showError(1003);
			titleBar.setVisibility(View.VISIBLE);
		} else if ("CLOSED".equals(goods.getState())) {
			this.setErrorText(getString(R.string.goodsHaveBeenFrozen));
			showError(1003);
			titleBar.setVisibility(View.VISIBLE);
		}
		// Shops without online payment have their label replaced with the booking text and a teal
		// background.
		if (!goods.getOnlinePay()) {
			this.onlinePayView.setText(getString(R.string.booking));
			this.onlinePayView.setBackgroundColor(Color.parseColor("#1fbcd4"));
			this.onlinePayValueView.setText(getString(R.string.supportBooking));
		}
		// Nothing left to buy: disable both purchase buttons
		if (goods.getMaxPurchaseCount() == 0) {
			findViewById(R.id.btn_line).setVisibility(View.VISIBLE);
			Button cartButton = (Button) findViewById(R.id.add_to_buy_car);
			Button buyButton = (Button) findViewById(R.id.buy_btn);
			cartButton.setEnabled(false);
			buyButton.setEnabled(false);
			cartButton.setBackground(StateDrawables
					.getDisabledButtonDrawable(this));
			// Only the cart button gets its text colour forced to white; the buy button keeps its
			// colour.
			cartButton.setTextColor(Color.parseColor("#ffffff"));
			buyButton.setBackground(StateDrawables
					.getDisabledButtonDrawable(this));
		}
	}

	/**
	 * Discounted goods show the special price as the main price and the normal price struck
	 * through, then start the countdown. Other goods show only the normal price and hide the
	 * discount row.
	 */
	final void updatePriceView() {
		if (goods.getIsDiscount()) {
			this.discountPriceView.setText("¥"
					+ ViewUtil.formatNumber(goods.getSpPrice(), 2));
			// setFlags replaces every paint flag, so anti-aliasing is set again together with the
			// strike-through.
			this.priceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			this.priceView.setText("¥"
					+ ViewUtil.formatNumber(goods.getPrice(), 2));
			startCountdown();
		} else {
			this.priceView.setVisibility(View.GONE);
			this.discountPriceView.setText("¥"
					+ ViewUtil.formatNumber(goods.getPrice(), 2));
			findViewById(R.id.discount_ll).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the static gesture-lock flag on every resume.
		GestureLock.openGestureLock = true;
		// Runs on every resume so the badge and cartCount pick up cart changes made while this
		// screen was in the background.
		refreshCartBadge();
		// Before the product arrives goods is null, so neither the banner nor the countdown is
		// restarted here; showGoodsDetail starts both on first load.
		if (this.goods != null) {
			this.bannerView.startTurning(3000L);
			if (this.goods.getIsDiscount()) {
				// Posts the countdown again only for discounted goods, because startCountdown runs
				// only on that branch; onPause removed any pending tick.
				this.handler.postDelayed(this.countdownRunnable, 1000);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the banner and drops any queued countdown tick so nothing runs while the activity
		// is paused.
		this.bannerView.stopTurning();
		this.handler.removeCallbacks(this.countdownRunnable);
	}

	@Override
	public void onClick(View v) {
		// Ignores rapid repeated taps so one gesture cannot start two navigations or requests.
		if (ViewUtil.isFastClick())
			return;
		switch (v.getId()) {
		case R.id.buy_btn:
			if (AppSession.getInstance().isLoggedIn()) {
				toOrderSure();
			} else {
				// Buying needs a session; a logged-out user is sent to login with a task built
				// around this activity.
				this.requireLogin(new RemoveAllPagesAndRefreshTask(this));
			}
			break;
		case R.id.add_to_buy_car:
			this.addToCart();
			break;
		case R.id.shop_container_:
			Bundle _bd = new Bundle();
			// The shop id is passed as a Serializable under EXTRA_TEXT.
			_bd.putSerializable(Intent.EXTRA_TEXT, this.goods.getShopId());
			ActivityNavigator.navigate(this, ShopDetailActivity.class, _bd);
			break;
		case R.id.shop_phone_btn:
			DialogUtil.showCallPhoneDialog(this, this.goods.getShopMobile());
			break;
		case R.id.attention_container:
		// The container, icon and label all lead to the same toggle.
		case R.id.attention:
		case R.id.attention_value:
			this.toggleAttention();
		}
	}

	/**
	 * Builds the same shape a cart checkout uses: a list with one ShoppingCartBean holding one
	 * Shop and one Order. The quantity is fixed at 1, booleans become "Y"/"N" strings, and both
	 * the shop sum and the order total are goods.getFinalPrice(). EXTRA_TEMPLATE carries the list
	 * and EXTRA_TEXT is true.
	 */
	final void toOrderSure() {
		List<ShoppingCartBean> beans = new ArrayList<ShoppingCartBean>();
		Shop shop = new Shop();
		shop.setShipping(this.goods.getShopShipping() ? "Y" : "N");
		shop.setShopId(this.goods.getShopId());
		shop.setShopName(this.goods.getShopName());
		shop.setShopLogo(this.goods.getShopLogo());
		shop.setShopSumPrice(this.goods.getFinalPrice());
		shop.setBusBeginTime(this.goods.getShopBusBeginTime());
		shop.setBusEndTime(this.goods.getShopBusEndTime());
		ShoppingCartBean cartBean = new ShoppingCartBean();
		cartBean.setShop(shop);
		List<Order> orders = new ArrayList<Order>(1);
		Order order = new Order();
		order.setBuyNum("1");
		order.setIsDiscount(this.goods.getIsDiscount() ? "Y" : "N");
		order.setPrice(this.goods.getFinalPrice());
		order.setSpPrice(this.goods.getSpPrice());
		order.setProductId(this.goods.getId());
		order.setName(this.goods.getName());
		order.setImage(this.goods.getImage());
		order.setTotalPrice(String.valueOf(this.goods.getFinalPrice()));
		order.setShopId(this.goods.getShopId());
		order.setShopName(this.goods.getShopName());
		order.setBuyNum("1");
		order.setStock(this.goods.getStock());
		order.setPurchaseLimit(this.goods.getPurchaseLimit());
		orders.add(order);
		cartBean.setOrder(orders);
		beans.add(cartBean);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Intent.EXTRA_TEMPLATE,
				(Serializable) beans);
		bundle.putBoolean(Intent.EXTRA_TEXT, true);
		ActivityNavigator.navigate(this, OrderSureActivity.class, bundle);
	}

	private void addToCart() {
		// For example, a maximum of 3 with cartCount already 3 shows the limit message and adds
		// nothing.
		if (this.cartCount >= this.goods.getMaxPurchaseCount()) {
			DialogUtil.showToast(this.goods.getMaxPurchasePromInf(this));
		} else {
			if (!AppSession.getInstance().isLoggedIn()) {
				// Created lazily and shared with refreshCartBadge, so whichever runs first creates
				// it.
				if (cartDao == null) {
					this.cartDao = new LocalCarDao();
				}
				// An existing local row gets its quantity raised by one; otherwise a new row with
				// quantity 1 is inserted for this shop and product.
				LocalCarBean bean = cartDao.findByProductId(goods.getId());
				if (bean != null) {
					this.cartDao.updateBuyNum(goods.getShopId(),
							goods.getId(), bean.getBuyNum() + 1);
				} else {
					this.cartDao.insert(goods.getShopId(), goods.getId(), 1);
				}
				this.cartCount += 1;
				DialogUtil.showToast(getString(R.string.addToCartSuccess));
				// The badge shows the total quantity across all local rows, not just this product,
				// and is hidden when that total is 0.
				int totalBuyNum = cartDao.getTotalBuyNum();
				if (totalBuyNum == 0) {
					titleBar.cartBadge.setVisibility(View.GONE);
				} else {
					titleBar.cartBadge.setText(totalBuyNum + "");
					titleBar.cartBadge.setVisibility(View.VISIBLE);
				}
				// Returns so a logged-out add never reaches the server request below.
				return;
			}
			// The logged-in path sends one unit to the server and leaves cartCount unchanged here.
			HashMap<String, Object> params = new HashMap<String, Object>(3);
			params.put("buyNum", 1);
			params.put("productId", this.goods.getId());
			params.put("shopId", this.goods.getShopId());
			httpClient.request(
					"https://shop.example/ehome/app/version2-2/createShopping.do",
					String.class, params, getString(R.string.addToCar),
					new AddToCartCallback(this));
		}
	}

	/**
	 * Sends the remove request if the product is already followed and the add request otherwise,
	 * with style "2" and the product id as keyId. The chosen label goes along with the request.
	 */
	private synchronized void toggleAttention() {
		if (AppSession.getInstance().isLoggedIn()) {
			HashMap<String, Object> params = new HashMap<String, Object>(2);
			params.put("style", "2");
			params.put("keyId", this.goods.getId());
			if (this.goods.getIsAttention()) {
				this.attentionLabel = getString(R.string.cancleAttention);
				this.attentionUrl = "https://shop.example/ehome/app/version2-2/removeAttention.do";
			} else {
				this.attentionLabel = getString(R.string.addAttention);
				this.attentionUrl = "https://shop.example/ehome/app/version2-2/addAttention.do";
			}
			httpClient.request(attentionUrl, String.class, params,
					attentionLabel, new AttentionToggleCallback(this));
		} else {
			this.requireLogin(new RemoveAllPagesTask(this));
		}
	}

	/**
	 * Banner page holder. createView makes a FIT_XY ImageView and keeps it in a field, and
	 * bindView loads the image URL into that same view with a large placeholder, so createView
	 * must run before bindView.
	 */
	public class PageHolder implements PageAdapter.PageHolder<String> {
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			this.imageView = new ImageView(context);
			this.imageView.setScaleType(ScaleType.FIT_XY);
			return this.imageView;
		}

		@Override
		public void bindView(Context context, int position, String item) {
			ImageLoader.loadImageWithPlaceholder(GoodsDetailActivity.this,
					this.imageView, item, R.drawable.default_big_image);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * When logged in, asks the server for cart counts using this product id and the user id, and
	 * the callback handles the reply. When logged out, reads this product's count into cartCount
	 * and shows the local total on the badge.
	 */
	private void refreshCartBadge() {
		if (AppSession.getInstance().isLoggedIn()) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("productId", this.productId);
			params.put("eid", AppSession.getInstance().ecommunityUser.getId());
			httpClient.request(
					"https://shop.example/ehome/app/version2-3/getShoppingCountByEid.do",
					String.class, params, "",
					new GoodsDetailCartCountCallback(this));
		} else {
			if (cartDao == null) {
				this.cartDao = new LocalCarDao();
			}
			this.cartCount = cartDao.getTotalBuyNumByProduct(this.productId);
			int totalBuyNum = cartDao.getTotalBuyNum();
			if (totalBuyNum == 0) {
				titleBar.cartBadge.setVisibility(View.GONE);
			} else {
				titleBar.cartBadge.setText(totalBuyNum + "");
				titleBar.cartBadge.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void startCountdown() {
		findViewById(R.id.discount_ll).setVisibility(View.VISIBLE);
		SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// ":00" is appended because the end value lacks seconds, which the yyyy-MM-dd HH:mm:ss
			// pattern requires.
			Date _dt = _sdf.parse(goods.getCountDateEnd() + ":00");
			endTimeMillis = _dt.getTime();
			remainingMillis = endTimeMillis
					- Calendar.getInstance().getTimeInMillis();
			// The first tick is posted one second later.
			handler.postDelayed(countdownRunnable, 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	// Splits milliseconds into zero-padded day, hour, minute and second texts
	String[] splitDuration(long duration) {
		// Example: 90061000 ms gives 1 day (86400000), then 3661000 left gives 1 hour, 61000 left
		// gives 1 minute and 1000 left gives 1 second, so the result is "01","01","01","01".
		// Values of 100 or more keep all their digits.
		long _day = duration / 86400000;
		long _hour = (duration - _day * 86400000) / 3600000;
		long _minutes = (duration - _day * 86400000 - _hour * 3600000) / 60000;
		long _second = (duration - _day * 86400000 - _hour * 3600000 - _minutes * 60000) / 1000;
		return new String[] {
				_day < 10 ? ("0" + _day) : ("" + _day),
				_hour < 10 ? ("0" + _hour) : ("" + _hour),
				_minutes < 10 ? ("0" + _minutes) : ("" + _minutes),
				_second < 10 ? ("0" + _second) : ("" + _second) };
	}
}
