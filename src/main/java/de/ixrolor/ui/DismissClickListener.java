/*
 * Handles a NO campaign button: it reports the answer through handleResponse, then closes the
 * dialog without opening the browser.
 */
package de.ixrolor.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CampaignDialog dialog;
	private final CampaignButton answer;

	DismissClickListener(final CampaignDialog dialog, final CampaignButton answer) {
		this.dialog = dialog;
		this.answer = answer;
	}

	public void onClick(final View view) {
		dialog.handleResponse(answer);
		dialog.dismiss();
	}
}
