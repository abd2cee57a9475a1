/*
 * AcceptPauseDialog variant that forwards yes and no clicks to the listeners supplied by
 * displayPauseDialog, before the base onClick dismisses the dialog.
 */
package de.tormetra.navigation.ui.pause;

import android.content.Context;
import android.view.View;

class AcceptPauseDialogWithListeners extends AcceptPauseDialog {

    private final View.OnClickListener yesListener, noListener;

    AcceptPauseDialogWithListeners(Context context, int maxValue, String hoursPart, String minutesPart,
            View.OnClickListener noListener, View.OnClickListener yesListener) {
        super(context, maxValue,hoursPart, minutesPart);
        this.noListener = noListener;
        this.yesListener = yesListener;
    }

    @Override
    public void onYesClicked(View yesButton) {
        // The caller's listener runs before the base hook and before dismiss; a null listener
        // would throw here.
        this.yesListener.onClick(yesButton);
        super.onYesClicked(yesButton);
    }

    @Override
    public void onNoClicked(View noButton) {
        this.noListener.onClick(noButton);
        super.onNoClicked(noButton);
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
    }

}
