package de.ixrolor.ui;

/**
 * Runnable to show the entries of a Favourites screen after they have been loaded
 */
class FavouritesRefreshRunnable implements Runnable {
    final Favourites favourites;

    FavouritesRefreshRunnable(final Favourites owner) {
    	favourites = owner;
    }

    /**
     * Posted after loading even when nothing was read.
     */
    public void run() {
    	favourites.showEntries();
    }
}
