/*
 * MainMenuActivity uses this for the ticket buttons when the registration status is neither "TRUE"
 * nor "PENDING", including when regstatus.dat is missing. A tap shows the no-registration message.
 */
package de.ixrolor.ui;

import android.app.AlertDialog;
import android.view.View;

import de.ixrolor.resources.StringResources;

/**
 * Klick-Listener für Bezahl-Button ohne verfügbare Registrierung.
 * 
 */
class NoRegPaymentClickListener implements View.OnClickListener {

    final MainMenuActivity mainMenu;

    NoRegPaymentClickListener(MainMenuActivity mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.mainMenu);
        builder.setMessage(this.mainMenu.getString(StringResources.msg_paymenterror_noreg));
        // The dialog cannot be cancelled, so OK, which moves on to the login screen, is the only
        // way out.
        builder.setCancelable(false);
        builder.setPositiveButton(
                this.mainMenu.getString(StringResources.text_ok), new NoRegDialogClickListener(this));
        builder.show();
    }

}
