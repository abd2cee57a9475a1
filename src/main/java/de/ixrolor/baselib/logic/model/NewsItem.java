package de.ixrolor.baselib.logic.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a news entry. validFrom keeps the raw text, and formattedDate holds its display form.
 */
public class NewsItem {
	private int elementId;
	private String title = null;
	private String text = null;
	private String validFrom = null;
	private String link = null;
	private String resourceUri = null;
	private int categoryId;
	/**
	 * One SimpleDateFormat is shared by all instances, and SimpleDateFormat is not thread-safe, so
	 * setValidFrom must not run on several threads at once. Expected input looks like "2011-03-05
	 * 14:30:00.0".
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.S", Locale.US);
	private String formattedDate = null;

	static {
		// The default zone is read once at class load, so a later change of the default zone is
		// not picked up.
		dateFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * elementID and title are required. A missing validFrom gives "", which fails to parse, so
	 * formattedDate becomes "".
	 */
	public boolean parseJson(JSONObject json) {
		boolean success = false;
		try {
			int eid = json.getInt("elementID");
			String title = json.getString("title");
			String text = json.optString("text");
			String vf = json.optString("validFrom");
			String link = json.optString("link");
			String ruri = json.optString("resourceURI");
			int catId = json.optInt("categoryID");
			this.setElementId(eid);
			this.setTitle(title);
			this.setText(text);
			this.setValidFrom(vf);
			this.setLink(link);
			this.setResourceUri(ruri);
			this.setCategoryId(catId);
			success = true;
		} catch (JSONException e) {
		}
		return success;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @param elementId
	 *            the elementId to set
	 */
	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	/**
	 * @param title
	 *            the title to set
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

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param validFrom
	 *            the validFrom to set
	 */
	public void setValidFrom(String validFrom) {
		// The raw string is stored before parsing, so getValidFrom returns the input even when
		// formatting fails.
		this.validFrom = validFrom;
		// A null validFrom makes parse throw NullPointerException, which the ParseException
		// handler does not catch.
		try {
			formattedDate = new SimpleDateFormat().format(dateFormat
					.parse(validFrom));
			// Uses SHORT date and time styles in the device's default locale.
			formattedDate = DateFormat.getDateTimeInstance(DateFormat.SHORT,
					DateFormat.SHORT, Locale.getDefault()).format(
					dateFormat.parse(validFrom));
		} catch (ParseException e) {
			e.printStackTrace();
			// unparsable dates are kept as they came
			formattedDate = validFrom;
		}
	}

	/**
	 * @return the validFrom
	 */
	public String getValidFrom() {
		return validFrom;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param resourceUri
	 *            the resourceUri to set
	 */
	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}

	/**
	 * @return the resourceUri
	 */
	public String getResourceUri() {
		return resourceUri;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
