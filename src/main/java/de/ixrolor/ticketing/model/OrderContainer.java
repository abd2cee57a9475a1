/*
 * Serialises an order into JSON with control code, retail channel, barcode size and payment
 * method, plus a parameters array built from ParameterItem entries when a list is set.
 */
package de.ixrolor.ticketing.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class OrderContainer {
	private String controlCode = null;
	/**
	 * Elements must be ParameterItem objects; toJson casts each one.
	 */
	private ArrayList parameters = null;
	private String retailChannel = null;
	private int barcodeSize = 0;
	/**
	 * Both constructors overwrite this default, even when they are given null.
	 */
	private String paymentMethod = "PROVIDER_BILLING";

	public OrderContainer(String controlCode, String retailChannel,
			int barcodeSize, String paymentMethod) {
		this.controlCode = controlCode;
		this.retailChannel = retailChannel;
		this.barcodeSize = barcodeSize;
		this.paymentMethod = paymentMethod;

	}

	public OrderContainer(String controlCode, String retailChannel,
			int barcodeSize, String paymentMethod, ArrayList params) {
		this(controlCode, retailChannel, barcodeSize, paymentMethod);
		// The list reference is stored as given, so changes the caller makes later appear in
		// toJson.
		setParameters(params);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("controlCode", controlCode);

			json.put("retailChannel", retailChannel);
			// Written as a JSON number, not a string.
			json.put("barcodeSize", barcodeSize);
			json.put("paymentMethod", paymentMethod);
			if (parameters != null) {
				JSONArray jsonParameters = new JSONArray();
				Iterator parameterItems = parameters.iterator();
				while (parameterItems.hasNext()) {
					ParameterItem item = (ParameterItem) parameterItems.next();
					jsonParameters.put(item.toJson());
				}
				json.put("parameters", jsonParameters);
			}
		} catch (JSONException e) {
			// The failure is logged and the partly filled object is still returned.
			LogUtil.log("OrderContainer", "JSON-Exception", e);
		}
		return json;
	}

	public void setParameters(ArrayList arraylist) {
		this.parameters = arraylist;
	}

}
