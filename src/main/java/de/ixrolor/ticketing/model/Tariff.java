/*
 * Product tariff read from JSON: productID as an int, productName and tariffDescription as
 * strings, all three required.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class Tariff {
	/**
	 * Stays -1 until a parse succeeds.
	 */
	private int productId = -1;
	private String productName = null;
	private String tariffDescription = null;

	public boolean parseJson(JSONObject jsonObject) {
		boolean result = false;
		try {
			// getInt also accepts a numeric string, so "12" and 12 both give 12.
			int productId = jsonObject.getInt("productID");
			String productName = jsonObject.getString("productName");
			String tariffDescription = jsonObject.getString("tariffDescription");
			// Setters run only after every read succeeded, so a failed parse leaves the object
			// unchanged.
			setProductId(productId);
			setProductName(productName);
			setTariffDescription(tariffDescription);
			result = true;
		} catch (Exception e) {
			// Any exception, not only JSONException, is logged and turns into false.
			LogUtil.log("JSON. Tariff.\n" + e.getMessage());
		}
		return result;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setTariffDescription(String tariffDescription) {
		this.tariffDescription = tariffDescription;
	}

	public String getTariffDescription() {
		return tariffDescription;
	}
}
