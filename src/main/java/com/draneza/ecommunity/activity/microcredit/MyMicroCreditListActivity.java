/*
 * Shows the user's applications in five tabs, each backed by a MyMicroCreditListFragment for one
 * status string. Each fragment is tagged with its status, created on the first visit and
 * afterwards only hidden and shown, so it keeps its state. A click styles the clicked button as
 * selected and the other four as unselected, then swaps the visible fragment; currentTab tracks
 * which tag is showing.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.fragment.MyMicroCreditListFragment;

/**
 * 申请记录
 */
public class MyMicroCreditListActivity extends BaseActivity implements View.OnClickListener
{

	private Button fourthButton;
	private Button fifthButton;
	private FragmentManager fragmentManager;
	private String currentTab;
	private String[] tabTypes;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	@Override
	protected int getLayoutId() {return R.layout.activity_my_micro_credit_list;}

	@Override
	protected void initView()
	{
		firstButton = (Button) findViewById(R.id.first_action);
		secondButton = (Button) findViewById(R.id.second_action);
		thirdButton =  (Button) findViewById(R.id.third_action);
		fourthButton =  (Button) findViewById(R.id.fourth_action);
		fifthButton = (Button) findViewById(R.id.fiveth_action);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
		fourthButton.setOnClickListener(this);
		fifthButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		titleView.setTitle(getString(R.string.myApplaied));
		// The order must match the buttons: indexes 0 to 4 belong to the first through fifth
		// buttons in onClick.
		tabTypes = new String[]{"all" ,"undeal" , "deal","approved", "loaned" };
		fragmentManager = getSupportFragmentManager();
		setTabSelected(firstButton, true);
		// currentTab is set before the first showFragment, so that call finds no fragment to hide
		// under its tag and simply adds the first one.
		currentTab = tabTypes[0];
		showFragment(currentTab);
	}

	@Override
	public void onClick(View v)
	{
		// The clicked view is marked first, and each case then clears the other four, so exactly
		// one tab looks selected.
		setTabSelected(v, true);
		switch (v.getId())
		{
			case R.id.first_action:
				setTabSelected(secondButton, false);
				setTabSelected(thirdButton, false);
				setTabSelected(fourthButton, false);
				setTabSelected(fifthButton, false);
				showFragment(tabTypes[0]);
				break;
			case R.id.second_action:
				setTabSelected(firstButton, false);
				setTabSelected(thirdButton, false);
				setTabSelected(fourthButton, false);
				setTabSelected(fifthButton, false);
				showFragment(tabTypes[1]);
				break;
			case R.id.third_action:
				setTabSelected(firstButton, false);
				setTabSelected(secondButton, false);
				setTabSelected(fourthButton, false);
				setTabSelected(fifthButton, false);
				showFragment(tabTypes[2]);
				break;
			case R.id.fourth_action:
				setTabSelected(firstButton, false);
				setTabSelected(secondButton, false);
				setTabSelected(thirdButton, false);
				setTabSelected(fifthButton, false);
				showFragment(tabTypes[3]);
				break;
			case R.id.fiveth_action:
				setTabSelected(firstButton, false);
				setTabSelected(secondButton, false);
				setTabSelected(thirdButton, false);
				setTabSelected(fourthButton, false);
				showFragment(tabTypes[4]);
				break;
			default:
				break;
		}
	}

	/**
	 * Hide runs before show, so clicking the current tab again hides and re-shows the same
	 * fragment in one transaction, and it stays visible.
	 */
	private void showFragment(String tab) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragmentToShow = fragmentManager.findFragmentByTag(tab);
		Fragment fragmentToHide = fragmentManager.findFragmentByTag(currentTab);
		if (fragmentToHide != null) {
			transaction.hide(fragmentToHide);
		}
		if (fragmentToShow == null) {
			// The fragment is added with the status as its tag, which later findFragmentByTag
			// calls use to find it again.
			fragmentToShow = new MyMicroCreditListFragment(tab);
			transaction.add(R.id.fl_content, fragmentToShow, tab);
		} else {
			transaction.show(fragmentToShow);
		}
		currentTab = tab;
		transaction.commit();
	}

	private void setTabSelected(View button, boolean isSelect) {
		// A selected tab gets red text and the down background; any other tab gets the
		// option-title colour and the up background.
		int colorId = isSelect ? R.color.red : R.color.option_title;
		int backgroundId = isSelect ? R.drawable.msg_tab_down : R.drawable.msg_tab_up;
		button.setBackgroundResource(backgroundId);
		((Button) button).setTextColor(getResources().getColor(colorId));
	}
}
