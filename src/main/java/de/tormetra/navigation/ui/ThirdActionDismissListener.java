/*
 * Click handler that tells the arrival-times dialog to discard the alternative route, and then
 * dismisses the dialog.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ThirdActionDismissListener implements View.OnClickListener {
    final ArrivalTimesDialog owner;

    ThirdActionDismissListener(ArrivalTimesDialog owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.onDiscardAlternativeRoute();
        owner.dismiss();
    }
}
