package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): the ride of a
 * {@link BusStep}, from one stop to another.
 */
public class RouteBusLineItem {
	private final String busLineName;
	private final BusStationItem departureBusStation;
	private final BusStationItem arrivalBusStation;
	private final List<LatLonPoint> polyline;
	private final int passStationNum;

	RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
			List<LatLonPoint> polyline, int passStationNum) {
		this.busLineName = busLineName;
		this.departureBusStation = departureBusStation;
		this.arrivalBusStation = arrivalBusStation;
		this.polyline = polyline;
		this.passStationNum = passStationNum;
	}

	public String getBusLineName() {
		return busLineName;
	}

	public BusStationItem getDepartureBusStation() {
		return departureBusStation;
	}

	public BusStationItem getArrivalBusStation() {
		return arrivalBusStation;
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}

	/** 途经站数，不含上下车两站 */
	public int getPassStationNum() {
		return passStationNum;
	}
}
