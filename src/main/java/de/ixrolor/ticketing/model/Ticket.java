/*
 * Ticket record read from one JSON object. parseJson reads every field into locals first and
 * assigns them only when all required keys were present, so a failed parse leaves earlier values
 * in place. It also keeps the whole JSON text of the ticket. The keys barcode, buydate, rebuyLink
 * and demo are optional; every other key it reads is required.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class Ticket {
	private String name = null;
	private String id = null;
	/**
	 * Kept as a string: getString also converts a numeric productID, while Tariff reads the same
	 * key as an int.
	 */
	private String productId = null;
    private String description = null;
	private String price = null;
	private String checksum = null;
	private String barcode = null;
	private String hourlyCode = null;
	/**
	 * The only optional string that can stay null after a successful parse; see its read below.
	 */
	private String buydate = null;
	private String buydateString = null;
	private String dailyCode = null;
	private String legalNote = null;
	private String userId = null;
	private String validString = null;
	private String rebuyLink = null;
	private String templateId = null;
	/**
	 * False when the demo key is missing.
	 */
	private boolean demo = false;
    /**
     * Full JSON text of the ticket, including keys that have no field of their own.
     */
    private String json = null;

	public boolean parseJson(JSONObject jsonTicket) {
		boolean result = false;
		try {
            System.out.println(jsonTicket.toString());
			String name = jsonTicket.getString("name");
			String id = jsonTicket.getString("id");
			String productId = jsonTicket.getString("productID");
			String description = jsonTicket.getString("description");
			String price = jsonTicket.getString("price");
			String checksum = jsonTicket.getString("checksum");
			// optString gives an empty string when barcode is missing, so callers see "" rather
			// than null.
			String barcode = jsonTicket.optString("barcode");
			String hourlyCode = jsonTicket.getString("hourlyCode");
			// The explicit null default keeps a missing buydate as null instead of an empty
			// string.
			String buydate = jsonTicket.optString("buydate", null);
			String buydateString = jsonTicket.getString("buydateString");
			String dailyCode = jsonTicket.getString("dailyCode");
			String legalNote = jsonTicket.getString("legalNote");
			String userId = jsonTicket.getString("userID");
			String validString = jsonTicket.getString("validString");
			// Missing rebuyLink becomes an empty string.
			String rebuyLink = jsonTicket.optString("rebuyLink");
			String templateId = jsonTicket.getString("templateID");
			boolean demo = jsonTicket.optBoolean("demo");
			// Assignment starts only after every required read succeeded; an exception above skips
			// all of it and the method returns false.
			this.setName(name);
			this.setId(id);
			this.setDescription(description);
			this.setPrice(price);
			this.setChecksum(checksum);
			this.setBarcode(barcode);
			this.setHourlyCode(hourlyCode);
			this.setBuydate(buydate);
			this.setBuydateString(buydateString);
			this.setDailyCode(dailyCode);
			this.setLegalNote(legalNote);
			this.setUserId(userId);
			this.setValidString(validString);
			this.setRebuyLink(rebuyLink);
			this.setDemo(demo);
			this.setProductId(productId);
			this.setTemplateId(templateId);
            // Stores the ticket's text so it can be read back through getJson.
            this.setJson(jsonTicket.toString());
			result = true;
		} catch (Exception e) {
			// Any exception is logged and the method returns false.
			LogUtil.log("JSON. Ticket.\n" + e.getMessage());
		}
		return result;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setHourlyCode(String hourlyCode) {
		this.hourlyCode = hourlyCode;
	}

	public String getHourlyCode() {
		return hourlyCode;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}

	public String getBuydate() {
		return buydate;
	}

	public void setBuydateString(String buydateString) {
		this.buydateString = buydateString;
	}

	public String getBuydateString() {
		return buydateString;
	}

	public void setDailyCode(String dailyCode) {
		this.dailyCode = dailyCode;
	}

	public String getDailyCode() {
		return dailyCode;
	}

	public void setLegalNote(String legalNote) {
		this.legalNote = legalNote;
	}

	public String getLegalNote() {
		return legalNote;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setValidString(String validString) {
		this.validString = validString;
	}

	public String getValidString() {
		return validString;
	}

	public void setRebuyLink(String rebuyLink) {
		this.rebuyLink = rebuyLink;
	}

	public String getRebuyLink() {
		return rebuyLink;
	}

	public void setDemo(boolean demo) {
		this.demo = demo;
	}

	public boolean isDemo() {
		return demo;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

    public void setJson(String json) {
        this.json = json;
	}

    /**
     * Null until parseJson succeeds at least once.
     */
    public String getJson() {
        return json;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

}
