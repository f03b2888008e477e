/*
 * Supplies the two pages of the order screen to a ViewPager. Page 0 is a MyOrderConventionFragment
 * built with the type given at construction, and page 1 is a MyOrderBuyFragment.
 */
package com.draneza.ecommunity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draneza.ecommunity.fragment.BaseFragment;
import com.draneza.ecommunity.fragment.MyOrderBuyFragment;
import com.draneza.ecommunity.fragment.MyOrderConventionFragment;

/**
 * 我的订单Fragment适配器
 */
public class MyOrderFragmentAdapter extends FragmentPagerAdapter {

	private int pageCount = 2;
	private String type="0";

	public MyOrderFragmentAdapter(FragmentManager fm,String type) {
		super(fm);
		this.type=type;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE tells the pager that no existing page keeps its position
		// whenever notifyDataSetChanged is called.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position){
		BaseFragment fragment = null;
		// Only positions 0 and 1 produce a fragment; getCount keeps the pager within that range.
		switch (position) {
		case 0:
			fragment = MyOrderConventionFragment.newInstance(type);
			break;
		case 1:
			fragment = MyOrderBuyFragment.newInstance();
			break;
		}
		return fragment;
	}

}
