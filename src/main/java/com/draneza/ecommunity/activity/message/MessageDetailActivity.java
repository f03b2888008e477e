/*
 * Shows the detail of one message for three message kinds. The title extra set by the opening
 * screen picks the request endpoint, and the response goes to MessageDetailCallback. bindDetail
 * fills the description lines, subtitle and HTML body from a MessageDetailBean. The bottom button
 * opens ChatActivity, and dotView is hidden when the user comes back from it.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.ChatActivity;
import com.draneza.ecommunity.bean.MessageDetailBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.bean.params.LeaveMessageParamsBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.StringUtil;

import java.util.HashMap;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView descFirstView, descSecondView, descThirdView, descFourthView;
	private TextView titleView3;
	/**
	 * Selects module flag 1004 instead of 1003 in the leave-message parameters; only the 1003 path
	 * also sends a room id.
	 */
	boolean isSpecialModule;
	private WebView contentView;
	String title;
	private String messageId;
	String infoId, nickName;
	RelativeLayout btnLayout;
	View dotView;
	RoomBean room;
	/**
	 * Set just before the chat opens, so the next onResume hides dotView once.
	 */
	private boolean waitingChatReturn;
	/**
	 * Area id that CommunityCanalClickListener sends, after refreshing it from room when a room is
	 * present.
	 */
	String areaId;
	
	@Override
	protected int getLayoutResId(){
		return R.layout.activity_message_detail;
	}
	
	@Override
	protected void initViews(){
		descFirstView = (TextView)findViewById(R.id.desc_first);
		descSecondView = (TextView)findViewById(R.id.desc_second);
		descThirdView = (TextView)findViewById(R.id.desc_third);
		descFourthView = (TextView)findViewById(R.id.desc_fourth);
		titleView3 = (TextView)findViewById(R.id.title);
		contentView = (WebView)findViewById(R.id.content);
		btnLayout = (RelativeLayout)findViewById(R.id.btn);
		dotView = (View)findViewById(R.id.msg_dot);
		btnLayout.setOnClickListener(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		title = intent.getStringExtra(Intent.EXTRA_TITLE);
		messageId= intent.getStringExtra(Intent.EXTRA_TEXT);
	    room = (RoomBean)intent.getSerializableExtra(Intent.EXTRA_TEMPLATE);
	    titleView.setTitle(title);
		loadData();
	}

	void bindDetail(MessageDetailBean item) {
		descFirstView.setText(item.getDescFirst());
		descSecondView.setText(item.getDescSecond());
		// When the third description is empty, the third and fourth lines are hidden and a contact
		// button is put in the title bar; otherwise both lines show and the right-side title text
		// is cleared.
		if(StringUtil.isEmpty(item.getDescThird())){
			descThirdView.setVisibility(View.GONE);
			descFourthView.setVisibility(View.GONE);
			titleView.setRightButton(getString(R.string.contactCrop), new CommunityCanalClickListener(this));
		}else{
			descThirdView.setText(item.getDescThird());
			descFourthView.setText(item.getDescFourth());
			descThirdView.setVisibility(View.VISIBLE);
			descFourthView.setVisibility(View.VISIBLE);
			titleView.setRightText(null, null);
		}
		if(StringUtil.isEmpty(item.getDescFirst())){
			descFirstView.setVisibility(View.GONE);
		}else{
			descFirstView.setVisibility(View.VISIBLE);
		}
		titleView3.setText(item.getSubTitle());
		
		String data = item.getContent();
		// The body is wrapped in a full HTML page with a device-width viewport and zoom turned
		// off, so the WebView fits the content to the screen width.
		data = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\" /></head><body>" + data + "</body></html>";
		contentView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
	}

	private void loadData() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", messageId);
		// With no room, as when opened from the announcement list, an empty roomId is sent.
		paramsMap.put("roomId", room==null ? "" : room.getRoomId());
		String url;
		// Titles are compared with localized strings, so the opener must pass exactly one of these
		// three; any other title returns before a request is made.
		if(getString(R.string.cropMessage).equals(title)){
			url = "https://app.example/ehome/app/version2-2/getAreaNoticeById.do";
		}else if(getString(R.string.stationMessage).equals(title)){
			url = "https://app.example/ehome/app/version2-4/getMessageById.do";
		}else if(getString(R.string.bankMessage).equals(title)){
			url = "https://app.example/ehome/app/version2-4/getBankNoticeById.do";
		}else{
			return;
		}
		netAction.request(url, String.class, paramsMap, MessageDetailActivity.this, new MessageDetailCallback(this));
	}
	
	@Override 
	protected void onNewIntent(Intent intent){
		title = intent.getStringExtra(Intent.EXTRA_TITLE);
		messageId= intent.getStringExtra(Intent.EXTRA_TEXT);
	    room = (RoomBean)intent.getSerializableExtra(Intent.EXTRA_TEMPLATE);
	    titleView.setTitle(title);
		loadData();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn:
			LeaveMessageParamsBean leaveMessageParams = new LeaveMessageParamsBean();
			leaveMessageParams.setInfoId(infoId);
			// The 1003 path reads room, so it needs a room from the extras; the 1004 path sends no
			// room id.
			if(isSpecialModule){
				leaveMessageParams.setModuleFlag("1004");
			}else{
				leaveMessageParams.setModuleFlag("1003");
				leaveMessageParams.setIrId(room.getRoomId());
			}
			leaveMessageParams.setNickName(nickName);
			Bundle data = new Bundle();
			data.putSerializable(Intent.EXTRA_TEMPLATE, leaveMessageParams);
			waitingChatReturn = true;
			ActivityNavigator.startActivityWithBundle(this, ChatActivity.class, data);
			break;
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(waitingChatReturn){
			waitingChatReturn = false;
			dotView.setVisibility(View.GONE);
		}
	}
}
