/*
 * Android screen that confirms an order built from shopping-cart entries passed in the launching
 * intent. It shows one block per shop with its goods, a subtotal per shop and a grand total, then
 * collects the buyer's name, phone, address, delivery window and remark, validates them and sends
 * an order request. doInit reads the intent and the user profile, then initView builds the views
 * and fills beginTime, endTime and remarkArray in the same order as shoppingCarBeans. validateData
 * reads those lists back by index into the beans, and commitOrder turns the beans into UserInfor,
 * ShopInfor and OrderInfor request objects.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TimePicker;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.bean.CommitOrderBean;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.draneza.ecommunity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.DatePickerDialog;
import com.draneza.ecommunity.widget.GoodsCountView;
import com.draneza.ecommunity.widget.GoodsCountView.ICountChangeListen;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are inflated with a null parent and added by hand, which is the lint warning suppressed
 * here.
 */
@SuppressLint("InflateParams")
public class OrderSureActivity extends BaseActivity {

	@ViewInject(R.id.order_addr_rv)
	TitleEditText				addressDetail;
	@ViewInject(R.id.order_area_rv)
	TitleEditText				addressArea;
	@ViewInject(R.id.order_container)
	LinearLayout				orderConatiner;
	@ViewInject(R.id.order_total)
	TextView					totalMoney;
	@ViewInject(R.id.order_tel_rv)
	TitleEditText				phone;
	@ViewInject(R.id.order_name_rv)
	TitleEditText				person;
	/**
	 * Read from the EXTRA_TEXT boolean; when true, each goods row shows an editable count view
	 * instead of a fixed "×n" label.
	 */
	private boolean				fromGoodsDetail;
	private LayoutInflater		inflater;
	/**
	 * One entry per shop, from EXTRA_TEMPLATE; index i here matches index i in remarkArray,
	 * beginTime and endTime.
	 */
	List<ShoppingCartBean>		shoppingCarBeans;
	/**
	 * Grand total, reset to zero and summed again on every initView call.
	 */
	private double				money;
	/**
	 * Copied from the input fields by validateData and read by commitOrder, so commitOrder relies
	 * on validateData having run first.
	 */
	private String				buyerName, buyerTel, buyerAddressArea, buyerAddressDetail;
	List<EditText>				remarkArray;
	private List<TitleSpinnerBtn>	beginTime, endTime;
	/**
	 * True when at least one shop ships; it shows the person-info block and makes the address
	 * fields required.
	 */
	private boolean				hasShipping;

