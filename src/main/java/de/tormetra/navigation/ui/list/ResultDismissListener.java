/*
 * Acts on the result code held by a FeedbackDialog when it closes; the dialog passed in must be a
 * FeedbackDialog, or the cast fails. Most codes send a feedback value or stop navigation, then
 * reset navListView.dialogType to -666 and drop currentDialog. Code -999 returns to the parent
 * dialog, and code 7 chains to a follow-up dialog that reuses this listener, so one listener
 * handles a whole sequence. Unknown codes leave all state untouched.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;

import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.ui.hint.FeedbackDialog;
import de.tormetra.tafdroid.TafLog;

class ResultDismissListener implements DialogInterface.OnDismissListener {
	private final RouteStep step;
	final NavListView navListView;

	ResultDismissListener(NavListView navListView, RouteStep step) {
		this.navListView = navListView;
		this.step = step;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		switch (((FeedbackDialog) dialogInterface).getResult()) {
			case -999:
				navListView.currentDialog = ((FeedbackDialog) dialogInterface).getParentDialog();
				// Without a parent dialog this falls back to the same feedback value and
				// dialogType reset as code 0.
				if (navListView.currentDialog != null) {
					navListView.currentDialog.show();
				}
				else {
					navListView.navigationService.sendUserFeedback(3);
					navListView.dialogType = -666;
				}
				break;
			case 0:
				navListView.navigationService.sendUserFeedback(3);
				navListView.dialogType = -666;
				navListView.currentDialog = null;
				break;
			case 1:
				navListView.navigationService.stopNavigation();
				navListView.dialogType = -666;
				navListView.currentDialog = null;
				break;
			case 2:
				navListView.navigationService.sendUserFeedback(1);
				navListView.dialogType = -666;
				navListView.currentDialog = null;
				break;
			case 3:
				navListView.navigationService.stopNavigation();
				// A missing step or departure is only logged; startConnectionFromStop still runs,
				// and receives null in that case.
				if (step == null) {
					TafLog.error("ListViewActivity", "getConnectionFromStation: step is null");
				}
				final RoutePoint position = step == null ? null : step.getDeparture();
				if (position == null) {
					TafLog.warn("ListViewActivity", "getConnectionFromLastStation: station info not available");
				}
				navListView.startConnectionFromStop(position);
				navListView.dialogType = -666;
				navListView.currentDialog = null;
				break;
			case 4:
				navListView.navigationService.stopNavigation();
				// The whole step, possibly null, is passed on unchanged after navigation stops.
				navListView.startConnectionToDestination(step);
				navListView.dialogType = -666;
				navListView.currentDialog = null;
				break;
			case 5:
				// Only the status is cleared here; dialogType and currentDialog keep their values.
				navListView.clearStatus();
				break;
			case 6:
				navListView.navigationService.sendUserFeedback(2);
				navListView.dialogType = -666;
				navListView.currentDialog = null;
				break;
			case 7:
				// createNextDialog's result is used without a null check. Attaching this listener
				// routes the next dialog's result through the same switch.
				navListView.currentDialog = ((FeedbackDialog) dialogInterface).createNextDialog();
				navListView.currentDialog.setOnDismissListener(this);
				navListView.currentDialog.show();
				break;
			default:
				break;
		}
	}
}
