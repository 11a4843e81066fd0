/*
 * Starts and stops location updates from both the GPS and network providers through one listener,
 * keeping the newest fix for getLocation. startLocating first requires GPS to be enabled or some
 * network to be connected, then registers a LocationListenerImpl. That listener writes each fix
 * into location and calls notifyCallback. stopLocating unregisters the listener from both
 * providers.
 */
package com.ixravel.pay.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

public final class LocationHelper {
	/**
	 * Passed to requestLocationUpdates: at least 30000 ms and 10 m between updates.
	 */
	private final int minTime = 30000;
	private final int minDistance = 10;
	/**
	 * Written by LocationListenerImpl from whichever provider reported last; null until the first
	 * fix after startLocating.
	 */
	Location location = null;

	private LocationManager gpsManager;
	private LocationManager networkManager;
	/**
	 * One listener instance serves both providers, so stopLocating can remove it from each.
	 */
	private LocationListener listener = new LocationListenerImpl(this);

	private Context context;

	Handler handler;
	LocationCallback callback;

	static String TAG = "LocationUtil";

	public LocationHelper(Context context) {
		this.context = context;
		gpsManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		networkManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	// LocationCallback declares no methods, so there is nothing to invoke yet
	static void notifyCallback(LocationHelper helper) {
		if (helper.callback != null) {
			if (helper.handler != null) {
				LocationCallback callback = helper.callback;
				Location location = helper.location;
				Handler handler = helper.handler;
			} else {
				LocationCallback callback = helper.callback;
				Location location = helper.location;
			}
		}
	}

	/**
	 * Returns false and shows a toast when GPS is off and no network is connected. Otherwise it
	 * clears the old fix, handler and callback and registers the listener with both providers.
	 * Needs location permission, since requestLocationUpdates throws SecurityException without it.
	 */
	public final boolean startLocating() {
		boolean available = false;
		LocationManager lm = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		available = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!available) {
			ConnectivityManager conn = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo network = null;
				if (conn != null) {
					// One connected network is enough, so the loop stops at the first.
					NetworkInfo[] networkInfos = conn.getAllNetworkInfo();
					if (networkInfos != null) {
						for (int i = 0; i < networkInfos.length; ++i) {
							if (networkInfos[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
								network = networkInfos[i];
								break;
							}
						}
					}
				}
				available = network != null;
		} else { // GPS已打开
			available = true;
		}

		if (available) {
			location = null;

			this.handler = null;
			this.callback = null;

			gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					this.minTime, this.minDistance, this.listener);

			networkManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, this.minTime,
					this.minDistance, this.listener);

			return true;
		} else {
			Toast.makeText(context, "请打开GPS、GPRS、WIFI中任意一种后再尝试定位！",
					Toast.LENGTH_LONG).show();
		}
		return false;
	}

	public final Location getLocation() {
		return location;
	}

	/**
	 * Unregisters the shared listener from both managers; location keeps its last value.
	 */
	public final void stopLocating() {
		gpsManager.removeUpdates(this.listener);

		networkManager.removeUpdates(this.listener);
	}
}
