/*
 * Holds a user's account data: ids, contact and login details, the current region and several
 * payment activation flags. parseJson fills part of it from a JSON string, and toString writes
 * every field into one line.
 */
package de.ixrolor.baselib.logic.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	/**
	 * Ids and regions are boxed Longs, so they read as null until set.
	 */
	private Long userId;
	private String customerId;
	private String firstName;
	private String lastName;
	private Date birthDate;
	private String email;
	private String msisdn;
	private String loginName;
	private String resourceUri;
	private Long currentRegion;
	private Long currentSubregion;
	private String requestStatistics;
	private Date statisticTimestamp;
	/**
	 * The four activation flags start false.
	 */
	private boolean activatedProviderBillingWeb = false;
	private boolean activatedProviderBillingMobileApp = false;
	private boolean activatedCreditCardWeb = false;
	private boolean activatedCreditCardMobileApp = false;

	/**
	 * @param msisdn the msisdn to set
	 */
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	
	/**
	 * @return the msisdn
	 */
	public String getMsisdn() {
		return msisdn;
	}
	
	/**
	 * @param currentRegion the currentRegion to set
	 */
	public void setCurrentRegion(Long currentRegion) {
		this.currentRegion = currentRegion;
	}
	
	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}
	
	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}
	
	/**
	 * @param resourceUri the resourceUri to set
	 */
	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}
	
	/**
	 * Builds the JSONObject from the whole string first, so malformed text throws JSONException
	 * and the method returns false. userID, resourceURI and currentRegion are required, since get*
	 * throws when one is missing or of the wrong type, while msisdn and loginName default to the
	 * empty string. All reads happen before any setter, so on false the object keeps its old
	 * values.
	 */
	public boolean parseJson(String userProfile) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(userProfile);
			// getLong returns a primitive long that is boxed into the Long here.
			Long userID = json.getLong("userID");
			String msisdn = json.optString("msisdn");
			String loginName = json.optString("loginName");
			String resourceUri = json.getString("resourceURI");
			Long currentRegion = json.getLong("currentRegion");
			this.setUserId(userID);
			this.setMsisdn(msisdn);
			this.setLoginName(loginName);
			this.setResourceUri(resourceUri);
			this.setCurrentRegion(currentRegion);
			success = true;
		} catch (JSONException e) {
		}
		return success;
	}

	@Override
	public String toString() {
		// Fields that parseJson and the setters leave alone print as null or false, and the two
		// Date fields print through Date.toString.
		return "UserProfileTransfer [userID=" + userId + ", customerID="
				+ customerId + ", firstName=" + firstName
				+ ", lastName=" + lastName + ", birthDate=" + birthDate + ", email="
				+ email + ", msisdn=" + msisdn + ", loginName=" + loginName + ", resourceURI="
				+ resourceUri + ", currentRegion=" + currentRegion + ", currentSubregion=" + currentSubregion
				+ ", activatedProviderBillingWeb=" + activatedProviderBillingWeb
				+ ", activatedProviderBillingMobileApp="
				+ activatedProviderBillingMobileApp
				+ ", activatedCreditCardWeb=" + activatedCreditCardWeb
				+ ", activatedCreditCardMobileApp="
				+ activatedCreditCardMobileApp
				+ ", requestStatistics=" + requestStatistics
				+ ", statisticTimestamp=" + statisticTimestamp + "]";
	}

}
