/*
 * Stop delay record for the requested station that adds a parsed request time, an optional request
 * delay and a driving flag. Its delay getters prefer the request delay over the inherited operator
 * delays.
 */
package de.ixrolor.navigation.types.objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.TafLog;

public class RequestInfo extends StopDelayInfo {
	private static SimpleDateFormat timeFormat = new SimpleDateFormat
			("yyyy-MM-dd HH:mm", Locale.US);

	static {
		// Times are read as wall-clock values in the device's default zone.
		timeFormat.setTimeZone(TimeZone.getDefault());
	}

	private Long requestTime;
	private Long requestDelay;
	private Boolean driving;

	public RequestInfo(JSONObject root) throws JSONException {
		super(root);
		requestTime = root.isNull("requestTime") ? null :
				parseTime(root.getString("requestTime"));
		// Seconds in the JSON become milliseconds, so 90 is stored as 90000.
		requestDelay = root.isNull("requestDelay") ? null :
				Long.valueOf(root.getLong("requestDelay")*1000);
		driving = root.isNull("driving") ? null : Boolean.valueOf(root.getBoolean
				("driving"));
	}

	public Long getRequestTime() {
		return requestTime;
	}

	@Override
	public Long getDepartureDelay() {
		// When a request delay is present it replaces the operator value for departure and for
		// arrival.
		return requestDelay != null ? requestDelay : operatorDepartureDelay;
	}

	@Override
	public Long getArrivalDelay() {
		return requestDelay != null ? requestDelay : operatorArrivalDelay;
	}

	/**
	 * Returns null when the string does not match the format, so a null request time means the
	 * value was either absent or unparsable.
	 */
	private Long parseTime(String timeString) {
		try {
			return new Long(timeFormat.parse(timeString).getTime());
		} catch (ParseException e) {
			TafLog.error("UpdateTracking", "Failed to parse time string: " +
					timeString, e);
			return null;
		}
	}
}
