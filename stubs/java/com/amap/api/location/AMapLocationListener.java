package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK: receives the fixes of {@link LocationManagerProxy}.
 */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
