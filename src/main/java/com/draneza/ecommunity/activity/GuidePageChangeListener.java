/*
 * Shows the guide's start button only on the last page. With four pageResIds, position 3 makes it
 * visible and positions 0 to 2 hide it with GONE. The scroll callbacks do nothing.
 */
package com.draneza.ecommunity.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 滑动事件监听器
 * 
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final GuideActivity activity;
	private final int[] pageResIds;

	GuidePageChangeListener(GuideActivity activity, int[] pageResIds) {
		this.activity = activity;
		this.pageResIds = pageResIds;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		if (pos == pageResIds.length - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
		} else {
			activity.startButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
