package de.ixrolor.baselib.logic.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * numberOfEntries comes from the JSON. entryCount is set only through populate or setEntryCount,
 * and parseJson resets it.
 */
public class Region {
	private int elementId;
	private String resourceUri;
	private String name;
    private int entryCount;
	private int numberOfEntries;
	private String entriesUri;
	private int regionId;
	private int subregionId;
    
	/**
	 * Sets only name, resourceUri and entryCount; all other fields keep their earlier values.
	 */
	public void populate(final String name, final String resourceUri,
			final int entryCount) {

		setName(name);
		setResourceUri(resourceUri);
		setEntryCount(entryCount);

	}

	/**
	 * elementID, name and numberOfEntries are required, and a JSONException on any of them leaves
	 * the object unchanged and returns false. Missing optional keys give "" or 0.
	 */
	public boolean parseJson(JSONObject json) {
		boolean success = false;
		try {
			int eid = json.getInt("elementID");
			String name = json.getString("name");
			int noe = json.getInt("numberOfEntries");
			String ru = json.optString("resourceURI");
			String eu = json.optString("entriesURI");
			int rid = json.optInt("regionID");
			int srid = json.optInt("subregionID");
			this.setElementId(eid);
			this.setName(name);
			this.setNumberOfEntries(noe);
			this.setEntriesUri(ru);
			this.setResourceUri(eu);
			this.setSubregionId(rid);
			this.setRegionId(srid);
			// Zeroed on every successful parse, whatever the JSON holds.
			this.setEntryCount(0);
			success = true;
		} catch (JSONException e) {
		}
		return success;
	}
	/**
	 * @param regionId the regionId to set
	 */
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	
	/**
	 * @param subregionId the subregionId to set
	 */
	public void setSubregionId(int subregionId) {
		this.subregionId = subregionId;
	}
	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param entriesUri
	 *            the entriesUri to set
	 */
	public void setEntriesUri(String entriesUri) {
		this.entriesUri = entriesUri;
	}
	/**
	 * @return the resourceUri
	 */
	public String getResourceUri() {
		return resourceUri;
	}

	/**
	 * @param resourceUri
	 *            the resourceUri to set
	 */
	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}
	
	

	/**
	 * @param elementId
	 *            the elementId to set
	 */
	public void setElementId(int elementId) {
		this.elementId = elementId;
	}
	

	/**
	 * @param numberOfEntries the numberOfEntries to set
	 */
	public void setNumberOfEntries(int numberOfEntries) {
		this.numberOfEntries = numberOfEntries;
	}

	/**
	 * @param entryCount the entryCount to set
	 */
	public void setEntryCount(int entryCount) {
		this.entryCount = entryCount;
	}

	/**
	 * @return the entryCount
	 */
	public int getEntryCount() {
		return entryCount;
	}
}
