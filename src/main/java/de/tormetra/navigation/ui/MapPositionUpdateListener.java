/*
 * Location callback that passes each location state change to the owner's location overlay and
 * ignores update start and finish notifications.
 */
package de.tormetra.navigation.ui;

import android.location.Location;

import de.tormetra.navigation.service.LocationCallback;

/**
 * Sorgt für das Aktualisieren der Position innerhalb der Karte
 */
class MapPositionUpdateListener implements LocationCallback
{
	final MapPosition owner;

	MapPositionUpdateListener(MapPosition owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onUpdateStarted(long locationVersion)
	{
		//nicht verwendet
	}

	@Override
	public void onUpdateFinished(long locationVersion)
	{
	}
	
	@Override
	public void onLocationStateChanged(boolean highAccuracyFix, boolean hasSatFix, boolean isRecording, Location location)
	{ 
      // Changes that arrive while the overlay is null are dropped, and the fix and recording flags
      // are not used.
      if(owner.locationOverlay != null) 
         owner.locationOverlay.onLocationChanged(location);
	}
}
