/*
 * Worker thread that reads the stored bookmarks of a Favourites owner, rebuilds its entries from
 * them and then posts a refresh to the handler's thread.
 */
package de.ixrolor.ui;

import android.os.Handler;

/**
 * Thread to asynchronously load bookmarks
 */
class BookmarksLoaderThread extends Thread {
	final Favourites favourites;
	private final Handler handler;
	private final Runnable refresher;

  BookmarksLoaderThread(final Favourites owner, final Handler handler, final Runnable refresher) {
  	this.favourites = owner;
  	this.handler = handler;
  	this.refresher = refresher;
  }
  
  /**
   * The database is open only around the read. entries is rebuilt only for a non-null result,
   * otherwise the old entries remain. The refresh is posted either way.
   */
  public void run() {
    // The region file is read first, because readEntries takes its contents.
    final String bookmarksFile = favourites.readFile("region.dat");
    favourites.database.openReadable();
    favourites.loadedEntries = favourites.database.readEntries(bookmarksFile);
    favourites.database.close();
    if (favourites.loadedEntries != null) {
      favourites.entries = favourites.buildEntries(favourites.loadedEntries);
    }

    // entries and loadedEntries are written on this thread and read by the refresher afterwards.
    handler.post(refresher);
  }
}
