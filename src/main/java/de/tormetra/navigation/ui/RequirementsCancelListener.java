/*
 * Dialog button handler that ends the requirements check as failed, setting RESULT_CANCELED before
 * finishing so the caller sees the result.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.content.DialogInterface;

class RequirementsCancelListener implements DialogInterface.OnClickListener {
    final CheckSmartWayRequirements owner;

    RequirementsCancelListener(CheckSmartWayRequirements owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setResult(Activity.RESULT_CANCELED);
        owner.finish();
    }
}
