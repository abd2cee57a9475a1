/*
 * Opens the dropdown screen with purpose "ADR" when the address button on the selection screen is
 * pressed. It copies all of the selection screen's current route state into the intent, so the
 * next screen gets both endpoints, the mode and the time along with the request.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

class AddressPurposeClickListener implements View.OnClickListener {

	final ConnectionSelectionActivity activity;

	 AddressPurposeClickListener(ConnectionSelectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, activity.resolveActivity(ConnectionDropdownActivity.class));
		// REGION and SUBREGION are read from region5 and subregion4. SUBREGION stays -1 when the
		// selection screen received none.
		intent.putExtra("REGION", activity.region5);
		intent.putExtra("SUBREGION", activity.subregion4);
		// This is the only extra that differs from StartPurposeClickListener, which sends "ST"
		// instead.
		intent.putExtra("PURPOSE", "ADR");
		intent.putExtra("CONNECTION__TYPE", activity.connectionType);
		intent.putExtra("STARTTYP", activity.startType);
		intent.putExtra("ENDTYP", activity.endType);
		intent.putExtra("STARTID", activity.startId);
		intent.putExtra("ENDID", activity.endId);
		intent.putExtra("TRANSPORTTYPE", activity.transportType);

		intent.putExtra("MODE", activity.mode);
		intent.putExtra("DATEVALUE", activity.dateValue);
		intent.putExtra("STARTNAME", activity.startName);
		intent.putExtra("ENDNAME", activity.endName);
		intent.putExtra("callOrigin", activity.callOrigin);
		activity.startActivity(intent);
	}

}
