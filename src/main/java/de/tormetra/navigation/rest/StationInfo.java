/*
 * Copies five keys of a station JSON object into the inherited setters and returns itself. A
 * missing key throws JSONException, with earlier setters already applied.
 */
package de.tormetra.navigation.rest;

import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.navigation.session.SessionState;

/**
 * Class to hold a station info
 */
public class StationInfo extends SessionState {
	
	public StationInfo parse(JSONObject jsonStation) throws JSONException {
		setId(jsonStation.getString("status"));
		setRole(jsonStation.getString("shortName"));
		setRegion(jsonStation.getString("name"));
		setDetail(jsonStation.getString("description"));
		setCount(jsonStation.getInt("elementID"));
		return this;
	}


}
