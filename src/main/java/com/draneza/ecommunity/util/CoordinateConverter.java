/*
 * Converts LatLonPoint values between GCJ-02 and BD-09 with two static formulas that approximately
 * undo each other. gcj02ToBd09 perturbs the point's polar radius and angle, then adds fixed
 * offsets. bd09ToGcj02 removes those offsets first and then subtracts the same perturbations.
 */
package com.draneza.ecommunity.util;

import com.amap.api.services.core.LatLonPoint;

/**
 * 坐标转换工具
 * [GCJ-02]国测局加密坐标系 
 * [BD-09]百度加密坐标系
 * [WGS84]全球公认的坐标系 
 *
 */
public class CoordinateConverter {
	private static final double X_PI = 52.35987755982988;
	
	public static LatLonPoint gcj02ToBd09(LatLonPoint gJlatlon)
	{
		double g_lat = gJlatlon.getLatitude(); // 国测局坐标系
        double g_lon = gJlatlon.getLongitude();

        double z = Math.sqrt(g_lon * g_lon + g_lat * g_lat) + 0.00002 * Math.sin(g_lat * X_PI);
        double theta = Math.atan2(g_lat, g_lon) + 0.000003 * Math.cos(g_lon * X_PI);

        double d_lon = z * Math.cos(theta) + 0.0065;
        double d_lat = z * Math.sin(theta) + 0.006;
        
        // LatLonPoint takes latitude first, so the result is built in that order.
        return new LatLonPoint(d_lat, d_lon);
	}
	
	
	
	public static LatLonPoint bd09ToGcj02(LatLonPoint bDlatlon) {
		
		double d_lat = bDlatlon.getLatitude(); // 百度坐标系
		double d_lon = bDlatlon.getLongitude();
		
		// Example: BD-09 latitude 0.006 and longitude 0.0065 give x = y = 0, so z = 0 and the
		// result is (0, 0).
		double x = d_lon - 0.0065;
		double y = d_lat - 0.006;
		
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		
		double g_lon = z * Math.cos(theta);
		double g_lat = z * Math.sin(theta);
		
		return new LatLonPoint(g_lat, g_lon);
		
	}
}
