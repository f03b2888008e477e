package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): the plans found by
 * {@link RouteSearch#calculateDriveRouteAsyn}.
 */
public class DriveRouteResult extends RouteResult {
	private final List<DrivePath> paths;

	DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths) {
		super(startPos, targetPos);
		this.paths = paths;
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}
