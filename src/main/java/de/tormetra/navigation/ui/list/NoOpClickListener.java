/*
 * Dialog button handler whose onClick does nothing, so the button has no effect beyond the
 * dialog's own handling.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	private final NavListView navListView;

	NoOpClickListener(NavListView navListViewActivity) {
		this.navListView = navListViewActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
