/*
 * Applies a station timetable update on the UI thread. It dismisses any update dialog, hides the
 * info part of the navigation hint view, logs the delays and feeds the update into the route's
 * delays. Afterwards the current step is re-derived from the route and the list is re-highlighted
 * with the first flag set and the second clear.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.navigation.types.objects.StationUpdate;
import de.tormetra.navigation.ui.hint.NavigationHintView;
import de.tormetra.tafdroid.TafLog;

class RouteTimeTableRunnable implements Runnable {
	final NavUiListener owner;
	private final StationUpdate timeTable;
	
	RouteTimeTableRunnable(NavUiListener owner, StationUpdate timeTable) {
		super();
		this.owner = owner;
		this.timeTable = timeTable;
	}
	
	@Override
	public void run() {
		try {
			if (owner.view.updateDialog != null) {
				owner.view.updateDialog.dismiss();
			}
			((NavigationHintView) owner.view.navigationInfoView).setInfoVisible(false);
			// Delays are logged from the requested station when one is present, otherwise from the
			// update itself.
			if (timeTable.getRequestStation() != null) {
				TafLog.verbose("ListViewActivity", "tracking arrivalD: "
						+ timeTable.getRequestStation().getArrivalDelay()
						+ " departureD: "
						+ timeTable.getRequestStation().getDepartureDelay());
			} else {
				TafLog.verbose("ListViewActivity", "tracking arrivalD: "
						+ timeTable.getArrivalDelay() + " departureD: "
						+ timeTable.getDepartureDelay());
			}
			owner.view.route.updateDelay(timeTable);
		} catch (Exception e) {
			TafLog.error("ListViewActivity", "route.updateDelay failed", e);
		}
		// This sits outside the try, so the step is recomputed and the list re-highlighted even
		// when updateDelay failed.
		owner.view.currentStep =
				owner.view.stepMapper.translate(owner.view.route);
		owner.view.highlightPosition(-1, owner.view.currentStep, true, false);
	}
}
