/*
 * Splits page items into pages of ten and shows each page as a GridView inside a ViewPager, with
 * one radio-button dot per page kept in step with the selected page. Each setData call stores the
 * MainActivity that clicks are routed to, then rebuilds all pages and dots, so it must come before
 * any tap. A tap goes from that page's PageItemClickListener, through an optional login step, to
 * handleItemClick.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.adapter.PageGridAdapter;
import com.draneza.ecommunity.adapter.ViewPagerAdapter;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PrefsUtil;

import java.util.ArrayList;

public class MyGridView extends FrameLayout implements ViewPager.OnPageChangeListener {

	Context context;
	private ArrayList<PageItem> pageItems;
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	private RadioGroup indicatorGroup;
	private GridView gridView;
	MainActivity mainActivity;

	public MyGridView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_my_gridview, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewpager_gv);
		indicatorGroup = (RadioGroup) findViewById(R.id.radio_group);
		viewPager.addOnPageChangeListener(this);
	}

	public void setData(MainActivity mainActivity, ArrayList<PageItem> pageItems) {
		this.mainActivity = mainActivity;
		this.pageItems = pageItems;
		buildPages();
	}

	private void buildPages() {

		// A fresh list each time, so pages from an earlier setData are dropped. The old dots are
		// removed below for the same reason.
		pageViews = new ArrayList<View>();

		if (indicatorGroup != null) {
			indicatorGroup.removeAllViews();
		}

		// 计算表格的页数
		int pageCount = (int) Math.ceil(pageItems.size() / 10f);

		// 一页的时候,不显示指示器
		if (pageCount > 1) {
			// Edits the existing layout params in place, so the view must already have them when
			// setData is called.
			this.getLayoutParams().height = DisplayUtil.dip2px(context, 170);
		} else {
			this.getLayoutParams().height = DisplayUtil.dip2px(context, 160);
		}

		// 生成每个页面内包含的内容表格
		for (int i = 0; i < pageCount; i++) {

			ArrayList<PageItem> pageItemList = new ArrayList<PageItem>();

			// The end bound is the smaller of (i+1)*10 and the list size. Example: 23 items give
			// pageCount 3 and pages 0–9, 10–19 and 20–22.
			for (int j = i * 10; j < (((i + 1) * 10) > pageItems.size() ? pageItems.size() : ((i + 1) * 10));
					j++) {
				pageItemList.add(pageItems.get(j));
			}
			gridView = (GridView) View.inflate(context, R.layout.gridview_layout, null);
			PageGridAdapter adapter = new PageGridAdapter(context, pageItemList);
			gridView.setAdapter(adapter);
			// Each page has its own listener over its own sublist, so the position it receives
			// counts from the start of that page.
			PageItemClickListener itemClick = new PageItemClickListener(pageItemList);
			gridView.setOnItemClickListener(itemClick);
			pageViews.add(gridView);

			// 添加圆点指示器
			this.addIndicator();
		}

		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(vpAdapter);
		viewPager.setCurrentItem(0);
		updateIndicator(0);
	}

	// 给指示器加载布局
	private void addIndicator() {
		RadioButton btn = new RadioButton(context);
		btn.setButtonDrawable(android.R.color.transparent);
		btn.setBackgroundResource(R.drawable.point_background);
		int width = DisplayUtil.dip2px(context, 5);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
		params.leftMargin = DisplayUtil.dip2px(context, 5);
		btn.setLayoutParams(params);
		btn.setChecked(false);
		indicatorGroup.addView(btn);
	}

	/** 更新指示器, 如果只有一页, 则不显示指示器 */
	private void updateIndicator(int selectedIndex) {
		// Checking the dot at the selected index unchecks the previous one, because RadioGroup
		// keeps one RadioButton checked. With a single page the lone dot is made invisible but
		// keeps its space.
		if (pageViews.size() > 1) {
			((RadioButton) indicatorGroup.getChildAt(selectedIndex)).setChecked(true);
		} else {
			((RadioButton) indicatorGroup.getChildAt(selectedIndex)).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 处理表格条目点击事件
	 */
	class PageItemClickListener implements AdapterView.OnItemClickListener {

		private ArrayList<PageItem> items;
		PageItem selectedItem;
		final MyGridView myGridView = MyGridView.this;

		public PageItemClickListener(ArrayList<PageItem> items) {
			this.items = items;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// An item that needs login goes through only when the session is logged in. Otherwise
			// the activity logs out and starts login with a TabFirstItemCallback built on this
			// listener.
			selectedItem = items.get(position);
			if (selectedItem.isLogin()) {
				if (AppSession.getInstance().isLoggedIn()) {
					handleItemClick(selectedItem);
				} else {
					mainActivity.logout();
					mainActivity.login(new TabFirstItemCallback(this));
				}
			} else {
				handleItemClick(selectedItem);
			}
		}
	}

	private void handleItemClick(PageItem pi) {
		// The description picks the action. "bank" opens LeftAndRightOptionActivity with
		// EXTRA_TITLE set to 4003, "goWhere" may show a disclaimer first, and anything else goes
		// to showPage.
		if ("bank".equals(pi.getDescription())) {
			Bundle bundle = new Bundle();
			bundle.putInt(Intent.EXTRA_TITLE, 4003);
			ActivityNavigator.startActivity(context, LeftAndRightOptionActivity.class, bundle);
		} else if ("goWhere".equals(pi.getDescription())) {
			String key = pi.getName();
			// The preference is keyed by the item name. While it reads false, a disclaimer dialog
			// is shown whose positive button goes to a MyGridItemClickListener for this item.
			boolean flag = PrefsUtil.getBoolean3(context, key, false);
			if (!flag) {
				new AlertDialog(context).create().setTitle(context.getString(R.string.disclaimer))
						.setMessageWithGravity(context.getString(R.string.disclaimerGoWhere), Gravity.LEFT)
						.setPositiveButton(context.getString(R.string.iKnow), new MyGridItemClickListener(this, pi))
						.setCancelable(true).show();
			} else {
				mainActivity.showPage(pi);
			}
		} else {
			mainActivity.showPage(pi);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
	}

}
