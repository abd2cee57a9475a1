/*
 * Acts on the route direction dialog's outcome when it closes. A chosen route or the not-in-list
 * choice reloads the connection data with progress shown. Closing without a choice shows the
 * no-result text and hides progress.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import de.tormetra.navigation.resources.Id;

class RouteDirectionDismissListener implements DialogInterface.OnDismissListener {
	final SmartWayConnectionList activity;
	private final RouteDirectionDialog dialog;

	RouteDirectionDismissListener(SmartWayConnectionList activity, RouteDirectionDialog dialog) {
		        this.activity = activity;
		        this.dialog = dialog;
		    }

	@Override
	public void onDismiss(DialogInterface dialog) {
			// For the not-in-list choice, selected was never filled, so snapConnection becomes
			// null and the reload runs without a chosen route.
			activity.snapConnection = this.dialog.getSelectedItem();
			if (this.dialog.isNotInList()) {
				activity.showProgress();
				activity.loadConnectionData();
			}
			else if(activity.snapConnection != null) {
				activity.showProgress();
				activity.loadConnectionData();
			}
			else {
				((TextView) activity.findViewById(Id.cl_noresult)).setVisibility(View.VISIBLE);
				activity.hideProgress();
			}
		}

}
