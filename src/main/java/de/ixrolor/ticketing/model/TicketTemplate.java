/*
 * Ticket template read from JSON, including a parameters array of name/value items. parseJson
 * parses the parameters first through parseProducts, which also derives the junction flag and the
 * product id from items named isjunction and productid. Only then are the remaining keys read and
 * stored, together with the template's full JSON text.
 */
package de.ixrolor.ticketing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class TicketTemplate {
	private String name = null;
	private String description = null;
	private String validTime = null;
	private String price = null;
	private String optionalDescription = null;
	private String customerContractPartner = null;
	private String orderUri = null;
	private String resourceUri = null;
	/**
	 * Rebuilt on every parseProducts call, even when the rest of parseJson fails afterwards.
	 */
	private ArrayList products = null;
	/**
	 * Set by parseProducts; once true, a later parse does not reset it.
	 */
	private boolean junction = false;
	/**
	 * Taken from the first productid item; once set, later parses keep it.
	 */
	private String productId = null;
	private String orderAlert = null;
	private String templateId = null;
    private String json = null;

	public boolean parseJson(JSONObject jsonObject) {
		boolean result = false;
		try {
			// getJSONArray throws when parameters is missing, so that key is required.
			if (parseProducts(jsonObject.getJSONArray("parameters"))) {
				String name = jsonObject.getString("name");
				String validTime = jsonObject.getString("validTime");
				String price = jsonObject.getString("price");
				String customerContractPartner = jsonObject.getString("customerContractPartner");
				// orderURI, optionalDescription and orderAlert are optional and become empty
				// strings when missing.
				String orderUri = jsonObject.optString("orderURI");
				String description = jsonObject.getString("description");
				String optionalDescription = jsonObject.optString("optionalDescription");
				String orderAlert = jsonObject.optString("orderAlert");
				if (orderAlert.length() > 0) {
					LogUtil.log("TicketTemplate oder alert:" + orderAlert);
				}
				String resourceUri = jsonObject.getString("resourceURI");
				String templateId = jsonObject.getString("templateID");
				// The complete template text, parameters array included.
				String json = jsonObject.toString();
				setName(name);
				setValidTime(validTime);
				setPrice(price);
				setCustomerContractPartner(customerContractPartner);
				setOrderUri(orderUri);
				setResourceUri(resourceUri);
				setDescription(description);
				setOptionalDescription(optionalDescription);
				setOrderAlert(orderAlert);
				setTemplateId(templateId);
				setJson(json);
				result = true;
			}
		} catch (Exception e) {
			LogUtil.log("JSON. TicketTemplate.\n" + e.getMessage());
		}
		return result;
	}

	private boolean parseProducts(JSONArray jsonArray) {
		boolean result = false;
		products = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			ParameterItem item = new ParameterItem();
			try {
				// The item's boolean result is not used; a missing name leaves getName null, and
				// the resulting NullPointerException reaches parseJson's catch, which returns
				// false.
				item.parseJson(jsonArray.getJSONObject(i));
				// Example: an item named isjunction with value true sets junction; value TRUE does
				// not, because equals is case sensitive.
				if (!junction && item.getName().equals("isjunction")) {
					if (item.getValue().equals("true")) setJunction(true);
				}
				// Example: items productid=7 then productid=9 give productId 7, because only the
				// first is taken while productId is still null.
				if (productId == null && item.getName().equals("productid")) {
					setProductId(item.getValue());
				}
				products.add(item);
			} catch (JSONException e) {
				// A non-object entry stops parsing with false; products keeps the items read so
				// far.
				LogUtil.log("JSONException. PaymentProduct.");
				return result;
			}
		}
		return true;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setOptionalDescription(String optionalDescription) {
		this.optionalDescription = optionalDescription;
	}

	public String getOptionalDescription() {
		return optionalDescription;
	}

	public void setCustomerContractPartner(String customerContractPartner) {
		this.customerContractPartner = customerContractPartner;
	}

	public String getCustomerContractPartner() {
		return customerContractPartner;
	}

	public void setOrderUri(String orderUri) {
		this.orderUri = orderUri;
	}

	public ArrayList getProducts() {
		return products;
	}

    public String getJson() {
        return json;
    }

	public void setJson(String json) {
		this.json = json;
	}

	public boolean isJunction() {
		return junction;
	}

	public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public void setOrderAlert(String orderAlert) {
        this.orderAlert = orderAlert;
    }

    public String getOrderAlert() {
        return orderAlert;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

	public void setJunction(boolean junction) {
		this.junction = junction;
	}
}
