/*
 * Cancelable dialog offering pause choices; every Button anywhere under the pause layout reports
 * to onClick, which records the clicked id and then dismisses or cancels. Callers read the outcome
 * after closing through isCancelled, isDepartureTimeRequested and isDurationSet, as
 * PauseDismissListener does. showPauseDialog attaches that listener, together with the route data,
 * before showing.
 */
package de.tormetra.navigation.ui.pause;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;

public class PauseDialog extends Dialog implements View.OnClickListener {

    /**
     * Duration of a pause in minutes. Negative values indicate unset duration.
     */
    private int durationMinutes = -1;
    /**
     * Id of the last clicked button; closing without a click, such as with back, leaves it 0, so
     * isCancelled stays false while isDurationSet also stays false.
     */
    private int clickedId = 0;

    public PauseDialog(Context context) {
        super(context);
        setContentView(Layout.pause_dialog);
        setTitle(StringIds.pause_dialog_title);
        setCancelable(true);

        attachListeners();
    }

    public boolean isCancelled() {
        return clickedId == Id.ButtonCancel;
    }

    public boolean isDepartureTimeRequested() {
        return clickedId == Id.pause_get_departure_time;
    }

    public boolean isDurationSet() {
        return durationMinutes >= 0;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    private void attachListeners() {
        ViewGroup group = (ViewGroup) findViewById(Id.pause_layout);
        attachListenersTo(group);
    }

    private void attachListenersTo(final ViewGroup group) {
        final int numChildren = group.getChildCount();
        // Recursion into nested groups gives buttons at any depth this listener.
        for (int i = 0; i < numChildren; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                attachListenersTo((ViewGroup) child);
            } else if (child instanceof Button) {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        clickedId = v.getId();
        // The indefinite choice is stored as 0 minutes, which isDurationSet treats as set.
        if (clickedId == Id.pause_indefinitely) {
            durationMinutes = 0;
            dismiss();
        } else if (clickedId == Id.pause_get_departure_time) {
            // Only the id is recorded; the dismiss listener detects this choice through
            // isDepartureTimeRequested.
            dismiss();
        } else if (clickedId == Id.ButtonCancel) {
            // cancel also dismisses, so the dismiss listener still runs and sees isCancelled.
            cancel();
        }
    }

    public static void showPauseDialog(final Activity activity, final String title, final RoutePoint currentStop, final RouteStep lastRouteStep, int remTime) {
        final PauseDialog dialog = new PauseDialog(activity);
        dialog.setOnDismissListener(new PauseDismissListener(dialog, currentStop, lastRouteStep,activity,title, remTime));
        dialog.show();
    }

}
