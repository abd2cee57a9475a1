/*
 * View click handler that starts navigation on navListView, whatever view was clicked.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;

class NavListClickListener implements View.OnClickListener {
	private final NavListView navListView;

	NavListClickListener(NavListView navListViewActivity) {
		this.navListView = navListViewActivity;
	}

	public void onClick(View view) {
		navListView.startNavigation();
	}
}
