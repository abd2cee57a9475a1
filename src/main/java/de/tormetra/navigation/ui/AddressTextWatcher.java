/*
 * Reacts to each edit of the address field. It cancels any running search and clears the current
 * selection, then either restores the history, empties the list or starts a search.
 */
package de.tormetra.navigation.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AddressTextWatcher implements TextWatcher {
    final SmartWayConnectionDropDownAdress dropDown;

    AddressTextWatcher(SmartWayConnectionDropDownAdress dropDown) {
        this.dropDown = dropDown;
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        dropDown.cancelSearch();
        //clear selected address if edit text changed
        dropDown.clearSelection();
        // Handles short input without a space, such as "Berl". Non-empty text empties the list,
        // and an empty field restores the history adapter through setupAdapter.
        if (text.length() < 5 && !text.toString().contains(" ")) {
            if (text.length() > 0) 
                dropDown.listView.setAdapter(null);
            else if (text.length() == 0)
                dropDown.setupAdapter();
        } else {
            // Handles longer input or input with a space, such as "Berlin" or "Am M". A search
            // runs only when showSearchButton is set; otherwise the list is emptied.
            if (dropDown.showSearchButton)
                // search for address if text is long enough or has a space in it
                dropDown.searchAddress(text.toString());
            else
                dropDown.listView.setAdapter(null);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
