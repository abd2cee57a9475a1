package de.ixrolor.baselib.ui.fragments;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.util.GeoPoint;

import de.ixrolor.baselib.logic.location.GeocoderAddress;
import de.ixrolor.journey.Place;

/**
 * Map on which a tap picks a point; its address is looked up with the geocoder and both go to the
 * host ({@link MapFragmentListener}).
 */
public class AddressFragment extends MapFragment {
	MapFragmentListener pickListener;
	/** The geocoder service URL; null keeps the geocoder's own. */
	private String searchUrl;
	/** The place that the user picked last; a picked address is no place. */
	protected Place selectedPlace;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pickListener = (MapFragmentListener) activity;
	}

	public void setSearchUrl(String url) {
		searchUrl = url;
	}

	public Place getSelectedPlace() {
		return selectedPlace;
	}

	/**
	 * A tap picks the point under it and looks up its address.
	 */
	@Override
	boolean handleMapTouch(MotionEvent event, MapView mapView) {
		IGeoPoint p = mapView.getProjection().fromPixels(event.getX(), event.getY());
		GeoPoint point = new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
		AddressLookupTask task = new AddressLookupTask(this, point);
		if (searchUrl != null) {
			task.setServiceUrl(searchUrl);
		}
		task.execute(point);
		return true;
	}

	/**
	 * The first address found for the point goes to the host, or null when none was found.
	 */
	void onAddressesFound(GeoPoint point, List addresses) {
		selectedPlace = null;
		GeocoderAddress address = addresses.isEmpty() ? null : (GeocoderAddress) addresses.get(0);
		pickListener.onMapLocationPicked(this, point, address);
	}
}
