/*
 * Handles the Cancel button of a message dialog. When the owning builder carries a negative
 * intent, it finishes the current activity and starts that intent; otherwise the click only
 * dismisses the dialog.
 */
package de.tormetra.tafdroid.ui;

import android.app.Activity;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MessageDialogBuilder dialog;
    private final Activity activity;

    CancelClickListener(MessageDialogBuilder dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.negativeIntent != null) {
            activity.finish();
            activity.startActivity(this.dialog.negativeIntent);
        }
    }
}
