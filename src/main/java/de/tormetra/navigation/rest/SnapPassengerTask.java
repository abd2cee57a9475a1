/*
 * Gathers at least five recent locations from a NavigationState, hands them with the IDs to the
 * subclass's snap, and passes the returned JSON to onResult. execute does this on the caller's
 * thread and returns the JSON. start does it on a new thread through SnapPassengerRunnable, where
 * every exception goes to onError instead. start and stop share snapThread under the task's lock,
 * and stop interrupts any pending sleep.
 */
package de.tormetra.navigation.rest;

import android.location.Location;

import java.util.List;

import org.json.JSONException;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.d.Connection;
import de.tormetra.navigation.d.Stop;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.service.NavigationState;
import de.tormetra.tafdroid.TafLog;

/**
 * Helper class to pass all information to a snapPassenger call, executing the
 * call in a separate thread and delivering the result to {@link #onResult}
 */
public abstract class SnapPassengerTask {

	private final RouteInfo snapConfig;

    private NavigationState locationService;

	private Thread snapThread = null;

	private final String connectionId;
	private final String stationId;
	/**
	 * Subtracted from the current time to place the location window, and added to location times
	 * in collectLocations.
	 */
	private long timeOffset;

	public SnapPassengerTask(String connectionId, String stationId,
			NavigationState locationService,  long timeOffset, RouteInfo snapConfig) {
		this.connectionId = connectionId;
		this.stationId = stationId;
		this.locationService = locationService;
		this.timeOffset = timeOffset;
		this.snapConfig = snapConfig;
	}

	/**
	 * Start the thread
	 */
	public synchronized void start() {
		if (snapThread != null) {
            TafLog.error("SnapPassengerTask", "start: thread is already started");
		} else {
			snapThread = createThread();
			snapThread.start();
		}
	}

	/**
	 * Interrupt the thread
	 */
	public synchronized void stop() {
		if (snapThread == null) {
            TafLog.error("SnapPassengerTask", "interrupt: thread is not running");
		} else {
			snapThread.interrupt();
			snapThread = null;
		}
	}

	/**
	 * Execute the snapPassenger call in the calling thread
	 */
	public String execute() throws IdMismatchException, InterruptedException,
			JSONException {
		return doSnap();
	}

	/**
	 * Create the thread
	 */
	private Thread createThread() {
		return new Thread(new SnapPassengerRunnable(this));
	}

	/**
	 * Main method for snapPassenger runnable
	 * 
	 * @throws InterruptedException
	 * @throws IdMismatchException
	 */
    final String doSnap() throws IdMismatchException, InterruptedException,
            JSONException {
		List<Location> recentLocations = collectLocations();
		String snapResultJSON;
		try {
			snapResultJSON = snap(connectionId, stationId,
					recentLocations, snapConfig);
		} catch (Connection e) {
            TafLog.info("SnapPassengerTask",
                    "CoordinateException received; retry snapPassenger after 5 seconds");
			Thread.sleep(5000L);
			List<Location> retryLocations = collectLocations();
			snapResultJSON = snap(connectionId, stationId,
					retryLocations, snapConfig);
		}
		// onResult runs on whichever thread called doSnap, before the JSON is returned; under
		// execute a JSONException from it reaches the caller.
		onResult(snapResultJSON);
		return snapResultJSON;
	}

	/**
	 * Wait up to ten seconds for at least five recent locations and shift their
	 * times by the time offset
	 */
	protected List<Location> collectLocations() throws Stop, InterruptedException {
		List<Location> recentLocations = null;
		// Up to ten polls, each short one followed by a one-second sleep. With a steady three
		// locations, this makes ten polls and ten sleeps, about ten seconds, before Stop is
		// thrown.
		for (int count = 0; count < 10; count++) {
			recentLocations = getRecentLocations(locationService, timeOffset);
			if (recentLocations.size() >= 5) {
				break;
			}
			Thread.sleep(1000L);
		}
		if (recentLocations.size() < 5) {
			throw new Stop("Too less coordinates for snapPassenger: "
					+ recentLocations.size());
		}
		// Zero or negative offsets leave the times untouched, though a negative one still moves
		// the window in getRecentLocations.
		if (timeOffset > 0L) {
			for (Location location : recentLocations) {
				location.setTime(location.getTime() + timeOffset);
			}
		}
		return recentLocations;
	}

    /**
     * Asks for locations from the ten seconds before the offset-adjusted current time; with now
     * 1,000,000 ms and offset 60,000 the lower bound is 930,000.
     */
    public static List<Location> getRecentLocations(NavigationState locationService, long timeOffset){
		final List<Location> recentLocations = locationService.getLocations(System
				.currentTimeMillis() - timeOffset - 10000L, 100.0);
    	return recentLocations;
    }
    
	/**
	 * Called once, or twice after a Connection exception, with the same IDs and snapConfig each
	 * time.
	 */
	protected abstract String snap(String connectionId, String stationId,
                                   List<Location> locations, RouteInfo snapConfig)
            throws IdMismatchException;

	protected abstract void onError(Exception exception);

	protected abstract void onResult(String srverReply) throws JSONException;
}
