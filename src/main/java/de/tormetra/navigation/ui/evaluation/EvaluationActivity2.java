/*
 * Final step of the feedback flow, where the user answers yes or no and the collected feedback,
 * comment and email are sent through a FeedbackSendTask. connectAndSend stores the answer and
 * hands an EvaluationServiceCallback to applyConfig. When that callback reports onConnected,
 * SendFeedbackRunnable calls sendFeedback on the UI thread. The task reports back through
 * onSendResult, which either finishes with RESULT_OK or offers a retry dialog. On a configuration
 * change the running task is detached, retained, and reattached by the new instance.
 */
package de.tormetra.navigation.ui.evaluation;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.ui.WaitingDialog;

public class EvaluationActivity2 extends Activity {
    boolean positive;
    private WaitingDialog progressIndicator;

    NavigationBaseApp application;
    private FeedbackSendTask feedbackTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TafLog.verbose("Evaluation", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(Layout.evaluation2);

        application = (NavigationBaseApp) getApplication();
        progressIndicator = new WaitingDialog(this);

        // When checkVersionCode is false, the question is skipped: the scroller and buttons are
        // hidden and a negative answer is sent at once.
        if (!application.checkVersionCode()) {
            findViewById(Id.SCROLLER_ID).setVisibility(View.GONE);
            findViewById(Id.button_layout).setVisibility(View.GONE);
            connectAndSend(false);
        } else {
            findViewById(Id.evaluation_answer_yes).setOnClickListener(new YesAnswerListener(this));
            findViewById(Id.evaluation_answer_no).setOnClickListener(new NoAnswerListener(this));

            // A retained task means a send was running during a configuration change, so the
            // spinner is shown again; attach delivers the result at once if it already arrived.
            feedbackTask = (FeedbackSendTask) getLastNonConfigurationInstance();
            if (feedbackTask != null) {
                progressIndicator.showWaiting();
                feedbackTask.attach(this);
            }
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Detaching stops the outgoing instance from receiving onSendResult; the same task object
        // is returned so onCreate can pick it up.
        if (feedbackTask != null) {
            feedbackTask.detach();
        }
        return feedbackTask;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The waiting dialog is hidden whenever the activity stops, so it does not outlive the
        // visible screen.
        progressIndicator.hideWaiting();
    }

    @Override
    public void finish() {
        NavigationBaseApp baseApp = (NavigationBaseApp) getApplication();
        NavServiceBinding service = baseApp.getNavigationService();

        // Logs are deleted with argument 0 only in paid builds and only when a service binding
        // exists; a null service skips the call.
        if (application.isPaidBuild() && service != null) {
            service.deleteOldLogs(0);
        }

        super.finish();
    }

    protected void connectAndSend(boolean positive) {
        // The answer is stored so RetrySendListener can resend with the same value.
        this.positive = positive;
        progressIndicator.showWaiting();
        try {
            // A RuntimeException from applyConfig is logged and closes the screen instead of
            // waiting for a callback.
            application.applyConfig(new EvaluationServiceCallback(this, positive));
        } catch (RuntimeException e) {
            TafLog.error("Evaluation", "Failed to connect to remote service", e);
            exitActivity();
        }
    }

    final void exitActivity() {
        finish();
    }

    protected void sendFeedback(boolean forceEnableLogging) {
        // These extras are set by EvaluationEmail and already carry their "comment=" and "email="
        // prefixes.
        String feedback = getIntent().getStringExtra("EVALUATION_FEEDBACK");
        String comment = getIntent().getStringExtra("EVALUATION_COMMENT");
        String email = getIntent().getStringExtra("EVALUATION_EMAIL");

        // A positive answer passes 0x05 as options and a negative answer passes 0; the value goes
        // unchanged to the task's flags.
        int options = forceEnableLogging ? 0x05 : 0x00;

        // Assigning the field also makes this the task handed on by
        // onRetainNonConfigurationInstance.
        feedbackTask = new FeedbackSendTask(this, this, feedback, comment, email, options);
        feedbackTask.execute();
    }

    protected void onSendResult(Boolean result) {
        // False, which includes a cancelled task, opens the retry dialog instead of closing.
        if (!result) {
            showSendFailedDialog();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void showSendFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must choose: yes resends through
        // RetrySendListener, and no closes with RESULT_OK through CloseEvaluationListener.
        builder.setMessage(StringIds.feedback_send_failed).setCancelable(false)
               .setPositiveButton(StringIds.dialog_yes, new RetrySendListener(this))
               .setNegativeButton(StringIds.dialog_no, new CloseEvaluationListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
