/*
 * Opens PasswordResetActivity from the account button, the one user option
 * UserConfigurationsActivity never disables or hides.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.account.PasswordResetActivity;

/**
 * Öffnet das Zurücksetzen des Passworts.
 */
class UserDataClickListener implements View.OnClickListener {

    final UserConfigurationsActivity owner;
    UserDataClickListener(UserConfigurationsActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
        		Intent intent = new Intent(this.owner, this.owner.resolveActivity(PasswordResetActivity.class));
        		this.owner.startActivity(intent);
        }
}
