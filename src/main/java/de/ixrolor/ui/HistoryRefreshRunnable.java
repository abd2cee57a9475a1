/*
 * Calls History.showEntries once HistoryLoaderThread posts it to the UI-thread handler.
 */
package de.ixrolor.ui;

class HistoryRefreshRunnable implements Runnable {
	HistoryRefreshRunnable(History history) 
	{
		this.history = history;
	}

	final History history;

	@Override
	public void run() 
	{
		history.showEntries();
	}
}
