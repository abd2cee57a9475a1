/*
 * Turns one Nominatim search result into an Android Address. The constructor requires a nested
 * "address" object, the has/get pairs read its fields, and getLocality picks one place name from
 * them. toAddress assembles the coordinates, an optional leading name, the road, the postcode and
 * the locality into numbered address lines, and also stores them joined as a "displayName" extra.
 * getNameFromDisplayName supplies the leading name only when the first comma-separated part of
 * display_name matches an address value whose key is not a standard address field.
 */
package de.ixrolor.baselib.logic.location;

import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.TafLog;

/**
 * A very simple JSON object wrapper with a few helper methods to extract known
 * fields from a JSON object formatted according to the Nominatim API.
 */
public class NominatimJsonParser {
	/**
	 * Keys that count as ordinary address parts; if display_name's first part matches one of
	 * these, the result has no separate name.
	 */
	private static final List addressKeys = Arrays.asList(new String[] { "road",
			"house_number", "postcode", "city", "town", "village", "county",
			"suburb", "neighbourhood", "state" });
	protected final JSONObject json;
	protected final JSONObject address;

	/**
	 * Store the given JSONObject to be parsed.
	 */
	public NominatimJsonParser(JSONObject json) throws JSONException {
		this.json = json;
		// getJSONObject throws JSONException when the result has no "address" object, so such
		// results fail here rather than in the getters.
		this.address = json.getJSONObject("address");
	}

	public double getLat() throws JSONException {
		return json.getDouble("lat");
	}

	public double getLon() throws JSONException {
		return json.getDouble("lon");
	}

	public String getDisplayName() throws JSONException {
		return json.getString("display_name");
	}

	public boolean hasRoad() {
		return address.has("road");
	}

	public String getRoad() throws JSONException {
		return address.getString("road");
	}

	public boolean hasHouseNumber() {
		return address.has("house_number");
	}

	public String getHouseNumber() throws JSONException {
		return address.getString("house_number");
	}

	public boolean hasPostcode() {
		return address.has("postcode");
	}

	public String getPostcode() throws JSONException {
		return address.getString("postcode");
	}

	public boolean hasCity() {
		return address.has("city");
	}

	public String getCity() throws JSONException {
		return address.getString("city");
	}

	public boolean hasTown() {
		return address.has("town");
	}

	public String getTown() throws JSONException {
		return address.getString("town");
	}

	public boolean hasVillage() {
		return address.has("village");
	}

	public String getVillage() throws JSONException {
		return address.getString("village");
	}

	public boolean hasCounty() {
		return address.has("county");
	}

	public String getCounty() throws JSONException {
		return address.getString("county");
	}

	public boolean hasSuburb() {
		return address.has("suburb");
	}

	public String getSuburb() throws JSONException {
		return address.getString("suburb");
	}

	public boolean hasNeighbourhood() {
		return address.has("neighbourhood");
	}

	public String getNeighbourhood() throws JSONException {
		return address.getString("neighbourhood");
	}

	/**
	 * Tries the keys in a fixed order from city down to neighbourhood; e.g. with only "village"
	 * and "county" present it returns the village, and with none of the six keys it returns an
	 * empty string.
	 */
	public String getLocality() throws JSONException {
		String locality;
		if (hasCity()) {
			locality = getCity();
		} else if (hasTown()) {
			locality = getTown();
		} else if (hasVillage()) {
			locality = getVillage();
		} else if (hasCounty()) {
			locality = getCounty();
		} else if (hasSuburb()) {
			locality = getSuburb();
		} else if (hasNeighbourhood()) {
			locality = getNeighbourhood();
		} else {
			locality = "";
		}
		return locality;
	}

	/**
	 * Build an Android address from the contents of the JSONObject. The
	 * returned Address may not have all fields populated.
	 */
	public Address toAddress(Locale locale) throws JSONException {
		ArrayList<String> lines = new ArrayList<String>();
		int lineIdx = 0;
		Address a = new Address(locale);
		a.setLatitude(getLat());
		a.setLongitude(getLon());
		String name = getNameFromDisplayName();
		String line;
		if (!TextUtils.isEmpty(name)) {
			lines.add(name);
			a.setAddressLine(lineIdx++, name);
		}

		if (hasRoad()) {
			String road = getRoad();
			if (hasHouseNumber()) {
				line = road + " " + getHouseNumber();
			} else {
				line = road;
			}
			lines.add(line);
			a.setAddressLine(lineIdx++, line);
			a.setThoroughfare(road);
		}

		if (hasPostcode()) {
			String postcode = getPostcode();
			String locality = getLocality();
			// Postcode and locality get separate address lines, but the display list joins them;
			// e.g. road "Main St", house number "5", postcode "12345", city "Berlin" give lines
			// "Main St 5", "12345", "Berlin" and displayName "Main St 5, 12345 Berlin".
			a.setAddressLine(lineIdx++, postcode);
			a.setPostalCode(postcode);
			if (locality.length() > 0) {
				lines.add(postcode + " " + locality);
				a.setAddressLine(lineIdx++, locality);
				a.setLocality(locality);
			} else {
				lines.add(postcode);
			}

		} else {
			String locality = getLocality();
			if (locality.length() > 0) {
				lines.add(locality);
				a.setAddressLine(lineIdx++, locality);
			}
		}

		// Joins the collected lines with ", "; GeocoderTaskHelper.fillAddresses uses this extra as
		// the label in preference to the address lines.
		StringBuilder allAddressLines = new StringBuilder();
		for (String addressLine : lines) {
			if (allAddressLines.length() > 0)
				allAddressLines.append(", ");
			allAddressLines.append(addressLine);
		}
		Bundle extras = new Bundle();
		extras.putString("displayName", allAddressLines.toString());
		a.setExtras(extras);
		return a;
	}

	/**
	 * Returns null when display_name is missing, when its first part matches a standard address
	 * key, or when it matches no address value at all.
	 */
	public String getNameFromDisplayName() throws JSONException {
		String name = null;
		try {
			String displayName = getDisplayName();

			String[] displayNameElements = displayName.split(",");
			// Take the first element from the display name and check against
			// all
			// available address elements
			name = displayNameElements[0];
		} catch (JSONException e) {
			TafLog.error("NominatimJsonParser", "display_name is not available");
			return null;
		}
		
		@SuppressWarnings("rawtypes")
		Iterator iterator = address.keys();
		while (iterator.hasNext()) {
			String key = iterator.next().toString();
			String addressVal = address.getString(key);
			// Prefix match decided by the first matching key: for display_name "Cafe X, Main St 5"
			// and address {"cafe": "Cafe X"}, the value starts with "Cafe X" and "cafe" is not in
			// addressKeys, so "Cafe X" is returned.
			if (addressVal.startsWith(name)) {
				// found a matching key? If it is not in the
				// addressKeys List -> then it is a name.
				if (!addressKeys.contains(key))
					return addressVal;
				else
					return null;
			}
		}
		return null;
	}

}
