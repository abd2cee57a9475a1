/*
 * Acts on the choice made in a PauseDialog once it closes. A departure-time request opens a
 * connection list from the current stop to the arrival of the last route step. A cancellation, a
 * set duration or no choice at all is only logged. The checks run in this order, so a cancel click
 * takes precedence over any recorded duration.
 */
package de.tormetra.navigation.ui.pause;

import android.app.Activity;
import android.content.DialogInterface;

import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.navigation.ui.ConnectionHelper;
import de.tormetra.tafdroid.TafLog;

class PauseDismissListener implements DialogInterface.OnDismissListener {
    private final PauseDialog pauseDialog;
    private final RoutePoint stop;
    private final RouteStep route;
    private final Activity activity;
    private final String title;
    private final int minutes;

    PauseDismissListener(PauseDialog pauseDialog, RoutePoint stop, RouteStep route, Activity activity, String title, int minutes) {
        this.pauseDialog = pauseDialog;
        this.stop = stop;
        this.route = route;

        this.activity = activity;
        this.title = title;
        this.minutes = minutes;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (pauseDialog.isCancelled()) {
            TafLog.verbose("PauseDialog", "Pause navigation was canceled by user");
        }
        else if (pauseDialog.isDepartureTimeRequested()) {
            // Both the stop and the route step are required; if either is missing, an error is
            // logged and nothing is opened.
            if (stop == null) {
                TafLog.error("PauseDialog", "pauseNavigation: current stop is not available!");
                return;
            }
            if (route == null) {
                TafLog.error("PauseDialog", "pauseNavigation: last route step is not available!");
                return;
            }
            RoutePoint end = route.getArrival();
            // The true flag and the minutes are passed straight through; minutes is the remTime
            // given to showPauseDialog.
            ConnectionHelper.startConnectionList(activity, title, stop, end, true, minutes);
        } else if (pauseDialog.isDurationSet()) {
            // A duration of 0 is logged as indefinitely, matching the pause_indefinitely button.
            TafLog.verbose("PauseDialog", "Set pause duration to "
                    + (pauseDialog.getDurationMinutes() == 0 ? "indefinitely" : pauseDialog.getDurationMinutes() + " minutes"));
        } else {
            TafLog.warn("PauseDialog", "Pause duration is not set!");
        }
    }
}
