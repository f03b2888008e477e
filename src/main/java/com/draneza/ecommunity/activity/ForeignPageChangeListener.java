/*
 * Keeps the tabs in step with swipes. It records the page in currentPage, which
 * ForeignSelectSheetListener uses to choose the fragment to reload, and checks the left tab for
 * page 0 and the right tab for page 1; other positions check nothing.
 */
package com.draneza.ecommunity.activity;

import android.support.v4.view.ViewPager;

import com.draneza.ecommunity.R;

/**
 * 页面滚动监听
 * 
 */
class ForeignPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ForeignApartmentActivity activity;

	ForeignPageChangeListener(ForeignApartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		activity.currentPage = pos;
		switch (pos) {
		case 0:
			activity.tabGroup.check(R.id.btn_left);
			break;
		case 1:
			activity.tabGroup.check(R.id.btn_right);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
