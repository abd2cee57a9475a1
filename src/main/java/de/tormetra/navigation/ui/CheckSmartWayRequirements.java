/*
 * Activity that checks location availability each time it starts, then either finishes with
 * RESULT_OK or shows a dialog. onStart runs checkRequirements, which maps the GpsChecker status to
 * one path. Status 0 finishes at once. Status 1 shows a dialog asking to switch location on,
 * unless the stored do-not-show flag is set. Status 2 shows a dialog whose only button exits. Each
 * dialog button is handled by a separate listener class that is given this activity.
 * openLocationSettings is a package-visible helper that opens the system location settings screen.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.tormetra.navigation.GpsChecker;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

/**
 * Checks the location requirements of smartway and asks the user to fix
 * them. If everything is set up properly, the result is set to RESULT_OK
 */
public class CheckSmartWayRequirements extends Activity {

	private static final String LOG_TAG = "SW_REQUIREMENTS";

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		TafLog.verbose(LOG_TAG, "finalize");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TafLog.verbose(LOG_TAG, "onCreate");

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on each start, not only on creation, so the check repeats whenever the activity
		// becomes visible again.
		checkRequirements();
	}

	private void checkRequirements() {
		int gpsChecker = GpsChecker.checkGpsStatus(CheckSmartWayRequirements.this);

		switch (gpsChecker) {
		case 2:
			// no location service available
			showGpsUnavailableDialog();
			break;
		case 1:
			// location service switched off
			showGpsDialog();
			break;
		case 0:

			setResult(RESULT_OK);
			finish();
			break;
		// Any other status is only logged: no dialog is shown, no result is set, and the activity
		// stays open.
		default:
			TafLog.error(LOG_TAG, "Unknown result from checkLocationService: " + gpsChecker);
			break;
		}
	}

	private void showGpsUnavailableDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// setCancelable(false) keeps back from dismissing the dialog, so the exit button is the
		// only way out.
		builder.setMessage(StringIds.gps_not_available).setCancelable(false)

		.setPositiveButton(StringIds.dialog_exit, new RequirementsCancelListener(this));
		final AlertDialog alert = builder.create();
		alert.show();
	}

	private void showGpsDialog() {
		final SharedPreferences prefs = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		// A stored true skips the dialog and accepts the switched-off location service as OK. The
		// key reads as false when it is absent.
		if (prefs.getBoolean("doNotShowGpsMessage", false)) {
			setResult(RESULT_OK);
			finish();
		} else {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gpsLayout = inflater.inflate(Layout.no_gps_dialog, (ViewGroup) findViewById(Id.layout_root));

			final CheckBox cb = (CheckBox) gpsLayout.findViewById(Id.do_not_show_again_button);
			// The checkbox listener receives the preferences and the checkbox itself, so it can
			// work with the same preferences file that is read above.
			cb.setOnClickListener(new GpsMessagePrefsListener(this, prefs, cb));

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(gpsLayout);

			// Positive goes to the retry listener and negative to the OK listener. Because the
			// dialog is not cancelable, the user has to pick one of the two.
			builder.setCancelable(false).setPositiveButton(StringIds.switch_on_gps,
					new RequirementsRetryListener(CheckSmartWayRequirements.this))
					.setNegativeButton(StringIds.continue_without_gps, new RequirementsOkListener(this));
			final AlertDialog alert = builder.create();
			alert.show();
		}
	}

	final void openLocationSettings() {
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
