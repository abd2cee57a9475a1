/*
 * Reads the outcome of the route direction dialog when it closes. If the route was marked as not
 * in the list, the status is cleared; otherwise a selected RouteInfo is applied, and with no
 * selection nothing changes.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.ui.RouteDirectionDialog;

class ResultDialogDismissListener implements DialogInterface.OnDismissListener {
	private final RouteDirectionDialog dialog;
	final NavListView navListView;

	ResultDialogDismissListener(NavListView navListView, RouteDirectionDialog dialog) {
		this.navListView = navListView;
		this.dialog = dialog;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		RouteInfo selected = dialog.getSelectedItem();
		// Checked first, so a not-in-list answer wins even when an item is also selected.
		if (dialog.isNotInList()) {
			navListView.clearStatus();
		}
		else if (selected != null) {
			navListView.applyStatus(selected);
		}
	}
}
