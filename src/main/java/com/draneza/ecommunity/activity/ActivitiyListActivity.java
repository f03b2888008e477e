/*
 * Shows a paged list of shop activities for one of the user's bound rooms and opens a detail
 * screen when an item is tapped. With no bound room it shows an error state with a button that
 * leads to binding. Otherwise it requests the default room's activities, with page and pageSize
 * taken from pageInfo, and hands the reply to ActivityListLoadCallback. When more than one room is
 * bound, a room selector labelled with the room's address is added below the title.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.RoomSelectBtn;

import java.util.HashMap;

public class ActivitiyListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
	RoomBean room;
	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		
		titleView.setTitle(getString(R.string.activityMessage));
		listView.setOnItemClickListener(this);
		// With no bound room, a binding prompt is shown and room stays null. loadData must
		// not run in that case.
		if(AppSession.getInstance().boundRooms.getBoundList().size() == 0){
			initListView();
			onError(1003);
			setErrorText(getString(R.string.noHousePrompt));
		}else{
			room = AppSession.getInstance().boundRooms.getDefaultRoom();
			adapter = new ActivitiesAdapter(this);
			listView.setAdapter(adapter); 
			loadData(true,false);
		}
		// This check runs after either branch. More than one bound room means the else branch has
		// already set room, so getRoomAddress is only reached when a room exists.
		if(AppSession.getInstance().boundRooms.getBoundList().size()>1){
		   roomSelectBtn=new RoomSelectBtn(this);
		   belowTitleContainer.addView(roomSelectBtn);
		   roomSelectBtn.setText(room.getRoomAddress());
		   roomSelectBtn.setOnButtonClickListener(new ActivityListClickListener(this));	
		}
	}
	
	RoomSelectBtn roomSelectBtn;
	
		private void initListView() {
		Button errorButton = getErrorButton();
		errorButton.setVisibility(View.VISIBLE);
		errorButton.setText(getString(R.string.goBinding));
		errorButton.setOnClickListener(new GoBindingListener(this));
	}
	
	
	@Override
	protected void loadData(boolean showProgress, boolean showRefresh) {
		final HashMap<String, Object> map = new HashMap<String, Object>(3);
		map.put("areaId", room.getAreaId());
		map.put("page", pageInfo.page);
		map.put("pageSize", pageInfo.pageSize);
		netAction.request("https://app.example/ehome/app/version2-2/getShopActivityByArea.do", ActivityBean.class, map, this, showProgress,
				new ActivityListLoadCallback(this, showRefresh));	 
		
	}
	ActivitiesAdapter adapter ; 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityBean activity = (ActivityBean) parent.getAdapter().getItem(position);
		if(!activity.getIsRead()){
			activity.setIsRead("Y");
			adapter.notifyDataSetChanged();
			TabFirstFragment.activityCount--;
		}
		Bundle extras = new Bundle();
		extras.putString(Intent.EXTRA_TEXT, activity.getActivityId());
		ActivityNavigator.start(this, ActivityDetailActivity.class, extras);
	}
}
