/*
 * Holds one answer button of a campaign: its parsed answer type, its label and the URL to post
 * when it is chosen.
 */
package de.ixrolor.ui;

public class CampaignButton {
	final CampaignData campaign;
	private final AnswerType type;
	private final String label;
	private final String responseUrl;

	public CampaignButton(final CampaignData campaign, final String typeName, final String label, final String responseUrl) {
		this.campaign = campaign;
		// AnswerType.valueOf throws IllegalArgumentException for any name other than OK, YES, NO
		// or LATER, and NullPointerException for null.
		this.type = AnswerType.valueOf(typeName);
		this.label = label;
		this.responseUrl = responseUrl;
	}

	public AnswerType getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getResponseUrl() {
		return responseUrl;
	}
}
