/*
 * Runnable that LocationProxy posts to its listener thread's handler, so that registration for
 * location updates happens on that thread.
 */
package de.tormetra.navigation.location;

import android.location.LocationListener;

class ProviderStarter implements Runnable {
    final LocationProxy proxy;
	private final String provider;
	private final long minTime;
	private final float minDistance;
	private final LocationListener listener;

	ProviderStarter(LocationProxy locationProxy, String providerName,
			long minTime, float minDistance, LocationListener listener) {
		this.proxy = locationProxy;
		this.provider = providerName;
		this.minTime = minTime;
		this.minDistance = minDistance;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Called without a looper argument, so updates arrive on the looper of the thread running
		// this, which is the proxy's HandlerThread.
		proxy.locationManager.requestLocationUpdates(
	        provider,
	        minTime, /* minimum time interval between updates in milliseconds */
	        minDistance, /* minimum movement between updates in meters */
	        listener);
	}
}
