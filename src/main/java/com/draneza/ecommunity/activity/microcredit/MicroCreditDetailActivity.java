/*
 * Shows one loan product's details, fetched by the id passed in EXTRA_TEXT, and handles the apply
 * button. If no session is logged in, tapping apply starts login with MicroCreditHomeCallback.
 * Otherwise it posts detailBean's id to the ifDeal endpoint and hands the answer to
 * MicroCreditApplyCallback.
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

public class MicroCreditDetailActivity extends BaseActivity implements View.OnClickListener
{
	 /**
	  * Each of these views is bound to the layout id named in its trailing comment rather than to
	  * what its field name suggests; see initView for the pairing.
	  */
	 TextView			   productIntroView;//额度
	 TextView 			   customerServiceView;//期限
	 TextView			   handleProcessView;//利率
	 TextView			   productAdvantageView;//担保方式
	 TextView			   explainView;//产品说明
	 TextView			   applyConditionView;//申请条件
	 ImageView			   imageView;
	 TextView titleFirstView;
	 TextView titleSecondView;
	 TextView titleThirdView;
	/**
	 * Nothing in this class assigns it, yet requestApply reads its id, so it must be set before a
	 * logged-in user taps apply.
	 */
	MicroCreditDetailBean detailBean;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_micro_credit_detail;
	}

	@Override
	protected void initView()
	{
		productIntroView = (TextView) findViewById(R.id.limitMoneyInfo);
		customerServiceView = (TextView) findViewById(R.id.deadlineInfo);
		handleProcessView = (TextView) findViewById(R.id.moneyRate);
		productAdvantageView = (TextView) findViewById(R.id.guaranteeType);
		explainView = (TextView) findViewById(R.id.explain);
		applyConditionView = (TextView) findViewById(R.id.applyCondition);
		imageView = (ImageView) findViewById(R.id.image);
		titleFirstView = (TextView) findViewById(R.id.title_first);
		titleSecondView = (TextView) findViewById(R.id.title_second);
		titleThirdView = (TextView) findViewById(R.id.title_third);
		findViewById(R.id.apply_btn).setOnClickListener(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState)
	{
		loadData();
	}

	private void loadData()
	{
		Intent intent = getIntent();
		HashMap<String, Object> param = new HashMap<>(1);
		// The id comes from the item click in MicroCreditActivity.
		param.put("id", intent.getStringExtra(Intent.EXTRA_TEXT));
		netAction.request("https://e.boc.cn/ehome/app/version2-2/getLoanProductById.do"
				, MicroCreditDetailBean.class
				, param
				, MicroCreditDetailActivity.this
				, new MicroCreditProductDetailCallback(this));
	}

	@Override
	public synchronized void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.apply_btn:
				// 判断是否已登陆
				if (!AppSession.getInstance().isLoggedIn())
				{
					goToLogin();
				}
				else
				{
					requestApply();
				 }
				break;
			default:
				break;
		}
		
	}
	
	//已登陆 申请
	private void requestApply()
	{
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("productId", detailBean.getId());
		netAction.request("https://e.boc.cn/ehome/app/version2-2/ifDeal.do"
				, String.class
				, params
				, ""
				, new MicroCreditApplyCallback(this));
	}
	
	//未登陆 登陆
	private void  goToLogin()
	{
		login(new MicroCreditHomeCallback(this));
	}
}
