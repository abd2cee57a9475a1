// Thin stand-in for osmdroid's shrunk LocationUtils (org.osmdroid.util.LocationUtils).
package org.osmdroid.util;

import android.location.Location;
import android.location.LocationManager;

public final class g {
	private g() {
	}

	/** getLastKnownLocation */
	public static Location a(final LocationManager pLocationManager) {
		return LocationUtils.getLastKnownLocation(pLocationManager);
	}
}
