/*
 * Opens PinMenuActivity from the payment button without extras; UserConfigurationsActivity hides
 * and disables that button unless regstatus.dat reads "TRUE".
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.account.PinMenuActivity;

/**
 * Öffnet das PIN-Menü.
 */
class UserPaymentClickListener implements View.OnClickListener {

    final UserConfigurationsActivity owner;
    UserPaymentClickListener(UserConfigurationsActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
        		Intent intent = new Intent(this.owner, this.owner.resolveActivity(PinMenuActivity.class));
        		this.owner.startActivity(intent);
        }
}
