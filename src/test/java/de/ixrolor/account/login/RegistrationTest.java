/*
 * Checks registration and later login from the login menu against AccountTicketHandler's accounts,
 * using the AccountScreens helpers to tap, type and read dialogs. Outcomes are judged by the next
 * activity each screen starts and by the files the app writes for the user id and name.
 */
package de.ixrolor.account.login;

import static de.ixrolor.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/** Registration and login from the login menu, against the stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Before
	public void setUp() {
		pointAtStandIn();
	}

	@Test
	public void registerThenLogInLeadsToBilling() throws Exception {
		String login = unique("anna");
		// The unique suffixes keep both the phone number and the login distinct between tests.
		Activity registration = register("0151" + unique(""), login, "geheim");
		assertEquals(MobileBillingActivity.class.getName(),
				shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
		// Kept so the later login can be shown to reuse the same account rather than create one.
		String userId = file("useridnew.dat");
		assertEquals(login, file("username.dat"));

		// The same customer signs in again on the login screen; a wrong password is refused with
		// the stand-in's message.
		LoginMenuActivity menu = Robolectric.buildActivity(LoginMenuActivity.class).setup().get();
		tap(menu, ViewIds.btn_oldcustomer);
		LoginOldActivity loginScreen = next(menu);
		type(loginScreen, ViewIds.et_login, login);
		type(loginScreen, ViewIds.et_password, "falsch");
		AlertDialog refused = tapForDialog(loginScreen, ViewIds.btn_registration);
		assertEquals("Anmeldename oder Passwort ist falsch.", message(refused));
		// The refusal is dismissed so the same login screen can be retried.
		ok(refused);

		type(loginScreen, ViewIds.et_password, "geheim");
		ok(tapForDialog(loginScreen, ViewIds.btn_registration));
		// A successful login stores the same user id that registration wrote.
		assertEquals(userId, file("useridnew.dat"));
		assertEquals(MobileBillingActivity.class.getName(),
				shadowOf(loginScreen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongSecondPasswordIsRefusedBeforeSending() throws Exception {
		LoginMenuActivity menu = Robolectric.buildActivity(LoginMenuActivity.class).setup().get();
		tap(menu, ViewIds.btn_newcustomer);
		Activity text = next(menu);
		// Button01 on the intermediate text screen leads on to the registration form.
		tap(text, ViewIds.Button01);
		RegistrationActivity registration = next(text);
		type(registration, ViewIds.et_login_username, unique("bert"));
		type(registration, ViewIds.et_password, "geheim");
		type(registration, ViewIds.et_password_repeat, "geheimx");
		assertEquals(registration.getString(StringResources.msg_pins_not_equal),
				message(tapForDialog(registration, ViewIds.btn_registration)));
		// The mismatch is caught on the form, so no request is sent and no user id file is
		// written.
		assertNull(file("useridnew.dat"));
	}
}
