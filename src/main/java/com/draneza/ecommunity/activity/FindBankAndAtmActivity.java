/*
 * Shows bank branches and ATMs as two pages of the same fragment type, created with "bank" and
 * "atm", with a radio group acting as tabs. The starting page comes from the intent text, and the
 * pager and the radio group keep each other in step. The map button opens MapActivity with a title
 * and either the public bankList or the public atmList, chosen by which tab is checked.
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
import com.draneza.ecommunity.adapter.LeftAndRightOptionAdapter;
import com.draneza.ecommunity.bean.MyNearInfo;
import com.draneza.ecommunity.fragment.FindBankAndAtmFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

public class FindBankAndAtmActivity extends BaseActivity {
	@ViewInject(R.id.rg_home)
	RadioGroup radioGroup;
	@ViewInject(R.id.vp_community_surrounding)
	ViewPager viewPager;
	private LeftAndRightOptionAdapter adapter;
	@SuppressWarnings("unused")
	public List<MyNearInfo> bankList;
	public List<MyNearInfo> atmList;
	@Override
	protected void doInit(Bundle savedInstanceState) {
		// 网点与ATM两页
		adapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(),
				FindBankAndAtmFragment.newInstance("bank"), FindBankAndAtmFragment.newInstance("atm"));
		viewPager.setAdapter(adapter);
		// Only the exact text "atm" opens on the ATM page (index 1); the radio button is checked
		// before the listeners are attached, so neither callback fires here.
		if ("atm".equals(getIntent()
				.getStringExtra(Intent.EXTRA_TEXT))) {
			viewPager.setCurrentItem(1);
			radioGroup.check(R.id.rb_storefront);
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 0 checks the bank button and page 1 the ATM button. Each listener moves the
				// other to the state it already holds, so the mutual updates stop after one round.
				switch (position) {
				case 0:
					radioGroup.check(R.id.rb_convenience);
					break;
				case 1:
					radioGroup.check(R.id.rb_storefront);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				switch (checkedId) {
				case R.id.rb_convenience:
					viewPager.setCurrentItem(0);
					break;
				case R.id.rb_storefront:
					viewPager.setCurrentItem(1);
					break;
				default:
					break;
				}

			}
		});
	}

	@OnClick({ R.id.mapview,
		       R.id.btn_back })
	private synchronized void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.btn_back:
	            finish();
	            break;
	        case R.id.mapview:
	        	Bundle bundle=new Bundle();
	        	// The title and the list are picked from the same checked id: rb_convenience gives
	        	// "银行网点" with bankList, and any other state gives "ATM" with atmList.
	        	bundle.putString(Intent.EXTRA_TITLE
	        			, R.id.rb_convenience==radioGroup.getCheckedRadioButtonId()?"银行网点":"ATM");
	        	// The cast throws ClassCastException if the chosen list is not Serializable; a
	        	// null list passes through as null.
	        	bundle.putSerializable(Intent.EXTRA_TEMPLATE,
	        			(Serializable)(R.id.rb_convenience==radioGroup.getCheckedRadioButtonId()?bankList:atmList));
	        	ActivityUtil.startActivity(this, MapActivity.class,bundle);
	        	break;
	        default:
	            break;
	    }
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_find_bank_and_atm;
	}

	@Override
	protected boolean needTitle() {
		return false;
	}
}
