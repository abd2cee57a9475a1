/*
 * Builds the JSON body of an activation request from a control code, an activation code, a payment
 * method and optional name/value parameters. The constructor's first argument is stored as the
 * control code. toJson picks one of two key layouts by payment method: PROVIDER_BILLING writes no
 * callbackProtocol, every other method adds it. Both layouts add clientType ANDROID and, once any
 * parameter was added, a parameters array.
 */
package de.ixrolor.ticketing.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationRequest {
	private String reserved = null;
	private String reservedText = null;
	private String controlCode = null;
	private String activationCode = null;
	private String paymentMethod = null;
	/**
	 * Created by the first addParameter call; while it stays null, toJson writes no parameters
	 * key.
	 */
	private ArrayList parameters = null;

	public ActivationRequest(String customerId,String activcationCode, String paymentMethod){
		this.setControlCode(customerId);
		this.setActivationCode(activcationCode);
		this.setPaymentMethod(paymentMethod);
	}

	public JSONObject toJson(){
		JSONObject json =new JSONObject();
		try{
			// Compared ignoring case, so provider_billing or Provider_Billing also take this
			// branch.
			if (paymentMethod.equalsIgnoreCase("PROVIDER_BILLING")){
				json.put("controlCode", controlCode);
				json.put("activationCode", activationCode);
				json.put("clientType", "ANDROID");
				json.put("paymentMethod", paymentMethod);
				if(parameters != null){
					JSONArray jsonParameters = new JSONArray();
					Iterator parameterItems = parameters.iterator();
					while(parameterItems.hasNext()){
						// Each element is cast to ParameterItem, so addParameter is the only way
						// entries get in.
						ParameterItem item = (ParameterItem) parameterItems.next();
						jsonParameters.put(item.toJson());
					}
					json.put("parameters", jsonParameters);
				}	
			}else{
				json.put("clientType", "ANDROID");
				json.put("paymentMethod", paymentMethod);
				json.put("activationCode", activationCode);	
				json.put("controlCode", controlCode);	
				json.put("callbackProtocol", "de.ixrolor");	
				if(parameters != null){
					JSONArray jsonParameters = new JSONArray();
					Iterator parameterItems = parameters.iterator();
					while(parameterItems.hasNext()){
						ParameterItem item = (ParameterItem) parameterItems.next();
						jsonParameters.put(item.toJson());
					}
					json.put("parameters", jsonParameters);
				}
			}
		}catch(JSONException e){
		}
		// After a JSONException the object holds only the keys put before it, and it is still
		// returned.
		return json;
	}	
	
	public void addParameter(ParameterItem parameterItem){
		if(this.parameters == null){
			this.parameters = new ArrayList();
		}
		this.parameters.add(parameterItem);
	}
	
	public void setControlCode(String controlCode) {
		this.controlCode = controlCode;
	}
	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

}
