/*
 * Click handler that tells the arrival-times dialog to use the alternative route, and then
 * dismisses the dialog.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ActionDismissListener implements View.OnClickListener {
    final ArrivalTimesDialog owner;

    ActionDismissListener(ArrivalTimesDialog owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.onUseAlternativeRoute();
        owner.dismiss();
    }
}
