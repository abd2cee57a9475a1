/*
 * Receives the results of tracking requests, records them through NavigationLogger stamped with
 * the owner's currentTime, and forwards them to the owning NavigationStateMachine.
 */
package de.tormetra.navigation.state;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.rest.TrackingCallback;
import de.tormetra.tafdroid.TafLog;

class TrackingLogger implements TrackingCallback {

    final NavigationStateMachine owner;

    TrackingLogger(NavigationStateMachine owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdated(String source, String response) {
        // Empty responses are dropped and are neither logged nor forwarded. response must be
        // non-null, because length() is called on it.
        if (response.length() > 0) {

            NavigationLogger.logUpdateTracking(response, new Date(owner.currentTime));

            owner.onUpdateTracking(source, response);
        }
    }

    @Override
    public void onFailure(int errorCount, String errorMessage) {
        // Failures are forwarded to the owner below whether or not logging is enabled; only the
        // log entry depends on that check.
        if (NavigationLogger.isEnabled()) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errorCount", errorCount);
                if (errorMessage != null) {
                    errorObj.put("errorMessage", errorMessage);
                }
                NavigationLogger.logUpdateTracking(errorObj.toString(), new Date(owner.currentTime));
            } catch (JSONException e) {
                TafLog.error("FSM", "Failed to create logfile for failed updateTracking request", e);
            }
        }
        owner.onUpdateTrackingError(errorCount, errorMessage);
    }
}
