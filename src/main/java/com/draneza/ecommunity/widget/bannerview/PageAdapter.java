/*
 * Feeds a banner pager whose page count is the data size times LOOP, so swiping looks endless, and
 * maps each page index back to a data index by modulo. For every page, instantiateItem asks the
 * ViewHolderCreator for a new Holder, has it create a View and fill it with the wrapped item, then
 * adds that View to the container. destroyItem removes the View again, and the View itself serves
 * as the page key.
 */
package com.draneza.ecommunity.widget.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播的适配器：页数放大LOOP倍来循环，第position页显示第position % 数据个数条数据
 */
public class PageAdapter<T> extends PagerAdapter {

	/**
	 * 一页的View：先createView，再UpdateUI绑定数据
	 */
	public interface Holder<T> {
		View createView(Context context);

		void UpdateUI(Context context, int position, T data);
	}

	/**
	 * 用bindView绑定数据的Holder
	 */
	public interface PageHolder<T> extends Holder<T> {
		void bindView(Context context, int position, T data);

		@Override
		default void UpdateUI(Context context, int position, T data) {
			bindView(context, position, data);
		}
	}

	/**
	 * Example: with 3 items getCount returns 900, and page 305 maps to 305 % 3 = 2.
	 */
	static final int LOOP = 300;

	private final ViewHolderCreator<?> creator;
	private final List<T> data;

	PageAdapter(ViewHolderCreator<?> creator, List<T> data) {
		this.creator = creator;
		this.data = data;
	}

	int getRealCount() {
		return data == null ? 0 : data.size();
	}

	/** 只有一页时不循环 */
	@Override
	public int getCount() {
		return getRealCount() > 1 ? getRealCount() * LOOP : getRealCount();
	}

	int toRealPosition(int position) {
		return position % getRealCount();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int realPosition = toRealPosition(position);
		// A new holder is made for every page, so holders are never shared between pages.
		Holder<T> holder = (Holder<T>) creator.createHolder();
		View view = holder.createView(container.getContext());
		holder.UpdateUI(container.getContext(), realPosition, data.get(realPosition));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page View itself as the key object.
		return view == object;
	}
}
