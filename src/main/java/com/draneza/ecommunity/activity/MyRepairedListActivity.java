/*
 * Shows a paged list of the user's repair records for one bound room. The list is fetched from the
 * server using that room's id and flag. initPage picks one of two states: with no bound room it
 * shows an error with a bind-house button, otherwise it loads the list for the default room. When
 * more than one room is bound, a room switcher is added below the title. Tapping a record opens
 * its detail screen for a result, and an OK result reloads the list from scratch.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.RepairedBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.RoomSelectBtn;

import java.util.HashMap;

/**
 * 已报修记录界面
 */
public class MyRepairedListActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Created only when more than one room is bound; otherwise it stays null.
	 */
	RoomSelectBtn roomSelectBtn;
	/**
	 * Set from the default bound room before the first load; loadData reads its id and flag, so it
	 * must not be null when a load runs.
	 */
	RoomBean room; // 选中的房间对象
	BaseListAdapter<RepairedBean> repairedAdapter;  // 结果列表适配器 

	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		listView.setOnItemClickListener(this);

		setupTitleBar();
		
        //如果未绑定房间时， 提示进行绑定操作
		if(AppSession.getInstance().boundRooms.getBoundList().size() == 0) {
			showBindHouseButton();
			setErrorText(getString(R.string.notBoundHouseRepairHistory));
			onError(1003);
		} else {
			room = AppSession.getInstance().boundRooms.getDefaultRoom();
			initListView();
			loadData(true, false);
		}
		// 绑定房间多于一个时， 显示 切换房间按钮
		if(AppSession.getInstance().boundRooms.getBoundList().size() > 1) {
			roomSelectBtn = new RoomSelectBtn(this);
			belowTitleContainer.addView(roomSelectBtn);
			// The button starts on the default room's address, the same room the first load used.
			roomSelectBtn.setText((CharSequence) room.getRoomAddress());
			roomSelectBtn.setOnButtonClickListener(new RepairedRoomClickListener(this));
		}
	}
	
	/**
	 * 初始化结果列表
	 */
	private void initListView() {
		repairedAdapter = new RepairedListAdapter(this,
				getApplicationContext(), R.layout.item_my_repaired);
		listView.setAdapter(repairedAdapter);
	}
	
	/** 绑定房间按钮 */
	private void showBindHouseButton() {
		Button button = getErrorButton();
		button.setVisibility(View.VISIBLE);
		button.setText(getString(R.string.goBinding));
		button.setOnClickListener(new RepairedListBindClickListener(this));
	}

	/**
	 * 设置标题栏
	 */
	private void setupTitleBar() {
		titleView.setTitle(getString(R.string.myRepair));
		titleView.setRightButton(getString(R.string.repair_), new RepairedListActionClickListener(this));
	}

	/** 加载已报修记录*/
	@Override
	protected void loadData(boolean showLoading, boolean append) {
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		// Paging values come from pageInfo, which is kept by the base list activity; the append
		// flag is handed to the callback with this activity.
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		params.put("roomId", room.getRoomId());
		params.put("flag", room.getFlag());
		netAction.loadList("https://community.example/ehome/app/version2-4/getPinCom.do",
				RepairedBean.class, params, this, showLoading,
				new RepairedListLoadCallback(this,append));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RepairedBean bean = (RepairedBean) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		// The detail screen receives the record under EXTRA_TEMPLATE and the room under
		// EXTRA_TEXT; request code 100 ties its result back to onActivityResult.
		bundle.putSerializable(Intent.EXTRA_TEMPLATE, bean);
		bundle.putSerializable(Intent.EXTRA_TEXT, room);
		ActivityNavigator.openForResult(MyRepairedListActivity.this, MyRepairedDetailActivity.class,
				100, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 100 triggers a reload, and it shows loading and does not
		// append to the existing rows.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				loadData(true, false);
				break;

			default:
				break;
			}
		}
	}


}
