/*
 * Supplies the rental publishing layout to BaseActivity and keeps only the base view setup, so no
 * data is loaded or bound here.
 */
package com.draneza.ecommunity.activity.houserental;

import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;

/**
 * 租房发布页面
 */
public class PublishHouseRentalActivity extends BaseActivity {
	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_pubish_house_rental;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

}
