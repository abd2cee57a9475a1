/*
 * Screen for setting up payment through the mobile phone bill. onCreate starts LoadProvidersTask,
 * whose result comes back through showProviders. showProviders fills the number field and carrier
 * spinner, registers an SMS receiver and wires the two buttons. The finish button leads to
 * startRegistration, which runs ProviderBillingRegistrationTask. onRegionChanged starts
 * ConfirmRegistrationTask when a given text contains the code stored in regkey.dat. The registered
 * and smsReceiverRegistered fields are read by the registration task's background loop to decide
 * how long it waits.
 */
package de.ixrolor.account.login;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.model.Operator;
import de.ixrolor.baselib.util.SmsReceiver;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.account.BaseTicketActivity;

public class MobileBillingActivity extends BaseTicketActivity {

	/**
	 * Static, so every instance of this screen shares one reference, and onDestroy unregisters
	 * whichever receiver was stored last.
	 */
	private static SmsReceiver smsReceiver;
	/**
	 * Volatile because ConfirmRegistrationTask sets it on the UI thread while
	 * ProviderBillingRegistrationTask polls it on a background thread.
	 */
	volatile Boolean registered = false;
	boolean smsReceiverRegistered = false;
	private ProviderBillingRegistrationTask activationTask = null;
	private String newUserId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.payment_configuration_mobilebilling);
		// This id is passed to ConfirmRegistrationTask as the user id and to
		// ProviderBillingRegistrationTask in its url argument.
		newUserId = readFile("useridnew.dat");
		LoadProvidersTask task = new LoadProvidersTask(this, this);
		task.execute();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.removeItem(ViewIds.menuitem_reset_password);
		return true;
	}

	public void showProviders(ArrayList providers) {
		EditText et_number = (EditText) findViewById(ViewIds.et_mobilebilling_number);
		Spinner spinner_carrier = (Spinner) findViewById(ViewIds.spinner_mobilebilling_carrier);
		Button btn_alternative = (Button) findViewById(ViewIds.btn_alternative_payment);
		Button btn_finish = (Button) findViewById(ViewIds.btn_finish_registration);
		// Prefills the field with the number that a previous successful provider billing request
		// saved in number.dat.
		String savedMsisdn = readFile("number.dat");
		et_number.setText(savedMsisdn);
		final ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < providers.size(); i++) {
			items.add(((Operator) providers.get(i)).getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_carrier.setAdapter(adapter);

		// Receiver registration is attempted only above SDK level 3. If it throws, the flag stays
		// false, so onDestroy skips unregistering and the registration task does not wait for an
		// SMS.
		if (Build.VERSION.SDK_INT > 3) {
			try {
				IntentFilter intentFilter = new IntentFilter(
						"android.provider.Telephony.SMS_RECEIVED");
				smsReceiver = new SmsReceiver(this);
				registerReceiver(smsReceiver, intentFilter);
				smsReceiverRegistered = true;
			} catch (Exception ex) {
				smsReceiverRegistered = false;
				Log.i("SMS", "NO SMS SERVICE");
			}
		}
		btn_alternative.setEnabled(true);
		btn_alternative
				.setOnClickListener(new AlternativePaymentClickListener(this));
		btn_finish.setOnClickListener(new FinishRegistrationClickListener(this,
				et_number, spinner_carrier, providers));
	}

	/**
	 * A new task starts only when none exists or the previous one has finished, so taps while one
	 * is pending or running are ignored.
	 */
	final void startRegistration(String aMsisdn, String aProviderId) {
		if (activationTask == null
				|| activationTask.getStatus() == AsyncTask.Status.FINISHED) {
			activationTask = new ProviderBillingRegistrationTask(this,
					newUserId, aMsisdn, aProviderId);
			activationTask.execute();
		}
	}

	@Override
	public void onRegionChanged(String aSmsText) {

		String activationCode = readFile("regkey.dat");
		// Both the stored code and the text must exist. A match means the saved code appears
		// anywhere in the text.
		if (activationCode != null && aSmsText != null) {
			if (aSmsText.contains(activationCode)) {
				// With the thread pool executor the task runs concurrently. Plain execute() uses a
				// serial executor on newer Android versions, so the task would queue behind the
				// waiting registration task until that task's wait ends.
				ConfirmRegistrationTask crt = new ConfirmRegistrationTask(this,
						this, newUserId, activationCode);
				// Beside ProviderBillingRegistrationTask, which waits for this confirmation.
				crt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the flag guards the call.
		if (smsReceiverRegistered == true) {
			unregisterReceiver(smsReceiver);
		}

	}

}
