/*
 * Receives navigation callbacks for the list screen and turns them into list highlights, step
 * hints, toasts and dialogs. Callbacks that touch widgets or dialogs mostly wrap their work in a
 * small Runnable posted through view.runOnUiThread. Highlight and hint calls run directly on the
 * calling thread. All helpers reach shared state (route, current step, current station, service,
 * dialogs) through the one NavListView held in view. initViews attaches a listener to each of five
 * buttons and hands each listener this, so that it can reach the view. Several callbacks do
 * nothing.
 */
package de.tormetra.navigation.ui.list;

import android.app.Activity;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.RouteAccuracy;
import de.tormetra.navigation.ui.hint.HintType;
import de.tormetra.navigation.ui.hint.HintVisibility;
import de.tormetra.navigation.ui.hint.NavigationHintView;
import de.tormetra.navigation.d.RefreshThrottle;
import de.tormetra.tafdroid.TafLog;

import java.util.List;

// ---------------------------
// view display
// ---------------------------
class NavUiListener extends NavigationHintView {
	/**
	 * The shared list view; every runnable and click listener created here reads and writes its
	 * route, step and dialog state through owner.view.
	 */
	final NavListView view;
	
	NavUiListener(NavListView view, Activity owner, int viewId,
			boolean reportsButton) {
		super(owner, viewId, reportsButton);
		this.view = view;
	}
	
	
	@Override
	protected void initViews() {
		// Buttons are looked up by id in the activity. The attention button is kept in headerView,
		// the no-realtime button in infoView and the reports button in waitView.
		infoButton = activity.findViewById(Id.navigation_info_button);
		infoButton.setOnClickListener(new InfoButtonClickListener(this));
		switchButton = activity.findViewById(Id.navigation_switch_button);
		switchButton.setOnClickListener(new SwitchButtonClickListener(
				this));
		headerView = activity.findViewById(Id.navigation_attention_button);
		headerView.setOnClickListener(new AttentionButtonClickListener(
				this));
		infoView = activity.findViewById(Id.navigation_no_realtime_button);
		infoView.setOnClickListener(new NoRealtimeButtonClickListener(
				this));
		waitView = activity.findViewById(Id.navigation_reports_button);
		waitView.setOnClickListener(new ReportsButtonClickListener(this));
	}
	
	@Override
	public void onNavStateChanged(String state) {
		// nothing
	}
	
	@Override
	public void onNavRouteLineChanged(RouteStepPoint departure,
			RouteStepPoint arrival) {
		// nothing
	}
	
	@Override
	public void onNavAccuracyChanged(RouteAccuracy accuracy) {
		// nothing
	}
	
	@Override
	public void discardUserFeedback() {
		// Posted rather than called, so that the dialog is dismissed on the UI thread.
		view.runOnUiThread(new DismissWaitDialogRunnable(this));
	}
	
	@Override
	public void onNavError() {
		// nothing
	}
	
	@Override
	public void onNavDelayChanged(long departureDelay, long travelDelay,
			long arrivalDelay) {
		// ignore ...
	}
	
	@Override
	public void notifyUpdateRouteTimeTable(StationUpdate timeTable) {
		// The runnable applies the timetable's delays to the route and re-highlights the current
		// step.
		view.runOnUiThread(new RouteTimeTableRunnable(this, timeTable));
	}
	
	@Override
	public void notifyUpdateTrackingFailed() {
		view.updateVehicleState();
	}
	
	@Override
	public void notifyTransferProblem(String info, NavigationEvent event) {
		// A non-empty info string later makes the attention button open the transfer problem. The
		// list is then re-highlighted at the current step with both flags false.
		view.onCurrentStationChanged(info);
		view.currentStation = info;
		view.highlightPosition(-1, view.currentStep, false, false);
	}
	
	@Override
	public void notifyReports(ReportMap reports) {
		// Read here, before posting, so that ReportsUpdateRunnable skips the reports dialog while
		// a resend is pending.
		boolean alreadyReported = view.navigationService.isResendPending();
		view.runOnUiThread(new ReportsUpdateRunnable(this, reports,
				alreadyReported));
	}
	
	@Override
	public void notifyWaitForLocation() {
		// The icon update runs on the calling thread; only the wait-for-location hint is posted.
		view.showIcon("notifyWaitForLocation");
		view.runOnUiThread(new ShowWaitLocationRunnable(this));
	}
	
	@Override
	public void notifyNavigationStart(NavigationEvent event) {
		view.runOnUiThread(new ListRefreshRunnable(this));
	}
	
	@Override
	public void notifyNavigationStop(NavigationEvent event) {
		view.runOnUiThread(new ClearNoticeRunnable(this));
	}
	
	@Override
	public void notifyWalkToSart(NavigationEvent event) {
		// The step is highlighted first, then the walk-to-start hint is shown.
		view.highlightStep(event, NavEventType.START);
		showStepHint(event, HintVisibility.SHOW, HintType.WALK_TO_START);
	}
	
	@Override
	public void notifyWalkToStation(NavigationEvent event) {
		view.highlightStep(event, NavEventType.WALKING_BY_TRANSFER);
		showStepHint(event, HintVisibility.SHOW, HintType.WALK_TO_STATION);
	}
	
	@Override
	public void notifyCrossing(NavigationEvent event) {
		// A crossing is handled exactly like walking to a transfer station.
		view.highlightStep(event, NavEventType.WALKING_BY_TRANSFER);
		showStepHint(event, HintVisibility.SHOW, HintType.WALK_TO_STATION);
	}
	
