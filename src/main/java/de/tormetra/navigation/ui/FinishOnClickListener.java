/*
 * Dialog button handler that closes the address drop-down activity by calling finish, whichever
 * button was pressed.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SmartWayConnectionDropDownAdress dropDown;

    FinishOnClickListener(SmartWayConnectionDropDownAdress dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dropDown.finish();
    }
}
