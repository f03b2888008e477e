package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK (not served by Maven Central), a location device: it
 * reports the position it is given by {@link #setDeviceLocation(double, double)} (by default
 * the centre of Beijing). A listener hears the current position on the main thread right after
 * it registers, and again each time the position is set, until it is removed or the proxy is
 * destroyed.
 */
public class LocationManagerProxy {
	private static double deviceLatitude = 39.908722;
	private static double deviceLongitude = 116.397499;
	private static final List<LocationManagerProxy> ACTIVE = new ArrayList<LocationManagerProxy>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** listener -> provider it asked for */
	private final Map<AMapLocationListener, String> listeners = new LinkedHashMap<AMapLocationListener, String>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * Moves the device: every registered listener hears the new position.
	 */
	public static void setDeviceLocation(double latitude, double longitude) {
		List<LocationManagerProxy> active;
		synchronized (ACTIVE) {
			deviceLatitude = latitude;
			deviceLongitude = longitude;
			active = new ArrayList<LocationManagerProxy>(ACTIVE);
		}
		for (LocationManagerProxy proxy : active) {
			proxy.reportToAll();
		}
	}

	/**
	 * @param minTime     ms between fixes; the device reports when it moves, so this is not used
	 * @param minDistance metres between fixes; likewise not used
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		synchronized (ACTIVE) {
			listeners.put(listener, provider);
			if (!ACTIVE.contains(this)) {
				ACTIVE.add(this);
			}
		}
		// Registering delivers the stored position at once; the SDK waits for a real fix from the
		// device, which may fail.
		report(listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (ACTIVE) {
			listeners.remove(listener);
			if (listeners.isEmpty()) {
				ACTIVE.remove(this);
			}
		}
	}

	public void destroy() {
		synchronized (ACTIVE) {
			listeners.clear();
			ACTIVE.remove(this);
		}
	}

	private void reportToAll() {
		List<AMapLocationListener> all;
		synchronized (ACTIVE) {
			all = new ArrayList<AMapLocationListener>(listeners.keySet());
		}
		for (AMapLocationListener listener : all) {
			report(listener);
		}
	}

	private void report(final AMapLocationListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AMapLocation fix;
				synchronized (ACTIVE) {
					String provider = listeners.get(listener);
					// removed before the fix was delivered
					if (provider == null) {
						return;
					}
					fix = new AMapLocation(provider);
					fix.setLatitude(deviceLatitude);
					fix.setLongitude(deviceLongitude);
				}
				fix.setTime(System.currentTimeMillis());
				listener.onLocationChanged(fix);
			}
		});
	}
}
