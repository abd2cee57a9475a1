package de.tormetra.navigation.ui;

import android.view.View;
import android.widget.Toast;

import de.tormetra.navigation.R;

/**
 * Click listener that goes back to the current navigation.
 *
 */
class ConnectionRetryClickListener implements View.OnClickListener {

  final SmartWayConnectionList connectionList;

  ConnectionRetryClickListener(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void onClick(View view) {
    // The navigation is only reopened while the service holds a route.
    if (connectionList.service == null || !connectionList.service.hasRoute()) {
      Toast.makeText(connectionList.getApplicationContext(), "Implementation Error", Toast.LENGTH_LONG).show();
      return;
    }
    try {
      // Any exception from reopening shows the same toast as a failed connection fetch.
      connectionList.openResultView(false);
    } catch (Exception e) {
      e.printStackTrace();
      Toast
          .makeText(connectionList.getApplicationContext(),
              R.string.smartway_get_connection_failed, Toast.LENGTH_LONG)
          .show();
    }
  }

}
