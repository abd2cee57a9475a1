/*
 * Builds a session from JSON and writes it back with the same keys, so a stored session can be
 * restored. "user" maps to the inherited role.
 */
package de.tormetra.navigation.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A session opened on the navigation server: its id, the user (role), the region it works in and
 * the region the server uses when none is asked for. The same JSON form comes from the server
 * and goes to the service preferences, so a stored session can be restored.
 */
public class NavigationSession extends SessionState {
	private String defaultRegion;

	public NavigationSession(JSONObject json) throws JSONException {
		// getString throws JSONException when "id" or "region" is missing; optString lets "user"
		// default to an empty string.
		setId(json.getString("id"));
		setRole(json.optString("user"));
		setRegion(json.getString("region"));
		// Falls back to the session's own region, so {"id":"a","region":"north"} gives "north" for
		// both.
		defaultRegion = json.optString("defaultRegion", region);
	}

	public String getId() {
		return id;
	}

	public String getRole() {
		return role;
	}

	public String getRegion() {
		return region;
	}

	public String getDefaultRegion() {
		return defaultRegion;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("user", role);
		json.put("region", region);
		json.put("defaultRegion", defaultRegion);
		return json;
	}
}
