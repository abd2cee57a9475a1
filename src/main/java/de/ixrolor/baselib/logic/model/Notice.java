package de.ixrolor.baselib.logic.model;

/**
 * Only body and note have getters. headline, footer and tag can be set but are not read back
 * through this class.
 */
public class Notice {
	private String headline;
	private String body;
	private String footer;
	private String tag;
	private String note;
	
	/**
	 * @param headline the headline to set
	 */
	public void setHeadline(String headline) {
		this.headline = headline;
	}
	
	/**
	 * @param body the body to set
	 */
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * @return the body
	 */
	public String getBody() {
		return body;
	}
	
	/**
	 * @param footer the footer to set
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	
	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}
}
