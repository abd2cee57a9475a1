/*
 * Clears navListView's updateDialog reference when that dialog is dismissed, so the view stops
 * holding a closed dialog.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

class ClearDialogDismissListener implements DialogInterface.OnDismissListener {
	final NavListView navListView;

	ClearDialogDismissListener(NavListView navListView) {
		this.navListView = navListView;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		navListView.updateDialog = null;
	}
}
