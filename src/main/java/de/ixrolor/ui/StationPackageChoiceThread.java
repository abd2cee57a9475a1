/*
 * Worker thread started from StationPackageClickListener that acts on the owner's activity,
 * reached through owner.adapter.activity. In order, it records the package choice, refreshes
 * modules for the current region, writes the package id to package_id.dat, posts the callback and
 * finally increments a counter.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.resources.StringResources;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Counter;

/**
 * Stores the chosen station package and loads the region's modules off the UI thread. It then
 * posts the callback to the handler.
 */
class StationPackageChoiceThread extends Thread {

	final StationPackageClickListener owner;

	private final Counter stationPackage;

	private final Handler handler;

	private final Runnable callback;

	StationPackageChoiceThread(StationPackageClickListener v, Counter stationPkg, Handler h,
			Runnable cb) {
		owner = v;
		stationPackage = stationPkg;
		handler = h;
		callback = cb;
	}

	public void run() {

		// An id of -1 marks the "no package" entry. Its localized label is written to package.dat
		// instead of selecting a package.
		if (stationPackage.getCount() != -1) {
			owner.adapter.activity.parseStationPackage(stationPackage.getLabel());
		} else {
			owner.adapter.activity.writeFile(owner.adapter.activity.getString(StringResources.text_select_no_stationpackage), "package.dat");
		}
		// Modules are only fetched when a region is set, so they can stay unchanged.
		if (owner.adapter.activity.region != null) {
			// getModules blocks, which is why this runs off the UI thread.
			owner.adapter.activity.modules = TransitDataRepository.getModules(owner.adapter.activity.region);
		}
		// The id is stored as decimal text, for example -1 becomes "-1".
		String stationPackageId = Integer.valueOf(stationPackage.getCount()).toString();
		// Written for every choice, so package_id.dat always holds the latest id, including -1.
		owner.adapter.activity.writeFile(stationPackageId, "package_id.dat");

		// Posted only after both files are written and modules is set, so the callback sees them.
		handler.post(callback);
		// The counter is incremented after the post, so it may run at the same time as the
		// callback.
		owner.adapter.activity.incrementCounter("stationpackageCounter");
	}
}
