/*
 * Options screen that wires four rows to listener objects, which call back into the matching
 * numbered handlers. Only the region row returns a result, which onActivityResult stores. The
 * about dialog is built anew on each click and closed through its OK button listener.
 */
package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import de.ixrolor.main.MainActivity;
import de.ixrolor.ui.configurations.Impressum;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.ui.evaluation.FeedbackActivity;

/**
 * SmartWay options: region, imprint, about and feedback.
 */
public class SmartWayOptions extends MainActivity {

	/**
	 * The only request code this screen starts an activity for a result with.
	 */
	private static final int REQUEST_REGION = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.smartway_options);

		findViewById(Id.smartwayopt_region).setOnClickListener(new OptionsFirstListener(this));
		findViewById(Id.smartwayopt_impressum).setOnClickListener(new OptionsSecondListener(this));
		findViewById(Id.smartwayopt_about).setOnClickListener(new OptionsThirdListener(this));
		findViewById(Id.smartwayopt_feedback).setOnClickListener(new OptionsFourthListener(this));
	}

	/**
	 * SmartWayRegion loads the station package of the chosen region and returns its code.
	 */
	void onFirstOptionClick() {
		startActivityForResult(new Intent(this, SmartWayRegion.class), REQUEST_REGION);
	}

	void onSecondOptionClick() {
		startActivity(new Intent(this, resolveActivity(Impressum.class)));
	}

	void onThirdOptionClick() {
		// A new dialog is made on every click, and the OK listener receives both this activity and
		// the dialog.
		Dialog dialog = new Dialog(this);
		dialog.setTitle(StringIds.option_about);
		dialog.setContentView(Layout.smartway_info);
		dialog.findViewById(Id.smartway_info_button_ok).setOnClickListener(new OptionsDismissListener(this, dialog));
		dialog.show();
	}

	void onFourthOptionClick() {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	/**
	 * The menus read the region from region.dat.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a missing intent or a missing REGION extra leaves region.dat
		// unchanged.
		if (requestCode == REQUEST_REGION && resultCode == RESULT_OK && data != null
				&& data.getStringExtra("REGION") != null) {
			writeFile(data.getStringExtra("REGION"), "region.dat");
		}
	}
}
