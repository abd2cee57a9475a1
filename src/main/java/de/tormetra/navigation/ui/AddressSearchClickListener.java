/*
 * Click handler that runs an address search on whatever text the drop-down's addressInput holds at
 * the moment of the click.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class AddressSearchClickListener implements View.OnClickListener {
    final SmartWayConnectionDropDownAdress dropDown;

    AddressSearchClickListener(SmartWayConnectionDropDownAdress dropDown) {
        this.dropDown = dropDown;
    }

    public void onClick(View v) {
        dropDown.searchAddress(dropDown.addressInput.getText().toString());
    }
}
