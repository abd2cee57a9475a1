package de.tormetra.navigation.ui;

/**
 * Shows the loaded connections.
 * 
 */
class RefreshRunnable implements Runnable {

  final SmartWayConnectionList connectionList;

  RefreshRunnable(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void run() {
    // Posted by ConnectionLoaderThread once the connections are loaded.
    connectionList.showConnections();
  }
}
