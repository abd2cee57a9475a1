package de.ixrolor.baselib.ui.fragments;

import android.util.Log;

import java.util.List;

import org.osmdroid.util.GeoPoint;

import de.ixrolor.baselib.logic.location.GeocoderAddress;
import de.ixrolor.baselib.logic.location.ReverseGeocoderTask;

/**
 * Looks up the addresses of a point picked on an {@link AddressFragment}.
 */
class AddressLookupTask extends ReverseGeocoderTask {
	final AddressFragment owner;
	private final GeoPoint point;

	AddressLookupTask(AddressFragment owner, GeoPoint point) {
		super(owner.getActivity());
		this.owner = owner;
		this.point = point;
	}

	@Override
	protected void showResults(List<GeocoderAddress> addresses) {
		super.showResults(addresses);
		if (failed) {
			Log.w("AddressFragment", "no address for " + point);
		}
		owner.onAddressesFound(point, addresses);
	}
}
