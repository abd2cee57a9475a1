/*
 * Fetches one connection's details in the background. doInBackground asks the owner's navigation
 * service for the connection id given at construction. onPostExecute, back on the UI thread,
 * passes the result to onConnectionResult, which hides the owner's progress and then shows either
 * the result or a failure toast. owner.navService is read when the task runs, not when it is
 * created, and the params passed to execute are ignored.
 */
package de.tormetra.navigation.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.R;
import de.tormetra.tafdroid.TafLog;

/**
 * Async Task that request the service and update the ui.
 *
 */
class ConnectionDetailRequestTask extends AsyncTask<String, String, String> {
    final ConnectionDetail owner;

    ConnectionDetailRequestTask(ConnectionDetail owner, String connectionId) {
    	this.owner=owner;
    	this.connectionId=connectionId;
    }
    
	private final String connectionId;

	/**
	 * Runs off the UI thread. Returns null when the service is unbound or the id does not match;
	 * other exceptions are not caught.
	 */
	@Override
	protected String doInBackground(String... params) {
        // It stays null on every failure path, and onConnectionResult turns that into the failure
        // toast.
        String connDetails = null;
        try {
            if (owner.navService != null) {
                connDetails = owner.navService.requestConnection(connectionId);
            } else {
                TafLog.error("SmartWay ConnectionDetail", "Failed to request connection for id "
                        + connectionId + ": service is not available");
            }
        } catch (IdMismatchException e) {
            TafLog.error("SmartWay ConnectionDetail", "Failed to request connection for id " + connectionId, e);
        }
		return connDetails;
	}
	
	protected void onConnectionResult(String connectionResult) {
		super.onPostExecute(connectionResult);
		
        // Refreshes the view first, whatever the result.
        owner.hideProgress();
        TafLog.verbose("SmartWay ConnectionDetail", "onPostExecute");
        // Null and empty results are both treated as a failed request.
        if (connectionResult != null && connectionResult.length() != 0) {
            // The raw result string goes straight to the owner, which renders it.
            owner.showIcon(connectionResult);
        } else {
            Toast.makeText(owner.getApplicationContext(), R.string.smartway_get_connection_failed, Toast.LENGTH_LONG).show();
        }
	}
	
	@Override
	protected void onPostExecute(String connectionResult) {
		this.onConnectionResult(connectionResult);
	}
		
};
