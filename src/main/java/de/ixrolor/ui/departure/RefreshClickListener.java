/*
 * Refresh button handler: reloads the departures by restarting the screen with the current time.
 */
package de.ixrolor.ui.departure;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final DepartureResultActivity activity;

    RefreshClickListener(DepartureResultActivity departure_result_activity) {
        this.activity = departure_result_activity;
    }

    public void onClick(View v) {
        activity.restartWithCurrentTime();
    }
}
