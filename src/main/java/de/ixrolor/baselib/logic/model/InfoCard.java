/*
 * Plain holder for a card's title, subtitle, caption, footer and a map of extra attributes; it
 * does no parsing or checking of any value.
 */
package de.ixrolor.baselib.logic.model;

import java.util.HashMap;

public class InfoCard {
	private String title;
	private String subtitle;
	private String caption;
	private String footer;
	private HashMap attributes;
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getCaption() {
		return caption;
	}
	
	/**
	 * Stores the caller's map itself, so later changes to that map show through getAttributes.
	 */
	public void setAttributes(HashMap attributes) {
		this.attributes = attributes;
	}
	
	public HashMap getAttributes() {
		return attributes;
	}
	
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	public String getFooter() {
		return footer;
	}
	
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
}
