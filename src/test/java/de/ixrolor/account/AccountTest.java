package de.ixrolor.account;

import static de.ixrolor.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Spinner;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.ixrolor.account.login.LoginMenuActivity;
import de.ixrolor.account.login.LoginOldActivity;
import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.standin.AccountTicketHandler;

/** The account jobs around the tickets: password reset, change of PIN, change of provider. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		pointAtStandIn();
	}

	@Test
	public void resetPasswordSendsANewOneThatSignsIn() throws Exception {
		// unique("") gives only digits, so the phone number stays numeric.
		String msisdn = "0152" + unique("");
		String login = unique("emil");
		// Only registered, not activated, so signing in later still leads to carrier billing.
		register(msisdn, login, "geheim");
		LoginMenuActivity menu = Robolectric.buildActivity(LoginMenuActivity.class).setup().get();
		tap(menu, ViewIds.btn_oldcustomer);
		LoginOldActivity loginScreen = next(menu);
		shadowOf(loginScreen).clickMenuItem(ViewIds.menuitem_reset_password);
		PasswordResetActivity reset = next(loginScreen);

		type(reset, ViewIds.et_phone_number, "niemand");
		AlertDialog unknown = tapForDialog(reset, ViewIds.tv_ok);
		assertEquals("Zu dieser Telefonnummer oder diesem Anmeldenamen gibt es kein Konto.", message(unknown));
		ok(unknown);
		// The login name is accepted in the phone-number field as well; success leads on to the
		// main menu, resolved through mapClass.
		type(reset, ViewIds.et_phone_number, login);
		AlertDialog done = tapForDialog(reset, ViewIds.tv_ok);
		assertEquals(reset.getString(StringResources.msg_password_was_reset), message(done));
		ok(done);
		assertEquals(IxroLorApplication.getInstance().mapClass(MainMenuActivity.class).getName(),
				shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

		// The new password is the SMS text's last word, e.g. text ending " abc123" gives abc123;
		// signing in with it reaches billing, since the account is still not activated.
		String sms = AccountTicketHandler.lastMessage(msisdn);
		type(loginScreen, ViewIds.et_login, login);
		type(loginScreen, ViewIds.et_password, sms.substring(sms.lastIndexOf(' ') + 1));
		ok(tapForDialog(loginScreen, ViewIds.btn_registration));
		assertTrue(shadowOf(loginScreen).getNextStartedActivity().getComponent().getClassName()
				.endsWith("MobileBillingActivity"));
	}

	@Test
	public void changePinFromMyTickets() throws Exception {
		// Needs an activated account; the current PIN checked below is the password given at
		// registration.
		registerAndActivate("0153" + unique(""), unique("fritz"), "geheim");
		PinMenuActivity pin = fromMyTicketsMenu(ViewIds.menu_changePassword);
		// A wrong current password with matching new ones must be refused.
		type(pin, ViewIds.pin_menu_aktuell_edit, "falsch");
		type(pin, ViewIds.pin_menu_new_pin1_edit, "neu123");
		type(pin, ViewIds.pin_menu_new_pin2_edit, "neu123");
		AlertDialog refused = tapForDialog(pin, ViewIds.pin_menu_button);
		assertEquals("Das bisherige Passwort ist falsch.", message(refused));
		ok(refused);

		type(pin, ViewIds.pin_menu_aktuell_edit, "geheim");
		AlertDialog changed = tapForDialog(pin, ViewIds.pin_menu_button);
		assertEquals("Ihr Passwort wurde geändert.", message(changed));
		ok(changed);
		// After success the PIN screen finishes with RESULT_OK for the screen that opened it.
		assertTrue(pin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
	}

	@Test
	public void changeProviderFromMyTickets() throws Exception {
		registerAndActivate("0154" + unique(""), unique("gert"), "geheim");
		final ProviderActivity provider = fromMyTicketsMenu(ViewIds.menu_changeProvider);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The provider list loads in the background; once it holds five entries, position
				// 2 is chosen, which after success makes provider.dat read DE_VODAFONE.
				return ((Spinner) provider.findViewById(ViewIds.provider_provider_spinner)).getCount() == 5;
			}
		});
		((Spinner) provider.findViewById(ViewIds.provider_provider_spinner)).setSelection(2);
		type(provider, ViewIds.provider_pin_edit, "falsch");
		AlertDialog refused = tapForDialog(provider, ViewIds.provider_button);
		assertEquals("Anmeldename oder Passwort ist falsch.", message(refused));
		ok(refused);
		// A refused change leaves provider.dat at DE_O2.
		assertEquals("DE_O2", file("provider.dat"));

		type(provider, ViewIds.provider_pin_edit, "geheim");
		AlertDialog changed = tapForDialog(provider, ViewIds.provider_button);
		assertEquals(provider.getString(StringResources.msg_payment_50_provider), message(changed));
		assertEquals("DE_VODAFONE", file("provider.dat"));
	}

	/** Main menu, my tickets, then the options menu item. */
	private static <T extends Activity> T fromMyTicketsMenu(int item) throws Exception {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tap(menu, ViewIds.main_menu_button_mytickets);
		final MyTicketsActivity myTickets = next(menu);
		// Waits for the empty-list view a new customer without tickets gets, so the options menu
		// is used only after loading has finished.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return myTickets.findViewById(ViewIds.no_entries).getVisibility() == android.view.View.VISIBLE;
			}
		});
		shadowOf(myTickets).clickMenuItem(item);
		return next(myTickets);
	}
}
