/*
 * Keeps the arrival checkbox opposite to the departure checkbox on the parameter screen: whenever
 * departure changes, arrival is set to its inverse.
 */
package de.ixrolor.ui.connection;

import android.widget.CompoundButton;

// Ankunft wird immer entgegengesetzt zu Abfahrt gesetzt
class ReciprocalCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ConnectionParameter parameterActivity;

	ReciprocalCheckListener(final ConnectionParameter parameterActivity) {
		this.parameterActivity = parameterActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		boolean check2 = !this.parameterActivity.checkBoxAbfahrt.isChecked();
		this.parameterActivity.checkBoxAnkunft.setChecked(check2);

	}
}
