/*
 * After the connection error dialog is confirmed, opens the main menu and passes on the CAMPAIGN
 * flag of the current intent, which defaults to true when absent.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ConnectionErrorOkListener implements DialogInterface.OnClickListener {

	final StationPackageMenuRunnable owner;

	ConnectionErrorOkListener(StationPackageMenuRunnable sd) {
		owner = sd;
	}

	public void onClick(DialogInterface dialog, int which) {
		boolean campaign = owner.parent.adapter.activity.getIntent().getBooleanExtra("CAMPAIGN", true);
		Intent intent = new Intent(owner.parent.adapter.activity, owner.parent.adapter.activity.resolveActivity(MainMenuActivity.class));
		intent.putExtra("CAMPAIGN", campaign);
		owner.parent.adapter.activity.startActivity(intent);
	}
}
