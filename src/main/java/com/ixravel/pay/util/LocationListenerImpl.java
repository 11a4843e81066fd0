/*
 * Forwards each location fix into its LocationHelper's location field and then calls
 * notifyCallback; provider and status events are ignored.
 */
package com.ixravel.pay.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationListenerImpl implements LocationListener {
	final LocationHelper owner;

	LocationListenerImpl(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location loc) {
		// Stored before notifying so the notify step sees this fix.
		owner.location = loc;
		String str = "this is loc,lon-" + loc.getLongitude() + ",lat-"
				+ loc.getLatitude() + ",accuracy:" + loc.getAccuracy();

		LocationHelper.notifyCallback(owner);
	}

	@Override
	public final void onProviderDisabled(String arg0) {

	}

	@Override
	public final void onProviderEnabled(String arg0) {

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
