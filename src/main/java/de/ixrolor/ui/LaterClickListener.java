/*
 * Handles a LATER campaign button the same way as NO: it reports the answer, then closes the
 * dialog without opening the browser.
 */
package de.ixrolor.ui;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
	final CampaignDialog dialog;
	private final CampaignButton answer;

	LaterClickListener(final CampaignDialog dialog, final CampaignButton answer) {
		this.dialog = dialog;
		this.answer = answer;
	}

	public void onClick(View view) {
	    dialog.handleResponse(answer);
		dialog.dismiss();
	}
}
