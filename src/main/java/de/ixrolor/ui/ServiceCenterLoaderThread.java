/*
 * Worker that copies the region and subregion extras onto the activity, loads the service points
 * for them, and posts the callback only on a non-null result.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

class ServiceCenterLoaderThread extends Thread {

	final ServiceCenterListActivity page;

	private final Handler handler;
	private final Runnable callback;

	ServiceCenterLoaderThread(ServiceCenterListActivity page, Handler handler, Runnable callback) {
		this.page = page;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {

		// Stored on the activity rather than kept locally because ServiceCenterClickListener
		// forwards them to the details screen.
		page.subregionId = page.getIntent().getIntExtra("SUBREGION", -1);
		page.regionName = page.getIntent().getStringExtra("REGION");

		// Missing extras or a null repository result leave the progress bar showing, with no
		// callback.
		if (page.subregionId != -1 && page.regionName != null) {

			page.serviceCenters = TransitDataRepository.getServicePoints(page.regionName, page.subregionId);
			if (page.serviceCenters != null) {

				handler.post(callback);

			}
		}

	}
}
