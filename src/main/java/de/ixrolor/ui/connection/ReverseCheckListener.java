/*
 * Keeps two checkboxes opposite. Whenever the watched box changes, checkBoxAbfahrt is set to the
 * reverse of checkBoxAnkunft's current state.
 */
package de.ixrolor.ui.connection;

import android.widget.CompoundButton;

class ReverseCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final ConnectionParameter connectionParameterActicity;
	
	ReverseCheckListener(ConnectionParameter connectionParameterActicity){
		this.connectionParameterActicity = connectionParameterActicity;
	}
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		connectionParameterActicity.checkBoxAbfahrt.setChecked(!connectionParameterActicity.checkBoxAnkunft.isChecked());
	}

}
