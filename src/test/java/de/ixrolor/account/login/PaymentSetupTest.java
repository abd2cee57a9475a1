/*
 * Walks a new customer through the payment screens that follow registration, driving them with the
 * AccountScreens helpers and checking results against AccountTicketHandler, which records each
 * message sent per recipient and allows activation only while its paid flag is set. Each test
 * registers a fresh customer through unique(...), waits with waitUntil for work the screens finish
 * asynchronously, and judges success by dialog texts and by the files the app writes, read back
 * with file(), which gives null while a file is absent. The paid flag is shared static state, so
 * tests set it explicitly and tearDown clears it.
 */
package de.ixrolor.account.login;

import static de.ixrolor.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.ixrolor.account.VerifyCodeActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.standin.AccountTicketHandler;

/**
 * Payment set-up after registration: carrier billing confirmed by the SMS with the code, credit
 * card confirmed with the code from the mail or by its link. Activation is billing: the stand-in
 * refuses it until the test sets it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSetupTest {

	@Before
	public void setUp() {
		pointAtStandIn();
	}

	@After
	public void tearDown() {
		// Clears the shared paid flag after every test, so a test expecting refusal starts unpaid
		// whatever ran before it.
		AccountTicketHandler.setPaid(false);
	}

	@Test
	public void carrierBillingIsConfirmedBySms() throws Exception {
		// Appending unique("") makes the number differ from test to test.
		String msisdn = "0160" + unique("");
		final MobileBillingActivity billing = next(register(msisdn, "", "geheim"));
		// The carrier list fills asynchronously; waiting for all five entries ensures the
		// setSelection(2) below picks from the loaded list and not from an empty spinner.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) billing.findViewById(ViewIds.spinner_mobilebilling_carrier)).getCount() == 5;
			}
		});
		// The phone number comes from the registration; a carrier must be chosen.
		AlertDialog noCarrier = tapForDialog(billing, ViewIds.btn_finish_registration);
		assertEquals(billing.getString(StringResources.msg_err_select_provider), message(noCarrier));
		// The error dialog is dismissed before the next tap so the following dialog is a new one.
		ok(noCarrier);
		((Spinner) billing.findViewById(ViewIds.spinner_mobilebilling_carrier)).setSelection(2);

		// Set before the second tap, since activation is refused while unpaid.
		AccountTicketHandler.setPaid(true);
		tap(billing, ViewIds.btn_finish_registration);
		// Drops the leading 0 and prefixes "49": "0160123" becomes "49160123", the form under
		// which AccountTicketHandler records the SMS.
		final String phone = "49" + msisdn.substring(1);
		// The SMS is sent in the background, so the test polls until it has been recorded.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AccountTicketHandler.lastMessage(phone) != null;
			}
		});
		// Hands the recorded text to the billing screen as an incoming SMS, which carries the code
		// that confirms the payment.
		receiveSms(billing, AccountTicketHandler.lastMessage(phone));
		assertEquals(billing.getString(StringResources.msg_payment_registration_ok),
				message(waitForDialog(noCarrier)));
		// regstatus.dat holds "TRUE" once a payment method is confirmed.
		assertEquals("TRUE", file("regstatus.dat"));
		// The billing request, which waited for the SMS, ends too and keeps the carrier.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return file("provider.dat") != null;
			}
		});
		// The carrier chosen at spinner position 2 and the converted phone number are stored as
		// files.
		assertEquals("DE_VODAFONE", file("provider.dat"));
		assertEquals(phone, file("number.dat"));
	}

	@Test
	public void creditCardIsRefusedUnpaidThenConfirmedWithCodeFromMail() throws Exception {
		PaymentConfigActivity card = cardForm();
		// The paid flag is still false here, so the first attempt is refused with
		// AccountTicketHandler's own message.
		AlertDialog unpaid = tapForDialog(card, ViewIds.btn_registration);
		assertEquals("Das Bezahlverfahren wurde nicht freigegeben (Stand-in: unbezahlt).", message(unpaid));
		ok(unpaid);

		AccountTicketHandler.setPaid(true);
		tap(card, ViewIds.btn_registration);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AccountTicketHandler.lastMessage("kunde@example.org") != null;
			}
		});
		// The code screen is started only after the mail is sent; waitForNext polls until it
		// appears.
		final VerifyCodeActivity verify = waitForNext(card);
		// Keeps the first six-digit run after the leading non-digits: "Ihr Code 482913 gilt"
		// becomes "482913".
		String code = AccountTicketHandler.lastMessage("kunde@example.org").replaceAll("^\\D*(\\d{6}).*$", "$1");

		// Picks a wrong code that can never equal the real one.
		type(verify, ViewIds.ticket_verify_code_edit, "000000".equals(code) ? "111111" : "000000");
		AlertDialog wrong = tapForDialog(verify, ViewIds.ticket_verify_code_button);
		assertEquals(verify.getString(StringResources.msg_payment_registration_failed), message(wrong));
		ok(wrong);

		type(verify, ViewIds.ticket_verify_code_edit, code);
		assertEquals(verify.getString(StringResources.msg_payment_registration_ok),
				message(tapForDialog(verify, ViewIds.ticket_verify_code_button)));
		assertEquals("TRUE", file("regstatus.dat"));
	}

	@Test
	public void creditCardIsConfirmedByTheLinkInTheMail() throws Exception {
		PaymentConfigActivity card = cardForm();
		AccountTicketHandler.setPaid(true);
		tap(card, ViewIds.btn_registration);
		waitForNext(card);
		String mail = AccountTicketHandler.lastMessage("kunde@example.org");
		// Takes everything from the app's URI scheme to the end of the mail as the link.
		String link = mail.substring(mail.indexOf("de.ixrolor://"));

		// The link opens the main menu, which confirms the key it carries.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Asks the package manager which activity the manifest routes the link to, before opening
		// it directly.
		ResolveInfo target = card.getPackageManager().resolveActivity(view, 0);
		assertEquals(MainMenuActivity.class.getName(), target.activityInfo.name);
		// Built with the VIEW intent so the menu reads the link's data when it starts.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, view).setup().get();
		// Passing null waits for any dialog, since no earlier dialog exists in this flow.
		assertEquals(menu.getString(StringResources.msg_payment_registration_ok), message(waitForDialog(null)));
		assertEquals("TRUE", file("regstatus.dat"));
	}

	@Test
	public void linkOnAPhoneWithoutAStoredKeyOpensTheMenu() {
		// Nothing is registered in this test, so the phone holds no key to match the one in the
		// link.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("de.ixrolor://activation?regkey=123456"));
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, view).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(ViewIds.main_menu_button_information).getVisibility());
		// No confirmation took place, so the status file is never written.
		assertNull(file("regstatus.dat"));
	}

	/** A new customer's credit card form, filled in, reached from the carrier billing screen. */
	private PaymentConfigActivity cardForm() throws Exception {
		// Registers with an empty phone number and a fresh login, then moves on from the billing
		// screen to the card form.
		final MobileBillingActivity billing = next(register("", unique("carla"), "geheim"));
		// The alternative payment button becomes enabled only after the billing screen finishes
		// loading.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return billing.findViewById(ViewIds.btn_alternative_payment).isEnabled();
			}
		});
		tap(billing, ViewIds.btn_alternative_payment);
		PaymentConfigActivity card = next(billing);
		type(card, ViewIds.et_creditcard_firstname, "Carla");
		type(card, ViewIds.et_creditcard_lastname, "Muster");
		type(card, ViewIds.et_creditcard_number, "4111111111111111");
		type(card, ViewIds.et_creditcard_cvc, "123");
		type(card, ViewIds.et_creditcard_email, "kunde@example.org");
		return card;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T waitForNext(final Activity from) throws Exception {
		// A one-element array lets the anonymous Callable pass the intent out, since it can only
		// capture final locals.
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity consumes the intent it returns, so polling keeps asking
				// until one is there.
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// open builds the activity from the intent; the unchecked cast gives the caller the type
		// it expects.
		return (T) open(started[0]);
	}
}
