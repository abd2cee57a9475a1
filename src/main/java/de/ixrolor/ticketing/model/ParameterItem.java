/*
 * Name/value pair read from and written to JSON objects that use the keys name and value.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterItem{

	private String name = null;
	private String value = null;
	
	public ParameterItem(){
	}
	public ParameterItem(String name, String value){
		this.setName(name);
		this.setValue(value);
	}
	
	public boolean parseJson(JSONObject jsonObject){
		boolean result = false;
		// Name is set before value is read, so a missing value key returns false but leaves the
		// new name in place.
		try{
			String name = jsonObject.getString("name");
			this.setName(name);
			String value = jsonObject.getString("value");
			this.setValue(value);
			result = true;
		}catch(JSONException e){
		}
		return result;
	}
	
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			// A null value leaves the value key out of the output, because put with null removes
			// the mapping.
			json.put("name", name);
			json.put("value", value);
		}catch(JSONException e){
		}
		return json;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	// null and the literal text "null" leave the value unchanged
	public void setValue(String value) {
		if(value != null){
			if(!value.equalsIgnoreCase("null")){
				this.value = value;
			}
		}
	}
	public String getValue() {
		return value;
	}
}
