package de.ixrolor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.ixrolor.account.login.LoginMenuActivity;
import de.ixrolor.account.login.MobileBillingActivity;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.Screens;
import de.tormetra.standin.AccountTicketHandler;
import de.tormetra.standin.StandInServer;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * What the account and ticket tests share: the stand-in server with region dvb chosen, waiting,
 * dialogs, moving on, and a customer registered and activated through the screens.
 */
public final class AccountScreens {

	public static final String DEVICE_ID = "490154203237518";

	private AccountScreens() {
	}

	/** Starts the stand-in server, points the app at region dvb as region set-up does; billing unpaid. */
	public static void pointAtStandIn() {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("de.tormetra.smartway.prefs", 0).edit()
				.putString("baseurl", StandInServer.baseUrl("dvb")).commit();
		FileStorage.saveText(app, "region.dat", "dvb");
		FileStorage.saveText(app, "region_id.dat", "1");
		AccountTicketHandler.setPaid(false);
		// A phone whose device id (the app's control code) the app may read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(DEVICE_ID);
	}

	public static String file(String name) {
		return FileStorage.loadText(RuntimeEnvironment.getApplication(), name);
	}

	/** Runs the main looper until the condition holds; requests run on background threads. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		Screens.waitUntil(condition);
	}

	/** Waits for a dialog other than the one shown before, and gives its message. */
	public static AlertDialog waitForDialog(final AlertDialog before) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d != before && d.isShowing();
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps the view and waits for the dialog that answers it. */
	public static AlertDialog tapForDialog(Activity activity, int id) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(activity, id);
		return waitForDialog(before);
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	public static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that the activity started last, created and shown. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName());
			return (T) Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A login name and phone number that no earlier test of this run has registered. */
	public static String unique(String prefix) {
		return prefix + (System.nanoTime() % 100000000L);
	}

	/**
	 * Registers a new customer from the login menu as a user does, and confirms the success
	 * dialog: the screen that it leads to (carrier billing) has been started by the returned one.
	 */
	public static Activity register(String msisdn, String loginName, String password) throws Exception {
		LoginMenuActivity menu = Robolectric.buildActivity(LoginMenuActivity.class).setup().get();
		tap(menu, ViewIds.btn_newcustomer);
		Activity text = next(menu);
		tap(text, ViewIds.Button01);
		assertFalse("the text screen closed before the registration's result", text.isFinishing());
		Activity registration = next(text);
		type(registration, ViewIds.et_login_msisdn, msisdn);
		type(registration, ViewIds.et_login_username, loginName);
		type(registration, ViewIds.et_password, password);
		type(registration, ViewIds.et_password_repeat, password);
		ok(tapForDialog(registration, ViewIds.btn_registration));
		assertEquals("PENDING", file("regstatus.dat"));
		return registration;
	}

	/**
	 * Registers a customer and activates carrier billing as the billing screen does it, with the
	 * stand-in's billing set paid and its SMS with the code delivered to the device; billing is
	 * unpaid again afterwards. The customer may then buy tickets.
	 */
	public static void registerAndActivate(String msisdn, String loginName, String password) throws Exception {
		Activity registration = register(msisdn, loginName, password);
		final MobileBillingActivity billing = next(registration);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) billing.findViewById(ViewIds.spinner_mobilebilling_carrier)).getCount() > 1;
			}
		});
		((Spinner) billing.findViewById(ViewIds.spinner_mobilebilling_carrier)).setSelection(4);
		AccountTicketHandler.setPaid(true);
		try {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			tap(billing, ViewIds.btn_finish_registration);
			final String normalized = "49" + msisdn.substring(1);
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return AccountTicketHandler.lastMessage(normalized) != null;
				}
			});
			receiveSms(billing, AccountTicketHandler.lastMessage(normalized));
			waitForDialog(before);
			assertEquals("TRUE", file("regstatus.dat"));
		} finally {
			AccountTicketHandler.setPaid(false);
		}
	}

	/**
	 * Hands an SMS with this text to the receivers of the device, as the phone does: only to an
	 * app that asks for the permission to receive SMS.
	 */
	public static void receiveSms(Activity activity, String text) throws Exception {
		String[] asked = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue("no RECEIVE_SMS in the manifest", Arrays.asList(asked).contains(Manifest.permission.RECEIVE_SMS));
		SmsMessage.SubmitPdu pdu = SmsMessage.getSubmitPdu(null, "+491700000000", text, false);
		byte[] bytes = new byte[pdu.encodedMessage.length + 1];
		System.arraycopy(pdu.encodedMessage, 0, bytes, 1, pdu.encodedMessage.length);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { bytes });
		sms.putExtra("format", "3gpp");
		activity.sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
