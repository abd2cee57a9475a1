/*
 * Runnable that feeds the captured Location into the owner's position overlay through
 * updateFromLocation when it is run.
 */
package de.tormetra.navigation.ui;

import android.location.Location;

class LocationUpdateRunnable implements Runnable
{
    final NavMapView owner;
    private final Location location;

    LocationUpdateRunnable(NavMapView navMapView, Location location1)
    {
        owner = navMapView;
        location = location1;
    }

    public void run()
    {
        owner.positionOverlay.updateFromLocation(location);
    }
}
