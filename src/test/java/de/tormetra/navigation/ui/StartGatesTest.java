/*
 * Checks the two gates the start passes before the expiry screen. The first test switches GPS off
 * through the shadow LocationManager, so CheckSmartWayRequirements shows its dialog. Ticking the
 * do-not-show-again box and pressing the negative button must still end that screen with
 * RESULT_OK, store doNotShowGpsMessage and let the launcher go on to ExpirationInfo. The second
 * test types a wrong password into PasswordQuery maxPasswordTries times; the last retry dialog
 * must show the exit message and the screen must finish cancelled.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;

/**
 * The gates before the expiry: the location requirement and the test version password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGatesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void switchedOffGpsAsksAndTheStartGoesOnWithoutIt() throws Exception {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		SmartWayMainActivity launcher = Device.launch();
		CheckSmartWayRequirements requirements = Device.follow(launcher);

		AlertDialog dialog = (AlertDialog) Device.dialog();
		((CheckBox) dialog.findViewById(Id.do_not_show_again_button)).performClick();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click left queued on the main looper before the result code is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(requirements).getResultCode());
		assertTrue(app.getSharedPreferences("de.tormetra.smartway.prefs", 0).getBoolean("doNotShowGpsMessage", false));

		// The launcher learns the outcome only when returnResult delivers the requirements
		// screen's result to it. Its next started screen must then be ExpirationInfo.
		Device.returnResult(launcher, requirements.getIntent(), requirements);
		assertTrue(Device.follow(launcher) instanceof ExpirationInfo);
	}

	@Test
	public void theThirdWrongPasswordCancels() throws Exception {
		PasswordQuery query = Device.open(new Intent(app, PasswordQuery.class));
		for (int i = 1; i <= PasswordQuery.maxPasswordTries; i++) {
			((EditText) query.findViewById(Id.password_input)).setText("wrong");
			query.findViewById(Id.button_ok).performClick();
			AlertDialog retry = (AlertDialog) Device.dialog();
			// Only the last of the maxPasswordTries dialogs is checked for the exit message; the
			// earlier ones are just confirmed with the positive button.
			if (i == PasswordQuery.maxPasswordTries) {
				assertEquals(app.getString(StringIds.password_false_exit), shadowOf(retry).getMessage().toString());
			}
			retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(query.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(query).getResultCode());
	}
}
