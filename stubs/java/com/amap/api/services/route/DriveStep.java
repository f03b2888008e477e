package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): one driving stretch.
 */
public class DriveStep extends RouteStep {

	DriveStep(String instruction, float distance, List<LatLonPoint> polyline) {
		super(instruction, distance, polyline);
	}
}
