/*
 * Receives navigation events and passes each one on to the map view. Some calls post a task to the
 * UI thread through runOnUiThread, while others call the map view directly on the calling thread.
 * Step events mostly follow one pattern: set the current stop, show the matching hint panel, then
 * update the snapshot and its icon. Several events also ask the feedback handler to refresh at a
 * throttle level. State, accuracy, error, delay and resend-finished callbacks do nothing.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.d.RefreshThrottle;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.state.RouteAccuracy;
import de.tormetra.tafdroid.TafLog;

import java.util.List;

public class NavEventListener implements NavigationListener {
    /**
     * Map view that every event is forwarded to; the posted task classes reach it through this
     * field.
     */
    final NavMapView mapView;

    protected NavEventListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onNavStateChanged(String stateName) {
    }

    @Override
    public void onNavRouteLineChanged(RouteStepPoint from, RouteStepPoint to) {
        // Posted so that the rotation update runs on the UI thread rather than on the caller's
        // thread.
        mapView.runOnUiThread(new RouteLineChangedTask(this, from, to));
    }

    @Override
    public void onNavAccuracyChanged(RouteAccuracy accuracy) {
    }

    @Override
    public void onNavError() {
    }

    @Override
    public void onNavDelayChanged(long added, long removed, long newDelay) {
    }

    @Override
    public void notifyUpdateRouteTimeTable(StationUpdate info) {
        mapView.onVehicleInfoChanged(info);
    }

    @Override
    public void notifyUpdateTrackingFailed() {
        mapView.refreshFollowState();
    }

    @Override
    public void notifyTransferProblem(String message, NavigationEvent step) {
        mapView.setTransferStation(message);
    }

    @Override
    public void notifyReports(ReportMap reports) {
        // The resend flag is read on the calling thread and passed along, so the posted task
        // decides with the value at event time. When the flag is set, the reports dialog is not
        // shown.
        final boolean walking = mapView.navigationService
                .isResendPending();
        mapView.runOnUiThread(new ReportsUpdateTask(this, reports, walking));
    }

    @Override
    public void notifyWaitForLocation() {
        mapView.runOnUiThread(new ShowStationTask(this));
    }

    @Override
    public void notifyNavigationStart(NavigationEvent step) {
        mapView.runOnUiThread(new NavMapRouteLoader(this, step));
    }

    @Override
    public void notifyNavigationStop(NavigationEvent step) {
        mapView.runOnUiThread(new NavMapRefresher(this));
    }

    @Override
    public void notifyWalkToSart(NavigationEvent step) {
        // Passes true, as notifyDeparture does; the other step events pass false.
        mapView.setCurrentStop(step, true);
        mapView.showHintView(step, PanelVisibility.SHOW);
        mapView.handleSnapshot(step);
        mapView.showPositionIcon();
    }

    @Override
    public void notifyWalkToStation(NavigationEvent step) {
        mapView.setCurrentStop(step, false);
        mapView.showNextHint(step, PanelVisibility.SHOW);
        mapView.handleSnapshot(step);
        mapView.updateSnapshotIcon(step);
    }

    @Override
    public void notifyCrossing(NavigationEvent step) {
        mapView.setCurrentStop(step, false);
        mapView.showStopHint(step, PanelVisibility.SHOW);
        mapView.handleSnapshot(step);
        mapView.updateSnapshotIcon(step);
    }

    @Override
    public void notifyWalkToDestination(NavigationEvent step) {
        // No current stop is kept while walking to the destination, nor after it is reached.
        mapView.currentStop = null;
        mapView.showDepartureHint(step, PanelVisibility.SHOW);
        mapView.handleSnapshot(step);
        mapView.updateSnapshotIcon(step);
    }

    @Override
    public void askUserFeedback(int reason, NavigationEvent step) {
        mapView.handleUserFeedback(reason, step);
    }

    @Override
    public void notifyTransfer(NavigationEvent step) {
        mapView.setCurrentStop(step, false);
        mapView.showHintWithFlag(step, true, PanelVisibility.SHOW);
        mapView.handleSnapshot(step);
        mapView.updateSnapshotIcon(step);
        // A transfer requests a high-level refresh with zero as the second argument. The
        // five-minute case in notifyStationLeft passes the step duration instead.
        mapView.feedbackHandler.shouldRefresh(RefreshThrottle.LEVEL_HIGH, 0L);
    }

    @Override
    public void notifyDestinationReached() {
        mapView.currentStop = null;
        mapView.showCurrentHint(PanelVisibility.SHOW);
        // Null is passed because no step remains. Once the destination is reached, the wake lock
        // is released and the attention indicator is hidden.
        mapView.handleSnapshot(null);
        mapView.updateSnapshotIcon(null);
        mapView.releaseWakeLock();
        mapView.postAttentionVisible(false);
    }

    @Override
    public void notifyTime(long time, long departure, long duration,
            String overlayText, NavigationEvent step) {
        // Each time tick feeds the departure time to the refresh throttle before the time info is
        // shown.
        mapView.feedbackHandler.shouldRefresh(departure);
        mapView.showTimeInfo(time, departure, duration);
    }

    @Override
    public void notifyDeparture(NavigationEvent step) {
        mapView.setCurrentStop(step, true);
        mapView.showFinishHint(step, PanelVisibility.SHOW);
        mapView.showPositionIcon();
        mapView.feedbackHandler.shouldRefresh(
                RefreshThrottle.LEVEL_MEDIUM, step.getDuration());
    }

    @Override
    public void notifyWaitForArrivalAtStation(NavigationEvent step) {
        mapView.setCurrentStop(step, false);
        // Waiting for arrival keeps the panel visibility as it is, unlike most step events, which
        // force it shown.
        mapView.showArrivalHint(step, PanelVisibility.KEEP);
    }

    @Override
    public void notifyStationReached(NavigationEvent step) {
        mapView.setCurrentStop(step, false);
        mapView.showArrivalHint(step, PanelVisibility.KEEP);
        mapView.handleSnapshot(step);
        mapView.updateSnapshotIcon(step);
    }

    @Override
    public void notifyStationLeft(NavigationEvent step) {
        mapView.setCurrentStop(step, false);
        // Details default to hidden and are shown when the step duration is at most 300000 ms or
        // when verbose info is on. For example, a duration of 240000 shows them and also triggers
        // a high-level refresh, while 600000 shows them only in verbose mode.
        PanelVisibility showDetails = PanelVisibility.HIDE;
        // departures within five minutes are always shown
        if (step.getDuration() <= 300000L) {
            showDetails = PanelVisibility.SHOW;
            mapView.feedbackHandler.shouldRefresh(
                    RefreshThrottle.LEVEL_HIGH, step.getDuration());
        } else if (mapView.verboseInfo) {
            showDetails = PanelVisibility.SHOW;
        }

        // Route index 0 takes the flagged hint with false; any later index shows a change hint.
        if (step.getRouteData().getIndex() == 0) {
            mapView.showHintWithFlag(step, false, showDetails);
        } else {
            mapView.showChangeHint(step, showDetails);
        }
        mapView.handleSnapshot(step);
        mapView.updateSnapshotIcon(step);
    }

    @Override
    public void notifyRecover(NavigationEvent step) {
        // Recovery is handled exactly like leaving a station.
        notifyStationLeft(step);
    }

    @Override
    public void modifyConnectionFailed(final String errorMessage) {
        mapView.runOnUiThread(new ModifyConnectionFailedTask(this, errorMessage));
    }

    @Override
    public void notifyNewRoute() {
        // Exceptions from refreshRoute are logged and swallowed, so they do not reach the caller
        // of this event.
        try {
            TafLog.verbose("NavMapView", "notifyNewRoute arrived in OsmTest");
            mapView.refreshRoute();
        } catch (Exception e) {
            TafLog.error("NavMapView", "Failed to update the route", e);
        }
    }

    @Override
    public void notifyKeepRoute() {
        mapView.runOnUiThread(new KeepRouteTask(this));
    }

    @Override
    public void discardUserFeedback() {
        mapView.invalidateView();
    }

    @Override
    public void resendFinished() {
    }

    @Override
    public void notifySnapPassenger(Route route, List connections) {
        mapView.updateRouteList(route, connections);
    }

    @Override
    public void notifySnapPassengerFailed(String message) {
        mapView.clearTransferInfo(message);
    }

    @Override
    public void notifyAlternativeRoute(Route route) {
        mapView.showRouteInfo(route);
    }

    @Override
    public void notifyAlternativeRouteAtStart(Route route) {
        mapView.showRouteSummary(route);
    }
}
