/*
 * Retry button of the send-failed dialog; it calls sendFeedback directly with the stored answer,
 * without going through connectAndSend again.
 */
package de.tormetra.navigation.ui.evaluation;

import android.content.DialogInterface;

class RetrySendListener implements DialogInterface.OnClickListener {
	final EvaluationActivity2 activity;

	RetrySendListener(EvaluationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendFeedback(activity.positive);
	}
}
