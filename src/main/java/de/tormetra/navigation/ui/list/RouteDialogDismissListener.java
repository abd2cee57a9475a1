/*
 * Handles the closing of the transfer-problem dialog that RouteDialogRunnable shows, reaching
 * navListView through that runnable. Unless ignore was requested, a departure problem stops
 * navigation and starts a new connection search. Any other problem shows the waiting indicator and
 * asks the service for a modified connection.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

import de.ixrolor.navigation.types.route.RouteIterator;
import de.tormetra.navigation.state.NavigationEvent;

import org.osmdroid.util.GeoPoint;

class RouteDialogDismissListener implements DialogInterface.OnDismissListener {
	private final boolean departure;
	private final RouteIterator routeIterator;
	final RouteDialogRunnable runnable;

	RouteDialogDismissListener(RouteDialogRunnable runnable, boolean departure, RouteIterator routeIterator) {
		this.runnable = runnable;
		this.departure = departure;
		this.routeIterator = routeIterator;
	}

	/**
	 * Does nothing extra when ignore was requested. On departure it searches from the last known
	 * position, or from the next segment without one. Otherwise it asks for a modified connection.
	 */
	public void onDismiss(DialogInterface dialogInterface) {
		if (!runnable.navListView.routeFeedback.isIgnoreRequested()) {
			if (departure) {
				runnable.navListView.navigationService.stopNavigation();
				final NavigationEvent lastEvent = runnable.navListView.navigationService != null ? runnable.navListView.navigationService.getCurrentInfo() : null;
				// The position is a new GeoPoint built from the last event's location; without an
				// event it is null.
				final GeoPoint position = lastEvent != null ? new GeoPoint(lastEvent.getLocation()) : null;
				if (position != null) {
					// The search runs from the current position to the arrival point of the
					// route's last step.
					runnable.navListView.startConnectionSearch(position, runnable.navListView.route.getLastStep().getArrival());
				}
				else {
					runnable.navListView.startConnectionToDestination(routeIterator.getNextSegment());
				}
			}
			else {
				// The waiting indicator is shown before the request, so the user sees activity
				// while the modified connection is fetched.
				runnable.navListView.routeTracker.showWaiting();
				runnable.navListView.navigationService.modifyConnection();
			}
		}
		// Runs even when ignore was requested, so routeFeedback is null after every dismissal.
		runnable.navListView.routeFeedback = null;
	}
}
