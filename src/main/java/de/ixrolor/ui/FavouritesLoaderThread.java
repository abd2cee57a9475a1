/*
 * Loads favourite IDs on a background thread and builds display entries from them only when the
 * IDs are not null. The callback is posted in every case, so showFavourites must handle null.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.main.HistoryStore;

class FavouritesLoaderThread extends Thread {

	final FavouritesActivity owner;

	private final Handler handler;

	private final Runnable callback;

	FavouritesLoaderThread(FavouritesActivity v, Handler h, Runnable cb) {
		owner = v;
		handler = h;
		callback = cb;
	}

	public void run() {
		HistoryStore store = new HistoryStore(owner);
		owner.historyId = store.loadFavourites();
		if (owner.historyId != null) {
			owner.entries = store.toHistoryEntries(owner.historyId);
		}
		handler.post(callback);
	}
}
