package de.tormetra.navigation.rest;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

/**
 * Reports the user's progress on a connection to the server and returns its timetable update.
 */
public interface TrackingUpdater {

	/**
	 * @param connectionId the tracked connection
	 * @param stationId the station the user is at or heading for
	 * @param time the planned time at that station, in milliseconds since the epoch
	 * @param delay the observed delay in milliseconds, or null when none is known
	 * @param force ask the server for an update even when nothing changed
	 * @return the server's station update (JSON)
	 */
	String updateTracking(String connectionId, String stationId, long time, Long delay,
			boolean force) throws IdMismatchException;
}
