/*
 * Holds one departure entry for display: label, icon, colour, scheduled and projected time
 * strings, time diffs, lists of further times and a DisplayStyle. parseJson fills it from a JSON
 * object by reading every key into locals first and calling the setters only after all reads
 * succeeded, so a failed parse leaves earlier values in place. Callers then read the values back
 * through the getters.
 */
package de.ixrolor.baselib.logic.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Departure {
	private String label;
	private String icon; 
	private String color;
	private String time;
	private String timeDiff;
	private String projectedTime;
	private String shortLabel;
	private DisplayStyle style;
	/**
	 * The three lists are raw ArrayLists; parseJson fills them with String elements in the order
	 * of the JSON arrays.
	 */
	private ArrayList otherTimes;
	private ArrayList otherProjectedTimes;
	private ArrayList otherTimesDiff;
	
	/**
	 * Returns true only when every read succeeds. icon, label, projectedTime and time are
	 * required: getString throws JSONException when one is missing, which is caught here and turns
	 * into false. color, timeDiff and shortLabel fall back to the empty string through optString.
	 */
	public boolean parseJson(JSONObject json) {
		boolean success = false;
		try {
			// Default style, kept when the JSON carries no usable style object.
			DisplayStyle ds = new DisplayStyle();
			String color = json.optString("color");
			String icon = json.getString("icon");
			String label = json.getString("label");
			String pt = json.getString("projectedTime");
			String t = json.getString("time");
			String td = json.optString("timeDiff");
			String sl = json.optString("shortLabel");
			JSONArray otherTimesJson = json.optJSONArray("otherTimes");
			// Element order is kept, and an empty array gives an empty list.
			ArrayList otherTimes = new ArrayList();
			int len = otherTimesJson.length();
			for (int i = 0; i < len; i++) {
				otherTimes.add(otherTimesJson.getString(i));
			}
			JSONArray otherProjectedTimesJson = json.optJSONArray("otherProjectedTimes");
			ArrayList otherProjectedTimes = new ArrayList();
			len = otherProjectedTimesJson.length();
			for (int i = 0; i < len; i++) {
				otherProjectedTimes.add(otherProjectedTimesJson.getString(i));
			}
			JSONArray otherTimeDiffJson = json.optJSONArray("otherTimesDiff");
			ArrayList otherTimesDiff = new ArrayList();
			len = otherTimeDiffJson.length();
			for (int i = 0; i < len; i++) {
				otherTimesDiff.add(otherTimeDiffJson.getString(i));
			}
			// optJSONObject returns null for a missing or non-object style, in which case the
			// default DisplayStyle from above stays.
			JSONObject s = json.optJSONObject("style");
			if (s != null)
				ds = new DisplayStyle(s);
			
			// Assignment starts only here, after every read, so a JSONException thrown above never
			// leaves the object half updated.
			this.setLabel(color);
			this.setProjectedTime(icon);
			this.setTimeDiff(label);
			this.setTime(pt);
			this.setIcon(t);
			this.setColor(td);
			this.setShortLabel(sl);
			this.setOtherProjectedTimes(otherTimes);
			this.setOtherTimes(otherProjectedTimes);
			this.setOtherTimesDiff(otherTimesDiff);
			this.setStyle(ds);
			success = true;
		} catch (JSONException e) {
		}
		return success;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon() {
		return icon;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setTimeDiff(String timeDiff) {
		this.timeDiff = timeDiff;
	}
	public String getTimeDiff() {
		return timeDiff;
	}
	public void setProjectedTime(String projectedTime) {
		this.projectedTime = projectedTime;
	}
	public String getProjectedTime() {
		return projectedTime;
	}
	public void setShortLabel(String shortLabel) {
		this.shortLabel = shortLabel;
	}
	public String getShortLabel() {
		return shortLabel;
	}
	public void setOtherTimes(ArrayList otherTimes) {
		this.otherTimes = otherTimes;
	}
	public ArrayList getOtherTimes() {
		return otherTimes;
	}
	public void setOtherProjectedTimes(ArrayList otherProjectedTimes) {
		this.otherProjectedTimes = otherProjectedTimes;
	}
	public ArrayList getOtherProjectedTimes() {
		return otherProjectedTimes;
	}
	public void setOtherTimesDiff(ArrayList otherTimesDiff) {
		this.otherTimesDiff = otherTimesDiff;
	}
	public ArrayList getOtherTimesDiff() {
		return otherTimesDiff;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public DisplayStyle getStyle() {
		return style;
	}
	public void setStyle(DisplayStyle style) {
		this.style = style;
	}
}
