/*
 * Runs on the UI thread after the imprint HTML was handed to the WebView and decides what
 * Impressum shows next.
 */
package de.ixrolor.ui.configurations;

import de.ixrolor.baselib.logic.TransitDataRepository;

class ImpressumLoadRunnable implements Runnable {
    final Impressum owner;
    ImpressumLoadRunnable(Impressum owner) {
         this.owner = owner;
    }

	@Override
	public void run() {
		// A nonzero selected id shows that result message instead; only zero reveals the content.
		if (TransitDataRepository.getSelectedId() != 0) {
			this.owner.showResultMessageById(TransitDataRepository.getSelectedId(), 42);
		} else {
			this.owner.showContent();
		}
	}

}
