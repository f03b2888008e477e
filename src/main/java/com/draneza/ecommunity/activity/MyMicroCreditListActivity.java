/*
 * Lists the user's loan applications filtered by status through five buttons. Each button maps to
 * one server paging type string in type. changeFragment keeps one MyMicroCreditListFragment per
 * type, tagged with that string, hiding the current one and then showing or creating the chosen
 * one. currentPageName holds the tag of the visible list, and doInit starts on "all" with the
 * first button selected.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.fragment.MyMicroCreditListFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的微贷申请列表
 * 
 */
public class MyMicroCreditListActivity extends BaseActivity{

	
	@ViewInject(R.id.apply_micro_credit_all)
	Button firstAction;
	@ViewInject(R.id.apply_micro_credit_evaluating)
	Button secondAction;
	@ViewInject(R.id.apply_micro_credit_success)
	Button thirdAction;
	@ViewInject(R.id.apply_micro_credit_give_loans)
	Button fourthAction;
	@ViewInject(R.id.apply_micro_credit_pay_back)
	Button fivethAction;
	private FragmentManager manager;
	private String currentPageName;
	/**
	 * The index follows the button order: all, evaluating, success, give_loans, pay_back.
	 */
	private String[] type;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_my_micro_credit_list;
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		titleView.setTitle("我的申请");
		
		//对应后台分页类型
		type = new String[]{"all", "undeal", "deal", "approved", "loaned"};
		manager = getSupportFragmentManager();
		setCurrentViewStyle(firstAction, true);
		currentPageName = type[0];
		changeFragment(currentPageName);
	}
	
	@OnClick({R.id.apply_micro_credit_all, R.id.apply_micro_credit_evaluating, R.id.apply_micro_credit_success, 
		R.id.apply_micro_credit_give_loans, R.id.apply_micro_credit_pay_back}) 
	private void onClick(View v) {
		// The tapped button gets the selected style, and each case then resets the other four
		// buttons.
		setCurrentViewStyle(v, true);
		switch (v.getId()) {
		case R.id.apply_micro_credit_all:
			//全部
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(thirdAction, false);
			setCurrentViewStyle(fourthAction, false);
			setCurrentViewStyle(fivethAction, false);
			changeFragment(type[0]);
			break;
		case R.id.apply_micro_credit_evaluating:
			//待审核
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(thirdAction, false);
			setCurrentViewStyle(fourthAction, false);
			setCurrentViewStyle(fivethAction, false);
			changeFragment(type[1]);
			break;
		case R.id.apply_micro_credit_success:
			//贷款中
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(fourthAction, false);
			setCurrentViewStyle(fivethAction, false);
			changeFragment(type[2]);
			break;
		case R.id.apply_micro_credit_give_loans:
			//待放款
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(thirdAction, false);
			setCurrentViewStyle(fivethAction, false);
			changeFragment(type[3]);
			break;
		case R.id.apply_micro_credit_pay_back:
			//待还款
			setCurrentViewStyle(firstAction, false);
			setCurrentViewStyle(secondAction, false);
			setCurrentViewStyle(thirdAction, false);
			setCurrentViewStyle(fourthAction, false);
			changeFragment(type[4]);
			break;

		}
	}

	private void setCurrentViewStyle(View v, boolean flag) {
		// Selected gives a red background with pager_bg text; unselected gives a blue background
		// with blue text. The cast requires v to be a Button.
		int color = flag ? R.color.pager_bg : R.color.blue;
		int bg = flag ? R.drawable.red_button : R.drawable.blue_button;
		v.setBackgroundResource(bg);
		((Button)v).setTextColor(getResources().getColor(color));
	}
	
	/***
	 * 改变fragment
	 * 
	 * @param flag
	 */
	private void changeFragment(String flag) {
		FragmentTransaction trancation = manager.beginTransaction();
		// Fragments are looked up by their type tag, so each type's list is built once and then
		// reused when the user returns to it.
		Fragment fragment = manager.findFragmentByTag(flag);
		Fragment fragmentFrom = manager.findFragmentByTag(currentPageName);
		// Null on the first call, when no fragment has been added yet.
		if (fragmentFrom != null) {
			trancation.hide(fragmentFrom);
		}
		if (fragment == null) {
			// A new fragment is added under its type as tag, so later lookups find it.
			fragment = new MyMicroCreditListFragment(flag);
			trancation.add(R.id.my_micro_credit_list_contanier, fragment, flag);
		}else {
			trancation.show(fragment);
		}
		// Updated before commit so that the next call hides this page.
		currentPageName = flag;
		trancation.commit();
	}
}
