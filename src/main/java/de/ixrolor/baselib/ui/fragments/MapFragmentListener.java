/*
 * Callbacks from the two picking fragments to their host, which as a MapEventListener also serves
 * the map itself.
 */
package de.ixrolor.baselib.ui.fragments;

import org.osmdroid.util.GeoPoint;

import de.ixrolor.baselib.logic.location.GeocoderAddress;
import de.ixrolor.journey.Place;

/**
 * Host of a map on which the user picks a place: a point with its address
 * ({@link AddressFragment}) or a station ({@link GetAddressOrStationFromMapFragment}).
 */
public interface MapFragmentListener extends MapEventListener {
	/**
	 * A point picked on the map; address is null when no address was found for it.
	 */
	void onMapLocationPicked(AddressFragment sender, GeoPoint point, GeocoderAddress address);

	/**
	 * The sender has already stored the station as its selected place.
	 */
	void onPlaceSelected(GetAddressOrStationFromMapFragment sender, Place place);
}
