package de.tormetra.navigation.ui;

/**
 * Reloads the displayed connections.
 * 
 */
class RefreshRunnable implements Runnable {

  final SmartWayConnectionList connectionList;

  RefreshRunnable(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void run() {
    // Wraps reloadConnections so the reload can be posted and run later.
    connectionList.reloadConnections();
  }
}
