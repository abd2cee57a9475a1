/*
 * Implements NavigationListener with an empty body for each callback, so nothing is read, stored
 * or forwarded. No body touches its arguments, so null arguments cause no exception. It fits
 * places that require a listener but need no reaction, and subclasses can override just the
 * callbacks they need.
 */
package de.tormetra.navigation.state;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStepPoint;

import java.util.List;

/**
 * Navigation listener that ignores every callback.
 */
public class NoOpNavigationListener implements NavigationListener {
    /**
     * The parameter names here differ from the interface. Java binds by position, so sentTime,
     * customTime and mobileDataTime actually receive arrivalTime, remainingTravelTime and
     * remainingDistance.
     */
    @Override
    public void notifyTime(long sentTime, long customTime, long mobileDataTime, String info, NavigationEvent trackingEvent) {
        // ignore
    }

    @Override
    public void onNavStateChanged(String navState) {
        // ignore
    }

    @Override
    public void notifyUpdateRouteTimeTable(StationUpdate stationUpdate) {
        // ignore
    }

    @Override
    public void notifyUpdateTrackingFailed() {
        // ignore
    }

    /**
     * msgKey receives the interface's message argument, and delegationEvent receives the
     * NavigationEvent.
     */
    @Override
    public void notifyTransferProblem(String msgKey, NavigationEvent delegationEvent) {
        // ignore
    }

    /**
     * msgKey receives the value the interface calls failedReason.
     */
    @Override
    public void modifyConnectionFailed(String msgKey) {
        // ignore
    }

    @Override
    public void notifyNavigationStart(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyNavigationStop(NavigationEvent navigationEvent) {
        // ignore
    }

    @Override
    public void notifyWalkToSart(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyWaitForLocation() {
        // ignore
    }

    @Override
    public void notifyWalkToStation(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyStationReached(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyStationLeft(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyCrossing(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyWalkToDestination(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyTransfer(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyDestinationReached() {
        // ignore
    }

    @Override
    public void notifyDeparture(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyWaitForArrivalAtStation(NavigationEvent event) {
        // ignore
    }

    @Override
    public void notifyRecover(NavigationEvent event) {
        // ignore
    }

    /**
     * Matched by position: start receives prevStep and end receives currentStep.
     */
    @Override
    public void onNavRouteLineChanged(RouteStepPoint start, RouteStepPoint end) {
        // ignore
    }

    /**
     * The accuracy value is never read, so any RouteAccuracy, including null, is accepted.
     */
    @Override
    public void onNavAccuracyChanged(RouteAccuracy accuracy) {
        // ignore
    }

    @Override
    public void onNavError() {
        // ignore
    }

    @Override
    public void resendFinished() {
        // ignore
    }

    @Override
    public void notifyNewRoute() {
        // ignore
    }

    @Override
    public void notifyKeepRoute() {
        // ignore
    }

    @Override
    public void askUserFeedback(int code, NavigationEvent event) {
        // ignore
    }

    @Override
    public void discardUserFeedback() {
        // ignore
    }

    /**
     * Matched by position: transferStationId and transferTrainId receive delayStationId and
     * delayedTrainUuid.
     */
    @Override
    public void onNavDelayChanged(long delay, long transferStationId, long transferTrainId) {
        // ignore
    }

    /**
     * route receives finalRoute, and passengersList receives the raw passengers List.
     */
    @Override
    public void notifySnapPassenger(Route route, List passengersList) {
        // ignore
    }

    @Override
    public void notifySnapPassengerFailed(String msgKey) {
        // ignore
    }

    @Override
    public void notifyAlternativeRoute(Route alternativeRoute) {
        // ignore
    }

    @Override
    public void notifyAlternativeRouteAtStart(Route offeredRoute) {
        // ignore
    }

    @Override
    public void notifyReports(ReportMap reportMap) {
        // ignore
    }
}
