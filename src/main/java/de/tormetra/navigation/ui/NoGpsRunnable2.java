package de.tormetra.navigation.ui;

import de.tormetra.navigation.R;

/**
 * Show a message that no GPS signal is available.
 *
 */
class NoGpsRunnable2 implements Runnable {

  final SmartWayConnectionList connectionList;

  NoGpsRunnable2(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void run() {
    // Posted by ConnectionLoaderThread when waitForGpsPosition returns no position.
    connectionList.showMessage(connectionList.getString(R.string.text_no_gps));
  }

}
