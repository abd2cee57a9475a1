/*
 * Time entry that also implements the Place interface from de.ixrolor.journey, so code written
 * against that interface can take it directly.
 */
package de.ixrolor.baselib.logic.model;

import de.ixrolor.journey.Place;

/**
 * Serves as a Place by reusing its fields: shortLabel acts as the id and timeDiff as the name.
 */
public class TimeEntry implements Place {
	/**
	 * label and color can only be set here; none of the Place methods read them.
	 */
	private String label;
	private String projectedTime;
	private String time;
	private String timeDiff;
	private String shortLabel;
	private String color;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setProjectedTime(String projectedTime) {
		this.projectedTime = projectedTime;
	}

	public String getProjectedTime() {
		return projectedTime;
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

	public void setShortLabel(String shortLabel) {
		this.shortLabel = shortLabel;
	}

	public String getShortLabel() {
		return shortLabel;
	}

	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public String getId() {
		return getShortLabel();
	}

	@Override
	public String getName() {
		return getTimeDiff();
	}

	/**
	 * Both coordinate methods parse a time field, time for latitude and projectedTime for
	 * longitude, so each must hold a decimal number: Double.parseDouble throws
	 * NullPointerException on null and NumberFormatException on other text.
	 */
	@Override
	public double getLatitude() {
		return Double.parseDouble(getTime());
	}

	@Override
	public double getLongitude() {
		return Double.parseDouble(getProjectedTime());
	}

}
