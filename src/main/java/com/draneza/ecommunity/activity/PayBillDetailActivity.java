/*
 * Builds a read-only property bill detail screen from a BillBean, a RoomBean and a bill-type
 * string passed in the intent. initItems first turns the bill into two lists of label/value pairs,
 * one for bill data and one for occupant data. initItemViews then renders each pair as a disabled
 * TitleEditText in its container, so initItems must run first. The pay button queries the user's
 * card info through a callback that holds a progress dialog. A 1010 result from a later screen is
 * relayed to this screen's caller, and then this screen closes.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.bean.BusinessItem;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.TitleEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *物业缴费详情界面
 */
public class PayBillDetailActivity extends BaseActivity implements
		View.OnClickListener {
	BillBean bill; // 账单对象
	RoomBean room; // 房间对象
	/**
	 * detailContainer receives billItems and personContainer receives personItems.
	 */
	private LinearLayout detailContainer, personContainer; // 主容器与租客容器
	private ArrayList<BusinessItem> billItems; // 账单项
	private ArrayList<BusinessItem> personItems; // 租客项
	/**
	 * "1" adds state, three amounts, dates and contact phone; "2" adds only the unpaid amount and
	 * dates; any other value adds none of these.
	 */
	private String billType; // 账单类型
	/** 正则 */
	private String splitRegex = "、|,|，|\\s+";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_bill_detail;
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		detailContainer = (LinearLayout) findViewById(R.id.detail_container);
		personContainer = (LinearLayout) findViewById(R.id.person_info_container);

		findViewById(R.id.submit_btn).setOnClickListener(this);

		titleView.setTitle(getString(R.string.billDetail));
		// Extras: bill under EXTRA_TEMPLATE, type under EXTRA_TEXT, room under EXTRA_TITLE; bill
		// and room are dereferenced without null checks, so callers must supply both.
		bill = (BillBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		billType = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		room = (RoomBean) getIntent().getSerializableExtra(Intent.EXTRA_TITLE);
		initItems();
		initItemViews();
	}

	private void initItems() {
		billItems = new ArrayList<BusinessItem>();
		personItems = new ArrayList<BusinessItem>();
		String addressDetail;
		personItems.add(new BusinessItem(getString(R.string.areaName) + ":",
				bill.getAreaName()));//小区信息
		addressDetail = room.getRoomAddress();//获取地址
		// Keeps only what follows the first space, so "AreaX 3-201" gives "3-201"; an address with
		// no space is shown whole.
		if (addressDetail != null && addressDetail.contains(" ")) {//获得门牌号
			addressDetail = addressDetail.substring(addressDetail.indexOf(" ") + 1,
					addressDetail.length());
		}
		personItems.add(new BusinessItem(
				getString(R.string.addressDetail), addressDetail));//门牌号信息
		if (!StringUtil.isEmpty(bill.getCustName())) {//获得租客信息
			// Each part is formatted on its own and the parts are rejoined with commas; the
			// substring below drops the trailing comma added by the last loop pass.
			String[] custName = bill.getCustName().split(splitRegex);
			StringBuilder sb = new StringBuilder();
			for (String s : custName) {
				sb.append(TextFormatUtil.formatName(s)).append(",");
			}
			
			personItems.add(new BusinessItem(getString(R.string.userName_), sb
					.toString().substring(0, sb.toString().length() - 1)));//客户名
		} else {
			personItems.add(new BusinessItem(getString(R.string.userName_), getString(R.string.unknown)));
		}
		
		billItems.add(new BusinessItem(getString(R.string.billName), bill.getCostName()));//账单项名
		// Garage name and car port number are shown only when the fee-state name equals "2".
		if("2".equals(bill.getFeeStateName())){//获得车库名
		    billItems.add(new BusinessItem(getString(R.string.garageName), bill.getGarageName()));
		    billItems.add(new BusinessItem(getString(R.string.carPortNo), bill.getCarPortNo()));
		}
		
		if("1".equals(billType)) {
			billItems.add(new BusinessItem(getString(R.string.billState) + ":",
					bill.getIsCharge(this)));//账单状态
			// Each amount is turned into a string before formatting and shown behind a yen sign.
			billItems.add(new BusinessItem(getString(R.string.billMoney), "¥" + TextFormatUtil
					.formatNumber(bill.getDueAmount() + "")));//账单金额
			billItems.add(new BusinessItem(getString(R.string.payMoney), "¥" + TextFormatUtil
					.formatNumber(bill.getPaidAmount() + "")));//已付金额
			billItems.add(new BusinessItem(getString(R.string.unPayMoney), "¥" + TextFormatUtil
					.formatNumber(bill.getDebtsAmount() + "")));//待付金额
			billItems.add(new BusinessItem(getString(R.string.billBeginTime), cutDate(bill.getFeesStartDate())));//起始时间
			billItems.add(new BusinessItem(getString(R.string.billEndTime), cutDate(bill.getFeesEndDate())));//结束时间
			
			if (!StringUtil.isEmpty(bill.getPhone())) {
				// Same split-format-rejoin as the names; an empty phone shows the "no" string
				// instead.
				String[] phone = bill.getPhone().split(splitRegex);
				StringBuilder sb = new StringBuilder();
				for (String s : phone) {
					sb.append(TextFormatUtil.formatPhone(s)).append(",");
				}
				
				personItems.add(new BusinessItem(getString(R.string.contactPhone), sb.toString()
						.substring(0, sb.toString().length() - 1)));//联系方式
			} else {
				personItems.add(new BusinessItem(getString(R.string.contactPhone), getString(R.string.no)));//联系方式
			}
		} else if("2".equals(billType)) {
			billItems.add(new BusinessItem(getString(R.string.unPayMoney), "¥" + TextFormatUtil
					.formatNumber(bill.getDebtsAmount() + "")));//未付金额
			billItems.add(new BusinessItem(getString(R.string.billBeginTime), cutDate(bill.getFeesStartDate())));//起始时间
			billItems.add(new BusinessItem(getString(R.string.billEndTime), cutDate(bill.getFeesEndDate())));//结束时间
		}
		
		// Meter readings are listed only when the bill carries them, for either bill type.
		if(!StringUtil.isEmpty(bill.getPreNum())) {//上月读数
			billItems.add(new BusinessItem(getString(R.string.preNum), TextFormatUtil.formatNumber(bill.getPreNum())));
		}
		
		if(!StringUtil.isEmpty(bill.getCurrentNum())) {//本月读数
			billItems.add(new BusinessItem(getString(R.string.currentNum), TextFormatUtil.formatNumber(bill.getCurrentNum())));
		}
		
		billItems.add(new BusinessItem(getString(R.string.remark), 
				StringUtil.isEmpty(bill.getRemark()) ?  getString(R.string.no) : bill.getRemark()));//备注
	}

	/** 截取日期部分 */
	private String cutDate(String date) {
		// Null gives an empty string; longer values are cut to their first ten characters, shorter
		// ones are returned unchanged.
		if (date == null) {
			return "";
		}
		return date.length() > 10 ? date.substring(0, 10) : date;
	}

	/**初始化内容界面*/
	@SuppressLint("InflateParams")
	private void initItemViews() {

		DisplayUtil.dpToPx(this, 90.0F);
		DisplayUtil.dpToPx(this, 120.0F);
		// 添加账单信息项
		for (BusinessItem item : billItems) {
			TitleEditText itemView = new TitleEditText(this);
			itemView.setEnabled(false);

			if(item.getName().contains(getString(R.string.time))) {

			}
			itemView.setTitleText(item.getName());
			itemView.setContentText(item.getDescription());
			detailContainer.addView(itemView);
		}

		// 添加租客信息项
		for (BusinessItem item : personItems) {
			TitleEditText itemView = new TitleEditText(this);
			itemView.setEnabled(false);
			itemView.setTitleText(item.getName());
			itemView.setContentText(item.getDescription());
			personContainer.addView(itemView);
		}

		// 如果状态不是已支付显示支付按钮
		if(!getString(R.string.hasPay_).equals(bill.getIsCharge(this))) {
			findViewById(R.id.submit_btn_container).setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped so only one payment query is sent.
		if(!ViewUtil.isFastClick()) {
			requestPay();
		}
	}

	// 点击支付按钮时动作， 查询缴电费卡接口， 获取跳转路由界面
	private void requestPay() {
			HashMap<String, String> params = new HashMap<String, String>(2);
			params.put("pageno", "1");
			params.put("userid", AppSession.getInstance().getUserName());
			params.put("elecCardFlag", "2");
			params.put("isAllCardNo", "1");
			// The progress dialog is handed to the callback together with this activity.
			Dialog progressDialog = DialogUtil.showProgressDialog((Context) this, getString(R.string.paying));
			netAction.request(AppConfig.FIND_USER_INFO_URL,
				params, new PayBillDetailCallback(this,progressDialog));
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: any screen returning 1010 has its boolean
		// payment state relayed to this screen's caller with the same code; data is read without a
		// null check.
		switch (resultCode) {
			case 1010:
				boolean payState = data.getBooleanExtra(Intent.EXTRA_TEXT, false);
				Intent intent = new Intent();
				intent.putExtra(Intent.EXTRA_TEXT, payState);
				setResult(1010, intent);
				finish();
				break;
				
			default:
				break;
		}
	}


}
