/*
 * Negative-button handler for the GPS dialog. It dismisses the dialog first and then forwards the
 * click to the caller's listener, skipping that step when the listener is null.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class GpsCancelListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    GpsCancelListener(DialogInterface.OnClickListener cl) {
        this.listener = cl;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        if (listener != null)
            listener.onClick(dialog, id);
    }
}
