/*
 * Shared base for stop records that reads an optional stable identifier plus operator arrival and
 * departure delays from JSON, converting seconds to milliseconds.
 */
package de.ixrolor.navigation.types.objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StopDelayInfo {
	private String stableIdent;
	protected Long operatorDepartureDelay;
	protected Long operatorArrivalDelay;

	public StopDelayInfo(JSONObject root) throws JSONException {
		stableIdent = root.has("stableIdent") ? root.getString("stableIdent") :
				null;
		// isNull is also true for a missing key, so both cases leave the delay null.
		operatorDepartureDelay = root.isNull("operatorDepartureDelay") ?
				null : new Long(root.getLong("operatorDepartureDelay")*1000);
		operatorArrivalDelay = root.isNull("operatorArrivalDelay") ? null :
				new Long(root.getLong("operatorArrivalDelay")*1000);
	}

	public String getStableIdent() {
		return stableIdent;
	}

	public Long getOperatorDepartureDelay() {
		return operatorDepartureDelay;
	}

	public Long getOperatorArrivalDelay() {
		return operatorArrivalDelay;
	}

	/**
	 * Subclasses may override this and the departure getter, while the operator getters always
	 * return the raw operator values.
	 */
	public Long getArrivalDelay() {
		return operatorArrivalDelay;
	}

	public Long getDepartureDelay() {
		return operatorDepartureDelay;
	}
}
