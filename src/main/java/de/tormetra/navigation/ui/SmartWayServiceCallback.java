/*
 * Binds the connection list to the navigation service once it connects: stores the service,
 * registers the list's callback and checks that a session is open. The outcome is passed as a flag
 * to SessionReadyRunnable on the UI thread, which decides whether connections are loaded.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.navigation.d.Section;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;

/**
 * Callback for the smart way remote service events.
 *
 */
class SmartWayServiceCallback implements ServiceLifecycle {

  final SmartWayConnectionList connectionList;

  SmartWayServiceCallback(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void onConnected() {
    connectionList.service = ((NavigationBaseApp) connectionList.getApplication()).getNavigationService();
    connectionList.service.registerCallback();
    connectionList.service.setCallback(connectionList.callback);
    boolean ready = true;
    String sessionId = null;
    try {
      sessionId = connectionList.service.getSessionId();
      if (sessionId == null || sessionId.length() == 0) {
        // Thrown to reach the catch below, so a missing session id ends the same way as a Section
        // from getSessionId.
        throw new Section("Session is not open");
      }
    } catch (Section e) {
      ready = false;
      TafLog.error("SmartWayConnectionList", "Failed to get session ID from service", e);
    }

    final boolean requestAllowed = ready;
    Runnable callback = new SessionReadyRunnable(this, requestAllowed);
    connectionList.runOnUiThread(callback);
  }

  @Override
  public void onDisconnected() {
    connectionList.hideProgress();
    // With service null, ConnectionRequestTask logs an error and returns null instead of calling
    // it.
    connectionList.service = null;
    StubUtil.todo();
    TafLog.error("SmartWayConnectionList", "Failed to connect to the remote service");
  }

};
