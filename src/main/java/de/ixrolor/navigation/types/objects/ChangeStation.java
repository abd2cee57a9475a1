/*
 * Stop delay record for a change station that adds an at-risk flag; the flag stays null when the
 * JSON value is missing or null.
 */
package de.ixrolor.navigation.types.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeStation extends StopDelayInfo {
	private Boolean atRisk;

	public ChangeStation(JSONObject root) throws JSONException {
		super(root);
		atRisk = root.isNull("atRisk") ? null : Boolean.valueOf(root.getBoolean
				("atRisk"));
	}

	public Boolean isAtRisk() {
		return atRisk;
	}
}
