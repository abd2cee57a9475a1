/*
 * Replaces osmdroid's location listener proxy without calling the superclass when listening starts
 * or stops: startListening only stores the listener and reports success, and stopListening clears
 * it. Location and provider callbacks are forwarded only while a listener is stored and are
 * dropped otherwise, so other code must invoke these callbacks for positions to arrive.
 */
package de.tormetra.navigation.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Leitet Positionsänderungen an den gesetzten Listener weiter, solange dieser
 * nicht wieder entfernt wurde. Danach werden neue Positionsdaten ignoriert.
 */
class LocationListenerProxy extends org.osmdroid.LocationListenerProxy
{
	final MapPosition owner;
	private LocationListener listener = null;

	LocationListenerProxy(MapPosition owner, LocationManager locationManager)
	{
		super(locationManager);
		this.owner = owner;
	}

	@Override
	public boolean startListening(LocationListener locationListener, long minTime, float minDistance)
	{
		listener = locationListener;
		// minTime and minDistance are ignored, and true is returned regardless.
		return true;
	}

	@Override
	public void stopListening()
	{
		listener = null;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		if (listener != null)
			listener.onLocationChanged(location);
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		if (listener != null)
			listener.onProviderDisabled(provider);
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		if (listener != null)
			listener.onProviderEnabled(provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		if (listener != null)
			listener.onStatusChanged(provider, status, extras);
	}
}
