/*
 * Reads a registration reply, taking a required customerID and an optional note either from a JSON
 * object or from its text.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.LogUtil;

public class RegistrationResponse {
	private final String customerIdKey = "customerID";
	private final String noteKey = "note";

	private String customerId = null;
	private String note = null;

	public boolean parseJson(JSONObject jsonObject) {
		boolean result = false;
		try {
			String customerID = jsonObject.getString(customerIdKey);
			// optString gives an empty string when note is absent, so only a missing customerID
			// makes parsing fail.
			String note = jsonObject.optString(noteKey);
			// Fields are set only after both reads, so a failed parse leaves earlier values
			// unchanged.
			setCustomerId(customerID);
			setNote(note);
			result = true;
		} catch (JSONException e) {
			LogUtil.log("JSONException. RegistrationResponseContainer");
		}
		return result;
	}

	public boolean parseString(String response) {
		// JsonUtil turns the text into a JSONObject, which is then handed to parseJson.
		JSONObject jsonObject = JsonUtil.parseJsonObject(response);
		return parseJson(jsonObject);
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
