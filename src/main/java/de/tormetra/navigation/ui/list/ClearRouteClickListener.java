/*
 * Dialog button handler that clears the route status by passing null to navListView.applyStatus,
 * whichever button was pressed.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

class ClearRouteClickListener implements DialogInterface.OnClickListener {
	private final NavListView navListView;

	ClearRouteClickListener(NavListView navListViewActivity) {
		this.navListView = navListViewActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		navListView.applyStatus(null);
	}
}
