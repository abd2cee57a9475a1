/*
 * Timer task scheduled from showDepartures; it runs on the Timer's own thread, which must not
 * touch views, so the restart is handed to the UI thread.
 */
package de.ixrolor.ui.departure;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {

	final DepartureResultActivity activity;
	
	AutoRefreshTask(DepartureResultActivity departure_result_activity) {
		this.activity = departure_result_activity;
	}

    @Override
    public void run() {
        activity.runOnUiThread(new AutoRefreshRunnable(this));
    }
}
