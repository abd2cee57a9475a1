/*
 * Credit card registration screen for a user whose id login or registration stored in
 * useridnew.dat. setupForm finds every form field and passes them to a PaymentClickListener. The
 * listener calls validateEmail and isCardNumberValid, then startPayment. startPayment runs a
 * CreditCardRegistrationTask with the stored user id unless one is still running. The options menu
 * drops the password reset item on this screen.
 */
package de.ixrolor.account.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.account.BaseTicketActivity;

/**
 * Handles the registration of credit card payment information.
 * 
 * 
 */
public class PaymentConfigActivity extends BaseTicketActivity {

	private CreditCardRegistrationTask creditCardTask = null;

	/**
	 * Read once in onCreate and passed unchanged to the task; it is null when no id file has been
	 * saved.
	 */
	String userId = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.payment_configuration_creditcard);
		userId = readFile("useridnew.dat");
		setupForm();
	}

	public void setupForm() {
		final EditText firstName = (EditText) findViewById(ViewIds.et_creditcard_firstname);
		final EditText lastName = (EditText) findViewById(ViewIds.et_creditcard_lastname);
		final EditText holder = (EditText) findViewById(ViewIds.et_creditcard_holder);

		final Spinner cardSpinner = (Spinner) findViewById(ViewIds.spinner_creditcard_carrier);
		final EditText cardNumber = (EditText) findViewById(ViewIds.et_creditcard_number);
		final Spinner cardMonth = (Spinner) findViewById(ViewIds.spinner_creditcard_month);
		final Spinner cardYear = (Spinner) findViewById(ViewIds.spinner_creditcard_year);

		final EditText email = (EditText) findViewById(ViewIds.et_creditcard_email);
		final EditText cvc = (EditText) findViewById(ViewIds.et_creditcard_cvc);

		final Button button = (Button) findViewById(ViewIds.btn_registration);
		button.setOnClickListener(new PaymentClickListener(this,
				firstName, lastName, holder, cardSpinner, cardNumber,
				cardMonth, cardYear, email, cvc));
	}

	final void startPayment(String firstName, String lastName, String holder,
			String cardCarrier, String cardNumber, String email,
			String cardCvc, String cardMonth, String cardYear) {

		// A task that is pending or running blocks a new one, so a double tap sends one request.
		if (creditCardTask == null
				|| creditCardTask.getStatus() == AsyncTask.Status.FINISHED) {
			creditCardTask = new CreditCardRegistrationTask(
					PaymentConfigActivity.this, userId, firstName, lastName,
					holder, cardCarrier, email, cardNumber, cardCvc, cardMonth,
					cardYear);
			creditCardTask.execute();
		}
	}

	// Checks the card number locally before it is sent
	final boolean isCardNumberValid(final String cardNumber) {
		// valid starts false and is set true inside the digit loop, so it stays false only when
		// the length check fails; a non-digit returns false at once. For example, "1234 5678 9012"
		// has 14 characters and passes the length test but fails at the space, while
		// "123456789012" passes.
		boolean valid = false;

		// Length of card number is 12..16 digits

		if (cardNumber.length() >= 12 && cardNumber.length() <= 16) {

			// Only digits, please

			for (int i = 0; i < cardNumber.length(); ++i) {
				final char currentDigit = cardNumber.charAt(i);

				// Compares char codes, so only ASCII '0' to '9' count; other Unicode digits are
				// rejected.
				if (currentDigit < '0' || currentDigit > '9') {
					showMessage(getString(StringResources.msg_cardnumber_not_wellformed));
					return false;
				}
				valid = true;
			}
		} else {
			// A wrong length, such as 11 or 17 characters, shows its own message and leaves valid
			// false.
			showMessage(getString(StringResources.msg_cardnumber_wrong_length));
		}
		return valid;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Removing the item here hides it each time the menu is prepared; removeItem does nothing
		// when the id is absent.
		menu.removeItem(ViewIds.menuitem_reset_password);
		return true;
	}

}
