/*
 * Shows one order's details and its actions. The order id comes from the intent and is sent to the
 * server, and OrderConventionDetailTask receives the response with access to this activity.
 * showOrderDetail then fills the contact and shipping rows, the cancel reasons, the shop rows, the
 * total and the product list, and refreshButtons decides which action buttons appear. orderData is
 * read without null checks by showOrderDetail, refreshButtons, onClick and finishOrder, so it must
 * be set before any of them runs. The pay and cancel buttons open other screens with request codes
 * 102 and 100, and returning from either reloads the order.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.OrderProductBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.TitleEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderConventionDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView orderIdText, moneyText;
	private TitleEditText personEdit, contactEdit;
	private LinearLayout orderDetailContainer;
	/** 商户与商品容器 */
	private LinearLayout shopContainer, goodsContainer;
	/** 商户信息列表 */
	private ArrayList<PageItem> shopItems;
	/** 订单详情 */
	OrderDataBean orderData;
	/** 是否显示过支付方式选择框 */
	boolean payDialogShown;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_order_convention_detail;
	}
	
	@Override
	protected void initViews() {
		this.moneyText = (TextView) findViewById(R.id.money);
		this.orderIdText = (TextView) findViewById(R.id.order_id);
		this.orderDetailContainer = (LinearLayout) findViewById(R.id.order_detail_container);
		this.goodsContainer = (LinearLayout) findViewById(R.id.goods_container);
		this.personEdit = (TitleEditText) findViewById(R.id.person);
		this.contactEdit = (TitleEditText) findViewById(R.id.contact);
		this.shopContainer = (LinearLayout) findViewById(R.id.shop_container);
		findViewById(R.id.pay_btn).setOnClickListener(this);
		findViewById(R.id.cancle_btn).setOnClickListener(this);
		findViewById(R.id.finish_btn).setOnClickListener(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// shopItems is recreated on every initData, including the reloads from onActivityResult,
		// and showOrderDetail clears and refills it.
		loadOrder(getIntent().getStringExtra(Intent.EXTRA_TEMPLATE));
		shopItems = new ArrayList<PageItem>();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadOrder(intent.getStringExtra(Intent.EXTRA_TEMPLATE));
	}
	
	private void loadOrder(String orderId) {
		// A null or empty id sends no request and shows the error state with code 1003 and the
		// query-failed text.
		if (StringUtil.isEmpty(orderId)) {
			onError(1003);
			setErrorText(getString(R.string.orderQueryFail));
		}
		else {
			HashMap<String,Object> payParams = new HashMap<String,Object>();
			payParams.put("orderId", orderId);
			// The response is parsed into OrderDataBean and handed to the detail task.
			netAction.request("https://ecommunity.example/ehome/app/version2-3/getOrderInfoById.do",
					OrderDataBean.class, payParams, this,
					new OrderConventionDetailTask(this));
		}
	}
	
	/**
	 * Buttons by status: cancel for UNPANYMENT, ACCEPT or UNPAY, finish only for PAYSUCCESS when
	 * b2c is false, and pay only for UNPAY. For example, UNPAY shows cancel and pay, while FINISH
	 * shows none, so the bar is hidden.
	 */
	void refreshButtons(boolean b2c) {
		boolean cancle, finish, pay, all;
		String status = orderData.getOrderInfo().status;
		if ("UNPANYMENT".equals(status)
				|| "ACCEPT".equals(status)
				|| "UNPAY".equals(status)) {
			findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
			cancle = true;
		}
		else {
			cancle = false;
			findViewById(R.id.cancle_btn).setVisibility(View.GONE);
		}
		if ("PAYSUCCESS".equals(status) && !b2c) {
			findViewById(R.id.finish_btn).setVisibility(View.VISIBLE);
			finish = true;
		}
		else {
			findViewById(R.id.finish_btn).setVisibility(View.GONE);
			finish = false;
		}
		if ("UNPAY".equals(status)) {
			findViewById(R.id.pay_btn).setVisibility(View.VISIBLE);
			pay = true;
		}
		else {
			findViewById(R.id.pay_btn).setVisibility(View.GONE);
			pay = false;
		}
		all = cancle | finish | pay;
		if (all) {
			findViewById(R.id.pay_container).setVisibility(View.VISIBLE);
		}
		else {
			// With no buttons the bar is hidden and the scroll view's bottom margin is set to 0,
			// so the content fills the space the bar used.
			findViewById(R.id.pay_container).setVisibility(View.GONE);
			ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
			// The cast assumes the scroll view sits directly in a FrameLayout. Any other parent
			// throws ClassCastException.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollView
					.getLayoutParams();
			params.bottomMargin = 0;
			scrollView.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so codes 100 and 102 reload the order even when the
		// other screen was left without acting, and 101 closes this screen.
		switch (requestCode) {
		case 100:// 取消订单
			initData(null);
			break;
		case 101:
			finish();
			break;
		case 102:// 网银支付
			initData(null);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shared static flag to true on every resume, including returns from the payment
		// and cancel screens.
		GestureLock.openGestureLock = true;
	}
	
	/** 填充屏幕数据 */
	@SuppressLint("InflateParams")
	final boolean showOrderDetail() {
		// Positions 0 (person) and 1 (phone) feed the fixed fields, and every later item becomes a
		// disabled row. A shipped order with a time window gives 7 items and therefore 5 rows. An
		// order that is not shipped gives 4 items and 2 rows.
		List<PageItem> orderInfoItems = new ArrayList<PageItem>(6);
		orderInfoItems.add(new PageItem(getString(R.string.contactPerson),
				orderData.getOrderInfo().getBuyerName()));
		orderInfoItems.add(new PageItem(getString(R.string.contactPhone),
				orderData.getOrderInfo().getContact()));
		if (orderData.getOrderInfo().getShipping()) {
			orderInfoItems.add(new PageItem(getString(R.string.shippingAddress),
					orderData.getOrderInfo().getAddress()));
			if (!StringUtil.isEmpty(orderData.getOrderInfo()
					.getSelectBeginTime())) {
				orderInfoItems.add(new PageItem(getString(R.string.shippingTime),
						orderData.getOrderInfo().getSelectBeginTime()));
				// The leading spaces indent the end-time label under the start-time row.
				orderInfoItems
						.add(new PageItem("            " + getString(R.string.to) + ":",
								orderData.getOrderInfo().getSelectEndTime()));
			}
		}
		orderInfoItems.add(new PageItem(getString(R.string.createTime),
				orderData.getOrderInfo().getCreateTime()));
		// An empty buyer message is shown as the "no" string.
		orderInfoItems.add(new PageItem(getString(R.string.leaveMessage) + ":",
				StringUtil.isEmpty(orderData.getOrderInfo().getReserve()) ? getString(R.string.no)
						: orderData.getOrderInfo().getReserve()));
		
		personEdit.setLabel(orderInfoItems.get(0).getName());
		personEdit.setValue(orderInfoItems.get(0).getDescription());
		contactEdit.setLabel(orderInfoItems.get(1).getName());
		contactEdit.setValue(orderInfoItems.get(1).getDescription());
		// Cleared first so that reloads from a new intent or a returning screen do not duplicate
		// rows.
		orderDetailContainer.removeAllViews();
		for (int i = 2; i < orderInfoItems.size(); i++) {
			TitleEditText editText = new TitleEditText(this);
			editText.setLabel(orderInfoItems.get(i).getName());
			editText.setValue(orderInfoItems.get(i).getDescription());
			editText.setEnabled(false);
			orderDetailContainer.addView(editText);
		}
		
		// The customer reason shows for status CANCEL or CUSTOMERCANCEL, or for a previous status
		// of CUSTOMERCANCEL. The shop refusal shows only when the previous status was
		// CUSTOMERCANCEL and the current one is not CANCEL. For example, previous CUSTOMERCANCEL
		// with current PAYSUCCESS shows both.
		if ("CANCEL".equals(orderData.getOrderInfo().status)
				|| "CUSTOMERCANCEL"
						.equals(orderData.getOrderInfo().status)
				|| "CUSTOMERCANCEL"
						.equals(orderData.getOrderInfo().lastStatus)) {
			findViewById(R.id.customer_reason_container).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.customer_reason))
					.setText(orderData.getOrderInfo().getCancelReason());
		}
		else {
			findViewById(R.id.customer_reason_container).setVisibility(View.GONE);
		}
		if ("CUSTOMERCANCEL".equals(orderData.getOrderInfo().lastStatus)
				&& !"CANCEL".equals(orderData.getOrderInfo().status)) {
			findViewById(R.id.shop_reason_container).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.shop_reason))
					.setText(orderData.getOrderInfo().getRefuseReason());
		}
		else {
			findViewById(R.id.shop_reason_container).setVisibility(View.GONE);
		}
		
		// refreshShopInfo relies on these positions: 0 shop name, 1 address, 2 phone. Icon -1 on the
		// name marks the round logo header, whose URL is the files base plus the logo path. The
		// phone row exists only when a phone is set.
		shopItems.clear();
		shopItems.add(new PageItem(orderData.getShop().getShopName(), -1,
				null, true, false).setShortLine(true).setDescription(
				"https://ecommunity.example/ehome/ehome-files" + orderData.getShop().getLogo()));
		shopItems.add(new PageItem(orderData.getShop().getAddress(),
				R.drawable.icon_address, null, false, false)
				.setShortLine(true));
		if (!StringUtil.isEmpty(orderData.getShop().getPhone())) {
			shopItems.add(new PageItem(orderData.getShop().getPhone(),
					R.drawable.btn_blue_tel, null, false, false));
		}
		refreshShopInfo();
		// The title uses getStatus(), not the raw status code compared above.
		titleView.setTitle(orderData.getOrderInfo().getStatus());
		this.moneyText.setText("¥"
				+ ViewUtil.formatNumber(orderData.getOrderInfo()
						.getTotalPaidAmount(), 2));
		this.orderIdText.setText(orderData.getOrderInfo().getOrderChildId());
		List<OrderProductBean> products = orderData.getProductList();
		goodsContainer.removeAllViews();
		// Becomes true when any product's refund state is REFUND or REFUNDING and its refund
		// button is shown. This is the method's return value.
		boolean exist = false;
		for (OrderProductBean productBean : products) {
			// Inflated with a null parent, which is why InflateParams is suppressed. The item's
			// root layout params are therefore not applied.
			View productView = LayoutInflater.from(MyOrderConventionDetailActivity.this)
					.inflate(R.layout.item_order_goods_detail, null);
			ImageView logoView = (ImageView) productView.findViewById(R.id.goods_iv);
			TextView nameView = (TextView) productView.findViewById(R.id.goods_name);
			TextView totalView = (TextView) productView.findViewById(R.id.goods_total);
			TextView priceView = (TextView) productView.findViewById(R.id.goods_price);
		
			ImageLoader.loadImageWithPlaceholderForActivity(this,logoView,productBean.getImageUrl(),R.drawable.default_e_community);
			nameView.setText(productBean.getProductName());
			totalView.setText("x" + productBean.getBuyNum());
			priceView.setText("¥"
					+ ViewUtil.formatNumber(productBean.getPrice(), 2));
			goodsContainer.addView(productView);
			productView.setOnClickListener(new OrderProductClickListener(this,productBean));
			// Refund buttons appear only when the order has an EnVcptrsseq value (the same test
			// that routes paying to B2C) and the status is PAYSUCCESS. An unrecognised refund
			// state keeps the layout's text, but the click listener is still attached.
			if (!TextUtils.isEmpty(orderData.getOrderInfo().getEnVcptrsseq())
					&& "PAYSUCCESS".equals(orderData.getOrderInfo().status)) {
				Button refundBtn = (Button) productView
						.findViewById(R.id.refund_btn);
				refundBtn.setVisibility(View.VISIBLE);
				if (StringUtil.isEmpty(productBean.getThstaus())) {// 立即退款
					refundBtn.setText(getString(R.string.refund));
				} else if ("REFUND".equals(productBean.getThstaus())) {
					refundBtn.setText(getString(R.string.cancleRefund));
					exist = true;
				} else if ("REFUNDING".equals(productBean.getThstaus())) {// 退款中
					refundBtn.setText(getString(R.string.refunding));
					exist = true;
				} else if ("REFUNDSUCCESS".equals(productBean.getThstaus())) {// 退款成功
					refundBtn.setText(getString(R.string.refundSuccess));
				}
				refundBtn.setOnClickListener(new OrderProductRefundClickListener(this,productBean));
			}
		}
		return exist;
	}
	
	/** 刷新商户信息 */
	@SuppressLint("InflateParams")
	public void refreshShopInfo() {
		// Rebuilds the whole shop section from shopItems. Only the row at index 2 gets the phone
		// listener, so with no phone there is nothing to tap for calling.
		shopContainer.removeAllViews();
		int size = shopItems.size();
		for (int i = 0; i < size; i++) {
			PageItem pageItem = shopItems.get(i);
			View view;
			// Icon -1 selects the round header layout, which loads the description as an image URL
			// with a circle transform. Any other icon is a drawable set as the background.
			if (pageItem.getIcon() == -1) {// 商户头像
				view = LayoutInflater.from(this).inflate(
						R.layout.item_general_row_round_header, null);
				ImageView headerView = (ImageView) view
						.findViewById(R.id.item_imageView);
				ImageLoader.loadTransformedImageForActivity(this,headerView ,pageItem.getDescription(),new GlideCircleTransform(this),R.drawable.default_circle_image);
			}
			else {
				view = LayoutInflater.from(this).inflate(
						R.layout.item_general_row, null);
				ImageView iconView = (ImageView) view
						.findViewById(R.id.item_imageView);
				iconView.setBackgroundResource(pageItem.getIcon());
			}
			TextView textView = (TextView) view.findViewById(R.id.item_textView);
			textView.setText(pageItem.getName());
			// Only the name row is built with isFirst true, so the top divider lines show only
			// above it.
			if (pageItem.isFirst()) {
				view.findViewById(R.id.function_line).setVisibility(View.VISIBLE);
				view.findViewById(R.id.line).setVisibility(View.VISIBLE);
			}
			// Set on the name and address rows, which swaps the full bottom line for the short
			// one.
			if (pageItem.isShortLine()) {
				view.findViewById(R.id.line_last).setVisibility(View.GONE);
				view.findViewById(R.id.line_short).setVisibility(View.VISIBLE);
			}
			shopContainer.addView(view);
			// The row's PageItem is stored as its tag for later lookup from the view.
			view.setTag(pageItem);
			if (i == 2) {// 商户电话
				view.setOnClickListener(new OrderConventionItemClickListener(this,pageItem));
			} else if (i == 1) {// 商户地址
				ImageView rightIcon = (ImageView) view
						.findViewById(R.id.arrow_right);
				rightIcon.setVisibility(View.GONE);
			} else if (i == 0) {// 商户名称
				view.setOnClickListener(new OrderConventionShopClickListener(this));
			}
		}
	}
	
	/** 选择支付方式 */
	private void showPayTypeDialog() {
		// Marked before the dialog is built. The radio group and both buttons report to listeners
		// that receive this activity.
		payDialogShown = true;
		View paytypeView = LayoutInflater.from(this).inflate(R.layout.widget_pay_way, null);
		RadioGroup radioGroup = (RadioGroup) paytypeView
				.findViewById(R.id.my_radio_group);
		radioGroup
				.setOnCheckedChangeListener(new OrderConventionPayTypeListener(this));
		new AlertDialog(this)
				.create()
				.setTitle(getString(R.string.payType))
				.addView(paytypeView)
				.setPositiveButton(getString(R.string.ok),new OrderConventionCancelClickListener(this))
				.setNegativeButton(getString(R.string.cancel), new OrderConventionEmptyClickListener(this)).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:// 支付
			// Without EnVcptrsseq the user picks a payment type in the dialog. With it, a B2C
			// payment page is opened instead.
			if (TextUtils.isEmpty(orderData.getOrderInfo().getEnVcptrsseq())) {
				showPayTypeDialog();
			}
			else {// B2C支付
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("orderNo", orderData.getOrderInfo().getOrderChildId());
				params.put("systemFlag", "ezec");
				params.put("sellVcpNo", orderData.getShop()
						.getSiMerchantid());
				params.put("callbackUrl", AppConfig.B2C_ORDER_URL);
				params.put("userId", AppSession.getInstance().getUserId());
				params.put("accessToken", AppSession.getInstance().getAccessToken());
				// Order child id, system flag, merchant id, callback URL, user id and access token
				// are appended as the query string. Request code 102 reloads the order on return.
				String url = "https://openapi.example/appserver/vpay/html/login.html"
						+ TextFormatUtil.buildQueryString(params);
				Bundle bundle = new Bundle();
				bundle.putString(Intent.EXTRA_TEXT, url);
				bundle.putString(Intent.EXTRA_TITLE, "支付");
				ActivityNavigator.startActivityForResult(this,
						PayB2CActivity.class, 102, bundle);
			}
			break;
		case R.id.cancle_btn:// 取消
			Bundle bundle = new Bundle();
			// The whole order bean goes to the reason screen. The b2c flag is added only for
			// orders with EnVcptrsseq, and code 100 reloads on return.
			bundle.putSerializable(Intent.EXTRA_TEMPLATE, orderData);
			bundle.putBoolean(Intent.EXTRA_TITLE, true);
			if (!TextUtils.isEmpty(orderData.getOrderInfo().getEnVcptrsseq())) {// 网银支付
				bundle.putBoolean("b2c", true);
			}
			ActivityNavigator.startActivityForResult(this,
					CustomerCancleOrderReasonActivity.class, 100, bundle);
			break;
		case R.id.finish_btn:// 订单完成
			finishOrder();
			break;
		}
	}
	
	/**
	 * Sends status FINISH with an empty reason, keyed by getId() rather than the child id shown on
	 * screen. The String response goes to the finish task.
	 */
	private void finishOrder() {
		HashMap<String,Object> params = new HashMap<String,Object>(3);
		params.put("orderId", orderData.getOrderInfo().getId());
		params.put("status", "FINISH");
		params.put("cancelReason", "");
		netAction.request("https://ecommunity.example/ehome/app/version2-2/updateOrderStatus.do",String.class, params,getString(R.string.finish), new OrderConventionFinishTask(this));
	}
	
	/**
	 * Queries user info with fixed paging and card flags. The loading dialog is shown first and
	 * passed, together with b2c, to the pay task that gets the response.
	 */
	void requestPay(boolean b2c) {
		HashMap<String, String> params = new HashMap<String, String>(2);
		params.put("pageno", "1");
		params.put("userid", AppSession.getInstance().getUserName());
		params.put("elecCardFlag", "2");
		params.put("isAllCardNo", "1");
		final Dialog progressDialog = DialogUtil.showLoadingDialog((Context) this,
				getString(R.string.paying));
		netAction.request(AppConfig.FIND_USER_INFO_URL, params,new OrderConventionPayTask(this,progressDialog,b2c));
	}
}
