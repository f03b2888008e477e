/*
 * Shows how to travel from the user's current position to a neighbour's place, either as a walking
 * or driving route drawn on an AMap map or as a list of bus routes. initActivity builds both
 * endpoints from the current location stored in FindBankAndAtmFragment and the MyNearInfo passed
 * in the intent. It then calls setTravelMode, which opens a loading dialog and runs
 * resolveStartPoint, resolveEndPoint and searchRoute in turn. RouteSearch answers asynchronously
 * through onBusRouteSearched, onDriveRouteSearched or onWalkRouteSearched, and each of these
 * closes that dialog. Bus results fill a list, and tapping an item draws that path on the map. The
 * MapView gets the activity's lifecycle calls through the onResume, onPause, onDestroy and
 * onSaveInstanceState overrides.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.BusWay;
import com.draneza.ecommunity.bean.MyNearInfo;
import com.draneza.ecommunity.Constants.TravelMode;
import com.draneza.ecommunity.fragment.FindBankAndAtmFragment;
import com.draneza.ecommunity.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邻居--查看交通信息
 */
public class TrafficWaysActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {
    /**
     * Holds the bus route list. It is shown only in bus mode, when the map is hidden, so only one
     * of it and mapView is visible at a time.
     */
    private LinearLayout busContainer;
    private View emptyLayout;
    /**
     * The mode buttons and their two background sets share one index: 0 is bus, 1 is drive and 2
     * is walk. initModeIcons fills them and highlightMode reads them.
     */
    private ImageView[] modeIcons;
    private int[] normalIcons;
    private int[] pressedIcons;
    private MapView mapView;
    private AMap map;
    /**
     * searchRoute reads this to choose the query type, so it must be set before a search starts.
     */
    private TravelMode travelMode = TravelMode.WALK;// 出行方式，默认为步行
    /**
     * Both endpoints are set in initActivity before any search. resolveStartPoint and
     * resolveEndPoint fall back to a POI search by name only when a point is null.
     */
    private LatLonPoint startPoint = null;// 起始点位置
    private LatLonPoint endPoint = null;// 终点位置
    /**
     * These values go straight into the route queries. setTravelMode resets busStrategy to 0 and
     * walkStrategy to 1 each time that mode is chosen, while driveStrategy keeps its initial 0.
     */
    private int busStrategy = 0;// 公交乘坐策略
    private int driveStrategy = 0;// 驾车乘坐策略
    private int walkStrategy = 0;// 步行乘坐策略
    private ListView busWayList;
    /**
     * Kept so that onItemClick can find the BusPath behind a tapped list entry by its stored
     * index.
     */
    private BusRouteResult busRouteResult;
    private DriveRouteResult driveRouteResult;
    private RouteSearch routeSearch;
    /**
     * Opened by setTravelMode and dismissed by whichever route callback arrives.
     */
    private Dialog progressDialog;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards a fix only while this
     * is non-null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private LocationManagerProxy locationClient;
    private GeocodeSearch geocoderSearch;
    private TextView startPosition, endPosition;
    private PoiSearch.Query startQuery;
    private PoiSearch.Query endQuery;
    /**
     * The destination passed in the intent under the key nearInfo; its coordinates and address
     * give the end point and the end label.
     */
    private MyNearInfo nearInfo;
    private WalkRouteResult walkRouteResult;
    /**
     * Rebuilt from scratch on every bus result; each entry keeps the index of its path in
     * busRouteResult.
     */
    private List<BusWay> busWays;//数据源
    BaseListAdapter<BusWay> busWayAdapter;//公交列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_ways;
    }

    @Override
    protected void initActivity(Bundle state) {
        // Views are bound first because the following lines write to startPosition and
        // endPosition, and initBusList attaches the adapter to busWayList.
        initViews33();
        initBusList();
        // The intent must carry a MyNearInfo; without it the following calls on nearInfo throw a
        // NullPointerException.
        nearInfo = (MyNearInfo) getIntent().getSerializableExtra("nearInfo");
        geocoderSearch = new GeocodeSearch(TrafficWaysActivity.this);
        // The start comes from static fields of FindBankAndAtmFragment, so it reflects whatever
        // location that fragment last stored.
        startPoint = new LatLonPoint(FindBankAndAtmFragment.currentLatitude, FindBankAndAtmFragment.currentLongitude);
        endPoint = new LatLonPoint(nearInfo.getLatitude(), nearInfo.getLongitude());
        startName = FindBankAndAtmFragment.currentAddress;
        endName = nearInfo.getAddr();
        startPosition.setText(FindBankAndAtmFragment.currentAddress);
        endPosition.setText(nearInfo.getAddr());
        // The map view is created before initRouteSearch takes the AMap from it and initMyLocation
        // configures that map.
        mapView.onCreate(state);
        initModeIcons();
        initRouteSearch();
        initMyLocation();
        // Starts the first search in walking mode, which matches the field default.
        setTravelMode(TravelMode.WALK);
    }

    /**
     * 初始化View
     */
    private void initViews33() {
        mapView = (MapView) findViewById(R.id.map);
        busContainer = (LinearLayout) findViewById(R.id.bus_container);
        startPosition = (TextView) findViewById(R.id.start_position);
        endPosition = (TextView) findViewById(R.id.end_position);
        busWayList = (ListView) findViewById(R.id.bus_way_listview);
        emptyLayout = findViewById(R.id.empty_layout);
        // The back button, the back text and the three mode icons are all handled by onClick.
        findViewById(R.id.top_back_btn_).setOnClickListener(this);
        findViewById(R.id.top_back_tv).setOnClickListener(this);
        findViewById(R.id.bus_iv).setOnClickListener(this);
        findViewById(R.id.drive_iv).setOnClickListener(this);
        findViewById(R.id.walking_iv).setOnClickListener(this);
    }

    /**
     * 初始化公交列表
     */
    private void initBusList() {
        busWayAdapter = new BusWayAdapter(this, this, R.layout.item_bus_way);
        busWayList.setAdapter(busWayAdapter);
        // Taps are handled by onItemClick, which draws the chosen bus path.
        busWayList.setOnItemClickListener(this);
    }

    /**
     * 初始化RouteSearch对象
     */
    private void initRouteSearch() {
        // Takes the map from the view only once; later calls reuse it.
        if (map == null) {
            map = mapView.getMap();
        }
        routeSearch = new RouteSearch(this);
        // This activity receives all three route callbacks, so searches started anywhere here
        // report back to it.
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected boolean showTitleBar() {
        // No shared title bar; the layout's own top_back views act as back controls.
        return false;
    }

    /**
     * 初始化路线图标
     */
    private void initModeIcons() {
        // The index order here must match the indices used by highlightMode and setTravelMode: 0
        // bus, 1 drive, 2 walk.
        modeIcons = new ImageView[3];
        modeIcons[0] = (ImageView) findViewById(R.id.bus_iv);
        modeIcons[1] = (ImageView) findViewById(R.id.drive_iv);
        modeIcons[2] = (ImageView) findViewById(R.id.walking_iv);
        normalIcons = new int[3];
        pressedIcons = new int[3];
        normalIcons[0] = R.drawable.bus_normal;
        pressedIcons[0] = R.drawable.bus_pressed;
        normalIcons[1] = R.drawable.drive_normal;
        pressedIcons[1] = R.drawable.drive_pressed;
        normalIcons[2] = R.drawable.walk_normal;
        pressedIcons[2] = R.drawable.walk_pressed;
    }

    /**
     * 高亮显示当前出行方式
     */
    private void highlightMode(int index) {
        // Loops over exactly three modes. For example, index 1 gives drive its pressed background
        // and resets bus and walk to normal.
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                modeIcons[i].setBackgroundResource(pressedIcons[i]);
            }
            else {
                modeIcons[i].setBackgroundResource(normalIcons[i]);
            }
        }
    }

    /**
     * 设置出行方式流程
     */
    private void setTravelMode(final TravelMode mode) {
        // Each mode change opens a new loading dialog and replaces the stored reference, so the
        // route callback dismisses only the latest one.
        this.progressDialog = DialogUtil.showLoadingDialog((Context) this, getString(R.string.searching));
        travelMode = mode;
        // Without an end point, the destination address is geocoded instead of starting a route
        // search.
        if (endPoint == null) {
            geocodeAddress(nearInfo.getAddr());
        }
        else {
            switch (mode) {
                case BUS:
                    // Bus mode shows the list instead of the map. The map comes back when a list
                    // item is tapped or another mode is chosen.
                    busContainer.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE);
                    highlightMode(0);
                    busStrategy = 0;
                    resolveStartPoint();
                    break;
                case DRIVE:
                    busContainer.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    highlightMode(1);
                    resolveStartPoint();
                    break;
                case WALK:
                    busContainer.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    highlightMode(2);
                    walkStrategy = 1;
                    resolveStartPoint();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both back controls close the activity; each mode icon starts a fresh search in its mode.
        switch (v.getId()) {
            case R.id.top_back_btn_:
                finish();
                break;
            case R.id.top_back_tv:
                finish();
                break;
            case R.id.drive_iv:
                setTravelMode(TravelMode.DRIVE);
                break;
            case R.id.bus_iv:
                setTravelMode(TravelMode.BUS);
                break;
            case R.id.walking_iv:
                setTravelMode(TravelMode.WALK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle step is forwarded to the MapView so the map follows the activity.
        super.onDestroy();
        mapView.onDestroy();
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
    }

    /**
     * Moves on to resolveEndPoint when the start is known. Otherwise it starts an asynchronous POI
     * search for startName in the current city, asking for the first page of up to 20 results.
     */
    public void resolveStartPoint() {
        if (startPoint != null) {
            resolveEndPoint();
        }
        else {
            startQuery = new PoiSearch.Query(startName, "", FindBankAndAtmFragment.currentCity);
            startQuery.setPageNum(0);
            startQuery.setPageSize(20);
            new PoiSearch(this, startQuery).searchPOIAsyn();
        }
    }

    /**
     * Place names used for POI lookup, filled in initActivity from the current address and
     * nearInfo's address.
     */
    private String startName;
    private String endName;
    /**
     * Runs the route search once both points exist. Otherwise it searches for endName as a POI in
     * the current city, asking for the first page of up to 20 results.
     */
    public void resolveEndPoint() {
        if (endPoint != null) {
            searchRoute(startPoint, endPoint);
        }
        else {
            endQuery = new PoiSearch.Query(endName, "", FindBankAndAtmFragment.currentCity);
            endQuery.setPageNum(0);
            endQuery.setPageSize(20);
            new PoiSearch(this, endQuery).searchPOIAsyn();
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The query type follows travelMode. Only one asynchronous search starts, and its result
        // arrives in the matching route callback.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (travelMode == TravelMode.BUS) {
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, busStrategy, FindBankAndAtmFragment.currentCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        }
        else if (travelMode == TravelMode.DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, driveStrategy, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
        else if (travelMode == TravelMode.WALK) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkStrategy);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * 公交方式返回路径规划的结果
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        try {
            // Dismissed first, so the dialog closes whatever the outcome.
            this.progressDialog.dismiss();
            // Only code 0 with at least one path fills the list. Any other code, an empty result
            // or an exception shows emptyLayout instead.
            if (rCode == 0) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    busWayList.setVisibility(View.VISIBLE);
                    busRouteResult = result;
                    busWays = new ArrayList<BusWay>();
                    List<BusPath> paths = busRouteResult.getPaths();
                    for (int j = 0; j < paths.size(); j++) {
                        BusPath path = paths.get(j);
                        BusWay busWay = new BusWay();
                        // The distance is divided by 1000 and shown with two decimals, followed by
                        // the km string; for example, 8500 becomes 8.50.
                        busWay.setDistance(String.format("%.2f", path.getDistance() / 1000f) + getString(R.string.km));
                        List<BusStep> steps = path.getSteps();
                        StringBuilder route = new StringBuilder();
                        // Only steps with a bus line add a name, and steps without one are
                        // skipped, so the names join as A->B->C.
                        for (BusStep step : steps) {
                            if (step.getBusLine() != null) {
                                route.append(step.getBusLine().getBusLineName());
                                route.append("->");
                            }
                        }
                        String s = route.toString();
                        // Cuts the trailing two-character arrow; a path with no bus line leaves an
                        // empty route.
                        if (s.length() > 0) {
                            s = s.substring(0, s.length() - 2);
                        }
                        busWay.setRoute(s);
                        // The index ties the list item back to its path in busRouteResult for
                        // onItemClick.
                        busWay.setIndex(j);
                        busWays.add(busWay);
                        busWayAdapter.replaceItems(busWays);
                    }
                }
                else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    busWayList.setVisibility(View.GONE);
                }
            }
            else {
                emptyLayout.setVisibility(View.VISIBLE);
                busWayList.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            emptyLayout.setVisibility(View.VISIBLE);
            busWayList.setVisibility(View.GONE);
        }
    }

    /**
     * 驾车方式返回路径规划的结果
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        try {
            progressDialog.dismiss();
            if (rCode == 0) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    map.clear();// 清理地图上的所有覆盖物
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(this, map, drivePath, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos());
                    // The overlay is removed and then added, and the camera then zooms to fit the
                    // whole route.
                    overlay.removeFromMap();
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
                else {
                    DialogUtil.showToast(getString(R.string.searchEmpty));
                }
            }
            else {
                // Codes 27 and 32 each get their own message; any other nonzero code shows the
                // generic search error.
                if (rCode == 27) {
                    DialogUtil.showToast(getString(R.string.searchErrorPleaseCheckNewWork));
                }
                else if (rCode == 32) {
                    DialogUtil.showToast(getString(R.string.keyError));
                }
                else {
                    DialogUtil.showToast(getString(R.string.searchError));
                }
            }
        }
        catch (Exception e) {
            // Any exception while drawing falls back to the generic error toast.
            e.printStackTrace();
            DialogUtil.showToast(getString(R.string.searchError));
        }
    }

    /**
     * 步行方式返回路径规划的结果
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // The dialog is dismissed outside the try block. The rest mirrors the drive callback and
        // draws the first walking path.
        progressDialog.dismiss();
        try {
            if (rCode == 0) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    map.clear();// 清理地图上的所有覆盖物
                    WalkRouteOverlay overlay = new WalkRouteOverlay(this, map, walkPath, walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    overlay.removeFromMap();
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
                else {
                    DialogUtil.showToast(getString(R.string.searchEmpty));
                }
            }
            else {
                if (rCode == 27) {
                    DialogUtil.showToast(getString(R.string.searchErrorPleaseCheckNewWork));
                }
                else if (rCode == 32) {
                    DialogUtil.showToast(getString(R.string.keyError));
                }
                else {
                    DialogUtil.showToast(getString(R.string.searchError));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showToast(getString(R.string.searchError));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state across activity recreation.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 初始化定位
     */
    private void initMyLocation() {
        // Styles the my-location marker and its accuracy circle, which has a thin black border and
        // a translucent blue fill with alpha 100 of 255.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(1f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        map.setMyLocationStyle(myLocationStyle);
        map.setLocationSource(this);// 设置定位资源
        map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        map.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Stores the map's callback and creates the location client only once, requesting updates
        // from the lbs provider with 2000 and 10 as its interval and distance values.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = LocationManagerProxy.getInstance(this);
            locationClient.requestLocationData("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener first so that late fixes are dropped, then stops and destroys the
        // client. Setting it to null lets activate create a new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.removeUpdates(this);
            locationClient.destroy();
        }
        locationClient = null;
    }

    /**
     * The plain Android location callbacks are required by the interface but do nothing; fixes
     * arrive through the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Forwards a fix only while activated and only when it is non-null.
        if (locationListener != null && amapLocation != null) {
            locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
        }
    }

    /**
     * 当公交列表项选中回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Swaps the list for the map before drawing the tapped path.
        busContainer.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);
        // The item's stored index, not its list position, selects the path from busRouteResult.
        BusWay busWay = (BusWay) parent.getAdapter().getItem(position);
        BusPath busPath = busRouteResult.getPaths().get(busWay.getIndex());
        map.clear();
        BusRouteOverlay overlay = new BusRouteOverlay(this, map, busPath, busRouteResult.getStartPos(),
                busRouteResult.getTargetPos());
        overlay.removeFromMap();
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    /**
     * 发送地址编码查询
     *
     * @param name 地址
     */
    public void geocodeAddress(String name) {
        // Geocoding is limited to the current city and runs asynchronously.
        GeocodeQuery query = new GeocodeQuery(name, FindBankAndAtmFragment.currentCity);
        geocoderSearch.getFromLocationNameAsyn(query);
    }
}
