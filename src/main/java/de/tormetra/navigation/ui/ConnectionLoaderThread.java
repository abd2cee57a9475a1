/*
 * Loads connections off the UI thread for the list screen and reports back by posting Runnables to
 * the handler. It reads the request parameters from the shared SmartWayConnectionList fields and
 * writes its result into connectionList.connections, which the success Runnable then reads on the
 * handler's thread. When the start or end id is "GPS", it blocks until a position is available and
 * uses that position in place of the id; a null position posts the no-GPS Runnable instead.
 */
package de.tormetra.navigation.ui;

import android.os.Handler;

import java.util.ArrayList;

import de.ixrolor.journey.Connection;
import de.tormetra.tafdroid.TafLog;

/**
 * Background thread for initializing the connection list.
 */
class ConnectionLoaderThread extends Thread {

  final SmartWayConnectionList connectionList;

  private final Handler handler;
  private final Runnable onSuccess;
  private final Runnable onNoGps;
  
  ConnectionLoaderThread(SmartWayConnectionList connectionList, Handler handler,
      Runnable onSuccess, Runnable onNoGps) {
    this.connectionList = connectionList;
    this.handler = handler;
    this.onSuccess = onSuccess;
    this.onNoGps = onNoGps;
  }

  @Override
  public void run() {
    // A restored list already holds its connections, so no request is made and success is posted
    // at once.
    if (connectionList.restored) {
      handler.post(onSuccess);
      return;
    }
    // A GPS start is checked before a GPS end, so if both ids are "GPS" only the start is replaced
    // by the position.
    if (connectionList.startId.equals("GPS")) {
      TafLog.info("", "GPS an");
      // Blocks this thread until a fix arrives; null means no position could be obtained.
      String fromPos = connectionList.waitForGpsPosition();
      if (fromPos != null) {
        // For a user who has already boarded, the list is emptied and a snap connection to the end
        // point is requested from the stored snapConnection, which is then cleared so it is used
        // only once.
        if (connectionList.userHasAlreadyBoarded) {
          connectionList.connections = new ArrayList<Connection>();
          connectionList.requestSnapConnection(connectionList.endType, connectionList.endId,
              connectionList.transportType, connectionList.snapConnection);
          connectionList.snapConnection = null;
        }
        else {
          connectionList.connections = connectionList.requestConnections(
              connectionList.mode, connectionList.startType, connectionList.endType,
              fromPos, connectionList.endId, connectionList.dateValue,
              connectionList.transportType);
          handler.post(onSuccess);
        }
      } else {
        handler.post(onNoGps);
      }
    } else if (connectionList.endId.equals("GPS")) {
      TafLog.info("", "GPS an");
      String toPos = connectionList.waitForGpsPosition();
      if (toPos != null) {
        connectionList.connections = connectionList.requestConnections(
            connectionList.mode, connectionList.startType, connectionList.endType,
            connectionList.startId, toPos, connectionList.dateValue,
            connectionList.transportType);
        handler.post(onSuccess);
      } else {
        handler.post(onNoGps);
      }
    } else {
      // normal request.
      connectionList.connections = connectionList.requestConnections(
          connectionList.mode, connectionList.startType, connectionList.endType,
          connectionList.startId, connectionList.endId, connectionList.dateValue,
          connectionList.transportType);
      handler.post(onSuccess);
    }
  }

}
