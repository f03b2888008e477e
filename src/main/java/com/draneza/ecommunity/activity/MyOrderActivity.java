/*
 * Shows orders in a two-page ViewPager kept in step with a RadioGroup: selecting a page checks the
 * matching radio button, and checking a button moves the pager. Position 0 is all orders and
 * position 1 is undealt orders. The order type taken from EXTRA_TEXT is handed to
 * MyOrderFragmentAdapter, and both header buttons just close the page.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.MyOrderFragmentAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 订单列表
 * 
 */
public class MyOrderActivity extends BaseActivity {

	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	@ViewInject(R.id.viewpager)
	ViewPager viewPager;
	private MyOrderFragmentAdapter adapter;
	private String type;

	@Override
	protected boolean needTitle() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_my_order;
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {

		titleView.setTitle("我的订单");
		
		type = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		adapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), type);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each listener drives the other; positions other than 0 and 1 leave the radio
				// group unchanged.
				switch (position) {
				case 0:
					radioGroup.check(R.id.order_rb_all);
					break;
				case 1:
					radioGroup.check(R.id.order_rb_undeal);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than the two order buttons leave the pager where it is.
				switch (checkedId) {
				case R.id.order_rb_all:
					viewPager.setCurrentItem(0);
					break;
				
				case R.id.order_rb_undeal:
					viewPager.setCurrentItem(1);
					break;
				}
			}
		});
	}
	
	@OnClick({R.id.img_btn_back, R.id.img_btn_home})
	private void onClick(View view) {
		// Back and home both just finish this activity.
		finish();
	}
}
