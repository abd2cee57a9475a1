package de.tormetra.navigation.rest;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.tafdroid.TafLog;

/**
 * Helper class that prevents a new updateTracking request if the previous
 * updateTracking request was not longer ago than one minute AND
 * 
 * <ul>
 * <li>the station is the same as in the last request</li>
 * <li>and the delay is not more than one minute different to the previous delay
 * </li>
 * </ul>
 */
public class ThrottledUpdateTracking extends UpdateTracking {
	/**
	 * One minute is used both as the time window and as the delay-difference threshold.
	 */
	private long minIntervalMillis = 1 * 60L * 1000L;
	private RoutePoint lastStation = null;
	/**
	 * Zero lets the first request pass the time check, because now − 0 far exceeds one minute.
	 */
	private long lastRequestTime = 0;
	private Long lastDelay = null;

	public ThrottledUpdateTracking(TrackingUpdater service,
			TrackingCallback callback) {
		super(service, callback);
	}

	@Override
	public synchronized void startTracking(String connectionId) {
		String previousConnectionId = getConnectionId();
		// The timestamp also resets on the first start, since the previous id is null then.
		if (!connectionId.equals(previousConnectionId)) {
            TafLog.verbose("UpdateTracking", "reset timestamp because connectionID has changed");
			lastRequestTime = 0;
		}
		super.startTracking(connectionId);
	}

	@Override
	public synchronized boolean updateTracking(RoutePoint station, Long delay,
			boolean forceUpdate) throws IdMismatchException {
		long now = System.currentTimeMillis();
		long durationSinceLastUpdate = now - lastRequestTime;

        TafLog.info("UpdateTracking", "updateTracking for station "
                + station.getName() + "(" + station.getId() + "), delay = "
                + delay);

		// Only the same station instance is throttled, and a null delay counts as 0. For example,
		// 30 s later with delay 90000 against 60000, the difference is 30000 and the request is
		// ignored. With delay 150000 the difference is 90000 and it passes.
		if (station == lastStation && durationSinceLastUpdate < minIntervalMillis) {
			long previousDelay = lastDelay == null ? 0 : lastDelay;
			long diffDelay = Math.abs((delay == null ? 0 : delay) - previousDelay);
			if (diffDelay < minIntervalMillis) {
                TafLog.info("UpdateTracking", "Ignore updateTracking after "
                        + durationSinceLastUpdate / 1000L
                        + " seconds and a delay diff of " + diffDelay / 1000L
                        + " seconds");
				return false;
			}
		}

		// These are recorded before super runs, so a request that super rejects still restarts the
		// window.
		lastStation = station;
		lastDelay = delay;
		lastRequestTime = now;
		return super.updateTracking(station, delay, forceUpdate);
	}

}
