/*
 * Sits between the NavigationListener callbacks and the service's own listener. Each callback is
 * forwarded to service.listener with the same arguments. Most callbacks first record something in
 * service.navigationState: guidance steps store a step name, a fixed step index and the event,
 * time callbacks store the three time values, and feedback and problem callbacks set or clear
 * their fields. Because the state is updated before forwarding, a listener that reads
 * service.navigationState during the callback already sees the new values. notifyNavigationStop
 * also calls the service after the listener.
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

class NavServiceListener implements NavigationListener {
    /**
     * The owning service; its listener receives every forwarded call and its navigationState holds
     * the recorded step and times.
     */
    final AbstractNavigationService service;

    NavServiceListener(AbstractNavigationService service) {
        this.service = service;
    }

    @Override
    public void onNavStateChanged(String newState) {
        service.listener.onNavStateChanged(newState);
    }

    @Override
    public void onNavRouteLineChanged(RouteStepPoint routeStart, RouteStepPoint routeEnd) {
        service.listener.onNavRouteLineChanged(routeStart, routeEnd);
    }

    @Override
    public void onNavAccuracyChanged(RouteAccuracy newAccuracy) {
        service.listener.onNavAccuracyChanged(newAccuracy);
    }

    @Override
    public void onNavError() {
        service.listener.onNavError();
    }

    @Override
    public void notifyTime(long timestamp, long delay, long exactReason, String dataReason, NavigationEvent event) {
        // setTimes must run before getTimedStepInfo below, because it marks the times as updated
        // so the stored step event is rebuilt with them. Example: notifyTime(1000, 60, 5, ...)
        // sets C=1000, D=60 and E=5, and the stored event is rebuilt as NavigationEvent(route,
        // routeData, location, 1000, 5, 60), with C, E and D in that order.
        service.navigationState.setTimes(timestamp, delay, exactReason);
        // If a navigation step is known, report its name and timed step info, else use the given values.
        if (service.navigationState.hasStep()) {
            // hasStep only checks for a nonzero step index, so after notifyDestinationReached or
            // notifyWaitForLocation the event passed on is null even though a step is known.
            dataReason = service.navigationState.getStepName();
            event = service.navigationState.getTimedStepInfo();
        }
        service.listener.notifyTime(timestamp, delay, exactReason, dataReason, event);
    }

    @Override
    public void notifyUpdateRouteTimeTable(StationUpdate updateInfo) {
        // Clears the flag that notifyUpdateTrackingFailed sets and hasUpdateTrackingFailed reads.
        service.navigationState.setFeedbackPending(false);
        service.listener.notifyUpdateRouteTimeTable(updateInfo);
    }

    @Override
    public void notifyUpdateTrackingFailed() {
        service.navigationState.setFeedbackPending(true);
        service.listener.notifyUpdateTrackingFailed();
    }

    @Override
    public void notifyTransferProblem(String feedbackItem, NavigationEvent event) {
        // The stored problem text stays until notifyKeepRoute replaces it with an empty string or
        // reset clears it.
        service.navigationState.setProblemText(feedbackItem);
        service.listener.notifyTransferProblem(feedbackItem, event);
    }

    @Override
    public void notifyReports(ReportMap reports) {
        service.listener.notifyReports(reports);
    }

    @Override
    public void onNavDelayChanged(long timestamp, long delay, long exactReason) {
        // Only the times change here. The stored step takes them at the next getTimedStepInfo
        // call, while a later setStep or setFeedbackStep drops the pending update.
        service.navigationState.setTimes(timestamp, delay, exactReason);
        service.listener.onNavDelayChanged(timestamp, delay, exactReason);
    }

    @Override
    public void notifyWaitForLocation() {
        // Index 3 with no event: hasStep becomes true, but getTimedStepInfo returns null until a
        // step with an event is stored.
        service.navigationState.setStep("notifyWaitForLocation", 3, null);
        service.listener.notifyWaitForLocation();
    }

    @Override
    public void notifyNavigationStart(NavigationEvent event) {
        service.navigationState.setStep("notifyNavigationStart", 4, event);
        service.listener.notifyNavigationStart(event);
    }

    @Override
    public void notifyNavigationStop(NavigationEvent event) {
        service.navigationState.setActive(true);
        service.navigationState.setStep("notifyNavigationStop", 5, event);
        service.listener.notifyNavigationStop(event);
        // The service is told last, after the state and the listener have seen the stop.
        service.onNavigationStopped();
    }

    @Override
    public void notifyWalkToSart(NavigationEvent event) {
        service.navigationState.setStep("notifyWalkToSart", 7, event);
        service.listener.notifyWalkToSart(event);
    }

    @Override
    public void notifyWalkToStation(NavigationEvent event) {
        service.navigationState.setStep("notifyWalkToStation", 8, event);
        service.listener.notifyWalkToStation(event);
    }

    @Override
    public void notifyCrossing(NavigationEvent event) {
        service.navigationState.setStep("notifyCrossing", 9, event);
        service.listener.notifyCrossing(event);
    }

    @Override
    public void notifyWalkToDestination(NavigationEvent event) {
        service.navigationState.setStep("notifyWalkToDestination", 10, event);
        service.listener.notifyWalkToDestination(event);
    }

    @Override
    public void notifyDeparture(NavigationEvent event) {
        service.navigationState.setStep("notifyDeparture", 11, event);
        service.listener.notifyDeparture(event);
    }

    @Override
    public void notifyWaitForArrivalAtStation(NavigationEvent event) {
        service.navigationState.setStep("notifyWaitForArrivalAtStation", 12, event);
        service.listener.notifyWaitForArrivalAtStation(event);
    }

    @Override
    public void notifyStationReached(NavigationEvent event) {
        service.navigationState.setStep("notifyStationReached", 13, event);
        service.listener.notifyStationReached(event);
    }

    @Override
    public void notifyTransfer(NavigationEvent event) {
        service.navigationState.setStep("notifyTransfer", 14, event);
        service.listener.notifyTransfer(event);
    }

    @Override
    public void notifyStationLeft(NavigationEvent event) {
        service.navigationState.setStep("notifyStationLeft", 15, event);
        service.listener.notifyStationLeft(event);
    }

    @Override
    public void notifyDestinationReached() {
        service.navigationState.setRouteChanged(true);
        // Marks the route as changed before storing the step, so both are in place when the
        // listener is called.
        service.navigationState.setStep("notifyDestinationReached", 19, null);
        service.listener.notifyDestinationReached();
    }

    @Override
    public void notifyRecover(NavigationEvent event) {
        service.navigationState.setStep("notifyRecover", 18, event);
        service.listener.notifyRecover(event);
    }

    @Override
    public void modifyConnectionFailed(String buttonAndMessage) {
        service.listener.modifyConnectionFailed(buttonAndMessage);
    }

    @Override
    public void notifyNewRoute() {
        service.listener.notifyNewRoute();
    }

    @Override
    public void notifyKeepRoute() {
        service.navigationState.setProblemText("");
        service.listener.notifyKeepRoute();
    }

    @Override
    public void askUserFeedback(int feedbackId, NavigationEvent event) {
        // setFeedbackStep replaces the stored event but keeps the step name and index, and
        // discards any time values set before it.
        service.navigationState.setFeedbackStep(feedbackId, event);
        service.listener.askUserFeedback(feedbackId, event);
    }

    @Override
    public void discardUserFeedback() {
        // Only the feedback id goes back to 0; the event stored by askUserFeedback stays as the
        // current step event.
        service.navigationState.clearFeedbackStep();
        service.listener.discardUserFeedback();
    }

    @Override
    public void notifySnapPassenger(Route route, List option) {
        service.listener.notifySnapPassenger(route, option);
    }

    @Override
    public void notifySnapPassengerFailed(String buttonAndText) {
        service.listener.notifySnapPassengerFailed(buttonAndText);
    }

    @Override
    public void notifyAlternativeRoute(Route route) {
        service.listener.notifyAlternativeRoute(route);
    }

    @Override
    public void notifyAlternativeRouteAtStart(Route route) {
        service.listener.notifyAlternativeRouteAtStart(route);
    }

    @Override
    public void resendFinished() {
        service.listener.resendFinished();
    }
}
