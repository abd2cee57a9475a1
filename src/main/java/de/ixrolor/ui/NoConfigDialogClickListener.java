/*
 * Handles OK in the dialog shown while registration is pending, and opens MobileBillingActivity
 * from the main menu. The pressed button is not checked, because this listener is only set as the
 * positive button.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import de.ixrolor.account.login.MobileBillingActivity;

/**
 * Bestätigen-Listener für Dialog ohne verfügbares Konto.
 * 
 */
class NoConfigDialogClickListener implements
        DialogInterface.OnClickListener {

    final NoConfigPaymentClickListener noConfigListener;

    NoConfigDialogClickListener(NoConfigPaymentClickListener noConfigListener) {
        this.noConfigListener = noConfigListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                this.noConfigListener.mainMenu,
                this.noConfigListener.mainMenu.resolveActivity(MobileBillingActivity.class));
        this.noConfigListener.mainMenu.startActivity(intent);
    }

}
