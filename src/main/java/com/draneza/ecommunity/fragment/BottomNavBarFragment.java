/*
 * Builds a three-tab bottom bar in code and tracks which tab is highlighted. onCreateView makes a
 * 53 dp white column holding a 1 dp divider above a 52 dp horizontal row. onActivityCreated fills
 * the row with one inflated item per page, highlights tab 0, and subscribes to "changeLanguage" on
 * the app EventBus; onDestroy removes that listener again. Each tab keeps its index in its view
 * tag, and clicks go to BottomNavClickListener, which receives this fragment.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.EventBus;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class BottomNavBarFragment extends Fragment
{

	private LayoutInflater inflater;
	private LinearLayout navContainer;
	private View[] navViews;
	private int[] normalIcons;
	private int[] pressedIcons;
	ArrayList<PageItem> pageItems;
	private EventBus.Listener languageListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		navContainer = new LinearLayout(getActivity());
		navContainer.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(getActivity(), 52)));
		navContainer.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout containerOutSide = new LinearLayout(getActivity());
		// 53 dp is the 52 dp row plus the 1 dp divider.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(getActivity(), 53));

		containerOutSide.setLayoutParams(params);
		containerOutSide.setOrientation(LinearLayout.VERTICAL);
		containerOutSide.setBackgroundColor(Color.parseColor("#ffffff"));

		View divider = new View(getActivity());
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(getActivity(), 1));
		divider.setLayoutParams(params);
		divider.setBackgroundColor(getActivity().getResources().getColor(R.color.line_color));

		containerOutSide.addView(divider);
		containerOutSide.addView(navContainer);
		return containerOutSide;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initNavResources();
		selectTab(0);
		languageListener = new BottomNavBarListener(this);
		EventBus.getInstance().addListener("changeLanguage", languageListener);
	}

	/**
	 * Must run before selectTab, which reads navViews and both icon arrays. It is public and
	 * rebuilds names and views, replacing every tab view, so selectTab has to be called again
	 * afterwards to restore the highlight.
	 */
	public void initNavResources() {
		normalIcons = new int[3];
		pressedIcons = new int[normalIcons.length];
		normalIcons[0] = R.drawable.home_normal;
		normalIcons[1] = R.drawable.more_normal;
		normalIcons[2] = R.drawable.me_normal;

		pressedIcons[0] = R.drawable.home_pressed;
		pressedIcons[1] = R.drawable.more_pressed;
		pressedIcons[2] = R.drawable.me_pressed;
		initPageItems();
		initNavViews();
	}

	private void initPageItems() {
		pageItems = new ArrayList<PageItem>(3);
		pageItems.add(new PageItem(getString(R.string.tabFirstName), TabFirstFragment.class, true));
		pageItems.add(new PageItem(getString(R.string.tabThirdName), TabThirdFragment.class, true));
		pageItems.add(new PageItem(getString(R.string.tabFourthName), TabFourthFragment.class, true));

	}

	private void initNavViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A 1080 px screen gives 360 px per tab. Integer division leaves any remainder unused; for
		// example, 1081 px still gives 360 each.
		int eachNavWidth = dm.widthPixels / 3;
		navContainer.removeAllViews();
		navViews = new View[3];
		for (int i = 0; i < 3; i++) {
			View navView = inflater.inflate(R.layout.item_nav_bottom_bar, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachNavWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			navView.setLayoutParams(params);
			TextView nameText = (TextView) navView.findViewById(R.id.nav_name);
			nameText.setText(pageItems.get(i).getName());
			// The index is stored in the tag so that one listener class can tell the tabs apart.
			navView.setTag(i);
			navView.setOnClickListener(new BottomNavClickListener(this));
			navViews[i] = navView;
			navContainer.addView(navView);
		}
	}

	public void selectTab(int index) {
		for (int i = 0; i < 3; i++) {
			// Red text and the pressed icon go to the chosen index, gray text and normal icons to
			// the others. An index outside 0 to 2 leaves all tabs looking normal.
			String color = i == index ? "#d32f2f" : "#888888";
			int iconId = i == index ? pressedIcons[i] : normalIcons[i];
			View view = navViews[i];
			ImageView icon = (ImageView) view.findViewById(R.id.nav_image);
			icon.setBackgroundResource(iconId);
			TextView nameText = (TextView) view.findViewById(R.id.nav_name);
			nameText.setTextColor(Color.parseColor(color));
		}
	}

	/**
	 * 是否有提示 “更多”
	 *
	 * @param visiable
	 */
	public void showPrompt(boolean visiable) {
		if(visiable){
			// The prompt sits on the second tab (index 1), whose page is the tabThirdName entry.
			navViews[1].findViewById(R.id.prompt).setVisibility(View.VISIBLE);
		} else {
			navViews[1].findViewById(R.id.prompt).setVisibility(View.GONE);
		}
	}

	public void setVisible(boolean visiable) {
		// Same as showPrompt.
		showPrompt(visiable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().removeListenerFromAll(languageListener);
	}


}
