/*
 * Lists the rooms bound to the user in a swipe-menu list and reloads them from the server on every
 * onResume. The swipe menu and the title bar's add button hand off to listener classes.
 * setDefaultRoom and removeRoom send the chosen room to the server. Each request's result goes to
 * a callback built with this activity, and for those two also with the room. showBindButton turns
 * the error button into a way to start binding.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BoundRoomsBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;

public class MyAddressActivity extends BaseActivity {

	private SwipeMenuListView roomListView;// 我的地址的房间列表
	TextView defaultRoomAreaText;// 默认房间的区域名
	TextView defaultRoomAddressText;// 默认房间的地址
	
	com.draneza.ecommunity.adapter.BaseListAdapter<RoomBean> roomAdapter;//我的地址的房间列表的适配器
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_address;
	}

	@Override
	protected void initViews() {
		roomListView = (SwipeMenuListView) findViewById(R.id.swipe_menu_list_view);
		defaultRoomAreaText = (TextView) findViewById(R.id.default_room_area_address);
		defaultRoomAddressText = (TextView) findViewById(R.id.default_room_address);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.myAddress));
		titleBar.setRightText(getString(R.string.add), new MyAddressBindClickListener(this));
		
		//初始化列表控件和适配器
		initListView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading here means rooms added or removed on other screens show up when the user
		// returns.
		loadRooms();
	}

	/**
	 * 初始化列表控件
	 */
	private void initListView() {
		// 构造适配器
		roomAdapter = new MyAddressRoomAdapter(MyAddressActivity.this, getApplicationContext(), R.layout.item_my_address);
		// 设置适配器
		roomListView.setAdapter(roomAdapter);
		// step 1. create a MenuCreator
		MyAddressSwipeMenuCreator creator = new MyAddressSwipeMenuCreator(MyAddressActivity.this);
		
		// set creator
		roomListView.setMenuCreator(creator);// 设置滑动菜单
		// step 2. listener item click event
		roomListView.setOnMenuItemClickListener(new MyAddressMenuItemClickListener(MyAddressActivity.this));
	}

	/**
	 * 获取我已绑定的地址
	 */
	private void loadRooms() {
		// The request is sent with null parameters and passes this activity where the other
		// requests pass a string.
		HashMap<String, Object> params = null;
		httpClient.request("https://e.bank.example/ehome/app/version2-2/getInitInfo.do", BoundRoomsBean.class,params, MyAddressActivity.this, new MyAddressBoundRoomsCallback(MyAddressActivity.this));
	}
	
	/**
	 * 初始化，没有找到房间
	 */
	final void showBindButton() {
		// Reuses the base screen's error button, making it visible and pointing its click at
		// binding.
		Button errorButton = getErrorButton();
		errorButton.setVisibility(View.VISIBLE);
		errorButton.setText(getString(R.string.goBinding));
		errorButton.setOnClickListener(new MyAddressErrorBindClickListener(MyAddressActivity.this));// 点击后，弹出“绑定房间”页面
	}
	
	/**
	 * 设置默认房间
	 * @param roomBean
	 */
	void setDefaultRoom(RoomBean roomBean) {
		// Only roomId is sent; the callback also gets roomBean.
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("roomId", roomBean.getRoomId());
		httpClient.request("https://e.bank.example/ehome/app/version2-2/setDefaultRoom.do", String.class,params, getString(R.string.setDefaultRoom), new MyAddressSetDefaultCallback(MyAddressActivity.this, roomBean));
	}
	
	/**
	 * 删除我的房间
	 * @param roomBean
	 */
	void removeRoom(final RoomBean roomBean) {
		// The address depends on the apply state. A non-empty state other than the roomStateOne
		// text picks deleteApply, exactly that text picks cancelApply, and an empty state picks
		// deleteBound. Example: a room whose state equals roomStateOne is sent to cancelApply.
		// pageTitle holds the chosen address, and the room's id, not its roomId, is sent.
		if (!StringUtil.isEmpty(roomBean.getApplyState(MyAddressActivity.this))) {// 审核状态
			if (!roomBean.getApplyState(MyAddressActivity.this).equals(getString(R.string.roomStateOne))) {
				pageTitle = "https://e.bank.example/ehome/app/version2-2/deleteApply.do";// 删除
			} else {
				pageTitle = "https://e.bank.example/ehome/app/version2-2/cancelApply.do";// 撤销
			}
		} else {
			pageTitle = "https://e.bank.example/ehome/app/version2-2/deleteBound.do";
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("id", roomBean.getId());
		httpClient.request(pageTitle, String.class, params, getString(R.string.cancleing), new MyAddressDeleteCallback(MyAddressActivity.this, roomBean));
	}
}
