/*
 * Appends the repository's station packages for the stored region after the no-package entry, and
 * posts the callback in every case, including a null result.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Counter;

import java.util.ArrayList;

class StationPackageLoaderThread extends Thread {

	final StationPackageActivity page;

	private final Handler handler;
	private final Runnable callback;

	StationPackageLoaderThread(StationPackageActivity page, Handler handler, Runnable callback) {
		this.page = page;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {

		ArrayList list = TransitDataRepository.getStationPackages(page.regionName);
		if (list != null) {

			for (int i = 0; i < list.size(); i++) {

				// Each element is cast to Counter, the type the adapter reads; the list is filled
				// on this thread before the post, so the adapter sees every entry once bound.
				page.stationPackages.add((Counter) list.get(i));

			}
		}

		handler.post(callback);

	}
}
