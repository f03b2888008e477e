/*
 * Builds one of two result layouts from intent extras, picking texts and the follow-up page by
 * comparing the business name with string resources. The button opens nextPage if one was chosen
 * and then closes; every close goes through the overridden finish, which always sets the result.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.microcredit.MyMicroCreditListActivity;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.TextFormatUtil;

import java.util.Date;

/**
 * 结果页：报修、绑定房产、缴费和微贷申请提交后显示。EXTRA_TITLE 为业务名（也是标题），
 * EXTRA_TEXT 为是否成功，EXTRA_TEMPLATE 为 "type_one"（结果和一个按钮）或 "type_two"
 * （已提交、审核中、审核后三步）。"binded" 为真时再次报修回到已绑定房产的报修页。
 * 关闭时以结果码 1010 返回是否成功。
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {

	private String business;
	/**
	 * Defaults to false when the extra is missing, so the screen then shows the failure texts.
	 */
	private boolean success;
	/** 按钮打开的页面，为空时只关闭本页 */
	private Class<?> nextPage;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_info;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		business = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		success = getIntent().getBooleanExtra(Intent.EXTRA_TEXT, false);
		titleView.setTitle(business);
		// The title back button also lands in onClick; its id is not type_one_btn, so it only
		// finishes.
		titleView.setBackListener(this);
		// Any other value, including a missing template, shows the single-result layout.
		if ("type_two".equals(getIntent().getStringExtra(Intent.EXTRA_TEMPLATE))) {
			showSteps();
		} else {
			showResult();
		}
	}

	/** 申请已提交、等待审核 */
	private void showSteps() {
		findViewById(R.id.info_type_one).setVisibility(View.GONE);
		findViewById(R.id.info_type_two).setVisibility(View.VISIBLE);
		// Step texts have only two variants: the add-room business gets the binding texts, every
		// other business the repair texts.
		boolean bind = getString(R.string.addRoom).equals(business);
		// The first and second steps both show this same moment, formatted as year-month-day
		// hour:minute.
		String now = TextFormatUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm");
		((TextView) findViewById(R.id.type_two_text_first)).setText(
				getString(bind ? R.string.successSubmitBind : R.string.successSubmitRepair));
		((TextView) findViewById(R.id.type_two_time_first)).setText(now);
		((TextView) findViewById(R.id.type_two_text_second)).setText(
				getString(bind ? R.string.checkingBind : R.string.examining));
		((TextView) findViewById(R.id.type_two_time_second)).setText(now);
		((TextView) findViewById(R.id.type_two_text_third)).setText(
				getString(bind ? R.string.successPromptBind_ : R.string.successPromptRepair_));
	}

	private void showResult() {
		findViewById(R.id.info_type_one).setVisibility(View.VISIBLE);
		findViewById(R.id.info_type_two).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.type_one_image)).setImageResource(success ? R.drawable.info_success : R.drawable.icon_error);
		// For a business matched by none of the branches, both texts stay "close" and nextPage
		// stays null, so the button only closes the page.
		int text = R.string.close;
		int button = R.string.close;
		if (getString(R.string.repair).equals(business)) {
			text = success ? R.string.successPromptRepair : R.string.submitRepairFail;
			button = success ? R.string.checkMyRepair : R.string.againRepair;
			if (success) {
				nextPage = MyRepairedListActivity.class;
			} else if (getIntent().getBooleanExtra("binded", false)
					&& AppSession.getInstance().boundRooms.getBoundList().size() > 0) {
				// Reached only when "binded" is true and the session has at least one bound room;
				// binded true with zero rooms still goes to RepairUnBindingActivity.
				nextPage = RepairBindingActivity.class;
			} else {
				nextPage = RepairUnBindingActivity.class;
			}
		} else if (getString(R.string.addRoom).equals(business)) {
			text = success ? R.string.successPromptBind : R.string.bindHousefail;
			button = success ? R.string.lookMyAddress : R.string.continueBind;
			nextPage = success ? MyAddressActivity.class : BindingHouseActivity.class;
		} else if (getString(R.string.pay_).equals(business) || getString(R.string.costMoney).equals(business)) {
			// 缴费的结果交给发起页（请求码 102），由它刷新账单
			text = success ? R.string.successCost
					: getString(R.string.pay_).equals(business) ? R.string.payFailReson : R.string.costFailReson;
			// Payment leaves nextPage null, so the button only closes the page.
			button = success ? R.string.checkBill : R.string.continueCost;
		} else if ("申请爱家分期".equals(business)) {
			// Both micro-credit businesses are matched by literal text and ignore success, always
			// showing the submitted message.
			text = R.string.submitAiFenQiSuccess;
			button = R.string.checkMySubmit;
			nextPage = MyMicroCreditListActivity.class;
		} else if ("申请微贷".equals(business)) {
			text = R.string.submitCreditSuccess;
			button = R.string.checkMyCredit;
			nextPage = MyMicroCreditListActivity.class;
		}
		((TextView) findViewById(R.id.type_one_text)).setText(getString(text));
		Button typeOneButton = (Button) findViewById(R.id.type_one_btn);
		typeOneButton.setText(getString(button));
		typeOneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.type_one_btn && nextPage != null) {
			ActivityNavigator.startActivity(this, nextPage);
		}
		finish();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra(Intent.EXTRA_TEXT, success);
		setResult(1010, data);
		super.finish();
	}
}
