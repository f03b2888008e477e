/*
 * Shows a 2D AMap at zoom 14 with one marker per ATM or branch passed in the intent. When
 * FindBankAndAtmFragment's static fields hold a position, the map is centred on it. Tapping a
 * marker's info window opens TrafficWaysActivity for that place. The activity is also the map's
 * LocationSource: activate starts network location updates and forwards each fix to the map's
 * listener, and deactivate, also called from onPause, stops them. MapView lifecycle calls are
 * forwarded from the matching activity callbacks.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MyNearInfo;
import com.draneza.ecommunity.fragment.FindBankAndAtmFragment;
import com.draneza.ecommunity.util.ActivityNavigator;

import java.util.List;

/**
 * 使用地图API 标记 ATM 机或 网点位置
 */
public class MapActivity extends BaseActivity implements AMapLocationListener, OnInfoWindowClickListener, OnMarkerClickListener, LocationSource {

	private MapView 				mapView;
	private AMap 					aMap;
	/**
	 * Created on the first addMarkers call that has data and reused by later calls.
	 */
	private BitmapDescriptor 		atmIcon;
	private BitmapDescriptor 		bankIcon;
	private List<MyNearInfo> 		nearInfos;
	/**
	 * Set by activate and cleared by deactivate; fixes reach the map only while it is non-null.
	 */
	private LocationSource.OnLocationChangedListener  locationChangedListener;
	private LocationManagerProxy mLocationClient;

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_map;
	}
	
	/**
	 * mapView.onCreate has to receive savedInstanceState before getMap is used. A stored latitude
	 * of exactly 0.0 counts as no position, so the camera keeps its default target.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
		// May be null or empty; addMarkers then draws no markers.
		nearInfos = (List<MyNearInfo>)getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
			if(FindBankAndAtmFragment.latitude != 0.0){
				LatLng latLng = new LatLng(FindBankAndAtmFragment.latitude, FindBankAndAtmFragment.longitude);
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
			}
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
			initMyLocation();
			addMarkers();
		}
	}

	private void initMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
		        .fromResource(R.drawable.location_marker));// 自定义定位小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * Missing or empty data leaves the map untouched. Otherwise the map is cleared first, so a
	 * repeat call does not duplicate markers. Each marker is centred on its point by the 0.5
	 * anchors and shows the branch name as its snippet. It uses the ATM icon when the type is
	 * "ATM" and the bank icon for any other type, and it carries its item for onInfoWindowClick.
	 */
	private void addMarkers() {
		if (nearInfos==null||nearInfos.size() == 0)
			return;
		
		if (this.atmIcon == null) {
			atmIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_atm);
			bankIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_bank);
		}
		aMap.clear();
		for (MyNearInfo nearInfo : nearInfos) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.anchor(0.5f, 0.5f).position(new LatLng(nearInfo.getLatitude(), nearInfo.getLongitude())).snippet(nearInfo.getBrchname());
			if ("ATM".equals(nearInfo.getType(this)))
				markerOptions.icon(atmIcon);
			else
				markerOptions.icon(bankIcon);
			Marker marker = aMap.addMarker(markerOptions);
			marker.setObject(nearInfo);
		}
	}

	/**
	 * Returning false leaves the map's default marker handling in place.
	 */
	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	/**
	 * The item was attached in addMarkers and is handed on under the key nearInfo.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		MyNearInfo data = (MyNearInfo)marker.getObject();
		Bundle bundle = new Bundle();
		bundle.putSerializable("nearInfo", data);
		ActivityNavigator.startActivity(this, TrafficWaysActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		deactivate();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Platform LocationListener callbacks are left empty; fixes arrive through the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location paramLocation) {
		
	}

	@Override
	public void onProviderDisabled(String paramString) {
		
	}

	@Override
	public void onProviderEnabled(String paramString) {
		
	}

	@Override
	public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (this.locationChangedListener != null && amapLocation != null) {
			locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
		}
	}

	/**
	 * Stores the map's listener. The client is created only if none exists, so a second activate
	 * does not request updates twice.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener paramOnLocationChangedListener) {
		this.locationChangedListener = paramOnLocationChangedListener;
		if (mLocationClient == null) {
			mLocationClient = LocationManagerProxy.getInstance(this);
			// 网络定位，间隔2000毫秒、最小距离10米
			mLocationClient.requestLocationData("lbs", 2000, 10, this);
		}
	}

	/**
	 * Removes updates, destroys the client and clears it, so the next activate starts a new one.
	 */
	@Override
	public void deactivate() {
		this.locationChangedListener = null;
		if (mLocationClient != null) {
			mLocationClient.removeUpdates((AMapLocationListener) this);
			mLocationClient.destroy();
		}
		mLocationClient = null;
	}
}
