package de.tormetra.navigation.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import de.tormetra.navigation.NavigationMarker;
import de.tormetra.tafdroid.TafLog;

/**
 * Uses the SIMGPS mock provider whenever it exists, otherwise GPS plus network if present.
 * Non-mock timestamps are shifted toward system time.
 */
public class LocationProxy extends NavigationMarker implements LocationListener {

	private LocationListener listener = null;
	private Location lastLocation = null;
	private HandlerThread thread = null;

	private boolean mockActive = false;
	private long gpsOffset = 0;
	private long networkOffset = 0;
	
	final LocationManager locationManager;

	public LocationProxy(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	/**
	 * change active location provider and register for updates
	 */
	public void start(LocationListener listener, long minTime, float minDistance) {
		try {
			boolean useMock = (locationManager.getProvider("SIMGPS") != null);
			
			// Registrations are redone only when the provider type changed. Otherwise they are
			// kept, and only the listener is replaced.
			if(this.listener != null) {
				if(useMock != mockActive) {
					// location provider changed
					TafLog.info("LocProxy", "Stop listening because the location provider is changed");
					stop();
				}
			}
			
			if(this.listener == null) {
				// register the providers only if not already listening
				if(!useMock) {
					TafLog.verbose("LocProxy", "Use GPS location provider");
					
					// listen to the gps provider and, if available, the network provider
					startProvider(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
					if(locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
						startProvider(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
					}
					
				} else {
					TafLog.verbose("LocProxy", "Use mock location provider");
					startProvider("SIMGPS", minTime, minDistance, this);
				}
			}
			
			mockActive = useMock;
			
			this.listener = listener;
			// Time offsets restart at 0 on every start.
			gpsOffset = 0;
			networkOffset = 0;

		} catch (Exception e) {
			TafLog.error("LocProxy", "start location provider failed", e);
			e.printStackTrace();
		}

	}

	/**
	 * Registration is posted to a shared HandlerThread, so updates arrive on that thread's looper and
	 * not the caller's.
	 */
	private void startProvider(String providerName, long minTime, float minDistance, LocationListener listener) {
		if(thread == null) {
			thread = new HandlerThread("LocationListenerThread");
			thread.start();
		}

		Handler handler = new Handler(thread.getLooper());
				
		Runnable providerStarter = new ProviderStarter(this, providerName, minTime, minDistance, listener );
		handler.post(providerStarter);
	}
	
	
	/**
	 * stop and unregister location provider
	 */
	public void stop() {
		// Clearing the listener first drops callbacks that arrive before removeUpdates takes
		// effect.
		listener = null;
		
		locationManager.removeUpdates(this);
		
		thread.getLooper().quit();
		thread = null;
	}

	public boolean isMockActive() {
		return mockActive;
	}

	/**
	 * correct the location timestamp by the time offset of its provider
	 * @see android.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public void onLocationChanged(Location location) {
		// A copy is changed, so the provider's own Location stays untouched.
		Location myLocation = new Location(location);
		
		if(!mockActive) {

			// offset between location time and system time
			long locationTime = myLocation.getTime();
			long systemTime = System.currentTimeMillis();
			long offset = locationTime - systemTime;
			
			if(myLocation.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				// take the new offset if it differs in steps of 2 seconds
				
				if(offset / 2000 != gpsOffset / 2000) {
					TafLog.info("LocProxy", "Change gps time offset from " + gpsOffset + " to " + offset);
					gpsOffset = offset;
				}
				myLocation.setTime(locationTime - gpsOffset);
			} else if(myLocation.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
				// take the new offset if it differs in steps of 2 seconds
				
				if(offset / 2000 != networkOffset / 2000) {
					TafLog.info("LocProxy", "Change network time offset from " + networkOffset + " to " + offset);
					networkOffset = offset;
				}
				myLocation.setTime(locationTime - networkOffset);
			} else {
				TafLog.warn("LocProxy", "Unknown location provider: " + myLocation.getProvider());
			}
		}
		
		
		this.lastLocation = myLocation;
		
		if(listener != null) {
			listener.onLocationChanged(myLocation);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if(listener != null) {
			listener.onProviderDisabled(provider);
		}
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		if(listener != null) {
			listener.onProviderEnabled(provider);
		}
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if(listener != null) {
			listener.onStatusChanged(provider, status, extras);
		}
	}

}
