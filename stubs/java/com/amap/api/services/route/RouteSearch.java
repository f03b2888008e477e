package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central), a route planning server. It
 * plans one straight route between the two points asked for: its length is the great-circle
 * distance, its time that length at the speed of the mode. A bus plan is one direct ride
 * between a stop at each end. The plan reaches the listener on the main thread with code 0.
 */
public class RouteSearch {
	/** 步行速度，米/秒（约4.3公里/小时） */
	private static final float WALK_SPEED = 1.2f;
	/** 公交平均速度，米/秒（约20公里/小时，含停站） */
	private static final float BUS_SPEED = 5.5f;
	/** 市区驾车平均速度，米/秒（约30公里/小时） */
	private static final float DRIVE_SPEED = 8.3f;
	private static final double EARTH_RADIUS = 6371000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		LatLonPoint from = query.fromAndTo.getFrom();
		LatLonPoint to = query.fromAndTo.getTo();
		float distance = distance(from, to);
		// The one bus leg has no walk part (getWalk() gives null), passes no stops and rides a
		// two-point line between the ends asked for; the AMap service returns real lines, stops
		// and walking legs.
		RouteBusLineItem ride = new RouteBusLineItem("直达公交", new BusStationItem("起点站", from),
				new BusStationItem("终点站", to), Arrays.asList(from, to), 0);
		BusPath path = new BusPath(distance, duration(distance, BUS_SPEED),
				Collections.singletonList(new BusStep(null, ride)));
		final BusRouteResult result = new BusRouteResult(from, to, Collections.singletonList(path));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBusRouteSearched(result, 0);
				}
			}
		});
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		LatLonPoint from = query.fromAndTo.getFrom();
		LatLonPoint to = query.fromAndTo.getTo();
		float distance = distance(from, to);
		DriveStep step = new DriveStep("驾车行驶" + Math.round(distance) + "米到达终点", distance, Arrays.asList(from, to));
		DrivePath path = new DrivePath(distance, duration(distance, DRIVE_SPEED), Collections.singletonList(step));
		final DriveRouteResult result = new DriveRouteResult(from, to, Collections.singletonList(path));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(result, 0);
				}
			}
		});
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		LatLonPoint from = query.fromAndTo.getFrom();
		LatLonPoint to = query.fromAndTo.getTo();
		float distance = distance(from, to);
		WalkStep step = new WalkStep("步行" + Math.round(distance) + "米到达终点", distance, Arrays.asList(from, to));
		WalkPath path = new WalkPath(distance, duration(distance, WALK_SPEED), Collections.singletonList(step));
		final WalkRouteResult result = new WalkRouteResult(from, to, Collections.singletonList(path));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onWalkRouteSearched(result, 0);
				}
			}
		});
	}

	/**
	 * 两点间大圆距离（米），haversine公式
	 */
	private static float distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	/**
	 * AMap takes its times from the road and transit network; here the time is the distance over a
	 * fixed speed, so 1000 m gives round(833.3) = 833 s walking, 182 s by bus and 120 s driving.
	 */
	private static long duration(float distance, float speed) {
		return Math.round(distance / speed);
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() {
			return from;
		}

		public LatLonPoint getTo() {
			return to;
		}
	}

	/**
	 * @param mode      换乘策略；只有一种直达方案，不起作用
	 * @param city      城市；不起作用
	 * @param nightFlag 是否计算夜班车；不起作用
	 */
	public static class BusRouteQuery {
		private final FromAndTo fromAndTo;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
		}
	}

	/**
	 * @param mode           驾车策略；只有一种直线方案，不起作用
	 * @param passedByPoints 途经点；不起作用
	 * @param avoidPolygons  避让区域；不起作用
	 * @param avoidRoad      避让道路；不起作用
	 */
	public static class DriveRouteQuery {
		private final FromAndTo fromAndTo;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	/**
	 * @param mode 步行策略；不起作用
	 */
	public static class WalkRouteQuery {
		private final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}
}
