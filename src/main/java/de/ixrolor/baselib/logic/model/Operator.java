package de.ixrolor.baselib.logic.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an operator code together with its display name.
 */
public class Operator {
	
	private String operator;
	private String name;
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param operator the operator to set
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Both keys are required. name is assigned before operator is read, so when "operator" is
	 * missing, name is already overwritten even though false is returned.
	 */
	public boolean parseJson(JSONObject json) {
		boolean success = false;
		try {
			this.name = json.getString("name");
			this.operator = json.getString("operator");
			success = true;
		} catch (JSONException e) {
		}
		return success;
	}

}
