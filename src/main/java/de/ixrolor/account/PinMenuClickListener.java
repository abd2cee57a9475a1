/*
 * On each click, reads the current PIN and the new PIN typed twice from the PIN menu's fields. It
 * starts the change only when the activity's validatePasswords accepts the two new entries; the
 * old PIN is passed on without any local check.
 */
package de.ixrolor.account;

import android.view.View;
import android.widget.EditText;

import de.ixrolor.resources.ViewIds;

/**
 * Click listener for the pin menu.
 * 
 * 
 */
class PinMenuClickListener implements View.OnClickListener {

	final PinMenuActivity menu;

	PinMenuClickListener(PinMenuActivity menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		final EditText pinCurrent = (EditText) menu
				.findViewById(ViewIds.pin_menu_aktuell_edit);
		final EditText pinNew1 = (EditText) menu
				.findViewById(ViewIds.pin_menu_new_pin1_edit);
		final EditText pinNew2 = (EditText) menu
				.findViewById(ViewIds.pin_menu_new_pin2_edit);

		final String oldPin = pinCurrent.getEditableText().toString();
		final String newPin1 = pinNew1.getEditableText().toString();
		final String newPin2 = pinNew2.getEditableText().toString();

		if (menu.validatePasswords(newPin1, newPin2))
			menu.changePin(oldPin, newPin1);
	}
}
