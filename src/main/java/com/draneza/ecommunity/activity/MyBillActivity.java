/*
 * Shows bills for a bound room in three tabs keyed "all", "0" and "1", each a MyBillFragment built
 * with the current room. initData picks the default room and opens the first tab, or the third
 * when the launch intent's EXTRA_TEXT is "1". With no bound rooms it shows an error view with a
 * bind button instead. With more than one bound room, a room picker is added below the title.
 * reloadTabs drops every cached tab and rebuilds the current one, and onActivityResult forwards
 * result code 1010 to the tab fragments.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.MyBillFragment;
import com.draneza.ecommunity.widget.RoomSelectBtn;

public class MyBillActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Room passed to every new MyBillFragment; it stays null when no room is bound.
	 */
	RoomBean currentRoom;
	
	RoomSelectBtn roomSelectBtn;
	
	/**
	 * fragment管理器
	 */
	private FragmentManager fragmentManager;
	
	
	/**
	 * Tab buttons, in the same order as tabKeys.
	 */
	private Button leftButton, middleButton, rightButton;
	
	/**
	 * 参数：fragment的key值集合
	 */
	private String[] tabKeys;
	
	/**
	 * 参数：当前tag标识，放在fragment的切换之前
	 */
	private String currentTag;
	
	
	private String billType;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_bill;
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
		
		initTitle();
		billType =  getIntent().getStringExtra(Intent.EXTRA_TEXT);
		tabKeys = new String[]{"all", "0", "1"};
		fragmentManager = getSupportFragmentManager();
		setTabSelected(leftButton, true);
		
		// With no bound rooms, no tab fragment is added and currentRoom stays null.
		if(AppSession.getInstance().boundRooms.getBoundList().size() == 0){
			showBindButton();
			setErrorText(getString(R.string.notBoundHouseBill));
			setErrorImage(R.drawable.icon_bill_empty);
			onError(1003);
		} else{
			currentRoom = AppSession.getInstance().boundRooms.getDefaultRoom();
			// Launch value "1" opens the third tab and restyles the buttons to match.
			if("1".equals(billType)){
				setTabSelected(leftButton, false);
				setTabSelected(rightButton, true);
				showFragment(tabKeys[2]);
				currentTag = tabKeys[2];
			}else{
				showFragment(tabKeys[0]);
				currentTag = tabKeys[0];
			}
		}
		
		// Only reached with at least two rooms, so the else branch above has run and currentRoom
		// is set.
		if(AppSession.getInstance().boundRooms.getBoundList().size() > 1){
			roomSelectBtn = new RoomSelectBtn(this);
			roomSelectBtn.setText(currentRoom.getRoomAddress());
			belowTitleContainer.addView(roomSelectBtn);
			roomSelectBtn.hideFunctionLine();
			roomSelectBtn.setOnButtonClickListener(new MyBillRoomPickClickListener(this));
		}
	}
	
	private void showBindButton() {
		Button viewButton = getErrorButton();
		viewButton.setVisibility(View.VISIBLE);
		viewButton.setText(getString(R.string.goBinding));
		viewButton.setOnClickListener(new MyBillBindHouseClickListener(this));
	}
	
	private void initTitle() {
		titleView.setTitle(getString(R.string.myBill));
		// Adds a search button to the right of the title bar.
		titleView.setRightButton(getString(R.string.search), new MyBillSearchClickListener(this));

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    	case R.id.left_action:
	    		setTabSelected(v, true);
	    		setTabSelected(middleButton, false);
	    		setTabSelected(rightButton, false);
	    		showFragment(tabKeys[0]);
	    		break;
	    	case R.id.middle_action:
	    		setTabSelected(v, true);
	    		setTabSelected(leftButton, false);
	    		setTabSelected(rightButton, false);
	    		showFragment(tabKeys[1]);
	    		break;
	    	case R.id.right_action:
	    		setTabSelected(v, true);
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
		// Hides the fragment under currentTag, then adds a new fragment for the key on first use
		// or shows the cached one.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentKey);
		Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
		
		if (null != currentFragment) {
			ft.hide(currentFragment);
		}
		
		if (null == targetFragment) {
			
			ft.add(R.id.fl_content, new MyBillFragment(fragmentKey, currentRoom, "1", false,"",""), fragmentKey);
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
		int textId = isSelected ? R.color.red : R.color.option_title;
		int bgId   = isSelected ? R.drawable.msg_tab_down : R.drawable.msg_tab_up;
		view.setBackgroundResource(bgId);
		((Button) (view)).setTextColor(getResources().getColor(textId));
	}

	/**
	 * 移除所有账单标签页，并重新加载当前标签页
	 */
	final void reloadTabs() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Removing every tab means the next showFragment for any other key finds nothing and
		// builds a fresh fragment with the room current at that time.
		for (String key : tabKeys) {
			Fragment fg = fragmentManager.findFragmentByTag(key);
			if (fg != null) {
				ft.remove(fg);
			}
		}
		// Only the current tab is re-added at once; the others are built when they are next shown.
		ft.add(R.id.fl_content, new MyBillFragment(currentTag, currentRoom, "1", false,"",""), currentTag);
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is by resultCode, not requestCode. For 1010, data must be non-null and carry a
		// true EXTRA_TEXT flag before the result is passed on.
		switch (resultCode) {
			case 1010:{
				boolean flag = data.getBooleanExtra(Intent.EXTRA_TEXT, false);
				if(flag){
					FragmentTransaction paction = fragmentManager.beginTransaction();
					// Each tab fragment that exists receives the result directly through its own
					// onActivityResult.
					for (String key : tabKeys) {
						Fragment fg = fragmentManager.findFragmentByTag(key);
						if (fg != null) {
							fg.onActivityResult(requestCode, resultCode, data);
						}
					}
					paction.commit();
				}
			}
		}
	}
}
