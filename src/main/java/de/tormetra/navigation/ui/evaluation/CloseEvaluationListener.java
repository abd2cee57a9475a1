/*
 * Dialog button handler that finishes the evaluation screen with RESULT_OK, so the screens that
 * started it for a result close as well.
 */
package de.tormetra.navigation.ui.evaluation;

import android.app.Activity;
import android.content.DialogInterface;

class CloseEvaluationListener implements DialogInterface.OnClickListener {
	final EvaluationActivity2 activity;

	CloseEvaluationListener(EvaluationActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
