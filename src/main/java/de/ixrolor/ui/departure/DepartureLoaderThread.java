/*
 * Loads departures off the UI thread. run stores the repository's departures, refresh interval and
 * past-request text in the activity's package-private fields, then posts the callback to the
 * handler so that the display step runs on the handler's thread after those fields are set.
 */
package de.ixrolor.ui.departure;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

class DepartureLoaderThread extends Thread {
	final DepartureResultActivity activity;
	private final Handler handler;
	private final Runnable callback;

	DepartureLoaderThread(DepartureResultActivity departure_result_activity, Handler handle, Runnable runnable) {
		super();
		this.activity = departure_result_activity;
		this.handler = handle;
		this.callback = runnable;
	}

	public void run() {
        activity.departures = TransitDataRepository.getDepartures(activity.region, activity.startId, activity.dateValue, activity.mode, activity.transportType);
		activity.refreshMinutes = TransitDataRepository.getRefreshTime();
		activity.pastRequestText = TransitDataRepository.getPastRequestText();
		handler.post(callback);
	}
}
