/*
 * Carries out a message dialog's OK action, chosen by the builder's mode at click time. It either
 * runs the builder's overridable default action, sets the result code and finishes the activity,
 * or finishes and starts positiveIntent.
 */
package de.tormetra.tafdroid.ui;

import android.app.Activity;
import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final MessageDialogBuilder dialog;
    private final Activity activity;

    OkClickListener(MessageDialogBuilder dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.dialog.mode) {
            case 0: // default action
                this.dialog.runDefaultAction();
                break;
            case 1: // return result code
                activity.setResult(this.dialog.resultCode);
                activity.finish();
                break;
            case 2: // start intent
            case 3:
            case 4:
            case 5:
                // Without an intent, the intent modes do nothing beyond the dialog's own
                // dismissal.
                if (this.dialog.positiveIntent != null) {
                    activity.finish();
                    activity.startActivity(this.dialog.positiveIntent);
                }
                break;
            default:
                break;
        }
    }
}
