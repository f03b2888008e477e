/*
 * Collects bill search criteria (room, date range and bill state) and launches
 * PayUnBindingBillListActivity with them. The room defaults to the session's default room, the
 * range to the last month and the state to "all". Preset buttons fill both date fields, tapping a
 * date field opens a date picker, and the confirm button runs validateInput before building the
 * extras.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.RoomSelectBtn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 账单查询
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class MyBillSearchActivity extends BaseActivity implements View.OnClickListener {

	RoomSelectBtn roomSelectBtn;

	/**
	 * 当前所选择的房间（默认为默认房间）
	 */
	RoomBean selectedRoom;
	
	private EditText startTimeView;
	private EditText endTimeView;
	/**
	 * Preset range buttons at indices 0 to 2, for one, three and twelve months.
	 */
	Button[] timeButtons;
	
	private Button[] stateButtons;
	/**
	 * Sent as the "type" extra: "all", "1" or "0", depending on the state button pressed.
	 */
	private String billState = "all";

	private SimpleDateFormat dateFormat;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_bill_search;
	}

	@Override
	protected void initViews() {
		startTimeView = (EditText) findViewById(R.id.start_time);
		endTimeView = (EditText) findViewById(R.id.end_time);
		roomSelectBtn = (RoomSelectBtn) findViewById(R.id.room_select_btn);
		
		// These clicks reach onClick; initData later also stores the same buttons in arrays for
		// highlighting.
		findViewById(R.id.time_first).setOnClickListener(this);
		findViewById(R.id.time_second).setOnClickListener(this);
		findViewById(R.id.time_third).setOnClickListener(this);
		
		findViewById(R.id.state_first).setOnClickListener(this);
		findViewById(R.id.state_second).setOnClickListener(this);
		findViewById(R.id.state_third).setOnClickListener(this);
		
		findViewById(R.id.sure_btn).setOnClickListener(this);
		
		findViewById(R.id.start_time).setOnClickListener(this);
		findViewById(R.id.end_time).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.billSearch));
		// The room picker listener is wired only when a bound room exists.
		if (AppSession.getInstance().boundRooms.getBoundList().size() > 0) {
			selectedRoom = AppSession.getInstance().boundRooms.getDefaultRoom();
			roomSelectBtn.setText(selectedRoom.getRoomAddress());
			roomSelectBtn.setOnButtonClickListener(new MyBillSearchRoomPickClickListener(this));
		}
		timeButtons = new Button[3];
		timeButtons[0] = (Button) findViewById(R.id.time_first);
		timeButtons[1] = (Button) findViewById(R.id.time_second);
		timeButtons[2] = (Button) findViewById(R.id.time_third);
		
		stateButtons = new Button[3];
		stateButtons[0] = (Button) findViewById(R.id.state_first);
		stateButtons[1] = (Button) findViewById(R.id.state_second);
		stateButtons[2] = (Button) findViewById(R.id.state_third);
		
		// Zero-padded yyyy-MM-dd makes string order equal date order. The start/end check in
		// validateInput relies on this.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Fills both date fields with the one-month range before any button is pressed.
		setDateRange(-1);
	};
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.time_first:
				highlightButton(timeButtons, 0);
				setDateRange(-1); //一个月以内
				break;
			case R.id.time_second:
				highlightButton(timeButtons, 1);
				setDateRange(-3);//三个月以内
				break;
			case R.id.time_third:
				highlightButton(timeButtons, 2);
				setDateRange(-12);//一年以内
				break;
			// Tapping a date field opens a picker for that field.
			case R.id.start_time:
				showDatePicker(startTimeView);
				break;
			case R.id.end_time:
				showDatePicker(endTimeView);
				break;
			case R.id.state_first:
				highlightButton(stateButtons, 0);
				billState = "all";//全部
				break;
			case R.id.state_second:
				highlightButton(stateButtons, 1);
				billState = "1";
				break;
			case R.id.state_third:
				highlightButton(stateButtons, 2);
				billState = "0";
				break;
			case R.id.sure_btn:
				// Extras: isSearch true, the room under EXTRA_TEMPLATE, both dates as shown in the
				// fields, EXTRA_TEXT "1" and the state as "type".
				if(validateInput()){
					Bundle extras = new Bundle();
					extras.putBoolean("isSearch", true);
					extras.putSerializable(Intent.EXTRA_TEMPLATE, selectedRoom);
					extras.putString("startDate", startTimeView.getText().toString());
					extras.putString("endDate", endTimeView.getText().toString());
					extras.putString(Intent.EXTRA_TEXT, "1");
					extras.putString("type", billState);
					ActivityNavigator.startActivity(this, PayUnBindingBillListActivity.class, extras);
				}
				break;
		}
	}
	
	/**
	 * 验证用户输入
	 */
	private boolean validateInput() {
		// Checks run in order and stop at the first failure, so only one message is shown.
		if(selectedRoom == null){
			DialogUtil.showMessage(getString(R.string.pleaseSelectSearchRoom));
			return false;
		}else if(StringUtil.isEmpty(startTimeView.getText().toString())){
			DialogUtil.showMessage(getString(R.string.pleaseSelectSearchStartTime));
			return false;
		}else if(StringUtil.isEmpty(endTimeView.getText().toString())){
			DialogUtil.showMessage(getString(R.string.pleaseSelectSearchEndTime));
			return false;
		}else if(startTimeView.getText().toString().compareTo(endTimeView.getText().toString()) > 0){
			DialogUtil.showMessage(getString(R.string.searchTimeError));
			return false;
		}
		return true;
	}

	/**
	 * 高亮显示所选择的筛选条件
	 * 
	 * @param buttons
	 * @param cid
	 */
	void highlightButton(Button[] buttons, int cid) {
		// Assumes each array holds at least three buttons; only the one at cid gets the pressed
		// background.
		for (int i = 0; i < 3; i++) {
			int id = cid==i ? R.drawable.btn_search_pressed:R.drawable.btn_search_norml;
			buttons[i].setBackgroundResource(id);
		}
	}
	
	/**
	 * 设置后台查询时间范围
	 * 
	 * @param amount
	 */
	private void setDateRange(int amount) {
		Calendar calendar = Calendar.getInstance();
		// The end date is today; the calendar is then moved back by amount months for the start
		// date. Calendar.add clamps the day, so the 31st minus one month in a 30-day month gives
		// the 30th.
		endTimeView.setText(dateFormat.format(new Date(calendar.getTimeInMillis())));
		calendar.add(Calendar.MONTH, amount);
		startTimeView.setText(dateFormat.format(new Date(calendar.getTimeInMillis())));
	}

	/**
	 * 显示时间选择器
	 * 
	 * @param dateView
	 */
	private void showDatePicker(EditText dateView) {
		Calendar calendar = Calendar.getInstance();
		// The picker opens on today's date regardless of the field's current text.
		new DatePickerDialog(this, new MyBillSearchDateSetListener(this, dateView),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
