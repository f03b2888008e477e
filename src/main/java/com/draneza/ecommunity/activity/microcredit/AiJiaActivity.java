/*
 * Shows one loan product and lets the user apply for it. initData sets the title and requests the
 * product by the id passed in the intent's EXTRA_TEXT, with MicroCreditDetailCallback handling the
 * reply. Tapping apply starts login with AiJiaHomeCallback when no one is logged in. Otherwise it
 * sends the product id with AiJiaApplyCallback.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;

import java.util.HashMap;

/**
 * 爱家详情
 *
 */
public class AiJiaActivity extends BaseActivity implements View.OnClickListener {

	ImageView imageView;
	TextView productIntroView, productAdvantageView, handleProcessView,
			customerServiceView;
	MicroCreditDetailBean detailBean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ai_jia;
	}

	@Override
	protected void initData(Bundle bundle) {
		titleBarHelper.setTitle(getString(R.string.aiJia));
		loadData();
	}

	@Override
	protected void initView() {
		imageView = (ImageView) findViewById(R.id.image);

		productIntroView = (TextView) findViewById(R.id.product_introduction);
		productAdvantageView = (TextView) findViewById(R.id.product_advantage);
		handleProcessView = (TextView) findViewById(R.id.handle_process);
		customerServiceView = (TextView) findViewById(R.id.customer_service);
		findViewById(R.id.apply_btn).setOnClickListener(this);
	}

	private void loadData() {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		// getStringExtra returns null when the extra is absent, so the request would then carry a
		// null id.
		params.put("id", getIntent().getStringExtra(Intent.EXTRA_TEXT));
		httpRequest.request(
				"https://e.boc.cn/ehome/app/version2-2/getLoanProductById.do",
				MicroCreditDetailBean.class, params, this,
				new MicroCreditDetailCallback(this));

	}

	@Override
	public synchronized void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_btn:
			if (!AppSession.getInstance().isLoggedIn()) {
				goToLogin();
			} else {
				requestApply();
			}
			break;
		}
	}

	private void requestApply() {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		// detailBean must already hold the loaded product when apply is tapped, because its id is
		// read here.
		params.put("productId", detailBean.getId());
		httpRequest.request(
				"https://e.boc.cn/ehome/app/version2-2/ifDeal.do",
				String.class, params, "", new AiJiaApplyCallback(this));
	}

	/**
	 * 未登录时先登录
	 */
	private void goToLogin() {
		login(new AiJiaHomeCallback(this));
	}
}
