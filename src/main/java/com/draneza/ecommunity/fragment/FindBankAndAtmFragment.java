/*
 * Lists bank branches or ATMs near the user. initData sets up the adapter and handler, starts a
 * location request and schedules a timeout message; onLocationChanged stores the fix in shared
 * static fields, then loadNear queries nearby points. Pull-to-refresh goes through requestPage to
 * refreshData and repeats the same locate-then-query path. The static coordinates outlive the
 * fragment and are shared by every instance, so a later fragment overwrites earlier values.
 */
package com.draneza.ecommunity.fragment;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;

import java.util.HashMap;

/**
 * 附近的银行网点（type "bank"）或ATM（type "atm"）：定位后按距离列出。
 * 宿主 LeftAndRightOptionActivity 用列表打开地图；定位结果供地图和路线页使用。
 */
public class FindBankAndAtmFragment extends BaseListFragment implements AMapLocationListener {

	/** 地图中心（最近一次定位），0.0 表示尚未定位 */
	public static double latitude, longitude;
	/** 路线起点：当前位置、地址和城市 */
	public static double currentLatitude, currentLongitude;
	public static String currentAddress, currentCity;

	/**
	 * Taken from the arguments set by newInstance. Only "bank" is checked, so any other value,
	 * null included, queries ATMs.
	 */
	String type;
	BankAtmAdapter nearAdapter;
	/** 是否已定位 */
	boolean hasResult;
	String emptyMessage;
	private BankAtmHandler handler;
	private LocationManagerProxy locationClient;

	public static FindBankAndAtmFragment newInstance(String type) {
		FindBankAndAtmFragment fragment = new FindBankAndAtmFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}

	@Override
	protected void initData() {
		type = getArguments().getString("type");
		emptyMessage = getString(R.string.fixedPositionFail);
		Drawable icon = getResources().getDrawable(R.drawable.find_bank_and_atm_atm);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		nearAdapter = new BankAtmAdapter(this, activity, R.layout.item_bank_and_atm, icon);
		listView.setAdapter(nearAdapter);
		// 附近网点只有一页
		pullRefreshListView.setPullLoadEnabled(false);
		handler = new BankAtmHandler(this);
		onError(1001);
		refreshData();
		// 10秒内没有定位结果时提示并重新定位
		handler.sendEmptyMessageDelayed(101, 10000);
	}

	@Override
	protected void requestPage(boolean showIndicator, boolean updateField) {
		refreshData();
	}

	/**
	 * 重新定位，定位结果到达后查询附近网点
	 */
	void refreshData() {
		if (locationClient == null) {
			locationClient = LocationManagerProxy.getInstance(activity);
		}
		// Asks for updates every 2000 ms with a 10 m minimum distance. onLocationChanged removes
		// them on its first callback, so each call yields at most one fix.
		locationClient.requestLocationData("lbs", 2000, 10, this);
	}

	private void loadNear() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("longitude", String.valueOf(currentLongitude));
		params.put("latitude", String.valueOf(currentLatitude));
		// 1 ATM，2 网点
		params.put("type", "bank".equals(type) ? "2" : "1");
		requestAction.request(3001, "https://openapi.bank.example/spa/queryNearSpa.do", params, new BankAtmCallback(this));
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// 一次定位即可
		locationClient.removeUpdates(this);
		// Error code 0 means success, so a fix that carries an exception object with code 0 still
		// counts.
		if (location == null || (location.getAMapException() != null
				&& location.getAMapException().getErrorCode() != 0)) {
			// 定位失败：保持未定位状态，由超时消息重新定位
			return;
		}
		hasResult = true;
		// Both pairs start from the same fix; they are separate fields so one can change without
		// the other.
		latitude = currentLatitude = location.getLatitude();
		longitude = currentLongitude = location.getLongitude();
		Bundle extras = location.getExtras();
		// The address is null when the fix has no extras. The city comes from the session's
		// followed area, not from the fix.
		currentAddress = extras == null ? null : extras.getString("desc");
		currentCity = AppSession.getInstance().getAttentionArea().getCityName();
		loadNear();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending timeout so it cannot start another location request after the fragment
		// is gone, then releases the location client if one was created.
		handler.removeMessages(101);
		if (locationClient != null) {
			locationClient.destroy();
		}
	}
}
