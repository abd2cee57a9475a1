/*
 * Runnable that shows the no GPS text on the connection list, looking up the string in the list's
 * resources only when it runs.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.R;

/**
 * Show a message that no GPS signal is available.
 *
 */
class NoGpsMessageRunnable implements Runnable {

  final SmartWayConnectionList connectionList;

  NoGpsMessageRunnable(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void run() {
    // Posted by ConnectionLoaderThread when waitForGpsPosition returns no position.
    connectionList.showMessage(connectionList.getString(R.string.text_no_gps));
  }

}
