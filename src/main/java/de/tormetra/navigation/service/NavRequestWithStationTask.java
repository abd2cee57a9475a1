/*
 * Runs a snap-passenger request like NavRequestTask, but hands the service's location source the
 * located station id given at construction.
 */
package de.tormetra.navigation.service;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.rest.SnapPassengerTask;

import java.util.List;

class NavRequestWithStationTask extends SnapPassengerTask {
	final AbstractNavigationService service;
	/**
	 * The located station id from the constructor, passed unchanged on every snap call.
	 */
	private final String extraId;
    NavRequestWithStationTask(AbstractNavigationService service, String connectionId, String machineId, NavigationState navigationState,
                              long connectTimeout, RouteInfo routeInfo, String locatedStationId) {
        super(connectionId, machineId, navigationState,
                connectTimeout, routeInfo);
        this.service = service;
		this.extraId = locatedStationId;
	}

	@Override
	protected String snap(String connectionId,
                       String machineId, List reportIds,
                       RouteInfo routeInfo) throws IdMismatchException {
		// Same call as in NavRequestTask except for extraId in the third argument slot.
		return service.locationSource.snapPassenger(connectionId, machineId, extraId, reportIds, routeInfo);
	}

	@Override
	protected void onResult(String buttonAndText) {	}

	@Override
	protected void onError(Exception e) {	}
}
