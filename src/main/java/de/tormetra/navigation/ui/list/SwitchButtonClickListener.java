/*
 * Opens the map through the list view when the switch button is tapped.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;

class SwitchButtonClickListener implements View.OnClickListener {
	final NavUiListener owner;
	
	SwitchButtonClickListener(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.view.openMap();
	}
}
