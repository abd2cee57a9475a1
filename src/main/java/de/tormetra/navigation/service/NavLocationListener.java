/*
 * Receives the location filter's output and drives the navigator from it. Time ticks and fixes
 * first update the navigator, then notify clients, then log debug status. Speed mode changes only
 * adjust the navigator's position filter.
 */
package de.tormetra.navigation.service;

import android.location.Location;

import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.location.LocationFilterListener;
import de.tormetra.navigation.SpeedModeTracker;

class NavLocationListener implements LocationFilterListener {
	final EasyNavigationService service;

	NavLocationListener(EasyNavigationService service) {
		this.service = service;
	}

	@Override
	public void onTime(long timestamp) {
		// placeholder location that marks a time tick without a fix
		Location fakeLocation = new Location("lost");
		fakeLocation.setTime(timestamp);
		fakeLocation.setLatitude(0);
		fakeLocation.setLongitude(0);
		// The placeholder goes only to the navigation log, and only when logging is enabled. The
		// navigator and clients get the bare timestamp.
		if (service.loggingEnabled) {
			NavigationLogger.logLocation(fakeLocation);
		}
		service.navigator.onTimeTick(timestamp);
		service.notifyIntLong(1,
				timestamp);
		service.logDebugTickStatus(timestamp);
	}

	@Override
	public void onLocation(Location location, boolean accepted,
			boolean locationRequired) {
		// The navigator sees the fix before clients are told, and the route-data flag is always
		// passed as false here.
		service.navigator.onLocationUpdate(location, accepted,
				locationRequired);
		service.notifyLocation(accepted, locationRequired,
				false, location);
		service.logDebugTickStatus(location.getTime());
	}

	@Override
	public void onSpeed(SpeedModeTracker mode) {
		service.navigator.setPositionFilter(mode);
	}
}
