/*
 * Background loader that reads "SUBREGION" and "REGION" from the activity's intent, fetches the
 * company list from TransitDataRepository, stores it on the activity and posts the callback to the
 * UI thread.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

class CompanyLoaderThread extends Thread {

	final CompanyActivity page;

	private final Handler handler;
	private final Runnable callback;

	CompanyLoaderThread(CompanyActivity page, Handler handler, Runnable callback) {
		this.page = page;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {

		int subregionId = page.getIntent().getIntExtra("SUBREGION", -1);
		String regionName = page.getIntent().getStringExtra("REGION");

		// If either extra is missing or getCompanies returns null, the callback is never posted
		// and the screen keeps its progress bar.
		if (subregionId != -1 && regionName != null) {

			page.companies = TransitDataRepository.getCompanies(regionName, subregionId);
			if (page.companies != null) {

				handler.post(callback);

			}
		}

	}
}
