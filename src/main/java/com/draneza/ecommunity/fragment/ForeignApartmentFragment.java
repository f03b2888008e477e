/*
 * Shows a room's cost entries for one year and month, with a month picker placed above the list.
 * initData fills year and month from the current clock and sends the first request; the picker
 * listener, setRoomIdAndReload and a matching activity result all lead back to requestPage, which
 * reads year, month, roomId and tag from fields. Paging uses its own pageInfo2 rather than the
 * base pageInfo. payBill sends a user-info form request while a loading dialog shows, and hands
 * both the dialog and the bill to the callback.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ForeignApartmentActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.ForeignApartmentCostBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.DataPickerView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class ForeignApartmentFragment extends  BaseListFragment{

	
	private DataPickerView datePicker;
	private PageInfo pageInfo2;
	private String dateText;
	String year ;
	String month;
	private String roomId;
	String tag;
	BaseListAdapter<ForeignApartmentCostBean> costAdapter;
	private Context context;
	
	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}

	/**
	 * Both values are kept in fields; the arguments bundle stays empty.
	 */
	public static ForeignApartmentFragment newInstance(Context context,  String tag) {
		ForeignApartmentFragment fragment = new ForeignApartmentFragment();
		fragment.tag = tag;
		fragment.context = context;
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		datePicker = new DataPickerView(getActivity(),null);
		titleBelowContainer.addView(datePicker);
		initListView();
		// The host must be a ForeignApartmentActivity; the stored context is used when present and
		// getActivity otherwise.
		roomId = ((ForeignApartmentActivity)(context != null ? context : getActivity())).roomId;
		pageInfo2 = new PageInfo(0, 10);
		long date = System.currentTimeMillis();
		// Formatting as "yyyy=MM" yields one string that splits at '=' into a four-digit year and
		// a two-digit month.
		dateText = new SimpleDateFormat("yyyy=MM").format(new Date(date));
		year = dateText.substring(0, dateText.indexOf("="));
		month = dateText.substring(dateText.indexOf("=") + 1, dateText.length());
		requestPage(true, false);
		
		datePicker.setOnMonthChangeListener(new ApartmentPickerListener(this));
	}
	@Override
	protected boolean showTitleBar() {
		return false;
	}
	
	public void setRoomIdAndReload(String roomId) {
		this.roomId = roomId;
		requestPage(true, false);
	}
	
	@Override
	protected void requestPage(boolean refresh, boolean showLoading) {
		HashMap<String, Object> params = new HashMap<String, Object>(6);
		params.put("feeyear", year);
		params.put("feemonth", month);
		params.put("roomid", roomId);
		params.put("tag", tag);
		// Page number and size are sent as strings.
		params.put("page", pageInfo2.page + "");
		params.put("pageSize", pageInfo2.pageSize + "");
		requestAction.requestWithErrorView("https://community.example/ehome/app/version2-2/getRoomCostInfoList.do",
				ForeignApartmentCostBean.class, params, this, refresh,new ApartmentCostCallback(this,showLoading));
	}
	
	public  void initListView(){
		costAdapter = new ApartmentCostAdapter(this,getActivity(),
				R.layout.item_foreign_apartment);
		listView.setAdapter(costAdapter);
		
		// With tag "1" rows get no click listener.
		if(!"1".equals(tag)){
			listView.setOnItemClickListener(new ApartmentItemClickListener(this));
		}
		
	}
	
	void payBill(ForeignApartmentCostBean obj){
		HashMap<String, String> map = new HashMap<String, String>(2);
		map.put("pageno", "1");
		map.put("userid", AppSession.getInstance().getUserName());
		map.put("elecCardFlag", "2");
		map.put("isAllCardNo", "1");
		String message = getString(R.string.paying);
		
		// The dialog is passed to the callback so it can be closed when the request finishes.
		Dialog loadingDialog =  DialogUtil.showLoadingDialog(activity, message);
		requestAction.requestForm(AppConfig.FIND_USER_INFO_URL,map,new ApartmentPayCallback(this,loadingDialog,obj));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1010 for request 101 reloads the current month.
		if(requestCode == 101 && resultCode == 1010){
			requestPage(true, false);
		}
	}
}
