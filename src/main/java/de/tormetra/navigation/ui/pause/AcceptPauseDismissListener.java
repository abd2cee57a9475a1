/*
 * Dismiss listener that forwards every dismissal, whether from a button or not, to the dialog's
 * onDismissed hook.
 */
package de.tormetra.navigation.ui.pause;

import android.content.DialogInterface;

class AcceptPauseDismissListener implements DialogInterface.OnDismissListener {
    final AcceptPauseDialog dialog;

    AcceptPauseDismissListener(AcceptPauseDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface arg0) {
        dialog.onDismissed();
    }
}
