/*
 * List adapter that renders geocoder search results in the address row layout, showing each
 * result's label. Every item must be a GeocoderAddress, or getView throws ClassCastException.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.location.GeocoderAddress;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

import java.util.List;

class GeocoderAddressAdapter extends ArrayAdapter {
    final SmartWayConnectionDropDownAdress dropDown;

    public GeocoderAddressAdapter(SmartWayConnectionDropDownAdress dropDown, Context context, List suggestions) {
        super(context, Layout.get_address_row, suggestions);
        this.dropDown = dropDown;
    }

    /**
     * Reuses convertView when one is given, so a row is inflated only for rows without a recycled
     * view. Inflating with a null parent leaves the layout attributes on the row's root unapplied.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) dropDown.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(Layout.get_address_row, null);
        }
        GeocoderAddress addr = (GeocoderAddress) getItem(position);
        TextView address = (TextView) view.findViewById(Id.address);
        address.setText(addr.getLabel());
        
        return view;
    }
}
