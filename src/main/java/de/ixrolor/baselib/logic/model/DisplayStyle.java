/*
 * Holds layout options for showing a departure: text alignment, how many times fit on one line and
 * whether the time diffs are shown.
 */
package de.ixrolor.baselib.logic.model;

import org.json.JSONObject;

public class DisplayStyle {
	/**
	 * These defaults (left, 1, true, true) apply only to the no-argument constructor.
	 */
	private String align = "left";
	private int timesPerLine = 1;
	private boolean showTimeDiff = true;
	private boolean showOtherTimeDiff = true;
	
	public DisplayStyle(){
		
	}
	
	/**
	 * Every field is overwritten from the JSON with the opt* fallbacks, so an empty object gives
	 * align "", timesPerLine 0 and both flags false rather than the declared defaults.
	 */
	public DisplayStyle(JSONObject json){
		this.align = json.optString("align");
		this.timesPerLine = json.optInt("timesPerLine");
		this.showTimeDiff = json.optBoolean("showTimeDiff");
		this.showOtherTimeDiff = json.optBoolean("showOtherTimeDiff");
		this.setAlign(align);
		this.setTimesPerLine(timesPerLine);
		this.setShowTimeDiff(showTimeDiff);
		this.setShowOtherTimeDiff(showOtherTimeDiff);
	}
	
	public void setAlign(String align) {
		this.align = align;
	}
	
	public void setTimesPerLine(int timesPerLine) {
		this.timesPerLine = timesPerLine;
	}

	public boolean isShowTimeDiff() {
		return showTimeDiff;
	}

	public void setShowTimeDiff(boolean showTimeDiff) {
		this.showTimeDiff = showTimeDiff;
	}

	public boolean isShowOtherTimeDiff() {
		return showOtherTimeDiff;
	}

	public void setShowOtherTimeDiff(boolean showOtherTimeDiff) {
		this.showOtherTimeDiff = showOtherTimeDiff;
	}

}
