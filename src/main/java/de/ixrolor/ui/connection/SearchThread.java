/*
 * Worker thread that performs the station search for ConnectionSearchActivity and reports back by
 * posting the success or failure runnable to the UI-thread handler. In GPS mode it polls for a
 * position and then searches by location. Otherwise it strips a marker wrapper from the search
 * text and searches by name. The result is written into the activity's stationResult before the
 * success runnable is posted, so the UI thread sees it when that runnable runs.
 */
package de.ixrolor.ui.connection;

import android.os.Handler;
import android.util.Log;

import de.ixrolor.baselib.logic.TransitDataRepository;

class SearchThread extends java.lang.Thread {

	final ConnectionSearchActivity searchActivity;
	private final Handler handler;
	private final Runnable failureAction;
	private final Runnable successAction;

	SearchThread(ConnectionSearchActivity searchActivity, Handler handler,
			Runnable failureAction, Runnable successAction) {
		super();
		this.searchActivity = searchActivity;
		this.handler = handler;
		this.failureAction = failureAction;
		this.successAction = successAction;
	}

	@Override
	public void run() {
		if ("GPS".equals(searchActivity.searchMode)) {
			// A GPS status of -1 is treated as unavailable and fails at once, without polling.
			if (searchActivity.getGpsStatus() == -1) {
				handler.post(failureAction);
			} else {
				long start = System.currentTimeMillis();
				long runningTime = 0;
				searchActivity.startId = null;
				// Calls getGpsPosition repeatedly until it returns a value or more than 20000 ms
				// have passed since start. Because runningTime is measured before each call, one
				// call can still happen after the limit.
				while (searchActivity.startId == null && runningTime <= 20000) {
					runningTime = System.currentTimeMillis() - start;
					searchActivity.startId = searchActivity.getGpsPosition();
				}

				if (searchActivity.startId != null) {
					// The position is split at ":" as longitude then latitude; for example,
					// "1.5:2.5" gives longitude "1.5" and latitude "2.5".
					String[] castCoordinates = searchActivity.startId
							.split(":");
					String longitude = castCoordinates[0];
					String latitude = castCoordinates[1];
					searchActivity.stationResult = TransitDataRepository
							.searchByLocation(searchActivity.region, longitude,
									latitude);
					handler.post(successAction);
				} else {
					handler.post(failureAction);
					Log.i("", "GPS-Koordinaten null");
				}
			}
		} else {
			// Strips the "< online suchen [ " prefix and " ] >" suffix, so "< online suchen [ Name
			// ] >" becomes "Name". searchString must be non-null here, while searchCity may be
			// null and is then left as is.
			searchActivity.searchString = searchActivity.searchString.replace(
					"< online suchen [ ", "");
			searchActivity.searchString = searchActivity.searchString.replace(
					" ] >", "");
			if (searchActivity.searchCity != null) {
				searchActivity.searchCity = searchActivity.searchCity.replace(
						"< online suchen [ ", "");
				searchActivity.searchCity = searchActivity.searchCity.replace(
						" ] >", "");
			}
			// The result is stored before success is posted, so showResults reads the new
			// stationResult.
			searchActivity.stationResult = TransitDataRepository
					.searchStations(searchActivity.region,
							searchActivity.purpose, searchActivity.searchString,
							searchActivity.searchCity, searchActivity.refineId);
			handler.post(successAction);
		}
	}
}
