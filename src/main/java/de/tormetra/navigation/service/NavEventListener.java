/*
 * Service-side NavigationListener that turns navigator callbacks into notify calls on
 * EasyNavigationService. Plain events are reduced to fixed integer codes through notifyEvent.
 * Route events pass the NavigationEvent with their own code through notifyRouteEvent, and text
 * payloads go through notifyTextEvent or notifyStringEvent. Changing a code here changes the value
 * every receiver sees; code 20 for a new route is also sent by the binder's notifyNewRoute.
 */
package de.tormetra.navigation.service;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.state.RouteAccuracy;

import java.util.List;

class NavEventListener implements NavigationListener {
	final EasyNavigationService service;

	NavEventListener(EasyNavigationService service) {
		this.service = service;
	}

	@Override
	public void onNavStateChanged(String message) {
		service.notifyMessage(message);
	}

	@Override
	public void onNavRouteLineChanged(RouteStepPoint previous,
			RouteStepPoint next) {
		service.notifyStepPoints(previous, next);
	}

	@Override
	public void onNavAccuracyChanged(RouteAccuracy accuracy) {
		service.notifyStateChange(accuracy);
	}

	@Override
	public void onNavError() {
		// Errors carry no detail; only code 6 is sent.
		service.notifyEvent(6);
	}

	@Override
	public void onNavDelayChanged(long endDelay, long totalDelay,
			long remainingWalkTime) {
		service.notifyTimesAlt(endDelay,
				totalDelay, remainingWalkTime);
	}

	@Override
	public void notifyTime(long localTimestamp, long timestamp,
			long delay, String station, NavigationEvent info) {
		// Only the three times are forwarded; station and info are dropped.
		service.notifyTimes(localTimestamp, timestamp, delay);
	}

	@Override
	public void notifyUpdateRouteTimeTable(StationUpdate update) {
		// The update is forwarded as its raw JSON string rather than as an object.
		service.notifyStringEvent(update.getRawJson());
	}

	@Override
	public void notifyUpdateTrackingFailed() {
		service.notifyEvent(27);
	}

	@Override
	public void notifyTransferProblem(String message, NavigationEvent info) {
		// A transfer problem sends its message as the event name, together with the route info.
		service.notifyNamedRouteEvent(message, info);
	}

	@Override
	public void notifyReports(ReportMap reports) {
		service.notifyReports(reports);
	}

	@Override
	public void notifyWaitForLocation() {
		service.notifyEvent(3);
	}
	
	@Override
	public void notifyWalkToStation(NavigationEvent info) {
		// Route events differ only in their code. For example, walking to a station sends 8 and
		// crossing sends 9, each with the current NavigationEvent.
		service.notifyRouteEvent(8,
				info);
	}
	
	@Override
	public void notifyCrossing(NavigationEvent info) {
		service.notifyRouteEvent(9,
				info);
	}
	
	@Override
	public void notifyWalkToSart(NavigationEvent info) {
		service.notifyRouteEvent(7,
				info);
	}
	
	@Override
	public void notifyWalkToDestination(NavigationEvent info) {
		service.notifyRouteEvent(10,
				info);
	}
	
	@Override
	public void notifyTransfer(NavigationEvent info) {
		service.notifyRouteEvent(14,
				info);
	}
	
	@Override
	public void notifyWaitForArrivalAtStation(NavigationEvent info) {
		service.notifyRouteEvent(12,
				info);
	}
	
	@Override
	public void notifyStationReached(NavigationEvent info) {
		service.notifyRouteEvent(13,
				info);
	}
	
	@Override
	public void notifyStationLeft(NavigationEvent info) {
		service.notifyRouteEvent(15,
				info);
	}
	
	@Override
	public void notifyNavigationStop(NavigationEvent info) {
		service.notifyRouteEvent(5,
				info);
	}
	
	@Override
	public void notifyNavigationStart(NavigationEvent info) {
		service.notifyRouteEvent(4,
				info);
	}
	
	@Override
	public void notifyDestinationReached() {
		service.notifyEvent(19);
	}
	
	@Override
	public void notifyDeparture(NavigationEvent info) {
		service.notifyRouteEvent(11,
				info);
	}
	
	@Override
	public void notifyRecover(NavigationEvent info) {
		service.notifyRouteEvent(18,
				info);
	}

	@Override
	public void modifyConnectionFailed(String request) {
		service.notifyTextEvent(
				22, request);
	}

	@Override
	public void notifyNewRoute() {
		service.notifyEvent(20);
	}

	@Override
	public void notifyKeepRoute() {
		service.notifyEvent(21);
	}

	@Override
	public void askUserFeedback(int alternativeRequest, NavigationEvent eventInfo) {
		// Here the code is not fixed: the caller's alternativeRequest is passed through together
		// with the event info.
		service.notifyRouteEventWithText(alternativeRequest, eventInfo);
	}

	@Override
	public void discardUserFeedback() {
		service.notifyEvent(17);
	}

	@Override
	public void notifySnapPassenger(Route route, List positions) {
	}

	@Override
	public void notifySnapPassengerFailed(String stateJson) {
		// Failure details travel as the state JSON text under code 23, just as a failed connection
		// modification sends its request under code 22.
		service.notifyTextEvent(23, stateJson);
	}

	@Override
	public void notifyAlternativeRoute(Route altRoute) {
		// The alternative route object is not forwarded. Only code 24 here, or 26 at start, is
		// sent, and the route JSON is available through the binder's getAlternativeRouteJson.
		service.notifyEvent(24);
	}

	@Override
	public void notifyAlternativeRouteAtStart(Route altRoute) {
		service.notifyEvent(26);
	}

	@Override
	public void resendFinished() {
		service.notifyEvent(28);
	}
}
