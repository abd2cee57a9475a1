/*
 * Click handler that forwards any tap on its view to the drop-down's startConnection, whichever
 * view was clicked.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class AddressClearClickListener implements View.OnClickListener {
    final SmartWayConnectionDropDownAdress dropDown;

    AddressClearClickListener(SmartWayConnectionDropDownAdress dropDown) {
        this.dropDown = dropDown;
    }

    public void onClick(View v) {
        dropDown.startConnection();
    }
}
