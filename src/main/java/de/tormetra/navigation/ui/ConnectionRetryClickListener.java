package de.tormetra.navigation.ui;

import android.view.View;
import android.widget.Toast;

import de.tormetra.navigation.R;

/**
 * Click listener that restarts the connection request.
 *
 */
class ConnectionRetryClickListener implements View.OnClickListener {

  final SmartWayConnectionList connectionList;

  ConnectionRetryClickListener(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void onClick(View view) {
    // A retry is attempted only when the service reports ready.
    if (!connectionList.service.isReady()) {
      Toast.makeText(connectionList.getApplicationContext(), "Implementation Error", Toast.LENGTH_LONG).show();
      return;
    }
    try {
      // Any exception from the restart shows the same toast as a failed connection fetch.
      connectionList.handleOnStart(false);
    } catch (Exception e) {
      e.printStackTrace();
      Toast
          .makeText(connectionList.getApplicationContext(),
              R.string.smartway_get_connection_failed, Toast.LENGTH_LONG)
          .show();
    }
  }

}
