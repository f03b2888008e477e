/*
 * Runs house binding as two steps with fragments in fl_content. Step 1 shows SelectRoomFragment.
 * When that fragment's check passes, the single button hides it and adds GetUserRoomsFragment on
 * the back stack as step 2. In step 2, the button validates that fragment and submits five fields
 * taken from both fragments. Back pops step 2 or closes the page, and step follows whether the
 * back stack holds an entry.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.GetUserRoomsFragment;
import com.draneza.ecommunity.fragment.SelectRoomFragment;
import com.draneza.ecommunity.util.ViewUtil;

import java.util.HashMap;

/**
 * 绑定房产
 */
public class BindingHouseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 1 while SelectRoomFragment is shown and 2 after it was pushed aside; onClick uses it to
	 * choose what the button does.
	 */
	private int step = 1;
	private FragmentManager fragmentManager;
	private SelectRoomFragment selectRoomFragment;
	private GetUserRoomsFragment roomsFragment;
	boolean returnResult;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_binding_house;
	}

	@Override
	protected void initWidgets() {
		// This one button drives both steps.
		findViewById(R.id.btn).setOnClickListener(this);
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		initTitleView();
		// A boolean read from Intent.EXTRA_TEXT, false when absent.
		returnResult=getIntent().getBooleanExtra(Intent.EXTRA_TEXT, false);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		selectRoomFragment = new SelectRoomFragment();
		// Added without the back stack, so step 1 has no entry to pop and back closes the page.
		transaction.add(R.id.fl_content, selectRoomFragment);
		transaction.commit();
	}

	private void initTitleView() {
		titleView.setTitle(getString(R.string.addRoom));
		titleView.setLeftClickListener(new BindingHouseClickListener(this));
	}
	@Override
	public void onBackPressed() {
		backStep();
	}

    /**
     * 有回退栈时返回上一步，否则关闭页面 .
     */
	final void backStep() {
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// Popping reverses the step-2 transaction: it removes GetUserRoomsFragment and shows
			// SelectRoomFragment again.
			fragmentManager.popBackStack();
			step=1;
		} else {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}
	}

	@Override
    public void onClick(View v) {
		// Fast repeated clicks are ignored.
		if(!ViewUtil.isFastClick()) {
			if (step == 1) {
				if (selectRoomFragment.checkSelection()) {
					step = 2;
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					roomsFragment = new GetUserRoomsFragment();
					// Hiding instead of replacing keeps the step-1 fragment and its chosen room,
					// which submitBinding still reads.
					transaction.hide(selectRoomFragment);
					transaction.add(R.id.fl_content, roomsFragment);
					transaction.addToBackStack(GetUserRoomsFragment.class.getSimpleName());
					transaction.commit();
				}
			} else {
				if (roomsFragment.validateInput()) {
					submitBinding();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by hand to SelectRoomFragment.
		selectRoomFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交绑定房产申请 .
	 */
	private void submitBinding() {
		// Sized for five fields: three from step 2, plus the room and area ids of the room picked
		// in step 1.
		HashMap<String, Object> map = new HashMap<>(5);
		map.put("name", roomsFragment.getName());
		map.put("indentyNo", roomsFragment.getIdCard());
		map.put("mobile", roomsFragment.getPhone());
		map.put("roomId", selectRoomFragment.getRoomBean().getRoomId());
		map.put("areaId", selectRoomFragment.getRoomBean().getAreaId());
		// Shows the commitApplay text as progress, parses the reply as RoomBean and hands it to
		// BindingHouseRoomCallback.
		netAction.requestWithProgress("https://app.example/ehome/app/version2-2/boundRoom.do", RoomBean.class, map, getString(R.string.commitApplay),new BindingHouseRoomCallback(this));
	}
	
	

}
