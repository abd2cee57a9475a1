/*
 * Loads history entries off the UI thread and hands control back through the handler.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.main.HistoryStore;

class HistoryLoaderThread extends Thread {
	private final Handler handler;
	private final Runnable callback;
	final History history;

	HistoryLoaderThread(History history, Handler handler, Runnable callback) {
		this.history = history;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		HistoryStore store = new HistoryStore(history);
		
		//Load History
		history.loadedEntries = store.loadHistory();
		
		//Parse
		if(history.loadedEntries != null){
			history.entries = store.parseRegionEntries(history.loadedEntries, history.skipAddressItems);
			// An empty parse result nulls both fields, so showEntries shows the no-entries message
			// even when raw history rows existed.
			if (history.entries.isEmpty()) {
				history.loadedEntries = null;
				history.entries = null;
			}
		}
		
		// The callback is posted whether or not anything was found, so the progress bar is always
		// hidden.
		handler.post(callback);
	}
}
