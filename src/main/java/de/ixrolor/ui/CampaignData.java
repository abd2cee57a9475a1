/*
 * Wraps one campaign's JSON object and reads its fields lazily, caching each one on first access.
 * Getters for required fields throw JSONException when the key is missing, while the campaign URL
 * and each answer's response URL are optional. getAnswers builds CampaignButton objects that point
 * back to this campaign. getUrl substitutes the client statistics string into the URL template.
 */
package de.ixrolor.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignData {
	private JSONObject json;
	private Integer elementId;
	private String title;
	private String body;
	private String notificationText;
	private ArrayList answers;
	private String url;
	private String clientStats;

	public CampaignData(final JSONObject json, final String clientStats) {
		this.json = json;
		setClientStats(clientStats);
	}

	public String getJsonString() {
		return json.toString();
	}

	/**
	 * A failed read leaves elementId null, so every later call tries the parse again until it
	 * succeeds.
	 */
	public int getElementId() throws JSONException {
		if (elementId == null) {
			elementId = new Integer(json.getInt("elementID"));
		}

		return elementId;
	}

	public String getTitle() throws JSONException {
		if (title == null) {
			title = new String(json.getString("title"));
		}

		return title;
	}

	public String getBody() throws JSONException {
		if (body == null) {
			body = new String(json.getString("body"));
		}

		return body;
	}

	public String getUrl() {
		if (url == null) {
			// optString returns an empty string for an absent key, so url is never null after
			// this.
			url = new String(json.optString("url"));
		}
		// The replace runs against the cached value on every call, so once the placeholder has
		// been replaced, a later setClientStats no longer changes the URL. A null clientStats
		// makes replace throw.
		url = url.replace("<clientStats>", getClientStats());
		System.out.println("url: " + url);
		return url;
	}

	public String getNotificationText() throws JSONException {
		if (notificationText == null) {
			notificationText = new String(json.getString("notificationText"));
		}

		return notificationText;
	}

	public ArrayList getAnswers() throws JSONException {
		if (answers == null) {
			// The list is assigned before the loop, so a JSONException partway through leaves the
			// entries added so far cached, and later calls return them.
			answers = new ArrayList();

			JSONArray jsonArray = json.getJSONArray("answers");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				String answerType = jsonObject.getString("answerType");
				String label = jsonObject.getString("label");
				// responseURL is optional; a missing key gives an empty string, which
				// handleResponse treats as no URL.
				String responseUrl = jsonObject.optString("responseURL");

				answers.add(new CampaignButton(this, answerType, label, responseUrl));
			}
		}

		return answers;
	}

	public String getClientStats() {
		return clientStats;
	}

	public void setClientStats(String clientStats) {
		this.clientStats = clientStats;
	}

}
