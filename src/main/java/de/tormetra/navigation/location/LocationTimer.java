/*
 * Periodic task that runs LocationFilter.checkTimeouts and then reposts itself every 10 seconds on
 * the filter's handler until removed.
 */
package de.tormetra.navigation.location;

class LocationTimer implements Runnable {
    final LocationFilter owner;

    LocationTimer(LocationFilter locationSource) {
		this.owner = locationSource;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		owner.checkTimeouts();
		
		owner.handler.postDelayed(this, 10000L);
	}
}
