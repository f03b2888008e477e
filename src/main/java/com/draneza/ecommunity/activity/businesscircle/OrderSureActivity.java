/*
 * Confirms an order built from a per-shop list of cart goods that arrives in the launching intent,
 * collects contact and delivery details, and posts the order to the server. initData reads the
 * list and a mode flag, fills the contact fields from AppSession and calls buildOrderViews. That
 * method inflates one block per shop and one row per good, and it fills three lists of time
 * buttons and remark inputs in the same order as cartItems. On the submit button, validateInput
 * checks the fields and copies times and remarks back into the shop beans. submitOrder then sends
 * those beans, so it depends on the values validateInput stores.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.CommitOrderBean;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.bean.params.OrderInforParamsBean;
import com.draneza.ecommunity.bean.params.ShopInforParamsBean;
import com.draneza.ecommunity.bean.params.UserInforParamsBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.DateTimePickerDialog;
import com.draneza.ecommunity.widget.GoodsCountView;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class OrderSureActivity extends BaseActivity implements View.OnClickListener {
	
	private LayoutInflater inflater;
	TitleEditText addressDetailInput;
    private TitleEditText personInput;
	private TitleEditText phoneInput;
	TitleEditText areaInput;
	private LinearLayout orderContainer;
	private TextView totalMoneyView;
	
	/**
	 * Index i in cartItems matches index i in beginTimeButtons, endTimeButtons and remarkInputs,
	 * and validateInput relies on this.
	 */
	List<ShoppingCartBean> cartItems;
	private boolean readOnly;
	/**
	 * True when at least one shop ships; it makes the address section visible and the area and
	 * address fields required.
	 */
	private boolean hasShipping;
	private String userName, phone, areaName, addressDetail;
	private double totalPrice;
	private List<TitleSpinnerBtn> beginTimeButtons;
	private List<TitleSpinnerBtn> endTimeButtons;
	List<EditText> remarkInputs;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_sure;
	}

	@Override
	protected void initViews() {
		personInput = (TitleEditText) findViewById(R.id.person);
		phoneInput = (TitleEditText) findViewById(R.id.phone);
		areaInput = (TitleEditText) findViewById(R.id.address_area);
		addressDetailInput = (TitleEditText) findViewById(R.id.address_detail);
		orderContainer = (LinearLayout) findViewById(R.id.order_container);
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		findViewById(R.id.action_btn).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.sureOrder));
		inflater = LayoutInflater.from(this);
		// Unchecked cast. The extra must be present, since buildOrderViews iterates the list with no
		// null check.
		cartItems = (List<ShoppingCartBean>) getIntent().getSerializableExtra(
				Intent.EXTRA_TEMPLATE);
		// When true, buildOrderViews shows an editable count widget for each good; when false, it
		// shows a plain "×n" label. The cart screen passes false.
		readOnly = getIntent().getBooleanExtra(Intent.EXTRA_TEXT,
				false);
        personInput.setText(AppSession.getInstance().openPlatformUser.getCusname());
		phoneInput.setText(AppSession.getInstance().openPlatformUser.getMobileno());
		// Area and address are filled, and the area field gets the room picker, only when a
		// default bound room exists; otherwise they are left unset.
		if (AppSession.getInstance().boundRooms.getDefaultRoom() != null) {
					areaInput.setText(AppSession.getInstance().boundRooms
							.getDefaultRoom().getAreaName());
					addressDetailInput.setText(AppSession.getInstance().boundRooms.getDefaultRoom().getRoomAddress());
					areaInput.setOnInputClickListener(new OrderRoomPickClickListener(this));
		}
		buildOrderViews();
	}
	
	/**
	 * Clears the container, the lists and the total first, so calling it again replaces the views
	 * instead of duplicating them. For a shop with 2 × 10.0 and 1 × 5.5, total is 25.5 and
	 * totalGoods is 3. That total is stored as the shop's sum price, which the order limit later
	 * checks, and totalPrice adds it up across all shops.
	 */
	final void buildOrderViews() {
		hasShipping = false;
		orderContainer.removeAllViews();
		remarkInputs = new ArrayList<EditText>(cartItems.size());
		beginTimeButtons = new ArrayList<TitleSpinnerBtn>(cartItems.size());
		endTimeButtons = new ArrayList<TitleSpinnerBtn>(cartItems.size());
		totalPrice = 0;
		for (ShoppingCartBean shop : cartItems) {
			View shopOrderItem = inflater.inflate(R.layout.item_order_container, null);
			//判断商家是否外送，进而显示/隐藏送货/取货时间布局
			boolean hasSomeShop=shop.getShop().getShipping();
			 // Shops that don't ship hide both time rows, but their buttons are still added to the
			 // lists so the indices stay aligned.
			 if(hasSomeShop==false){
				 shopOrderItem.findViewById(R.id.begin_ll).setVisibility(View.GONE);
				 shopOrderItem.findViewById(R.id.end_ll).setVisibility(View.GONE);
			 }else{
				 hasShipping=true;
			 }
			TitleSpinnerBtn beginTimeButton = (TitleSpinnerBtn)shopOrderItem.findViewById(R.id.begin_time);
			TitleSpinnerBtn endTimeButton = (TitleSpinnerBtn)shopOrderItem.findViewById(R.id.end_time);
			EditText remarkInput = (EditText)shopOrderItem.findViewById(R.id.remark);
			beginTimeButtons.add(beginTimeButton);
			endTimeButtons.add(endTimeButton);
			remarkInputs.add(remarkInput);
			// Preset times are shown only when they are longer than 10 characters; submitOrder
			// applies the same test before sending them.
			if(!StringUtil.isEmpty(shop.getShop().getBusBeginTime())&&shop.getShop().getBusBeginTime().length()>10){
				beginTimeButton.setText(shop.getShop().getBusBeginTime());
			}
			if(!StringUtil.isEmpty(shop.getShop().getBusEndTime())&&shop.getShop().getBusEndTime().length()>10){
				endTimeButton.setText(shop.getShop().getBusEndTime());
			}
			if(!StringUtil.isEmpty(shop.getShop().getReserve())){
				remarkInput.setText(shop.getShop().getReserve());
			}
			beginTimeButton.setOnClickListener(new OrderSpinnerPairClickListener(this, beginTimeButton, endTimeButton));
			endTimeButton.setOnClickListener(new OrderEndTimeClickListener(this, beginTimeButton, endTimeButton));
			TextView totalDescView = (TextView)shopOrderItem.findViewById(R.id.total_desc);
			LinearLayout listView = (LinearLayout) shopOrderItem.findViewById(R.id.goods_container);
			((TextView)shopOrderItem.findViewById(R.id.shop_name)).setText(shop.getShop().getShopName());
			orderContainer.addView(shopOrderItem);
			int totalGoods = 0; //合计商品数量
			double total = 0;   //合计商品金额
			for (Order order : shop.getOrder()) {
				View goodsItem = inflater.inflate(R.layout.item_order_detail, null);
				listView.addView(goodsItem);
				
				// A half-dp divider, converted to pixels for the screen density, follows each
				// goods row.
				View line = new View(this);
				line.setBackgroundResource(R.color.line_color);
				line.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 0.5f)));
				listView.addView(line);
				ImageView goodsImage = (ImageView)goodsItem.findViewById(R.id.goods_image);
				TextView goodsName =(TextView)goodsItem.findViewById(R.id.goods_name);
				TextView goodsPrice =(TextView)goodsItem.findViewById(R.id.goods_price);
				((TextView)goodsItem.findViewById(R.id.stock)).setText("库存:" + order.getStock());
				GoodsCountView goodsCountView =(GoodsCountView)goodsItem.findViewById(R.id.buy_num);
			
				goodsCountView.setLimit(order.getMaxPurchaseCount(), order.getMaxPurchasePromInf(this));
				TextView goodsCountText =(TextView)goodsItem.findViewById(R.id.buy_num_tv);
				if (readOnly == true) {
					goodsCountView.setVisibility(View.VISIBLE);
					goodsCountView.applyOrderCount(order.getBuyNum() + "", order);
					goodsCountView.setCountChangeListener(new OrderGoodsCountCallback(this, order));
				} else {
					goodsCountText.setVisibility(View.VISIBLE);
					goodsCountText.setText("×" + order.getBuyNum());
				}
				ImageLoader.loadImageWithPlaceholderForActivity(this,
						goodsImage,
						order.getImage(),
						R.drawable.default_e_community);
				goodsName.setText(order.getName());
				goodsPrice.setText("¥" + ViewUtil.formatNumber(order.getFinalPrice(), 2));
				totalPrice += order.getBuyNum() * order.getFinalPrice();
				total += order.getBuyNum() * order.getFinalPrice();
				totalGoods += order.getBuyNum();
			}
			shop.getShop().setShopSumPrice(total);
			totalDescView.setText(Html.fromHtml(String.format(getResources().getString(R.string.order_total_price_desc), totalGoods, ViewUtil.formatNumber(total, 2))));
		}
		if (hasShipping == true) {
			findViewById(R.id.address_ll).setVisibility(View.VISIBLE);
		}
		totalMoneyView.setText(String.format(getString(R.string.inTotal), ViewUtil.formatNumber(totalPrice, 2)));
	}
	
	/**
	 * Reads the four fields into the members that submitOrder uses, then stops with a toast at the
	 * first failing check. The name, and when hasShipping the area and address, must be non-blank
	 * after trimming. The phone must be non-empty and pass isValidPhone. Then each shop is visited
	 * in order.
	 */
	private boolean validateInput() {
		userName = personInput.getText().toString();
		phone = phoneInput.getText().toString();
		areaName = areaInput.getText().toString();
		addressDetail = addressDetailInput.getText().toString();
		if (StringUtil.isEmpty(TextFormatUtil.trimToEmpty(userName))) {
			DialogUtil.showToast(getString(R.string.pleaseInputUserName));
			return false;
		} else if (StringUtil.isEmpty(phone)) {
			DialogUtil.showToast(getString(R.string.pleaseInputPhone));
			return false;
		} else if (!StringUtil.isValidPhone(phone)) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
			return false;
		}
		
		if (hasShipping == true) {
			if (StringUtil.isEmpty(TextFormatUtil.trimToEmpty(areaName))) {
				DialogUtil.showToast(getString(R.string.pleaseInputYourAreaName));
				return false;
			} else if (StringUtil.isEmpty(TextFormatUtil.trimToEmpty(addressDetail))){
				DialogUtil.showToast(getString(R.string.pleaseInputYourDetailAddress_));
				return false;
			} 
		}
		
		for (int i =0; i < cartItems.size(); i++) {
			//验证商家送/取货时间
			boolean hasShop=	cartItems.get(i).getShop().getShipping();
			if(hasShop==true){
				String beginTime = beginTimeButtons.get(i).getText().toString();
				String endTime = endTimeButtons.get(i).getText().toString();
				// Times are checked and stored only when both are set; otherwise the shop keeps
				// the times it already had.
				if(!StringUtil.isEmpty(beginTime) && !StringUtil.isEmpty(endTime)){
					if (StringUtil.isTimeRangeInvalid(beginTime, endTime)) {
						DialogUtil.showToast(getString(R.string.shippingTimeError));
						return false;
					} else {
						cartItems.get(i).getShop().setBusBeginTime(beginTime);
						cartItems.get(i).getShop().setBusEndTime(endTime);	
					}
				}
			}
			// The remark is written back for every shop, shipping or not, so submitOrder sends the
			// edited text.
			cartItems.get(i).getShop().setReserve(remarkInputs.get(i).getText().toString());
			//单笔订单限额为100w
			if(cartItems.get(i).getShop().getShopSumPrice() > 1000000.0){
				DialogUtil.showToast(getString(R.string.orderLimit));
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (ViewUtil.isFastClick()) {
			return;
		}
		// Validation must come first, because it fills userName, phone, areaName, addressDetail
		// and the shop beans that submitOrder reads.
		if (validateInput()) {
			submitOrder();
		}
	}
	
	/**
	 * Sends the contact data under "userInfor", with area and detail joined by one space, and one
	 * entry per shop under "shLists_order". A shop entry carries its remark and times only when
	 * they pass the same checks used for display. It also carries the shipping flag as "Y" or "N"
	 * and, for every good, its product id, quantity and order id.
	 */
	private void submitOrder() {
		HashMap<String, Object> params = new HashMap<String, Object>(3);
		params.put("userInfor", new UserInforParamsBean(userName, phone, areaName + " " + addressDetail));
		List<CommitOrderBean> shopParams = new ArrayList<CommitOrderBean>();
		CommitOrderBean comm=null;
		for (ShoppingCartBean shop : cartItems) {
			comm=new CommitOrderBean();
			ShopInforParamsBean shopParam = new ShopInforParamsBean();
			if(!StringUtil.isEmpty(shop.getShop().getReserve())){
				shopParam.setReserve(shop.getShop().getReserve());
			}
			if(!StringUtil.isEmpty(shop.getShop().getBusBeginTime())&&shop.getShop().getBusBeginTime().length()>10){
				shopParam.setSelectBeginTime(shop.getShop().getBusBeginTime());
			}
			if(!StringUtil.isEmpty(shop.getShop().getBusEndTime())&&shop.getShop().getBusEndTime().length()>10){
				shopParam.setSelectEndTime(shop.getShop().getBusEndTime());
			}
			shopParam.setShipping(shop.getShop().getShipping()==true?"Y":"N");
			comm.setShop(shopParam);
			List<OrderInforParamsBean> orderParams = new ArrayList<OrderInforParamsBean>();
			for (Order order : shop.getOrder()) {
				orderParams.add(new OrderInforParamsBean(order.getProductId(), order.getBuyNum(),order.getId()));
			}
			comm.setOrder(orderParams);
			shopParams.add(comm);
		}
		params.put("shLists_order", shopParams);
		httpClient.request("https://shop.example/ehome/app/version2-3/createShoppingOrder.do", String.class, params, getString(R.string.orderCommiting), 
				new OrderSubmitResultCallback(this));
	}
	
	/**
	 * Opens the picker on today's date and blocks earlier dates. The chosen value goes to
	 * OrderDateTimeSetListener together with both buttons and the same Calendar.
	 */
	void showDatePicker(final TitleSpinnerBtn beginTimeButton, 
			final TitleSpinnerBtn endTimeButton){
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, 
				new OrderDateTimeSetListener(this, beginTimeButton, endTimeButton, c), mYear, mMonth, mDay);
		dialog.getDatePicker().setMinDate(c.getTime().getTime());
		dialog.show();
	}
	
}
