/*
 * Turns a route direction JSON array into a list. Each entry's id is read first, and
 * LineInfo.parse fills in the rest.
 */
package de.tormetra.navigation.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import de.ixrolor.journey.LineInfo;

/**
 * One route direction of a snap passenger reply ("routeDirections"): the line's display data
 * (label, short label, colour, icon) plus the id that the server takes back as the chosen
 * direction.
 */
public class RouteInfo extends LineInfo {
	private String id;

	public RouteInfo(String id, String label) {
		this.id = id;
		setLabel(label);
	}

	public String getId() {
		return id;
	}

	/**
	 * Parses a JSON array text of route directions.
	 */
	public static List<RouteInfo> parseList(String json) throws JSONException {
		return parseList(new JSONArray(json));
	}

	/**
	 * Each entry needs "id" and the four line keys; an entry without them is left out.
	 */
	public static List<RouteInfo> parseList(JSONArray array) throws JSONException {
		List<RouteInfo> list = new ArrayList<RouteInfo>();
		for (int i = 0; i < array.length(); i++) {
			// optString yields an empty id for an entry without "id". The label starts null until
			// parse sets it.
			RouteInfo info = new RouteInfo(array.getJSONObject(i).optString("id"), null);
			// Only entries for which parse returns true are kept. A non-object element throws
			// JSONException and aborts the whole list, while an empty array gives an empty list.
			if (info.parse(array.getJSONObject(i))) {
				list.add(info);
			}
		}
		return list;
	}
}
