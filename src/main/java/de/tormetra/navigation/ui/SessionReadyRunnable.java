/*
 * Applies the session check from SmartWayServiceCallback to the connection list on the UI thread.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.R;

/**
 * Update user interface with service connection status.
 *
 */
class SessionReadyRunnable implements Runnable {

  final SmartWayServiceCallback owner;

  private final boolean connected;

  SessionReadyRunnable(SmartWayServiceCallback owner, boolean connected) {
    this.owner = owner;
    this.connected = connected;
  }

  @Override
  public void run() {
    owner.connectionList.progressVisible = true;
    // Without a session the progress is hidden and an error message is shown with code 42.
    if (!connected) {
      owner.connectionList.hideProgress();
      owner.connectionList.showResultMessage(
          owner.connectionList.getString(R.string.message_request_connection_error),
          42);
    } else {
      owner.connectionList.updateBackButton();
      // initialized is cleared before loading, so a later run of this Runnable only hides the
      // progress instead of loading again.
      if (owner.connectionList.initialized) {
        owner.connectionList.initialized = false;
        owner.connectionList.loadConnectionData();
      } else {
        owner.connectionList.hideProgress();
      }
    }
  }

}
