/*
 * Runs showFavourites on the Handler's thread once the loader posts it.
 */
package de.ixrolor.ui;

class FavouritesReadyRunnable implements Runnable {

	final FavouritesActivity owner;

	FavouritesReadyRunnable(FavouritesActivity v) {
		owner = v;
	}

	public void run() {
		owner.showFavourites();
	}
}
