/*
 * Holds a station's coordinates, id, long name, distance, duration and description as strings.
 * parseJson fills the first four from JSON; distance and duration are stored raw and turned into
 * display text only in their getters, using the default locale.
 */
package de.ixrolor.baselib.logic.model;

import java.util.Locale;

import org.json.JSONObject;

public class Station {
	private String longitude;
	private String latitude;
	private String hafasId;
	private String longName;
	private String distance;
	private String duration;
	private String description;

	/**
	 * @param lon
	 *            the longitude to set
	 */
	public void setLongitude(String lon) {
		this.longitude = lon;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longName
	 *            the longName to set
	 */
	public void setLongName(String longName) {
		this.longName = longName;
	}

	/**
	 * @return the longName
	 */
	public String getLongName() {
		return longName;
	}

	/**
	 * @param lat
	 *            the latitude to set
	 */
	public void setLatitude(String lat) {
		this.latitude = lat;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param id
	 *            the hafasId to set, stored in its plain integer form
	 */
	public void setHafasId(String id) {
		// Round-trips through Integer, so leading zeros drop, e.g. "00123" is stored as "123";
		// null, non-numeric or out-of-int-range text throws NumberFormatException.
		this.hafasId = Integer.valueOf(id).toString();
	}

	/**
	 * @return the hafasId
	 */
	public String getHafasId() {
		return hafasId;
	}

	public void setDistance(final String distance) {
		this.distance = distance;
	}

	/**
	 * Treats the stored value as metres: 1000 or more becomes kilometres with one decimal, e.g.
	 * "1500" gives "1.5 km" with the locale's decimal mark, while smaller values keep the raw
	 * text, e.g. "850" gives "850 m". null gives null; non-numeric text throws
	 * NumberFormatException.
	 */
	public String getDistance() {
		String val = null;
		if (distance != null) {
			double meters = Double.valueOf(distance);
			if (meters >= 1000.0) {
				val = String.format(Locale.getDefault(), "%.1f km", meters / 1000.0);
			} else {
				val = distance + " m";
			}
		}
		return val;
	}

	public void setDuration(final String duration) {
		this.duration = duration;
	}

	/**
	 * Treats the stored value as whole minutes: under 60 the raw text gets " Min" appended;
	 * otherwise it splits into hours and zero-padded minutes, e.g. "135" gives 2 and 15, shown as
	 * "2h:15m". null gives null.
	 */
	public String getDuration() {
		String val = null;
		if (duration != null) {
			int minutes = Integer.valueOf(duration);
			if (minutes < 60) {
				val = duration + " Min";
			} else {
				int hours = minutes / 60;
				minutes = minutes % 60;
				val = String.format(Locale.getDefault(), "%dh:%02dm", hours, minutes);
			}
		}
		return val;
	}

	/**
	 * Missing keys become null through optString(key, null). Whenever this returns, the result is
	 * true, but setHafasId throws when hafasID is missing or not an integer.
	 */
	public boolean parseJson(JSONObject json) {
		boolean success = false;
		String lon = json.optString("longitude", null);
		String lat = json.optString("latitude", null);
		String hafasID = json.optString("hafasID", null);
		String longName = json.optString("longName", null);
		this.setLongitude(lon);
		this.setLatitude(lat);
		this.setHafasId(hafasID);
		this.setLongName(longName);
		success = true;
		return success;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}


}
