/*
 * Callback contract through which navigation code reports progress, state and accuracy changes,
 * delays, route alternatives, feedback requests and errors to a consumer. Many callbacks carry a
 * NavigationEvent snapshot, while others take raw values or nothing. There are no default methods,
 * so an implementation must supply every callback; NoOpNavigationListener supplies them all as
 * empty bodies and can be subclassed to override only some.
 */
package de.tormetra.navigation.state;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStepPoint;

import java.util.List;

public interface NavigationListener {

    /**
     * Arguments are bound by position. An implementation may rename the parameters, as
     * NoOpNavigationListener does, but it still receives arrival time, remaining travel time and
     * remaining distance in this order.
     */
    void notifyTime(long arrivalTime, long remainingTravelTime, long remainingDistance, String info, NavigationEvent event);

    void onNavStateChanged(String navState);

    void onNavRouteLineChanged(RouteStepPoint prevStep, RouteStepPoint currentStep);

    void onNavAccuracyChanged(RouteAccuracy accuracy);

    void onNavError();

    void resendFinished();


    void notifyUpdateRouteTimeTable(final StationUpdate stationUpdate);

    void notifyUpdateTrackingFailed();

    void notifyTransferProblem(String message, NavigationEvent event);

    void modifyConnectionFailed(String failedReason);

    void notifyNavigationStart(NavigationEvent event);

    void notifyNavigationStop(NavigationEvent event);

    void notifyWalkToSart(NavigationEvent event);

    void notifyWaitForLocation();

    void notifyWalkToStation(NavigationEvent event);

    void notifyStationReached(NavigationEvent event);

    void notifyStationLeft(NavigationEvent event);

    void notifyCrossing(NavigationEvent event);

    void notifyWalkToDestination(NavigationEvent event);

    void notifyTransfer(NavigationEvent event);

    void notifyDestinationReached();

    void notifyDeparture(NavigationEvent event);

    void notifyWaitForArrivalAtStation(NavigationEvent event);

    void notifyRecover(NavigationEvent event);

    void notifyNewRoute();

    void notifyKeepRoute();

    void askUserFeedback(int code, NavigationEvent event);

    void discardUserFeedback();


    void onNavDelayChanged(long delay, long delayStationId, long delayedTrainUuid);

    /**
     * passengers is a raw List, so the compiler checks no element type, and implementations must
     * cast the elements themselves.
     */
    void notifySnapPassenger(Route finalRoute, List passengers);

    void notifySnapPassengerFailed(String msgKey);

    void notifyAlternativeRoute(Route alternativeRoute);

    void notifyAlternativeRouteAtStart(Route offeredRoute);

    void notifyReports(ReportMap reportMap);
}
