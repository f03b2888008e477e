/*
 * Shows a three-tab screen where each tab hosts its own MyAttentionFragment, created with the tab
 * key "0", "1" or "2". initViews wires the three buttons, and initData then opens the first tab.
 * Each click restyles the buttons and calls showFragment, which hides the fragment tagged
 * currentTag and then adds or reveals the one for the chosen key. A fragment stays attached once
 * added, so switching back reuses the existing instance instead of building a new one.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.fragment.MyAttentionFragment;

/**
 * 我的关注
 * 
 *
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * The three tab buttons, in the same order as tabKeys indices 0, 1 and 2.
	 */
	private Button leftButton, middleButton, rightButton;

	private FragmentManager fragmentManager;
	private String[] tabKeys;
	
	/**
	 * Tag of the fragment now visible; showFragment reads it to find what to hide and then
	 * overwrites it with the new key.
	 */
	private String currentTag;
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_attention;
	}

	@Override
	protected void initViews() {

		leftButton  = (Button) findViewById(R.id.left_action);
    	middleButton = (Button) findViewById(R.id.middle_action);
    	rightButton = (Button) findViewById(R.id.right_action);
		
    	leftButton.setOnClickListener(this);
    	middleButton.setOnClickListener(this);
    	rightButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 初始化标题栏
		titleView.setTitle(getString(R.string.myAttention));
    	fragmentManager = getSupportFragmentManager();
    	// leftButton must already have been assigned by initViews before this runs.
    	setTabSelected(leftButton, true);
    	
    	tabKeys = new String[]{"0", "1", "2"};
    	// Set before the first showFragment, whose lookup of this tag finds nothing yet, so
    	// nothing is hidden and fragment "0" is added.
    	currentTag = tabKeys[0];
    	showFragment(currentTag);
	}

	@Override
	public void onClick(View v) {
		
		// The clicked button is marked selected first; each case then clears the other two.
		setTabSelected(v, true);
    	switch (v.getId()) {
	    	case R.id.left_action:
	    		setTabSelected(middleButton, false);
	    		setTabSelected(rightButton, false);
	    		showFragment(tabKeys[0]);
	    		break;
	    	case R.id.middle_action:
	    		setTabSelected(leftButton, false);
	    		setTabSelected(rightButton, false);
	    		showFragment(tabKeys[1]);
	    		break;
	    	case R.id.right_action:
	    		setTabSelected(leftButton, false);
	    		setTabSelected(middleButton, false);
	    		showFragment(tabKeys[2]);
	    		break;
	   		default:
	   			break;
    	}
	}
	
	
	/**
	 * 根据传入的参数显示不同的fragment
	 * 
	 * @param fragmentKey
	 */
	private void showFragment(String fragmentKey) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentKey);
		Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
		
		// Clicking the tab that is already visible hides and then shows the same fragment in one
		// transaction, so it ends up visible.
		if (null != currentFragment) {
			ft.hide(currentFragment);
		}
		
		if (null == targetFragment) {
			ft.add(R.id.fl_content, new MyAttentionFragment(fragmentKey), fragmentKey);
		} else {
			ft.show(targetFragment);
		}
		
		currentTag = fragmentKey;
		ft.commit();
	}
	
	/**
	 * 设置控件选中状态
	 * 
	 * @param view
	 * @param isSelected
	 */
	private void setTabSelected(View view, boolean isSelected) {
		
		// A selected tab gets red text on the pressed background; an unselected one goes back to
		// the normal colour and background.
		int textId = isSelected ? R.color.red : R.color.option_title;
		int bgId   = isSelected ? R.drawable.msg_tab_down : R.drawable.msg_tab_up;
		view.setBackgroundResource(bgId);
		((Button) (view)).setTextColor(getResources().getColor(textId));
	}
}
