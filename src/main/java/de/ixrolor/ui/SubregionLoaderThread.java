/*
 * Fetches sub regions for the owner's region and subregion off the main thread. The callback is
 * posted only when region is set and the fetch returned a non-null list.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

class SubregionLoaderThread extends Thread {

	final SubregionListActivity owner;

	private final Handler handler;

	private final Runnable callback;

	SubregionLoaderThread(SubregionListActivity v, Handler h, Runnable cb) {
		owner = v;
		handler = h;
		callback = cb;
	}

	public void run() {
		if (owner.region != null) {
			owner.subregions = TransitDataRepository.getSubregions(owner.region,
					owner.subregion);

			if (owner.subregions != null) {
				handler.post(callback);
			}
		}
	}
}
