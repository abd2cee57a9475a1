/*
 * Runs a name search for the typed address and mirrors its progress in the drop-down. Before the
 * search it clears the message and the list, shows the wait icon and hides the next button. When
 * results arrive it stores them in the drop-down, lists them, auto-selects an exact single match
 * and reports when there are no results or the search failed. Cancelling only hides the wait icon.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.View;

import de.ixrolor.baselib.logic.location.GeocoderAddress;
import de.ixrolor.baselib.logic.location.NameSearchTask;

import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;

class GeocodeAddressTask extends NameSearchTask {
    final SmartWayConnectionDropDownAdress dropDown;

    /**
     * The text the search was started with, compared against a single result's label to decide
     * whether to select it automatically.
     */
    private final String searchText;
    
    GeocodeAddressTask(SmartWayConnectionDropDownAdress dropDown, Context context, BoundingBoxE6 boundingBoxE6, String searchText) {
        super(context, boundingBoxE6);
        this.dropDown = dropDown;
        this.searchText = searchText;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //hide error
        dropDown.showMessage(null, 0);
        //no suggestions will be displayed
        dropDown.listView.setAdapter(null);
        //show wait icon
        dropDown.findViewById(Id.connection_dropdown_address_wait).setVisibility(View.VISIBLE);
        //hide next button
        dropDown.nextButton.setVisibility(View.GONE);
        // For any region11 other than "gtt" (case ignored), the service URL comes from the
        // navigation.geocoder system property, with the given default when the property is unset.
        // For "gtt" the URL is not changed here.
        if (!dropDown.region11.equalsIgnoreCase("gtt"))
        setServiceUrl(System.getProperty("navigation.geocoder", "http://geocoder.example:8080/nominatim/"));
    }
    
    @Override
    protected void showResults(List addresses) {
        super.showResults(addresses);
        dropDown.addresses = addresses;
        //hide wait icon
        dropDown.findViewById(Id.connection_dropdown_address_wait).setVisibility(View.GONE);
        // The failed flag is read through dropDown.searchTask rather than from this instance.
        if (!dropDown.searchTask.failed) {
            if (dropDown.addresses.size() == 1) {
                GeocoderAddress adr = (GeocoderAddress) dropDown.addresses.get(0);
                // For example, a search for "Hauptstr. 1, Ulm" that returns exactly one result
                // with that exact label is selected at once, and the list is still filled below.
                if (adr.getLabel().equals(searchText)) {
                    //one matching address: directly confirm selection
                    dropDown.showSelection(new AddressSelection(dropDown, adr));
                }
            }
            // display results
            dropDown.listView.setAdapter(new GeocoderAddressAdapter(dropDown, dropDown, dropDown.addresses));
            if (dropDown.addresses.isEmpty()) {
                dropDown.showMessage(dropDown.getResources().getString(StringIds.text_get_address_no_result),1);
            }
        } else {
            //error
            dropDown.showMessage(dropDown.getResources().getString(StringIds.text_get_address_failed),3);
        }
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        dropDown.findViewById(Id.connection_dropdown_address_wait).setVisibility(View.GONE);
    }
}
