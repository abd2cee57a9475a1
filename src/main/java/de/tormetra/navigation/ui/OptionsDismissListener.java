/*
 * Click handler that dismisses the dialog it was given at construction each time the clicked view
 * is pressed.
 */
package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.view.View;

class OptionsDismissListener implements View.OnClickListener {
    final SmartWayOptions owner;

    OptionsDismissListener(SmartWayOptions owner,Dialog dialog) {
    	this.owner=owner;
    	this.dialog=dialog;
    }
    
    private final Dialog dialog;
    
    @Override
    public void onClick(View view) {
    	dialog.dismiss();
    }
}
