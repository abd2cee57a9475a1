/*
 * Runs a snap-passenger request for the service. The snap step asks the service's location source,
 * a result goes to handleSnapResult, and a failure goes to onSnapPassengerFailed.
 */
package de.tormetra.navigation.service;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.rest.SnapPassengerTask;

import java.util.List;

import org.json.JSONException;

class NavRequestTask extends SnapPassengerTask {
    final AbstractNavigationService service;
    NavRequestTask(AbstractNavigationService service, String connectionId, String machineId, NavigationState navigationState,
                   long connectTimeout, RouteInfo routeInfo) {
        super(connectionId, machineId, navigationState, connectTimeout, routeInfo);
        this.service = service;
	}

    @Override
	protected String snap(String connectionId,
                       String machineId, List reportIds,
                       RouteInfo routeInfo) throws IdMismatchException {
		// Passes an empty string in the slot where NavRequestWithStationTask passes its located
		// station id; the other arguments come straight from the base task.
		return service.locationSource.snapPassenger(connectionId, machineId, "", reportIds, routeInfo);
	}

    @Override
    protected void onResult(String buttonAndText) throws JSONException {
        service.handleSnapResult(buttonAndText);
    }

    @Override
    protected void onError(Exception e) {
        service.onSnapPassengerFailed(e);
    }

}
