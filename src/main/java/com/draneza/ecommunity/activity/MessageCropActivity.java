package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.MessageCropFragmentAdapter;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.draneza.ecommunity.widget.RoomSelectBtn;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MessageCropActivity extends BaseActivity {

	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	
	RoomBean currentRoom;

	// 标题
	@ViewInject(R.id.roomSelectBtn)
	RoomSelectBtn roomSelectBtn;

	MessageCropFragmentAdapter adapter;
	
	private void  noBindingRoomsOnClick(){
		Button errorBtn = getErrorBtn();
		errorBtn.setVisibility(View.VISIBLE);
		errorBtn.setText("去绑定");
		errorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(MessageCropActivity.this, BindingHouseActivity.class);
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_message_crop;
	}

	@OnClick({ R.id.btn_back, R.id.btn_right })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			MessageCropActivity.this.finish();
			break;
		case R.id.btn_right:
			MessageCropActivity.this.finish();
			break;
		default:
			return;
		}
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		titleView.setTitle("物管消息");
		if(UserInfo.getInstance().boundRooms.getBoundList().size()==0){
			titleView.setVisibility(View.VISIBLE);
			noBindingRoomsOnClick();
			setErrorTextView("没有绑定房产，无法查看物管消息");
			switchLayout(303030);
		}else{
			currentRoom = UserInfo.getInstance().boundRooms.getDefaultRoom();
			roomSelectBtn.setText(currentRoom.getRoomAddress());
			adapter = new MessageCropFragmentAdapter(
					getSupportFragmentManager(), currentRoom);
			viewPager.setAdapter(adapter);
			if ("zhanNeiXin".equals(getIntent().getStringExtra(
					android.content.Intent.EXTRA_TEXT))) {
				viewPager.setCurrentItem(1);
				radioGroup.check(R.id.radioBtn2);
			}
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					switch (position) {
					case 0:
						radioGroup.check(R.id.radioBtn1);
						break;
					case 1:
						radioGroup.check(R.id.radioBtn2);
						break;
					default:
						break;
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.radioBtn1:
						viewPager.setCurrentItem(0);
						break;
					case R.id.radioBtn2:
						viewPager.setCurrentItem(1);
						break;
					default:
						break;
					}
				}
			});

			if(UserInfo.getInstance().boundRooms.getBoundList().size()<2){
				roomSelectBtn.setVisibility(View.GONE);
			}else {
				roomSelectBtn.setOnButtonClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showSelectRoomDialog(MessageCropActivity.this, "", "",
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										currentRoom = UserInfo.getInstance().boundRooms.getBoundList().get(which-1);
										roomSelectBtn.setText(currentRoom.getRoomAddress());
										adapter.updateCurrentRoom(currentRoom);
									}
								});
					}
				});
			}
		}
	}

	@Override
	protected boolean needTitle() {
		return false;
	}
}
