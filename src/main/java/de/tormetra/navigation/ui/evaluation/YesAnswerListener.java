/*
 * Click handler for the yes button; it starts the connect-and-send path with a positive answer,
 * which sends option value 0x05.
 */
package de.tormetra.navigation.ui.evaluation;

import android.view.View;

class YesAnswerListener implements View.OnClickListener {
	final EvaluationActivity2 activity;

	YesAnswerListener(EvaluationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.connectAndSend(true);
	}
}
