/*
 * Parses one station update from a JSON string, keeping the raw string. It turns delays into
 * milliseconds and reads an optional request station, optional change stations and a report map.
 * The constructor then fills the stations-at-risk list: without a request station it holds the
 * missed transfer id, otherwise the stable idents of change stations flagged at risk.
 * isSameStation matches updates by station id, or by request station identity and time.
 */
package de.ixrolor.navigation.types.objects;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationUpdate {
	private final String stationId;
	/**
	 * Holds strings: either one missed transfer id or the stable idents of at-risk change
	 * stations.
	 */
	private final List stationsAtRisk;
	private final Long arrivalDelay;
	private final Long departureDelay;
	private final Long missedDepartureDelay;
	private final ReportMap reports;
	private RequestInfo requestStation;
	private List changeStations;

	private String rawJson;

	public StationUpdate(String jsonString) throws JSONException {
		rawJson = jsonString;
		JSONObject root = new JSONObject(jsonString);
		stationId = root.getString("stationID");
		String missedStationId = root.optString("missedTransferStationID");
		// Seconds become milliseconds, so 120 becomes 120000; an absent key leaves the field null.
		arrivalDelay = root.has("arrivalDelay") ?
				new Long(root.getInt("arrivalDelay")*1000) : null;
		departureDelay = root.has("departureDelay") ?
				new Long(root.getInt("departureDelay")*1000) : null;
		// Uses missedDepartureDelay when present and falls back to transferDepartureDelay when
		// only that key exists.
		missedDepartureDelay = root.has("missedDepartureDelay") ?
				new Long(root.getInt("missedDepartureDelay")*1000) :
				root.has("transferDepartureDelay") ?
				new Long(root.getInt("transferDepartureDelay")*1000)
				: null;
		JSONObject requestJson = root.optJSONObject("requestStation");
		requestStation = requestJson != null ?
				new RequestInfo(requestJson) : null;
		JSONArray changeArray = root.optJSONArray("changeStations");
		// changeStations stays null, not empty, when the array is absent.
		if (changeArray != null) {
			changeStations = new ArrayList<ChangeStation>();
			for (int i = 0; i < changeArray.length(); i++) {
				changeStations.add(new ChangeStation(changeArray.getJSONObject(i)));
			}
		}
		JSONArray reportsArray = root.optJSONArray("reports");
		// Reports that share an id are merged through addReport instead of being stored twice.
		reports = new ReportMap();
		if (reportsArray != null) {
			for (int i = 0; i < reportsArray.length(); i++) {
				Report r = new Report();
				r.parseJson(reportsArray.getJSONObject(i));
				reports.addReport(r);
			}
		}
		//init stationsAtRisk
		stationsAtRisk = new ArrayList();
		if (requestStation == null) {
			// optString yields an empty string for a missing key, so in that case the list holds
			// one empty id.
			stationsAtRisk.add(missedStationId == null ? "" : missedStationId);
		} else {
			updateStationsAtRisk();
		}
	}

	public String getStationId() {
		return stationId;
	}

	public List getStationsAtRisk() {
		return stationsAtRisk;
	}

	public Long getArrivalDelay() {
		return arrivalDelay;
	}

	public Long getDepartureDelay() {
		return departureDelay;
	}

	public Long getMissedDepartureDelay() { return missedDepartureDelay; }

	public ReportMap getReports() {
		return reports;
	}

	public RequestInfo getRequestStation() {
		return requestStation;
	}

	public List getChangeStations() {
		return changeStations;
	}

	public String getRawJson() {
		return rawJson;
	}

	/**
	 * Rebuilds the list from changeStations; a null at-risk flag counts as not at risk, and an
	 * absent or empty list leaves the result empty.
	 */
	private synchronized void updateStationsAtRisk() {
		stationsAtRisk.clear();
		if (changeStations != null && !changeStations.isEmpty()) {
			for (Iterator i = changeStations.iterator(); i.hasNext();) {
				ChangeStation changeStation = (ChangeStation) i.next();
				if (changeStation.isAtRisk() != null && changeStation
						.isAtRisk()) {
					Log.v("UPDATETRACKINGDATA", "Add " + changeStation.getStableIdent() + " to stationsAtRiskIDs");
					stationsAtRisk.add(changeStation.getStableIdent());
				}
			}
		}
	}

	public boolean isSameStation(StationUpdate other) {
		if (requestStation == null) {
			return getStationId().equals(other.getStationId());
		} else {
			// With a request station, the other update must have the same request stable ident and
			// an equal request time; two null times also count as equal.
			if (requestStation.getStableIdent().equals(other
					.getRequestStation().getStableIdent())) {
				if (requestStation.getRequestTime() == null) {
					return other.getRequestStation().getRequestTime() == null;
				} else {
					return requestStation.getRequestTime().equals(other
							.getRequestStation().getRequestTime());
				}
			}
		}
		return false;

	}
}
