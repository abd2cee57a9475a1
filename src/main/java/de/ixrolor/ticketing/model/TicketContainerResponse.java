/*
 * Reads a ticket container from JSON: its nested ticket object becomes a Ticket, stored with the
 * container's id, receiptLink and optional templateID. parseTicketArray hands only the first
 * element of an array to parseTicket.
 */
package de.ixrolor.ticketing.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class TicketContainerResponse {
    private String ticketId = null;
    private String receiptLink = null;
    private Ticket ticket = null;
    private String templateId = null;

    public boolean parseTicket(JSONObject jsonTicketContainer) {
        boolean result = false;
        try {
            JSONObject jsonTicket = jsonTicketContainer.getJSONObject("ticket");
            Ticket t = new Ticket();
            // Container keys are read only after the nested ticket parsed, and the four setters
            // run only when both required container keys exist.
            if (t.parseJson(jsonTicket)) {
                String ticketId = jsonTicketContainer.getString("id");
                String receiptLink = jsonTicketContainer.getString("receiptLink");
                // Empty string when templateID is missing.
                String templateId = jsonTicketContainer.optString("templateID");
                System.out.println("templateId: " + templateId);
                setTicketId(ticketId);
                setReceiptLink(receiptLink);
                setTicket(t);
                setTemplateId(templateId);

                result = true;
            }
        } catch (Exception e) {
            // Any exception, including a missing ticket key, is logged and gives false.
            LogUtil.log("TicketContainer", "JSON-Exception", e);
        }

        return result;
    }

	public boolean parseTicketArray(JSONArray ticketArray) {
		boolean result = false;
		try{
			// Only index 0 is parsed and further elements are ignored; an empty array throws
			// JSONException, which yields false.
			JSONObject ticket = ticketArray.getJSONObject(0);
			result = parseTicket(ticket);
		}catch(JSONException e){
			LogUtil.log("JSONException", "OrderedticketContainer. Init(jsonArray)");
		}
		return result;
	}

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setReceiptLink(String receiptLink) {
        this.receiptLink = receiptLink;
    }

    public String getReceiptLink() {
        return receiptLink;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }
}
