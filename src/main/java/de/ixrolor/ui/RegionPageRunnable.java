/*
 * UI-thread callback that shows a message for the activity's errorCode when it is nonzero, and
 * otherwise the loaded page content.
 */
package de.ixrolor.ui;

class RegionPageRunnable implements Runnable {

	final RegionPageActivity page;

	RegionPageRunnable(RegionPageActivity page) {
		this.page = page;
	}

	public void run() {
		if (page.errorCode != 0) {
			page.showResultMessageById(page.errorCode, 42);

		} else {
			page.showContent();
		}

	}
}
