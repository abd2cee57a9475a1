/*
 * Reads the credit card form when its button is clicked. It hands the values to
 * PaymentConfigActivity.startPayment once the email and card number pass the activity's checks.
 * Spinner items are read as strings, the card year is shortened, and an empty holder name is
 * filled in from first and last name.
 */
package de.ixrolor.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class PaymentClickListener implements View.OnClickListener {

	final PaymentConfigActivity screen;
	private final EditText firstNameField;
	private final EditText lastNameField;
	private final EditText holderField;
	private final Spinner cardSpinner;
	private final EditText cardNumber;
	private final Spinner cardMonth;
	private final Spinner cardYear;
	private final EditText email;
	private final EditText cvc;

	PaymentClickListener(PaymentConfigActivity screen, EditText firstName,
			EditText lastName, EditText holder, Spinner cardSpinner,
			EditText cardNumber, Spinner cardMonth, Spinner cardYear,
			EditText email, EditText cvc) {
		this.screen = screen;
		firstNameField = firstName;
		lastNameField = lastName;
		holderField = holder;
		
		this.cardSpinner = cardSpinner;
		this.cardNumber = cardNumber;
		this.cardMonth = cardMonth;
		this.cardYear = cardYear;
		
		this.email = email;
		this.cvc = cvc;
	}

	@Override
	public void onClick(View v) {
		final String firstName = firstNameField.getEditableText().toString();
		final String lastName = lastNameField.getEditableText().toString();
		String holder = holderField.getEditableText().toString();
		
		final String cardCarrier = cardSpinner.getSelectedItem().toString();
		final String cardNumberString = cardNumber.getEditableText().toString();
		// The casts assume the month and year spinners hold String items; the carrier spinner uses
		// toString instead.
		final String cardMonthString = (String) cardMonth.getSelectedItem();
		String cardYearString = (String) cardYear.getSelectedItem();
		// substring(2) drops the first two characters, so a four-digit year item keeps its last
		// two digits. An item shorter than two characters throws StringIndexOutOfBoundsException.
		cardYearString = cardYearString.substring(2);
		
		final String emailString = email.getEditableText().toString();
		final String cvcString = cvc.getEditableText().toString();

		// The && short-circuits, so the card number check, which shows its own message, runs only
		// when the email passes.
		if (screen.validateEmail(emailString)
				&& screen.isCardNumberValid(cardNumberString)) {
			
			// For example, first name "A" and last name "B" give holder "A B".
			if (holder.length() == 0) {
				holder = firstName + " " + lastName;				
			}
			screen.startPayment(firstName, lastName, holder,
					cardCarrier, cardNumberString, emailString,
					cvcString, cardMonthString, cardYearString);
		}
	}
}
