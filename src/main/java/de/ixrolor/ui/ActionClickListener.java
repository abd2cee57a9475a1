/*
 * Handles a click on an OK or YES campaign button: it reports the answer, opens the campaign URL
 * in a browser, then closes the dialog.
 */
package de.ixrolor.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final CampaignDialog dialog;
	private final CampaignButton answer;

	ActionClickListener(final CampaignDialog dialog, final CampaignButton answer) {
		this.dialog = dialog;
		this.answer = answer;
	}

	public void onClick(final View view) {
		dialog.handleResponse(answer);
		dialog.openBrowser();
		dialog.dismiss();
	}
}
