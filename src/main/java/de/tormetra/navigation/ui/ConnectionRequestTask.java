/*
 * Fetches one connection by id through the list's service on a background thread and acts on the
 * answer on the UI thread. doInBackground returns the service's answer, or null when the service
 * is gone or the id is rejected, and onPostExecute hands it to showResult. The RETURN_FLAG extra
 * of the list's intent decides whether the result goes back to the calling activity or is shown in
 * the list itself.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.R;
import de.tormetra.tafdroid.TafLog;

/**
 * Async task implementation for requesting a connection from a
 * remote server.
 * 
 */
class ConnectionRequestTask extends AsyncTask<String, Void, String> {

  final SmartWayConnectionList connectionList;

  private final String connectionId;

  ConnectionRequestTask(SmartWayConnectionList connectionList, String connectionId) {
    this.connectionList = connectionList;
    this.connectionId = connectionId;
  }

  @Override
  protected String doInBackground(String... params) {
    return requestConnection(params);
  }

  @Override
  protected void onPostExecute(String result) {
    showResult(result);
  }

  protected String requestConnection(String... params) {
    String ret = null;
    try {
      // service is set to null when the service disconnects, so it is checked before each use.
      if (connectionList.service != null) {
        ret = connectionList.service.requestConnection(connectionId);
      } else {
        TafLog.error("SmartWayConnectionList", "Failed to request connection for id " + connectionId +
            ": service is not available");
      }
    } catch (IdMismatchException e) {
      // An IdMismatchException leaves ret null, which showResult treats the same as an empty
      // answer.
      e.printStackTrace();
      TafLog.error("SmartWayConnectionList", "Failed to request connection for id " + connectionId, e);
    }
    return ret;
  }

  protected void showResult(String result) {
    super.onPostExecute(result);
    boolean change = connectionList.getIntent().getBooleanExtra("RETURN_FLAG", false);
    TafLog.verbose("SmartWayConnectionList", "onPostExecute");
    // Both null and "" count as failure: a toast is shown, then the list either closes with result
    // code 21 in return mode or becomes visible again.
    if ((result == null) || (result.length() == 0)) {
      Toast.makeText(connectionList.getApplicationContext(), R.string.smartway_get_connection_failed,
          Toast.LENGTH_LONG).show();
      if (change) {
        connectionList.setResult(21);
        connectionList.finish();
      } else {
        connectionList.setLayoutHidden(false);
        connectionList.hideProgress();
      }
    } else {
      // In return mode the connection string goes back to the caller as the CONNECTION extra with
      // RESULT_OK; otherwise it is set on the list.
      if (change) {
        connectionList.setLayoutHidden(false);
        connectionList.hideProgress();
        Intent data = new Intent();
        data.putExtra("CONNECTION", result);
        connectionList.setResult(Activity.RESULT_OK, data);
        connectionList.finish();
        return;
      }
      connectionList.setConnection(result);
    }
  }

}
