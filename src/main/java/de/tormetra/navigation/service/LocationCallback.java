/*
 * Receives location events as three calls: an update-start timestamp, the GPS, network and fix
 * flags with the last fix, and an update-end timestamp.
 */
package de.tormetra.navigation.service;

import android.location.Location;

public interface LocationCallback {

	public void onUpdateStarted(long timestamp);

	public void onLocationStateChanged(boolean gpsEnabled,
			boolean networkEnabled, boolean hasFix, Location lastFix);

	public void onUpdateFinished(long timestamp);
}
