package de.tormetra.navigation.ui;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final SmartWayConnectionDropDownAdress dropDown;

    AddressItemClickListener(SmartWayConnectionDropDownAdress dropDown) {
        this.dropDown = dropDown;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item is either a GeocoderAddress or an HistoryAddress, depending on the adapter
        // in use. AddressSelection handles both.
        dropDown.showSelection(new AddressSelection(dropDown, parent.getItemAtPosition(position)));
    }

}
