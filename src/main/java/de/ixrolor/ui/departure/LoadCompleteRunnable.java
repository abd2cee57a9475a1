/*
 * Runs on the UI thread after loading: a nonzero id from the repository is shown as a result
 * message, otherwise showDepartures displays the list.
 */
package de.ixrolor.ui.departure;

import de.ixrolor.baselib.logic.TransitDataRepository;

class LoadCompleteRunnable implements Runnable {
	final DepartureResultActivity activity;

	LoadCompleteRunnable(DepartureResultActivity departure_result_activity) {
		this.activity = departure_result_activity;
	}

	public void run() {
		int errorResId = TransitDataRepository.getSelectedId();
		if(errorResId != 0) {
			this.activity.showResultMessageById(TransitDataRepository.getSelectedId(), 42);
		}
		else {
			this.activity.showDepartures();
		}
	}
}
