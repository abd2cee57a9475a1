/*
 * Callbacks for a finished box load, with its count and limit, and for a selected station.
 */
package de.ixrolor.baselib.marker;

import de.ixrolor.journey.Place;

public interface StationsListener {
	public void onStationsUpdated(int count, boolean truncated, int limit);

	public boolean onStationSelected(Place aStation);
}
