package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): a bus stop.
 */
public class BusStationItem {
	private final String busStationName;
	private final LatLonPoint latLonPoint;

	public BusStationItem(String busStationName, LatLonPoint latLonPoint) {
		this.busStationName = busStationName;
		this.latLonPoint = latLonPoint;
	}

	public String getBusStationName() {
		return busStationName;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
