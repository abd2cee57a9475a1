package de.tormetra.navigation.ui.list;

import android.content.Context;

import de.tormetra.navigation.ui.AlternativeRouteBaseDialog;
import de.tormetra.tafdroid.TafLog;

/**
 * Dialog variant that sets the "displayed" flag. Show and discard both clear it.
 */
class AlternativeRouteDialog extends AlternativeRouteBaseDialog {
	final NavListView navListView;

	AlternativeRouteDialog(NavListView navListView, Context context) {
		super(context);
		this.navListView = navListView;
	}

	@Override
	protected void onUseAlternativeRoute() {
		navListView.navigationService.setAlternativeRouteDisplayed(true);
	}

	@Override
	protected void onShowAlternativeRoute() {
		TafLog.error("ListViewActivity", "Show alternative route is not yet implemented");
		navListView.navigationService.setAlternativeRouteDisplayed(false);
	}

	@Override
	protected void onDiscardAlternativeRoute() {
		navListView.navigationService.setAlternativeRouteDisplayed(false);
	}
}
