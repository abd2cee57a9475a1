/*
 * Map overlay item for a Place, titled with its name, with an empty snippet, placed at its
 * latitude and longitude, and keeping the Place for getPlace.
 */
package de.ixrolor.baselib.marker;

import de.ixrolor.journey.Place;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

public class PlaceMarker extends OverlayItem {
	final Place place;

	public PlaceMarker(Place place) {
		super(place.getName(), "", new GeoPoint(place.getLatitude(),
				place.getLongitude()));
		this.place = place;
	}

	public Place getPlace() {
		return this.place;
	}
}
