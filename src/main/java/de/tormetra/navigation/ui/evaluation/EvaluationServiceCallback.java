/*
 * Service lifecycle callback for one send attempt: on connect it posts SendFeedbackRunnable with
 * the stored answer, and on disconnect it logs an error and closes the evaluation screen.
 */
package de.tormetra.navigation.ui.evaluation;

import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.TafLog;

class EvaluationServiceCallback implements ServiceLifecycle {
    private final boolean positive;
    final EvaluationActivity2 activity;

    EvaluationServiceCallback(EvaluationActivity2 activity, boolean positive) {
        this.activity = activity;
        this.positive = positive;
    }

    @Override
    public void onConnected() {
        // AsyncTask must be started from the UI thread, so the send is posted there.
        activity.runOnUiThread(new SendFeedbackRunnable(this, positive));
    }

    @Override
    public void onDisconnected() {
        TafLog.error("Evaluation", "Failed to connect to the service");
        activity.exitActivity();
    }
}
