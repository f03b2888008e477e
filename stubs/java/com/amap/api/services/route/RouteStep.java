package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap search SDK: what a walking or driving step has (the served map2d
 * overlays read these).
 */
class RouteStep {
	private final String instruction;
	private final float distance;
	private final List<LatLonPoint> polyline;

	RouteStep(String instruction, float distance, List<LatLonPoint> polyline) {
		this.instruction = instruction;
		this.distance = distance;
		this.polyline = polyline;
	}

	public String getInstruction() {
		return instruction;
	}

	/** 道路名称，直线路段没有 */
	public String getRoad() {
		return "";
	}

	/** 转向动作，直线路段没有 */
	public String getAction() {
		return "";
	}

	public float getDistance() {
		return distance;
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}
}
