package de.tormetra.navigation.ui;

import android.location.Location;

import de.tormetra.navigation.service.LocationCallback;

/**
 * Location callback that passes service updates to the map view. A finished update refreshes the
 * route display with the new refresh time, and a location state change forwards the provider flags
 * and the new location.
 */
public class NavMapLocationListener implements LocationCallback {
    final NavMapView view;
    protected NavMapLocationListener(NavMapView view) {
        this.view = view;
    }

    /**
     * Nothing happens when an update starts; only its end triggers a refresh.
     */
    @Override
    public void onUpdateStarted(long lastRefreshTime) {
    }

    @Override
    public void onUpdateFinished(long updatedRefreshTime) {
        view.refreshRouteDisplay(updatedRefreshTime);
    }

    @Override
    public void onLocationStateChanged(boolean gpsEnabled, boolean networkEnabled, boolean providerFine,
            Location newLocation) {
        // The argument order differs from the callback: the location comes first, then the three
        // flags.
        view.updateLocationState(newLocation, gpsEnabled, networkEnabled, providerFine);
    }
}
