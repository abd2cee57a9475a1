package de.ixrolor.baselib.logic.location;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

public class GeocoderTaskHelper {

	private final Context context;
	private String serviceUrl;

	public GeocoderTaskHelper(Context context) {
		super();
		this.context = context;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	/**
	 * Search for entries matching name within bounding
	 */
	public List<Address> searchByName(String name, BoundingBoxE6 boundingBox)
			throws IOException {
		List<Address> addresses;
		org.osmdroid.bonuspack.location.a_2 geocoder = createGeocoder();
		if (boundingBox != null) {
			// Results are capped at 20. Each bound is an integer divided by 1e6 to get degrees,
			// e.g. 52520000 becomes 52.52.
			addresses = geocoder.a(name, 20,
					(double) boundingBox.getLatNorthE6() / 1e6,
					(double) boundingBox.getLonEastE6() / 1e6,
					(double) boundingBox.getLatSouthE6() / 1e6,
					(double) boundingBox.getLonWestE6() / 1e6);
		} else {
			addresses = geocoder.a(name, 20);
		}
		return addresses;
	}

	/**
	 * Search for entries at location p
	 */
	public List<Address> searchByPoint(GeoPoint p) throws IOException {
		float longitude = (float) ((double) p.getLongitudeE6() / 1e6);
		float latitude = (float) ((double) p.getLatitudeE6() / 1e6);
		// Reverse lookups are also capped at 20 results.
		List<Address> addresses = createGeocoder().a(latitude,
				longitude, 20);
		return addresses;
	}

	/**
	 * A new geocoder is built for each search, with the default locale passed for both locales.
	 * The service URL is passed on only when it is neither null nor empty.
	 */
	public org.osmdroid.bonuspack.location.a_2 createGeocoder() {
		Locale locale = Locale.getDefault();
		org.osmdroid.bonuspack.location.a_2 geocoder = new AddressParserGeocoder(
				this, context, locale, locale);
		if (!TextUtils.isEmpty(serviceUrl)) {
			geocoder.a(serviceUrl);
		}
		return geocoder;
	}

	/**
	 * Called for each JSON result by AddressParserGeocoder. A JSONException from parsing
	 * propagates to the geocoder.
	 */
	protected Address buildAddress(JSONObject result, Locale locale)
			throws JSONException {
	Log.v("GeocoderTaskHelper", "buildAddress from JSON object:\n" + result.toString(3));
		NominatimJsonParser parser = new NominatimJsonParser(result);
		return parser.toAddress(locale);
	}

	/**
	 * Transform each android-Address in list to
	 * {@link GeocoderAddress} and add to result. Will ensure both
	 * latitude and longitude are set.
	 */
	public void fillAddresses(List<Address> addresses,
			ArrayList<GeocoderAddress> result, BoundingBoxE6 inbox) {
		// Entries without both coordinates are skipped.
		for (Address address : addresses) {
			if (address.hasLatitude() && address.hasLongitude()) {
				Log.d("NameSearch", address.toString());

				// Filter out addresses that are not in the current map extend
				// if an inbox was provided.
				if (inbox != null) {
					// Degrees are scaled back to millionths and truncated by the int cast before
					// the box test.
					if (!inbox.contains((int) (address.getLatitude() * 1E6),
							(int) (address.getLongitude() * 1E6))) {
						Log.v("NameSearch",
								"   address is out of boundingbox");
						continue;
					}
				}

				// When present, the displayName extra is used as the label unchanged. Otherwise a
				// label is built from the first three address lines.
				String disp_name = address.getExtras().getString("displayName");
				if (disp_name == null) {
					String addressLine0 = address.getAddressLine(0) == null ? ""
							: address.getAddressLine(0);
					String addressLine1 = address.getAddressLine(1) == null ? ""
							: address.getAddressLine(1);
					String addressLine2 = address.getAddressLine(2) == null ? ""
							: address.getAddressLine(2);
					String countryName = address.getCountryName() == null ? null
							: address.getCountryName();
					if (addressLine2 != null && countryName != null) {
						if (addressLine0.contains(countryName))
							addressLine0 = "";
						if (addressLine1.contains(countryName))
							addressLine1 = "";
						if (addressLine2.contains(countryName))
							addressLine2 = "";
					}
					disp_name = new String(
							addressLine0 + " " + addressLine1 + " "
									+ addressLine2).trim();
				}
				// Addresses that end up with an empty label are not added.
				if (disp_name.length() > 0) {
					GeocoderAddress ll = new GeocoderAddress(address, disp_name);
					result.add(ll);
				}
			}
		}
	}
}
