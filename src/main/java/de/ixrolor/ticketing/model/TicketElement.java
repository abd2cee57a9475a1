/*
 * Entry of a ticket listing read from JSON: an int id, name, descriptions, two URIs and the raw
 * text of an optional ticketTemplates object. parseList builds one element per array entry and
 * collects them in a list.
 */
package de.ixrolor.ticketing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketElement {

	/**
	 * Defaults to 0 until a parse succeeds.
	 */
	private int elementId;
	private String name = null;
	private String description = null;
	private String optionalDescription = null;
	private String resourceUri = null;
	private String entriesUri = null;
	/**
	 * Stays null when no ticketTemplates object was present.
	 */
	private String ticketTemplatesJson = null;

	public static ArrayList parseList(JSONArray jsonArray) {
		ArrayList elements = new ArrayList();
		// A null or empty array yields an empty list, not null.
		if ((jsonArray != null) && (jsonArray.length() > 0)) {
			for (int i = 0; i < jsonArray.length(); i++) {
				TicketElement element = new TicketElement();
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The boolean result is not checked: an entry with missing keys is still
					// added, with its fields left at their defaults.
					element.parseJson(jsonObject);
					elements.add(element);
				} catch (JSONException e) {
					// An entry that is not a JSON object makes the whole result null, dropping the
					// entries parsed before it.
					return null;
				}
			}
		}
		return elements;
	}

	public boolean parseJson(JSONObject jsonObject) {
		boolean result = false;
		try {
			int elementId = jsonObject.getInt("elementID");
			String name = jsonObject.getString("name");
			String description = jsonObject.getString("description");
			// Missing optionalDescription becomes an empty string.
			String optionalDescription = jsonObject.optString("optionalDescription");
			String resourceUri = jsonObject.getString("resourceURI");
			String entriesUri = jsonObject.getString("entriesURI");
			// storeTicketTemplates always returns true, so this branch runs whenever the required
			// reads above succeeded; the template text is stored before the other fields.
			if(storeTicketTemplates(jsonObject.optJSONObject("ticketTemplates"))) {
				setElementId(elementId);
				setName(name);
				setDescription(description);
				setOptionalDescription(optionalDescription);
				setResourceUri(resourceUri);
				setEntriesUri(entriesUri);
				result = true;
			}
		} catch (Exception e) {
		}
		// Exceptions are swallowed and leave the result false.
		return result;
	}

	private boolean storeTicketTemplates(JSONObject jsonObject) {
		// Keeps the object's text rather than parsing it; a null argument leaves any earlier value
		// in place.
		if(jsonObject != null) ticketTemplatesJson = jsonObject.toString();
		return true;
	}

	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	public int getElementId() {
		return elementId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setOptionalDescription(String optionalDescription) {
		this.optionalDescription = optionalDescription;
	}

	public String getOptionalDescription() {
		return optionalDescription;
	}

	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}

	public void setEntriesUri(String entriesUri) {
		this.entriesUri = entriesUri;
	}

	public String getTicketTemplatesJson() {
		return ticketTemplatesJson;
	}

}
