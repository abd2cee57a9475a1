/*
 * Renders the fetched terms HTML in storedName into the title view, then shows the buttons.
 */
package de.ixrolor.ui;

import android.text.Html;

class AgbReadyRunnable implements Runnable {

	final TermsActivity owner;
	
	AgbReadyRunnable(TermsActivity v) {
		owner = v;
	}
	
	public void run() {
		owner.title.setText(Html.fromHtml(owner.storedName));
		owner.showButtons();
	}
}
