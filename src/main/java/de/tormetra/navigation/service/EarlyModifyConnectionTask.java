/*
 * Finishes a modify-connection request by overriding the result and error hooks of
 * ModifyConnectionTask and passing the outcome on to the shared AbstractNavigationService. When
 * the service has logging on, a result is logged with the state machine's current time. The early
 * flag picks the early or the normal log call. Both the result and the error path then log logcat
 * before forwarding to the service.
 */
package de.tormetra.navigation.service;

import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.rest.ModifyConnectionService;
import de.tormetra.navigation.rest.ModifyConnectionTask;

import java.util.Date;

class EarlyModifyConnectionTask extends ModifyConnectionTask {
    final AbstractNavigationService service;
    private final boolean early;

    EarlyModifyConnectionTask(AbstractNavigationService service, ModifyConnectionService modifyConnectionService, String connectionId, RoutePoint location, long loggingTimestampOffset, boolean early) {
        super(modifyConnectionService, connectionId, location, loggingTimestampOffset);
        this.service = service;
        this.early = early;
    }

    @Override
    protected void onResult(String buttonAndText) {
        // Stays null when the service has no state machine, so the log call then receives a null
        // time.
        Date currentTime = null;
        synchronized (this) {
            if (service.stateMachine != null) {
                currentTime = new Date(service.stateMachine.getCurrentTime());
            }
        }
        if (service.loggingEnabled) {
            if (early) {
                NavigationLogger.logModifyConnectionEarly(buttonAndText, currentTime);
            } else {
                NavigationLogger.logModifyConnection(buttonAndText, currentTime);
            }
            NavigationLogger.logLogcat();
        }
        // The result reaches the service whether or not logging is enabled.
        service.onModifiedConnectionResult(buttonAndText);
    }

    @Override
    protected void onError(Exception exception) {
        if (service.loggingEnabled) {
            NavigationLogger.logLogcat();
        }
        service.onModifyConnectionError(exception);
    }

}
