/*
 * Shows nearby goods and nearby shops as two pages of a pager, both built for the city passed in
 * the intent, with a radio group acting as tabs over them. doInit creates both fragments, picks
 * the starting page from the intent title, then wires the pager and the radio group so each
 * follows the other. One annotated handler routes clicks on the back and search buttons.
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
import com.draneza.ecommunity.fragment.CommunitySurroundingGoodsFragment;
import com.draneza.ecommunity.fragment.CommunitySurroundingShopFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CommunitySurroundingActivity extends BaseActivity {

	@ViewInject(R.id.rg_home)
	RadioGroup radioGroup;
	@ViewInject(R.id.vp_community_surrounding)
	ViewPager viewPager;
	private LeftAndRightOptionAdapter adapter;

	@Override
	protected void doInit(Bundle savedInstanceState) {
		String city = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		// A missing city becomes an empty string, so both fragments always receive a non-null
		// value.
		city = city == null ? "" : city;
		// 便民(商品)与店面两页
		adapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(),
				CommunitySurroundingGoodsFragment.newInstance(city), CommunitySurroundingShopFragment.newInstance(city));
		viewPager.setAdapter(adapter);
		// Only the exact title "shop" opens on the second page (index 1); any other value, or
		// none, keeps the first page. The radio button is checked here, before the listeners below
		// are attached, so this setup fires neither callback.
		if ("shop".equals(getIntent()
				.getStringExtra(Intent.EXTRA_TITLE))) {
			viewPager.setCurrentItem(1);
			radioGroup.check(R.id.rb_storefront);
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tabs in step with swipes: page 0 checks the convenience button and
				// page 1 checks the storefront button.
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
				// This is the reverse direction. When a swipe checks a button, this call moves the
				// pager to the page it already shows, so the two listeners stop after one round
				// instead of echoing each other.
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

	@OnClick({ R.id.ibtn_merchant_search,
		       R.id.btn_back })
	private void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.btn_back:
	            finish();
	            // The transition override comes right after finish() so that it applies to this
	            // closing animation.
	            overridePendingTransition(android.R.anim.slide_in_left,
	                    android.R.anim.slide_out_right);
	            break;
	        case R.id.ibtn_merchant_search:
	            ActivityUtil.startActivity(this, MerchantSearchActivity.class);
	            break;
	        default:
	            break;
	    }
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_merchant_surronding;
	}

	@Override
	protected boolean needTitle() {
		return false;
	}
}
