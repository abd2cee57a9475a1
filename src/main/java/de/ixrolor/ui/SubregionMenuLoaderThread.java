/*
 * Runs off the UI thread to fetch the subregions of the region named in region.dat and append them
 * to the owner's regions list. It then hands control back through the Handler, so the callback
 * runs on that handler's thread.
 */
package de.ixrolor.ui;

import android.os.Handler;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Review;

/**
 * Appends the subregions of the stored region to the activity's list, then posts the callback.
 */
class SubregionMenuLoaderThread extends Thread {

	final SubregionMenuActivity owner;

	private final Handler handler;

	private final Runnable callback;

	SubregionMenuLoaderThread(SubregionMenuActivity v, Handler h, Runnable cb) {
		owner = v;
		handler = h;
		callback = cb;
	}

	public void run() {
		String regionname = owner.readFile("region.dat");
		ArrayList subregion = TransitDataRepository.getSubregions(regionname,
				-1);
		// A null result leaves only the "no subregion" entry. The callback is posted either way.
		if (subregion != null) {
			for (int i1 = 0; i1 < subregion.size(); i1++) {
				owner.regions.add((Review) subregion.get(i1));
			}
		}
		handler.post(callback);
	}
}
