/*
 * Adapts the alternative-route dialog to the list view. Each of its three choices makes one call
 * to the navigation service held by navListView. Only taking the alternative route passes true;
 * showing it and discarding it both pass false.
 */
package de.tormetra.navigation.ui.list;

import android.content.Context;

import de.tormetra.navigation.ui.AlternativeRouteDialog;
import de.tormetra.tafdroid.TafLog;

class AlternativeRouteSheet extends AlternativeRouteDialog {
	final NavListView navListView;

	AlternativeRouteSheet(NavListView navListView, Context context) {
		super(context);
		this.navListView = navListView;
	}

	@Override
	protected void onUseAlternativeRoute() {
		navListView.navigationService.acceptAlternativeRouteAtStart(true);
	}

	@Override
	protected void onShowAlternativeRoute() {
		TafLog.error("ListViewActivity", "Show alternative route is not yet implemented");
		navListView.navigationService.acceptAlternativeRouteAtStart(false);
	}

	@Override
	protected void onDiscardAlternativeRoute() {
		navListView.navigationService.acceptAlternativeRouteAtStart(false);
	}
}
