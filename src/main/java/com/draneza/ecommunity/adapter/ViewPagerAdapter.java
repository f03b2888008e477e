/*
 * Pager adapter over a list of views supplied by the caller. Each page object is the view itself:
 * it is added to the container when instantiated and removed when destroyed, and isViewFromObject
 * compares by identity.
 */
package com.draneza.ecommunity.adapter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以View列表为页面的ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * The list is held without copying, and getCount reads its size on each call.
	 */
	private List<View> pageViews;

	public ViewPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
