/*
 * Handles the switch button by flipping the station screen between list and map.
 */
package de.ixrolor.ui.departure;

import android.view.View;

class SwitchViewListener implements View.OnClickListener {

	final StationSearchActivity screen;

	SwitchViewListener(StationSearchActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.toggleView();
	}
}
