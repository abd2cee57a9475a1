/*
 * Lists the answer kinds a campaign button can carry; CampaignButton parses type names into these.
 */
package de.ixrolor.ui;

public enum AnswerType {
	OK,
	YES,
	NO,
	LATER
}
