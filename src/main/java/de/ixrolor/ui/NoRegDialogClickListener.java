/*
 * Handles OK in the dialog shown when no registration exists, and opens LoginMenuActivity from the
 * main menu. The pressed button is not checked, because this listener is only set as the positive
 * button.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import de.ixrolor.account.login.LoginMenuActivity;

/**
 * Bestätigen-Listener für Dialog ohne verfügbare Registrierung.
 * 
 */
class NoRegDialogClickListener implements DialogInterface.OnClickListener {

    final NoRegPaymentClickListener noRegListener;

    NoRegDialogClickListener(NoRegPaymentClickListener noRegListener) {
        this.noRegListener = noRegListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.noRegListener.mainMenu,
                this.noRegListener.mainMenu.resolveActivity(LoginMenuActivity.class));
        this.noRegListener.mainMenu.startActivity(intent);
    }

}
