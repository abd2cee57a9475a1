/*
 * Entry screen of the feedback flow: a checkbox shows and changes the logging setting, and a send
 * button opens EvaluationComment for a result. When the chain of evaluation screens returns
 * RESULT_OK, this screen finishes with RESULT_OK as well.
 */
package de.tormetra.navigation.ui.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import de.ixrolor.main.MainActivity;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.tafdroid.TafLog;

public class FeedbackActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TafLog.verbose("Feedback", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(Layout.feedback);

        NavigationBaseApp application = (NavigationBaseApp) getApplication();

        final CheckBox enableLogging = (CheckBox) findViewById(Id.feedback_enable_logging);
        // The box starts from checkVersionCode, the same value LoggingToggleListener reads back
        // after each toggle.
        enableLogging.setChecked(application.checkVersionCode());
        enableLogging.setOnClickListener(new LoggingToggleListener(this, application, enableLogging));

        final View sendNow = findViewById(Id.feedback_send_now);
        sendNow.setOnClickListener(new OpenCommentListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (result == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
