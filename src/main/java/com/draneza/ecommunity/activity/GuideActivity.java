/*
 * Shows the first-run guide as a pager of full-screen images with a start button hidden at first.
 * Page views are built in initData from pageResIds, and the same array goes to
 * GuidePageChangeListener; GuideStartClickListener handles the button, and saveCurrentVersion
 * stores the version name under "current_version".
 */
package com.draneza.ecommunity.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ViewPagerAdapter;
import com.draneza.ecommunity.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导
 * 
 */
public class GuideActivity extends BaseActivity {

	/** 引导页图片 */
	private final int[] pageResIds = { R.drawable.guide_viewpager_1,
			R.drawable.guide_viewpager_2, R.drawable.guide_viewpager_3 };
	ViewPager viewPager;
	Button startButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected boolean showTitleBar() {
		return false;
	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		startButton = (Button) findViewById(R.id.guide_start);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		List<View> pages = new ArrayList<View>();
		// Pages follow the order of pageResIds, so adding an id adds a page.
		for (int resId : pageResIds) {
			ImageView page = new ImageView(this);
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(resId);
			pages.add(page);
		}
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this, pageResIds));
		startButton.setVisibility(View.GONE);
		startButton.setOnClickListener(new GuideStartClickListener(this));
	}

	/**
	 * 记下已看过引导的版本，闪屏据此判断是否再次显示引导
	 */
	void saveCurrentVersion() {
		try {
			PrefsUtil.putString(this, "current_version",
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the version lookup fails nothing is written, so any previously stored value
			// stays.
			e.printStackTrace();
		}
	}
}
