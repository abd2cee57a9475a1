/*
 * Opens the list view's tracking-failed information when the no-realtime button is tapped.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;

class NoRealtimeButtonClickListener implements View.OnClickListener {
	final NavUiListener owner;
	
	NoRealtimeButtonClickListener(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.view.showUpdateTrackingFailed();
	}
}
