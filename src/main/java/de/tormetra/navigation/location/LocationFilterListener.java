/*
 * Receives LocationFilter output: each location with its filtered and stable flags, lost-signal or
 * timeout times, and speed changes.
 */
package de.tormetra.navigation.location;

import android.location.Location;

import de.tormetra.navigation.SpeedModeTracker;

public interface LocationFilterListener {
	public void onLocation(Location location, boolean filtered, boolean stable);
	public void onTime(long time);

	public void onSpeed(SpeedModeTracker speedMode);
}
