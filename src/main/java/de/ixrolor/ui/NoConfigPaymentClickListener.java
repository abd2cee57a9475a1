/*
 * MainMenuActivity uses this for the buy-ticket and my-tickets buttons while the registration
 * status is "PENDING". A tap shows the no-configuration message with a single OK button.
 */
package de.ixrolor.ui;

import android.app.AlertDialog;
import android.view.View;

import de.ixrolor.resources.StringResources;

/**
 * Klick-Listener für Bezahl-Button ohne verfügbares Konto.
 * 
 */
class NoConfigPaymentClickListener implements View.OnClickListener {

    final MainMenuActivity mainMenu;

    NoConfigPaymentClickListener(MainMenuActivity mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.mainMenu);
        builder.setMessage(this.mainMenu.getString(StringResources.msg_paymenterror_noconfig));
        // The dialog cannot be cancelled, so it can only be left through OK, which leads to
        // billing setup.
        builder.setCancelable(false);
        builder.setPositiveButton(
                this.mainMenu.getString(StringResources.text_ok), new NoConfigDialogClickListener(this));
        builder.show();
    }

}
