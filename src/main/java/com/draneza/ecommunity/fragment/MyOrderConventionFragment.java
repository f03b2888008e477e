/*
 * Hosts four tab buttons, each showing a MyOrderConventionContentFragment for status "0", "1", "2"
 * or "3" in R.id.frame_layout. The children live in the child fragment manager, tagged by their
 * status. doInit must run before any tab click because it creates the manager and the status
 * array, then marks and opens the tab named by typeState. Switching tabs hides the current child
 * and either shows a cached child or adds a new one, and resumes after the first rebuild the
 * current tab.
 */
package com.draneza.ecommunity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyOrderConventionFragment extends BaseFragment {
	/**
	 * tabbar初始状态选择
	 */
	private String typeState;

	/**
	 * 是否第一次执行onResume
	 */
	private boolean isFirst = true;

	/**
	 * 当前的内容fragment
	 */
	private String currentPageName;

	@ViewInject(R.id.oa_one)
	Button firstAction;

	@ViewInject(R.id.oa_two)
	Button secondAction;

	@ViewInject(R.id.oa_three)
	Button thirdAction;

	@ViewInject(R.id.oa_four)
	Button fourthAction;

	private FragmentManager manager;

	/**
	 * With cache true, an existing fragment tagged name is reused. With cache false, a new one is
	 * always added.
	 */
	private void changeFragment(String name, boolean cache) {
		FragmentTransaction ft = manager.beginTransaction();
		Fragment from = null;
		if (cache) {
			from = (Fragment) manager.findFragmentByTag(name);
		}
		Fragment current = (Fragment) manager
				.findFragmentByTag(currentPageName);
		if (current != null) {
			ft.hide(current);
		}

		if (from == null) {
			ft.add(R.id.frame_layout,
					new MyOrderConventionContentFragment(name), name);
		} else {
			ft.show(from);
		}
		// currentPageName must be updated here because the next call hides the fragment found by
		// this tag.
		currentPageName = name;

		ft.commit();
	}

	public static MyOrderConventionFragment newInstance(String typeState) {
		MyOrderConventionFragment newFragment = new MyOrderConventionFragment();
        newFragment.typeState = typeState;
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	/** 四个action */
	@OnClick({ R.id.oa_one, R.id.oa_two, R.id.oa_three, R.id.oa_four })
	private void onClick(View v) {
		// 设置选中按钮的样式
		setCurrentViewStyle(v, true);
		// The clicked button is highlighted first, and each case resets the other three so only
		// one tab looks selected.
		switch (v.getId()) {
		case R.id.oa_one:
			/** 复位其他三个按钮 */
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(thirdAction, false);
			setCurrentViewStyle(fourthAction, false);
			/** 切换到对应的内容fragment */
			changeFragment(type[0], true);
			break;
		case R.id.oa_two:
			/** 复位其他三个按钮 */
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(thirdAction, false);
			setCurrentViewStyle(fourthAction, false);
			/** 切换到对应的内容fragment */
			changeFragment(type[1], true);
			break;
		case R.id.oa_three:
			/** 复位其他三个按钮 */
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(fourthAction, false);
			/** 切换到对应的内容fragment */
			changeFragment(type[2], true);
			break;
		case R.id.oa_four:
			/** 复位其他三个按钮 */
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(thirdAction, false);

			changeFragment(type[3], true);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置一个按钮的样式
	 * 
	 * @param v
	 *            view
	 * 
	 * @param isChecked
	 *            是否被选中(两种状态)
	 */
	private void setCurrentViewStyle(View v, boolean isChecked) {
		// A selected tab gets white text on the pressed background, and the others get deep black
		// text on the normal one. v must be a Button because of the cast below.
		int textColor = isChecked ? R.color.white : R.color.black_deep;
		int bgResource = isChecked ? R.drawable.fr_tabbar_bg_pressed
                : R.drawable.fr_tabbar_bg_normal;
		v.setBackgroundResource(bgResource);
        Button b = (Button) v;
		b.setTextColor(getResources().getColor(textColor));
	}

	@Override
	protected void doInit() {
		manager = getChildFragmentManager();
		type = new String[] { "0", "1", "2", "3" };
		// Any typeState other than "1", "2" or "3", including null, opens the first tab.
		if ("1".equals(typeState)) {
			setCurrentViewStyle(secondAction, true);
			changeFragment(type[1], true);
		} else if ("2".equals(typeState)) {
			setCurrentViewStyle(thirdAction, true);
			changeFragment(type[2], true);
		} else if ("3".equals(typeState)) {
			setCurrentViewStyle(fourthAction, true);
			changeFragment(type[3], true);
		} else {
			setCurrentViewStyle(firstAction, true);
			changeFragment(type[0], true);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fr_my_order_convention;
	}

	@Override
	protected boolean needTitle() {
		return false;
	}

	private String[] type;

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume only clears isFirst. Later ones remove every child tagged by a status
		// and add a fresh one for currentPageName with cache off, so the shown list is loaded
		// again.
		if (!isFirst) {
			FragmentTransaction ft = manager.beginTransaction();
			for (String name : type) {
				Fragment from = manager.findFragmentByTag(name);
				if (from != null) {
					ft.remove(from);
				}
			}
			// commitAllowingStateLoss lets the removal commit even after the state has been saved.
			ft.commitAllowingStateLoss();
			changeFragment(currentPageName, false);
		} else {
			isFirst = false;
		}
	}
}
