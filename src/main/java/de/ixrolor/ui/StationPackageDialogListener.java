/*
 * OK handler for the connection-error dialog: it opens the main menu and forwards the CAMPAIGN
 * flag from this activity's intent, which is true when the intent has none.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;
import android.content.Intent;

class StationPackageDialogListener implements DialogInterface.OnClickListener {

	final StationPackageActivity page;

	StationPackageDialogListener(StationPackageActivity page) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

		boolean bFirstCall = page.getIntent().getBooleanExtra("CAMPAIGN", true);
		Intent menuIntent = new Intent(page, page.resolveActivity(MainMenuActivity.class));

		menuIntent.putExtra("CAMPAIGN", bFirstCall);

		page.startActivity(menuIntent);

	}
}
