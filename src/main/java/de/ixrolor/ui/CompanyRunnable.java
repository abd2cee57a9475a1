/*
 * UI-thread callback: a nonzero TransitDataRepository.getSelectedId() shows the message for that
 * id, and zero shows the company details.
 */
package de.ixrolor.ui;

import de.ixrolor.baselib.logic.TransitDataRepository;

class CompanyRunnable implements Runnable {

	final CompanyActivity page;

	CompanyRunnable(CompanyActivity page) {
		this.page = page;
	}

	public void run() {

		if (TransitDataRepository.getSelectedId() != 0) {
			page.showResultMessageById(TransitDataRepository.getSelectedId(), 42);

		} else {
			page.showCompany();

		}

	}
}
