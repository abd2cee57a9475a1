/*
 * Dialog button handler that opens the stop-navigation dialog on navListView, whichever button
 * index arrives.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

class ListRefreshClickListener implements DialogInterface.OnClickListener {
	final NavListView navListView;

	ListRefreshClickListener(NavListView navListView) {
		this.navListView = navListView;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		navListView.showStopNavigationDialog();
	}
}
