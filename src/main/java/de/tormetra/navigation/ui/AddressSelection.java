package de.tormetra.navigation.ui;

import de.ixrolor.baselib.logic.model.HistoryAddress;
import de.ixrolor.baselib.logic.location.GeocoderAddress;

/**
 * This class provides an abstraction of an address that allows to retrieve the
 * required attributes in a consistent way, no matter what type of search service
 * has been used.
 */
class AddressSelection {
    /**
     * After construction exactly one of suggestion and geocoderAddress is set, unless the
     * selection was null.
     */
    private HistoryAddress suggestion;

    private GeocoderAddress geocoderAddress;

    final SmartWayConnectionDropDownAdress dropDown;

    /**
     * Constructor uses the appropriate type of selection object.
     */
    public AddressSelection(SmartWayConnectionDropDownAdress dropDown, Object selection) {
        this.dropDown = dropDown;
        // Every other type is cast to HistoryAddress and throws ClassCastException if it is not
        // one.
        if (selection instanceof GeocoderAddress) {
            geocoderAddress = (GeocoderAddress) selection;
            suggestion = null;
        } else {
            geocoderAddress = null;
            suggestion = (HistoryAddress) selection;
        }
    }

    /**
     * Returns the string representation of the coordinates.
     */
    public String getCoordinateString() {
        // Geocoder results give "longitude:latitude", e.g. "13.4:52.5". For a suggestion the id
        // string is returned instead.
        return geocoderAddress != null ? 
                (geocoderAddress.getAddress().getLongitude() + ":" + geocoderAddress
                        .getAddress().getLatitude()) : suggestion.getId();
    }

    /**
     * Returns the text that should be displayed for this address selection.
     */
    public String getDisplayName() {
        return geocoderAddress != null ? geocoderAddress.getLabel() : suggestion
                .getName();
    }
}
