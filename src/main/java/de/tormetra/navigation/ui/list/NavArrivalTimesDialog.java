/*
 * Turns the three alternative-route choices of ArrivalTimesDialog into calls on the list view's
 * navigationService. Using the route passes true to acceptAlternativeRoute; showing it and
 * discarding it both pass false, and showing it logs an error first.
 */
package de.tormetra.navigation.ui.list;

import android.content.Context;

import de.tormetra.navigation.ui.ArrivalTimesDialog;
import de.tormetra.tafdroid.TafLog;

/**
 * Dialog variant that sets the "displayed" flag. Show and discard both clear it.
 */
class NavArrivalTimesDialog extends ArrivalTimesDialog {
	final NavListView navListView;

	NavArrivalTimesDialog(NavListView navListView, Context context) {
		super(context);
		this.navListView = navListView;
	}

	@Override
	protected void onUseAlternativeRoute() {
		navListView.navigationService.acceptAlternativeRoute(true);
	}

	@Override
	protected void onShowAlternativeRoute() {
		TafLog.error("ListViewActivity", "Show alternative route is not yet implemented");
		navListView.navigationService.acceptAlternativeRoute(false);
	}

	@Override
	protected void onDiscardAlternativeRoute() {
		navListView.navigationService.acceptAlternativeRoute(false);
	}
}
