/*
 * Adds station picking to the address-picking map: the host hands in a stations overlay, which is
 * added to the map and reports back here, and a tapped station becomes the selected place and goes
 * to the pick listener.
 */
package de.ixrolor.baselib.ui.fragments;

import de.ixrolor.baselib.marker.StationsListener;
import de.ixrolor.baselib.marker.StationsOverlay;
import de.ixrolor.journey.Place;

/**
 * Map on which the user picks either a point with its address, or a station of the stations
 * overlay that the host sets.
 */
public class GetAddressOrStationFromMapFragment extends AddressFragment implements StationsListener {
	private StationsOverlay stationsOverlay;

	/**
	 * Shows the stations of the overlay; a tap on one picks it.
	 */
	public void setStationsOverlay(StationsOverlay overlay) {
		stationsOverlay = overlay;
		overlay.setListener(this);
		// Needs the map view, so call this only after onCreateView has built it.
		mapView.getOverlays().add(overlay);
		overlay.attachToMap(mapView);
	}

	@Override
	public void onDestroyView() {
		if (stationsOverlay != null) {
			stationsOverlay.detachFromMap(mapView);
		}
		super.onDestroyView();
	}

	@Override
	public void onStationsUpdated(int count, boolean truncated, int limit) {
		mapView.postInvalidate();
	}

	@Override
	public boolean onStationSelected(Place station) {
		selectedPlace = station;
		pickListener.onPlaceSelected(this, station);
		return true;
	}
}
