package de.tormetra.navigation.ui;

import android.location.Location;

import de.tormetra.navigation.service.LocationCallback;
import de.tormetra.tafdroid.TafLog;

/**
 * Callback for GPS location updates.
 * 
 */
class SmartWayLocationListener implements LocationCallback {

  final SmartWayConnectionList connectionList;

  SmartWayLocationListener(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void onLocationStateChanged(boolean filtered, boolean valid,
      boolean lost, Location location) {
    // Only valid fixes that are neither filtered nor lost go to the list. All other fixes are
    // only logged.
    if (valid && !filtered && !lost) {
      connectionList.setCurrentLocation(location);
    } else {
      TafLog.verbose("SmartWayConnectionList", "Ignored location: valid=" + valid + ", filtered=" + filtered + ", lost=" + lost);
    }
  }

  @Override
  public void onUpdateStarted(long interval) {
  }

  @Override
  public void onUpdateFinished(long interval) {
  }

}
