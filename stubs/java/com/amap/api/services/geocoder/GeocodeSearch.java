package com.amap.api.services.geocoder;

import android.content.Context;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central), a geocoding server. The SDK
 * answers an address look-up through a listener set on the search; its only caller sets none,
 * so there is nobody to answer and the look-up ends here.
 */
public class GeocodeSearch {

	public GeocodeSearch(Context context) {
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
	}
}
