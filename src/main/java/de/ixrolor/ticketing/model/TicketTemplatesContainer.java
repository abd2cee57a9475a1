/*
 * Reads a set of ticket templates: an optional junction ticket URI, an optional list of zone
 * strings, a required templates array parsed into TicketTemplate objects and an optional message.
 * All four fields are assigned only after every template has parsed.
 */
package de.ixrolor.ticketing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class TicketTemplatesContainer {
	private String junctionTicketUri = null;
	private ArrayList zones = null;
	private ArrayList templates = null;
	private String message = null;

	public static TicketTemplatesContainer fromJson(JSONObject jsonObject) {
		TicketTemplatesContainer container = new TicketTemplatesContainer();
		// The boolean result is dropped, so callers get a container even when parsing failed.
		container.parseJson(jsonObject);
		return container;
	}

	public boolean parseJson(JSONObject jsonObject) {
		boolean result = false;
		try {
			// Empty string when junctionTicketURI is missing.
			String junctionTicketUri = jsonObject.optString("junctionTicketURI");
			JSONArray jsonZones = jsonObject.optJSONArray("zones");
			// Stays null when zones is absent, so getZones can return null after a successful
			// parse.
			ArrayList zones = null;
			if (jsonZones != null) {
				zones = new ArrayList();
				for (int i = 0; i < jsonZones.length(); i++) {
					zones.add(jsonZones.getString(i));
				}
			}
			// getJSONArray throws when templates is missing, and the catch turns that into false.
			JSONArray jsonArray = jsonObject.getJSONArray("templates");
			ArrayList templates = null;
			if (jsonArray != null) {
				templates = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonTemplate = jsonArray.getJSONObject(i);
					TicketTemplate temp = new TicketTemplate();
					// The first template that fails to parse ends with false, leaving all fields
					// as they were.
					if (!temp.parseJson(jsonTemplate)) {
						return result;
					}
					templates.add(temp);
				}
			}
			// Empty string when message is missing.
			String msg = jsonObject.optString("message");
			setJunctionTicketUri(junctionTicketUri);
			setZones(zones);
			setTemplates(templates);
			setMessage(msg);
			result = true;
		} catch (Exception e) {
			LogUtil.log("JSON. TicketTemplatesContainer.\n" + e.getMessage());
		}
		return result;
	}

	public String getJunctionTicketUri() {
		return junctionTicketUri;
	}

	public void setZones(ArrayList zones) {
		this.zones = zones;
	}

	public void setJunctionTicketUri(String junctionTicketUri) {
		this.junctionTicketUri = junctionTicketUri;
	}

	public ArrayList getZones() {
		return zones;
	}

	public void setTemplates(ArrayList templates) {
		this.templates = templates;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList getTemplates() {
		return templates;
	}

	public String getMessage() {
		return message;
	}
}
