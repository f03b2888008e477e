package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): one walking stretch.
 */
public class WalkStep extends RouteStep {

	WalkStep(String instruction, float distance, List<LatLonPoint> polyline) {
		super(instruction, distance, polyline);
	}
}
