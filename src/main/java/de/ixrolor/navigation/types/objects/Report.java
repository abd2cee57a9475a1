/*
 * Holds one disturbance report read from JSON or a Parcel, and merges later copies of the same
 * report by version.
 */
package de.ixrolor.navigation.types.objects;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

/**
 * A disturbance report. A route or tracking update carries it by id and version; its description
 * may be left out there and fetched later by id and version.
 */
public class Report {
	private String id;
	private int version;
	private String name;
	private String description;

	public void parseJson(JSONObject json) throws JSONException {
		// id and version are required and throw JSONException when absent; name and description
		// fall back to empty strings through optString.
		id = json.getString("id");
		version = json.getInt("version");
		name = json.optString("name");
		description = json.optString("description");
	}

	public String getId() {
		return id;
	}

	public int getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description fetched later; id, version and name stay as they are.
	 */
	public void setDetails(String description) {
		this.description = description;
	}

	/**
	 * A newer version replaces the whole report, also a blank description, so that it is fetched
	 * again. At the same version only a missing name or description is filled in. Returns true
	 * when anything changed.
	 */
	public boolean update(Report other) throws IdMismatchException {
		// A different report is refused before any field changes.
		if (!id.equals(other.id)) {
			throw new IdMismatchException("report " + other.id + " does not match " + id);
		}
		// For example, at version 3 an other version of 4 takes all three fields, even a blank
		// description; an other version of 2 changes nothing and returns false.
		if (other.version > version) {
			version = other.version;
			name = other.name;
			description = other.description;
			return true;
		}
		boolean changed = false;
		// For example, both at version 3 with name "" here and "Works" there: the name is copied
		// and true is returned.
		if (other.version == version && name.length() == 0 && other.name.length() > 0) {
			name = other.name;
			changed = true;
		}
		if (other.version == version && description.length() == 0 && other.description.length() > 0) {
			description = other.description;
			changed = true;
		}
		return changed;
	}

	public void writeToParcel(Parcel out, int flags) {
		// readFromParcel must read the fields in exactly this order.
		out.writeString(id);
		out.writeInt(version);
		out.writeString(name);
		out.writeString(description);
	}

	public void readFromParcel(Parcel in) {
		id = in.readString();
		version = in.readInt();
		name = in.readString();
		description = in.readString();
	}
}
