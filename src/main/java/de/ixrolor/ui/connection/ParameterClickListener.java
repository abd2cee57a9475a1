/*
 * Click listener that opens the parameter screen's time picker dialog, whichever view it is
 * attached to.
 */
package de.ixrolor.ui.connection;

import android.view.View;

class ParameterClickListener implements android.view.View.OnClickListener {
	final ConnectionParameter connectionParameterActivity;
	
	ParameterClickListener(ConnectionParameter connectionParameterActivity ){
		this.connectionParameterActivity = connectionParameterActivity;	
	}
	@Override
	public void onClick(View view) {
		connectionParameterActivity.showTimePickerDialog();
	}
}