	@OnClick(R.id.order_submit)
	private void onClick(View v) {
		// Ignores taps that come too quickly after the last one, so a single order is not
		// submitted twice.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		if (validateData()) {
			commitOrder();
		}
	}

	private void commitOrder() {
		// Holds two keys: "userInfor" for the buyer and "shLists_order" for the per-shop orders;
		// area and detail are joined with one space, so "A" and "B" become "A B".
		HashMap<String, Object> reqBodyMap = new HashMap<String, Object>(3);
		reqBodyMap.put("userInfor", new UserInfor(buyerName, buyerTel, buyerAddressArea + " "
				+ buyerAddressDetail));
		List<CommitOrderBean> orders = new ArrayList<CommitOrderBean>();
		for (ShoppingCartBean bean : shoppingCarBeans) {
			CommitOrderBean order = new CommitOrderBean();
			ShopInfor shop = new ShopInfor();
			if (!ValidateUtils.isEmptyStr(bean.getShop().getReserve())) {
				shop.setReserve(bean.getShop().getReserve());
			}
			// A time is copied only when it is longer than 10 characters; a "yyyy-MM-dd HH:mm"
			// value written by setTime has 16.
			if (!ValidateUtils.isEmptyStr(bean.getShop().getBusBeginTime())
					&& bean.getShop().getBusBeginTime().length() > 10) {
				shop.setSelectBeginTime(bean.getShop().getBusBeginTime());
			}
			if (!ValidateUtils.isEmptyStr(bean.getShop().getBusEndTime())
					&& bean.getShop().getBusEndTime().length() > 10) {
				shop.setSelectEndTime(bean.getShop().getBusEndTime());
			}
			// The boolean shipping flag is sent as the string "Y" or "N".
			shop.setShipping(bean.getShop().getShipping() ? "Y" : "N");
			order.setShop(shop);
			List<OrderInfor> orderInfors = new ArrayList<OrderSureActivity.OrderInfor>();
			for (Order o : bean.getOrder()) {
				orderInfors.add(new OrderInfor(o.getProductId(), o.getBuyNum(), o.getId()));
			}
			order.setOrder(orderInfors);
			orders.add(order);
		}
		reqBodyMap.put("shLists_order", orders);
		// The message is shown while the request runs; only the success callback is handled here.
		action.sendRequest("https://shop.example/ehome/app/version2-2/createShoppingOrder.do", String.class,
				reqBodyMap, "订单提交中", new ActionListener<String>() {
					@Override
					protected void onSuccess(BaseResult<String> result) {
						// The dialog cannot be dismissed, so the user must pick a button; both
						// buttons close this screen, and confirm first opens the order list.
						new AlertDialog(OrderSureActivity.this).builder().setTitle("温馨提示").setMsg("订单创建成功,去查看我的订单")
								.setPositiveButton("确认", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ActivityUtil.startActivity(OrderSureActivity.this, MyOrderActivity.class);
										finish();
									}
								}).setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								}).setCancelable(false).show();
					}
				});
	}

	/**
	 * Rebuilds the screen from the beans. It clears the container and creates new lists, so it can
	 * run again after a quantity change without duplicating rows or totals.
	 */
	final void initView() {
		hasShipping = false;
		orderConatiner.removeAllViews();
		remarkArray = new ArrayList<EditText>(shoppingCarBeans.size());
		beginTime = new ArrayList<TitleSpinnerBtn>(shoppingCarBeans.size());
		endTime = new ArrayList<TitleSpinnerBtn>(shoppingCarBeans.size());
		money = 0;
		for (ShoppingCartBean bean : shoppingCarBeans) {
			View view = inflater.inflate(R.layout.shopping_car_order_item, null);
			// Shops without shipping hide their time and remark rows, but their views still go
			// into the lists so the indices stay aligned.
			if (!bean.getShop().getShipping()) {
				view.findViewById(R.id.buyer_deliver_time_layout).setVisibility(View.GONE);
				view.findViewById(R.id.order_remark_layout).setVisibility(View.GONE);
			} else {
				hasShipping = true;
			}
			final TitleSpinnerBtn start = (TitleSpinnerBtn) view.findViewById(R.id.beginTime);
			final TitleSpinnerBtn end = (TitleSpinnerBtn) view.findViewById(R.id.endTime);
			EditText remark = (EditText) view.findViewById(R.id.order_remark);
			beginTime.add(start);
			endTime.add(end);
			remarkArray.add(remark);
			// Restores times and remarks already stored in the bean. Remarks are saved before each
			// rebuild, but times only after validateData has run.
			if (!ValidateUtils.isEmptyStr(bean.getShop().getBusBeginTime())
					&& bean.getShop().getBusBeginTime().length() > 10) {
				start.setText(bean.getShop().getBusBeginTime());
			}
			if (!ValidateUtils.isEmptyStr(bean.getShop().getBusEndTime())
					&& bean.getShop().getBusEndTime().length() > 10) {
				end.setText(bean.getShop().getBusEndTime());
			}
			if (!ValidateUtils.isEmptyStr(bean.getShop().getReserve())) {
				remark.setText(bean.getShop().getReserve());
			}
			// Picking a start time also fills the end time with a value 30 minutes later.
			start.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setTime(start, end);
				}
			});
			end.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The end time needs a start time first; passing null makes setTime set only
					// the end field.
					if (TextUtils.isEmpty(start.getText())) {
						DialogUtil.showToast("请先选择开始时间");
					} else {
						setTime(end, null);
					}
				}
			});
			TextView orderSize = (TextView) view.findViewById(R.id.order_size);// 商品总数
			LinearLayout goodsContainer = (LinearLayout) view.findViewById(R.id.goods_container);// 商品容器
			TextView tv_shopname = (TextView) view.findViewById(R.id.shop_name);// 店铺名称
			tv_shopname.setText(bean.getShop().getShopName());
			orderConatiner.addView(view);
			int buyNum = 0;
			double sumPrice = 0;
			for (final Order order : bean.getOrder()) {
				View orderItem = inflater.inflate(R.layout.shopping_car_order_goods_item, null);
				goodsContainer.addView(orderItem);
				// Adds a 0.5dp divider after each goods row.
				View line = new View(this);
				line.setBackgroundResource(R.color.Divider);
				line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f)));
				goodsContainer.addView(line);
				ImageView img = (ImageView) orderItem.findViewById(R.id.img);
				TextView name = (TextView) orderItem.findViewById(R.id.name);
				TextView price = (TextView) orderItem.findViewById(R.id.price);
				GoodsCountView gcv = (GoodsCountView) orderItem.findViewById(R.id.count_view);
				TextView goods_size = (TextView) orderItem.findViewById(R.id.goods_size);
				if (fromGoodsDetail) {
					gcv.setVisibility(View.VISIBLE);
					goods_size.setVisibility(View.GONE);
					gcv.setCount(order.getBuyNum() + "");
					gcv.setCountChangeListen(new ICountChangeListen() {
						@Override
						public void change(int count) {
							// Writes the new count back to the order and saves every shop's remark
							// into its bean. This must happen before initView, because the rebuild
							// replaces the EditTexts and would lose the typed text.
							order.setBuyNum(String.valueOf(count));
							for (int i = 0; i < shoppingCarBeans.size(); i++) {
								shoppingCarBeans.get(i).getShop().setReserve(remarkArray.get(i).getText().toString());
							}
							initView();
						}
					});
				} else {
					goods_size.setVisibility(View.VISIBLE);
					gcv.setVisibility(View.GONE);
					goods_size.setText("×" + order.getBuyNum());
				}
				// 显示图片
				RequestLoader.getInstance().displayImage("https://shop.example/ehome/files" + order.getImage(), img,
						R.drawable.default_tip10x10);
				name.setText(order.getName());
				price.setText("¥" + Utils.numberFormat(order.getFinalPrice(), "00"));
				// Each line adds buyNum × finalPrice to both totals; for example 3 × 12.5 adds
				// 37.5.
				money += order.getBuyNum() * order.getFinalPrice();
				sumPrice += order.getBuyNum() * order.getFinalPrice();
				buyNum += order.getBuyNum();
			}
			// Stored so validateData can reject a shop whose subtotal is over 1000000.
			bean.getShop().setShopSumPrice(sumPrice);
			// Fills the order_size template with the item count and the formatted subtotal, then
			// renders it as HTML.
			orderSize.setText(Html.fromHtml(String.format(getResources().getString(R.string.order_size), buyNum,
					Utils.numberFormat(sumPrice, "00"))));
		}
		// This block is only ever made visible here; it stays in its layout state when no shop
		// ships.
		if (hasShipping) {
			findViewById(R.id.person_info_layout).setVisibility(View.VISIBLE);
		}
		totalMoney.setText("¥" + Utils.numberFormat(money, "00"));
	}

	/**
	 * Opens a date-time picker that starts at today and writes the choice into start as
	 * zero-padded "yyyy-MM-dd HH:mm". When end is non-null, it also writes the choice plus 30
	 * minutes into end.
	 */
	final void setTime(final TitleSpinnerBtn start, final TitleSpinnerBtn end) {
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, TimePicker timePicker, int year, int month, int dayOfMonth,
					int hour, int minute) {
				// DatePicker months are zero-based, so month 0 becomes "01".
				String strMonth = month + 1 + "";
				if (month + 1 < 10) {
					strMonth = "0" + (month + 1);
				}
				String strDay = dayOfMonth + "";
				if (dayOfMonth < 10) {
					strDay = "0" + dayOfMonth;
				}
				String strHour = hour + "";
				if (hour < 10) {
					strHour = "0" + strHour;
				}
				String strMinute = minute + "";
				if (minute < 10) {
					strMinute = "0" + minute;
				}
				start.setText(year + "-" + strMonth + "-" + strDay + " " + strHour + ":" + strMinute);
				if (end != null) {
					// Reuses the calendar with seconds set to zero; adding 30 minutes rolls over
					// days and months, so 23:45 becomes 00:15 on the next day.
					c.set(year, month, dayOfMonth, hour, minute, 0);
					c.add(Calendar.MINUTE, 30);// 半小时
					int year2 = c.get(Calendar.YEAR);
					int month2 = c.get(Calendar.MONTH);
					int day2 = c.get(Calendar.DAY_OF_MONTH);
					int hour2 = c.get(Calendar.HOUR_OF_DAY);
					int minute2 = c.get(Calendar.MINUTE);
					String month2Str = (month2 + 1) + "";
					if (month2 + 1 < 10) {
						month2Str = "0" + (month2 + 1);
					}
					String day2Str = day2 + "";
					if (day2 < 10) {
						day2Str = "0" + day2;
					}
					String hour2Str = hour2 + "";
					if (hour2 < 10) {
						hour2Str = "0" + hour2;
					}
					String minute2Str = minute2 + "";
					if (minute2 < 10) {
						minute2Str = "0" + minute2;
					}
					end.setText(year2 + "-" + month2Str + "-" + day2Str + " " + hour2Str + ":" + minute2Str);
				}
			}
		}, mYear, mMonth, mDay);
		// The listener has not run yet, so c still holds the current moment and earlier dates
		// cannot be picked.
		d.getDatePicker().setMinDate(c.getTime().getTime());
		d.show();
	}

	/**
	 * Checks name, phone presence, phone format and, if any shop ships, area and detail address,
	 * in that order. It shows one toast for the first failure and returns false. On success it has
	 * written times and remarks into the beans.
	 */
	private boolean validateData() {
		buyerName = person.getText().toString();
		buyerTel = phone.getText().toString();
		buyerAddressArea = addressArea.getText().toString();
		buyerAddressDetail = addressDetail.getText().toString();
		// The name and address are trimmed before the empty check, but the phone is checked as
		// typed.
		if (ValidateUtils.isEmptyStr(StringUtil.trim(buyerName))) {
			DialogUtil.showToast("请输入收货人姓名！");
		} else if (ValidateUtils.isEmptyStr(buyerTel)) {
			DialogUtil.showToast("请输入收货人手机号码！");
		} else if (!ValidateUtils.validateMobile(buyerTel)) {
			DialogUtil.showToast("请输入正确的手机号码！");
		} else {
			if (hasShipping) {
				if (ValidateUtils.isEmptyStr(StringUtil.trim(buyerAddressArea))) {
					DialogUtil.showToast("请输入您所在的小区！");
					return false;
				}
				if (ValidateUtils.isEmptyStr(StringUtil.trim(buyerAddressDetail))) {
					DialogUtil.showToast("请输入收获详细地址！");
					return false;
				}
			}
			// Indexes the view lists by shop position, relying on the order initView built them
			// in.
			for (int i = 0; i < shoppingCarBeans.size(); i++) {
				if (shoppingCarBeans.get(i).getShop().getShipping()) {
					String start = beginTime.get(i).getText().toString();
					String end = endTime.get(i).getText().toString();
					// Times are compared and stored only when both are filled; otherwise the bean
					// keeps its earlier values.
					if (!ValidateUtils.isEmptyStr(start) && !ValidateUtils.isEmptyStr(end)) {
						if (ValidateUtils.firstTimeAfterSecondTime(start, end)) {
							DialogUtil.showToast("配送开始时间不能晚于结束时间");
							return false;
						} else {
							shoppingCarBeans.get(i).getShop().setBusBeginTime(start);
							shoppingCarBeans.get(i).getShop().setBusEndTime(end);
						}
					}
				}
				shoppingCarBeans.get(i).getShop().setReserve(remarkArray.get(i).getText().toString());
				// The remark is saved before this limit check, so it survives a rejection.
				if (shoppingCarBeans.get(i).getShop().getShopSumPrice() > 1000000) {
					DialogUtil.showToast("单个店铺购买金额不能超过1000000");
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	protected void doInit(Bundle savedInstance) {
		titleView.setTitle("确认订单");
		inflater = LayoutInflater.from(this);
		shoppingCarBeans = (List<ShoppingCartBean>) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		fromGoodsDetail = getIntent().getBooleanExtra(Intent.EXTRA_TEXT, false);
		person.setEditText(UserInfo.getInstance().openPlatformUser.getCusname());
		phone.setEditText(UserInfo.getInstance().openPlatformUser.getMobileno());
		// The room picker is attached only when a default room exists; otherwise the address
		// fields start empty.
		if (UserInfo.getInstance().boundRooms.getDefaultRoom() != null) {
			addressArea.setEditText(UserInfo.getInstance().boundRooms.getDefaultRoom().getAreaName());
			addressDetail.setEditText(UserInfo.getInstance().boundRooms.getDefaultRoom().getRoomAddress());
			addressArea.setOnBtnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showSelectRoomDialog(OrderSureActivity.this, "", "", new OnSheetItemClickListener() {

						@Override
						public void onClick(int which) {
							// The sheet's item number is shifted down by one to index the bound
							// room list, so item 1 maps to the first room.
							addressArea.setEditText(UserInfo.getInstance().boundRooms.getBoundList().get(which - 1)
									.getAreaName());
							addressDetail.setEditText(UserInfo.getInstance().boundRooms.getBoundList().get(which - 1)
									.getRoomAddress());
						}
					});
				}
			});
		}
		initView();
	}

	@Override
	protected int getContentView() {
		return R.layout.order_sure;
	}

	/**
	 * Buyer data placed under "userInfor" in the request map; set only through the constructor.
	 */
	public class UserInfor implements Serializable {
		private static final long	serialVersionUID	= 1L;
		private String				name, tel, address;

		public UserInfor(String name, String tel, String address) {
			this.name = name;
			this.tel = tel;
			this.address = address;
		}

	}

	/**
	 * One purchased product inside a shop's order, built from each Order in commitOrder.
	 */
	public class OrderInfor implements Serializable {
		private static final long	serialVersionUID	= 1L;
		private int					buyNum;
		private String				productId, id;

		public OrderInfor(String productId, int buyNum, String id) {
			this.productId = productId;
			this.buyNum = buyNum;
			this.id = id;
		}

		public void setBuyNum(int buyNum) {
			this.buyNum = buyNum;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

	}

	/**
	 * Per-shop delivery options; any field commitOrder skips, such as an empty remark or short
	 * time, is left null.
	 */
	public class ShopInfor implements Serializable {
		private static final long	serialVersionUID	= 1L;
		private String				reserve;
		private String				shipping;
		private String				selectBeginTime;
		private String				selectEndTime;

		public ShopInfor() {
		}

		public void setReserve(String reserve) {
			this.reserve = reserve;
		}

		public void setSelectBeginTime(String selectBeginTime) {
			this.selectBeginTime = selectBeginTime;
		}

		public void setSelectEndTime(String selectEndTime) {
			this.selectEndTime = selectEndTime;
		}

		public void setShipping(String shipping) {
			this.shipping = shipping;
		}

	}
}
