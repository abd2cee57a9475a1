/*
 * Writes a provider change as JSON with newProviderIdentifier and controlCode, taken from the
 * constructor's first two arguments.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderContainer {
	private String newProviderIdentifier = null;
	private String controlCode =null;
	private String providerCode =null;
	
	/**
	 * The third argument is stored as providerCode, which toJson does not write.
	 */
	public ProviderContainer(String providerId,String controlCode, String providerCode){
		this.setNewProviderIdentifier(providerId);
		this.setControlCode(controlCode);
		this.setProviderCode(providerCode);
	}
	
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			json.put("newProviderIdentifier", newProviderIdentifier);
			json.put("controlCode", controlCode);
		}catch(JSONException e){
		}
		// A JSONException is ignored and the object built so far is returned.
		return json;
	}
	public void setNewProviderIdentifier(String newProviderIdentifier) {
		this.newProviderIdentifier = newProviderIdentifier;
	}
	public void setControlCode(String controlCode) {
		this.controlCode = controlCode;
	}
	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}
}
