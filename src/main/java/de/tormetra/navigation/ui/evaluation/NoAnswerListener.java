/*
 * Click handler for the no button; it starts the connect-and-send path with a negative answer,
 * which sends option value 0.
 */
package de.tormetra.navigation.ui.evaluation;

import android.view.View;

class NoAnswerListener implements View.OnClickListener {
	final EvaluationActivity2 activity;

	NoAnswerListener(EvaluationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.connectAndSend(false);
	}
}
