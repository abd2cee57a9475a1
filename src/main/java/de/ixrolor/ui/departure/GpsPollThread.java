package de.ixrolor.ui.departure;

import android.os.Handler;
import android.util.Log;

import de.ixrolor.baselib.logic.TransitDataRepository;

/**
 * Polls for a GPS position off the UI thread and posts its results to the handler.
 */
class GpsPollThread extends Thread {

	final StationSearchActivity activity;
	private final Handler handler;
	private final Runnable onFail;
	private final Runnable onDone;

	GpsPollThread(StationSearchActivity activity, Handler handler, Runnable onFail, Runnable onDone) {
		this.activity = activity;
		this.handler = handler;
		this.onFail = onFail;
		this.onDone = onDone;
	}

	@Override
	public void run() {
		// --------ERROR if GPS is switched off
		if (activity.getGpsStatus() == -1) {
			handler.post(onFail);
			return;
			// ----loop: wait 'till GPS coordinates found or threshold reached
		} else {
			long currentTime = System.currentTimeMillis();
			long loopStart = currentTime;
			long threshold = 20000; // milliseconds

			activity.startId = null;
			// Loop
			while (activity.startId == null && currentTime - loopStart <= threshold) {
				currentTime = System.currentTimeMillis();
				// get GPS coordinates
				activity.startId = activity.getGpsPosition();
			}

			// --------IF keine GPS Koordinaten
			if (activity.startId == null) {
				handler.post(onFail);
				Log.i("", "GPS-Koordinaten null");
				return;
				// --------ELSE GPS-Koordinaten gefunden
			} else {
				// get station lines
				String[] splitcoord = activity.startId.split(":");
				String longitude = splitcoord[0];
				String latitude = splitcoord[1];
				activity.stations = TransitDataRepository.searchByLocation(activity.region, longitude, latitude);
			}
		}

		// post the loader once the stations are found
		handler.post(onDone);
	}
}
