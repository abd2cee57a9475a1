/*
 * Handles a tap on a package radio button. It unchecks the previously checked button and deletes
 * old stations if the database exists. It then hides the list, shows the waiting state, and starts
 * a StationPackageChoiceThread for the tapped Counter, which posts a StationPackageMenuRunnable.
 */
package de.ixrolor.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import de.ixrolor.baselib.logic.model.Counter;
import de.ixrolor.resources.ViewIds;

class StationPackageClickListener implements View.OnClickListener {

	final StationPackageAdapter adapter;

	private final Counter packageItem;

	StationPackageClickListener(StationPackageAdapter adapter, Counter packageItem) {
		this.adapter = adapter;
		this.packageItem = packageItem;
	}

	public void onClick(View v) { // marked RadioButton toggle

		// Only a different button is unchecked; tapping the button already selected leaves it
		// checked.
		if (adapter.page.selectedButton != v) {
			if (adapter.page.selectedButton != null)
				adapter.page.selectedButton.setChecked(false);
		}

		// delete stations of a previously selected package, if the database exists

		boolean dbExists = adapter.page.database.exists();
		if (dbExists) {

			adapter.page.database.openWritable();

			try {
				// closeDatabase sits inside the try, so it runs only when the delete succeeds; any
				// exception is swallowed and the choice still goes ahead.
				adapter.page.database.deleteOldStations();
				adapter.page.database.closeDatabase();
			} catch (Exception ex) {
			}

		}

		ListView list = (ListView) adapter.page.findViewById(ViewIds.region_menu_listview);
		list.setVisibility(View.GONE);

		adapter.page.showWaiting();

		// Created inside a click callback on the UI thread, so the posted runnable runs on that
		// thread.
		final Handler mHandler = new Handler();
		final Runnable mUpdateInfo = new StationPackageMenuRunnable(this);
		Thread t = new StationPackageChoiceThread(this, packageItem, mHandler, mUpdateInfo);
		t.start();

	}
}
