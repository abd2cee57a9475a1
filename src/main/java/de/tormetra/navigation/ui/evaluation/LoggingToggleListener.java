/*
 * Passes the checkbox's new state to updateLogging, then sets the box from checkVersionCode, so it
 * shows what the application reports rather than only the tap.
 */
package de.tormetra.navigation.ui.evaluation;

import android.view.View;
import android.widget.CheckBox;

import de.tormetra.navigation.NavigationBaseApp;

class LoggingToggleListener implements View.OnClickListener {
    private final NavigationBaseApp app;
    private final CheckBox checkBox;
    final FeedbackActivity activity;

    LoggingToggleListener(FeedbackActivity activity, NavigationBaseApp app, CheckBox checkBox) {
        this.activity = activity;
        this.app = app;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        app.updateLogging(checkBox.isChecked());
        // If the update did not take effect, this flips the box back.
        checkBox.setChecked(app.checkVersionCode());
    }
}
