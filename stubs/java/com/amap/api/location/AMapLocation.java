package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (not served by Maven Central): a position fix reported by
 * {@link LocationManagerProxy}.
 */
public class AMapLocation extends Location {

	public AMapLocation(String provider) {
		super(provider);
	}

	/** This device always has a fix, so its error code is 0. */
	public AMapLocException getAMapException() {
		// Always 0 here; the SDK reports failed fixes with nonzero codes.
		return new AMapLocException(0);
	}
}
