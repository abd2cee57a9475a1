/*
 * Failure callback that GpsPollThread posts to the main thread; it shows the no-GPS message.
 */
package de.ixrolor.ui.departure;

class GpsErrorTask implements Runnable {
	final StationSearchActivity activity;

	GpsErrorTask(StationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// no GPS position available
		activity.showGpsError();
	}
}