	@Override
	public void notifyWalkToDestination(NavigationEvent event) {
		// Only the timed hint is shown here; the list highlight is left unchanged.
		showStepHintTimed(event, HintVisibility.SHOW,
				HintType.WALK_TO_DESTINATION, false);
	}
	
	/**
	 * Current state: Transfering: change to a new vehicle at this station
	 * 
	 * @param event
	 *            The navigation event with current information
	 */
	@Override
	public void notifyTransfer(NavigationEvent event) {
		view.highlightStep(event, NavEventType.TRANSFER);
		showStepHintTimed(event, HintVisibility.SHOW, HintType.TRANSFER,
				true);
		// A transfer asks the feedback highlighter for a high-level refresh with zero delay.
		view.feedbackHighlighter.shouldRefresh(RefreshThrottle.LEVEL_HIGH,
				(long) 0);
	}
	
	@Override
	public void notifyStationLeft(NavigationEvent event) {
		HintVisibility refresh, force;
		// Example: a duration of 120000 is at most 300000, so the hint is shown and a high refresh
		// is requested with 120000. A duration of 600000 requests no refresh and shows the hint
		// only if showVerboseInfo is set.
		if (event.getDuration() <= 300000L) {
			refresh = HintVisibility.SHOW;
			view.feedbackHighlighter.shouldRefresh(RefreshThrottle.LEVEL_HIGH,
					event.getDuration());
		} else {
			if (view.showVerboseInfo) {
				refresh = HintVisibility.SHOW;
			} else {
				refresh = HintVisibility.HIDE;
			}
		}
		// At route index 0 the timed transfer hint is used with the same visibility; any other
		// index gets the plain info hint.
		if (event.getRouteData().getIndex() == 0) {
			force = refresh;
			showStepHintTimed(event, force, HintType.TRANSFER, false);
		} else {
			showInfoHint(event, refresh);
		}
		// The LEFT highlight is applied after the hint has been chosen.
		view.highlightStep(event, NavEventType.LEFT);
	}
	
	@Override
	public void notifyDestinationReached() {
		view.showIcon("notifyDestinationReached");
		// No event exists at the destination, so the hint is shown with null.
		showStepHintTimed(null, HintVisibility.SHOW,
				HintType.DESTINATION_REACHED, false);
		// Highlighting, wake lock release and setWaitVisible(false) happen together on the UI
		// thread.
		view.runOnUiThread(new DestinationReachedRunnable(this));
	}
	
	@Override
	public void notifyTime(long minutes, long seconds, long totalSeconds,
			String caption, NavigationEvent event) {
		view.showIcon("notifyTime");
		// Each time update first passes seconds to the feedback highlighter, then shows minutes,
		// seconds and total seconds in the hint.
		view.feedbackHighlighter.shouldRefresh(seconds);
		showTimeInfo(minutes, seconds, totalSeconds);
	}
	
	@Override
	public void notifyDeparture(NavigationEvent event) {
		view.highlightStep(event, NavEventType.DEPARTURE);
		showStepHintTimed(event, HintVisibility.SHOW,
				HintType.DEPARTURE_INFO, false);
		// Departures request a medium-level refresh with the event's duration.
		view.feedbackHighlighter.shouldRefresh(RefreshThrottle.LEVEL_MEDIUM,
				event.getDuration());
	}
	
	// ---------------------------
	// user interface - display hint info
	// ---------------------------
	@Override
	public void notifyStationReached(NavigationEvent event) {
		view.highlightStep(event, NavEventType.ARRIVAL);
		// Both arrival callbacks highlight the arrival and pass KEEP to the info hint.
		showInfoHint(event, HintVisibility.KEEP);
	}
	
	@Override
	public void notifyWaitForArrivalAtStation(NavigationEvent event) {
		view.highlightStep(event, NavEventType.ARRIVAL);
		showInfoHint(event, HintVisibility.KEEP);
	}
	
	@Override
	public void askUserFeedback(final int titleId, final NavigationEvent event) {
		view.onUserFeedback(titleId, event);
	}
	
	// ---------------------------
	// notifications and dialogs
	// ---------------------------
	@Override
	public void notifyRecover(NavigationEvent event) {
		// Recovery reuses the station-left handling, including its duration threshold.
		notifyStationLeft(event);
	}
	
	@Override
	public void modifyConnectionFailed(final String error) {
		view.runOnUiThread(new ConnectionFailedRunnable(this, error));
	}
	
	@Override
	public void notifyNewRoute() {
		try {
			// getRoute is called on the callback's thread. If it throws, the error is logged and
			// no runnable is posted, so the list keeps its previous route.
			Route route = view.navigationService.getRoute();
			view.runOnUiThread(new NewRouteRunnable(this, route));
		} catch (Exception e) {
			TafLog.error("ListViewActivity", "Failed to update the route",
					e);
		}
	}
	
	@Override
	public void notifyKeepRoute() {
		view.runOnUiThread(new KeepRouteRunnable(this));
	}
	
	@Override
	public void notifySnapPassenger(Route snapRoute, List vehicles) {
		// Unlike most callbacks here, these route notifications call the view directly without
		// posting.
		view.showRouteDialogAsync(snapRoute, vehicles);
	}
	
	@Override
	public void notifySnapPassengerFailed(String info) {
		view.refreshTitle(info);
	}
	
	@Override
	public void notifyAlternativeRoute(Route route) {
		view.showRouteUpdate(route);
	}
	
	@Override
	public void notifyAlternativeRouteAtStart(Route route) {
		view.hideRouteUpdate(route);
	}
	
	@Override
	public void resendFinished() {
		// nothing to do
	}
	
}
