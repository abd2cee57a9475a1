package de.ixrolor.baselib.logic.model;

import org.json.JSONObject;

/**
 * Coordinates are kept as text and never parsed here.
 */
public class Place {
	private String name;
	private String longitude;
	private String latitude;
	
	
	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}
	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}
	/**
	 * The null fallback makes missing keys come out as null rather than "". Nothing here can fail,
	 * so the method always returns true.
	 */
	public boolean parseJson(JSONObject json) {
		boolean success = false;
		String name = json.optString("name", null);
		String lon = json.optString("longitude", null);
		String lat = json.optString("latitude", null);
		this.setName(name);
		this.setLongitude(lon);
		this.setLatitude(lat);
		success = true;
		return success;
	}

}
