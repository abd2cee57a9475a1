package de.ixrolor.ui.departure;

import de.ixrolor.baselib.logic.TransitDataRepository;

/**
 * Runs on the UI thread after the search. A non-zero id is a string resource shown as an error.
 * Zero shows the stations.
 */
class GpsStationLoader implements Runnable {

	final StationSearchActivity activity;

	GpsStationLoader(StationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// hide waiting dialog
		activity.hideWaitingDialog();

		// get error message from station search
		int error_str_id = TransitDataRepository.getSelectedId();

		// if error, show error message
		if (error_str_id != 0) {
			activity.showResultMessageById(error_str_id, 42);
		} else {
			// --------ELSE alles OK----//
			activity.showStations();
		}

	}
}
