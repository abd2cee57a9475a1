/*
 * List adapter that renders address history entries in the address row layout, writing each
 * entry's name into the row's address text view.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.HistoryAddress;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

import java.util.List;

/**
 * Shows the address history entries (HistoryAddress) by name. Every item must be an HistoryAddress or getView
 * throws ClassCastException.
 */
class AddressSuggestionAdapter extends ArrayAdapter {
    final SmartWayConnectionDropDownAdress dropDown;

    public AddressSuggestionAdapter(SmartWayConnectionDropDownAdress dropDown, Context context, List suggestions) {
        super(context, Layout.get_address_row, suggestions);
        this.dropDown = dropDown;
    }

    /**
     * Reuses convertView when the list supplies one, so the row layout is inflated only for rows
     * that have no recycled view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) dropDown.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout attributes on the row's root element
            // are not applied from the list.
            view = mInflater.inflate(Layout.get_address_row, null);
        }
        HistoryAddress addr = (HistoryAddress) getItem(position);
        TextView address = (TextView) view.findViewById(Id.address);
        address.setText(addr.getName());
        
        return view;
    }
}
