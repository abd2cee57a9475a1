/*
 * Maps keyboard editor actions from the address field to the drop-down. A search action searches
 * the field's current text, and a done action starts the connection.
 */
package de.tormetra.navigation.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AddressEditorActionListener implements TextView.OnEditorActionListener {
    final SmartWayConnectionDropDownAdress dropDown;

    AddressEditorActionListener(SmartWayConnectionDropDownAdress dropDown) {
        this.dropDown = dropDown;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            dropDown.searchAddress(v.getText().toString());
            handled = true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            dropDown.startConnection();
            handled = true;
        }

        // Returning false for any other action, such as next or go, leaves the event to the
        // default editor handling.
        return handled;
    }
}
