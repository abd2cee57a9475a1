/*
 * Holds a password change and writes it as JSON with newPassword and controlCode; the
 * constructor's third argument becomes the control code.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class PasswordContainer {
	private String accountId = null;
	private String newPassword = null;
	private String controlCode = null;
	
	public PasswordContainer(String userID,String password, String ac){
		setAccountId(userID);
		setNewPassword(password);
		setControlCode(ac);
	}
	
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			// Only these two keys are written; the account id is kept in the object but not sent.
			json.put("newPassword", newPassword);
			json.put("controlCode",controlCode);
		}catch(JSONException e){
			// The failure is logged and the partly filled object is returned.
			LogUtil.log("PasswordContainer", "JSON-Exception",e);
		}
		return json;
	}
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public void setControlCode(String controlCode) {
		this.controlCode = controlCode;
	}

}
