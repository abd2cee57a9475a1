/*
 * Click handler that tells the arrival-times dialog to show the alternative route, and then
 * dismisses the dialog.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class SecondActionDismissListener implements View.OnClickListener {
    final ArrivalTimesDialog owner;

    SecondActionDismissListener(ArrivalTimesDialog owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.onShowAlternativeRoute();
        owner.dismiss();
    }
}
