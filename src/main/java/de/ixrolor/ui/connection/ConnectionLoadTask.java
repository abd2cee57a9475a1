/*
 * Runs the connection search of a ConnectionListActivity off the UI thread, resolving "GPS" ends
 * first. It then reports back on the UI thread, hiding the waiting dialog and showing either a
 * message or the list.
 */
package de.ixrolor.ui.connection;

import android.os.AsyncTask;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.resources.StringResources;

import java.util.ArrayList;

/**
 * Sucht die Verbindungen im Hintergrund und zeigt danach die Liste oder eine Meldung.
 */
class ConnectionLoadTask extends AsyncTask<Void, Void, ArrayList> {

	final ConnectionListActivity screen;

	ConnectionLoadTask(ConnectionListActivity screen) {
		this.screen = screen;
	}

	/**
	 * @return null, wenn keine GPS-Position fuer einen Start oder ein Ziel "GPS" zu bekommen war
	 */
	@Override
	protected ArrayList doInBackground(Void... params) {
		String start = screen.startId;
		String end = screen.endId;
		if ("GPS".equals(start)) {
			// Start and end are resolved one after the other, so two "GPS" ends can wait up to
			// about 40 s in total.
			start = screen.waitForGpsPosition();
		}
		if ("GPS".equals(end)) {
			end = screen.waitForGpsPosition();
		}
		if (start == null || end == null) {
			return null;
		}
		return screen.requestConnections(screen.mode, screen.startType, screen.endType, start, end,
				screen.dateValue, screen.transportType);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		screen.hideWaitingDialog();
		if (result == null) {
			screen.showResultMessage(screen.getString(StringResources.text_no_gps), 21);
		} else if (TransitDataRepository.getSelectedId() != 0) {
			// Reached only when a list came back; a nonzero selected id from TransitDataRepository
			// still shows a message instead of the list.
			screen.showResultMessageById(TransitDataRepository.getSelectedId(), 42);
		} else {
			screen.connections = result;
			screen.showConnections();
		}
	}
}
