/*
 * UI-thread step after loading: a nonzero repository selected id shows its message, an empty list
 * shows the no_servicecenter_news text, and a non-empty list shows the list.
 */
package de.ixrolor.ui;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.resources.StringResources;

class ServiceCenterListRunnable implements Runnable {

	final ServiceCenterListActivity page;

	ServiceCenterListRunnable(ServiceCenterListActivity page) {
		this.page = page;
	}

	public void run() {

		if (TransitDataRepository.getSelectedId() != 0) {
			page.showResultMessageById(TransitDataRepository.getSelectedId(), 42);

		} else {
			// serviceCenters is non-null here because the loader posts this runnable only after a
			// non-null result.
			if (page.serviceCenters.size() == 0) {
				page.showResultMessage(page.getString(StringResources.no_servicecenter_news), 42);

			} else {
				page.showList();

			}
		}

	}
}
