package de.tormetra.navigation.ui.list;

import de.ixrolor.navigation.types.route.RouteIterator;
import de.tormetra.navigation.ui.TransferProblemDialog;

/**
 * With no iterator, closes any open route dialog. Otherwise it reuses the open dialog or creates
 * it once.
 */
class RouteDialogRunnable implements Runnable {
	private final RouteIterator routeIterator;
	private final boolean departure;
	final NavListView navListView;

	RouteDialogRunnable(NavListView navListView, RouteIterator routeIterator, boolean departure) {
		this.navListView = navListView;
		this.routeIterator = routeIterator;
		this.departure = departure;
	}

	public void run() {
		if (routeIterator == null) {
			if (navListView.routeFeedback != null) {
				navListView.routeFeedback.dismiss();
			}
		}
		else {
			if (navListView.routeFeedback == null) {
				navListView.routeFeedback = new TransferProblemDialog(navListView);
			}
			// Set on every run, so the dismissal acts on what the dialog shows. Its dismiss
			// handler clears routeFeedback, so the next request builds a fresh dialog.
			navListView.routeFeedback.setOnDismissListener(new RouteDialogDismissListener(this, departure, routeIterator));
			navListView.routeFeedback.showDeparture(routeIterator, departure);
			navListView.routeFeedback.show();
		}
	}
}
