package de.tormetra.tafdroid.b;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import de.tormetra.tafdroid.LogUtil;
import de.tormetra.tafdroid.TafLog;

import java.util.List;

/**
 * Registers itself with the LocationManager and forwards updates to one listener. Each
 * startUpdates call replaces that listener.
 */
public class LocationRelay implements LocationListener {

    private LocationManager locationManager;
    private LocationListener listener = null;
    
    public LocationRelay(LocationManager locationManager){
        this.locationManager = locationManager;
    }
    
    /**
     * Starts listening to all enabled location providers except the passive one, with the
     * shortest possible time and distance between updates.
     * 
     * @param listener
     *            receives the forwarded location updates.
     * @return true if one or more non-passive providers are enabled.
     */
    public boolean startUpdates(LocationListener listener) {
        return this.startUpdates(listener, 0L, 0.0F);
    }

    /**
     * Starts listening to all enabled location providers except the passive one and forwards
     * each update to the given listener.
     * 
     * @param listener
     *            receives the forwarded location updates.
     * @param minTime
     *            that defines the minimum time interval between notifications.
     * @param minDistance
     *            that defines the minimum distance in meters between notifications.
     * @return true if one or more non-passive providers are enabled.
     */
    public boolean startUpdates(LocationListener listener, long minTime, float minDistance) {

        boolean locationProviderEnabled = false;
        this.listener = listener;
        
        // Only enabled providers are returned. None means false is returned and nothing is
        // registered.
        List<String> locationProviders = locationManager.getProviders(true);

        if (locationProviders != null && locationProviders.size() != 0) {

            for (String provider : locationProviders) {
                // The passive provider is skipped because it only delivers fixes that other
                // clients requested.
                if (!provider.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER)) {
                    try {
                        locationManager.requestLocationUpdates(provider, minTime, minDistance,
                                this);
                    } catch (final IllegalArgumentException iae) {
                        LogUtil.log("Location", "Bug?!", iae);
                    }
                    // This is set even when registration threw, so the result reports enabled
                    // providers, not successful registrations.
                    locationProviderEnabled = true;
                }
            }
        }

        return locationProviderEnabled;

    }

    public void stopUpdates() {
        // The listener is cleared first, so updates arriving before removal are dropped.
        this.listener = null;
        this.locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        
        if(this.listener != null){
            this.listener.onLocationChanged(location);
        }
        
        // Logs only whether a location arrived. This also happens when no listener is attached.
        TafLog.info("CustomLocationListener", "LocationChanged:" + (location != null));
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
