/*
 * Shows a non-cancelable dialog asking the user to turn on GPS, with one button that opens the
 * location settings and one that cancels. Both buttons close the dialog and then pass the click on
 * to the caller's listener.
 */
package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import de.tormetra.navigation.GpsChecker;
import de.tormetra.navigation.R;
import de.tormetra.tafdroid.TafLog;

public class GpsRequiredDialog {

    public static boolean showIfGpsOff(Context ctx, DialogInterface.OnClickListener cancelListener) {
        int gpsStatus = GpsChecker.checkGpsStatus(ctx);
        // The dialog appears only when checkGpsStatus returns 1. The return value tells the caller
        // whether a dialog was shown.
        if (gpsStatus == 1) {
            TafLog.verbose("GpsRequiredDialog", "Create dialog");
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setCancelable(false).setMessage(R.string.gps_is_required).setPositiveButton(
                    R.string.switch_on_gps, new GpsSettingsListener(ctx, cancelListener)).setNegativeButton(
                    R.string.dialog_cancel, new GpsCancelListener(cancelListener));
            final AlertDialog alert = builder.create();
            alert.show();
            return true;
        } else {
            return false;
        }
    }
}
