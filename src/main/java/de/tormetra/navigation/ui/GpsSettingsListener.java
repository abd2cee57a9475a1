/*
 * Positive-button handler for the GPS dialog that opens the system location settings, dismisses
 * the dialog and then forwards the click to the caller's listener. The same listener also receives
 * the cancel click, so it runs whichever button is pressed, and the id argument tells the two
 * apart.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final DialogInterface.OnClickListener listener;

    GpsSettingsListener(Context ctx, DialogInterface.OnClickListener cancelListener) {
        this.context = ctx;
        this.listener = cancelListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
        dialog.dismiss();
        if (listener != null)
            listener.onClick(dialog, id);
    }
}
