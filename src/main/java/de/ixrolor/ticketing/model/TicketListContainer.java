/*
 * Reads a page of tickets: a tickets array parsed into Ticket objects, the current month's
 * expenses and a flag telling whether more tickets are available. fromArray and parseArray take
 * the first object of an array and pass it to parseJson, which parses the tickets before it reads
 * the other keys.
 */
package de.ixrolor.ticketing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.tormetra.tafdroid.LogUtil;

public class TicketListContainer {

	/**
	 * Null until parseTickets succeeds.
	 */
	private ArrayList tickets = null;
	private String currentMonthExpenses = null;
	private boolean moreTicketsAvailable = false;

	public static TicketListContainer fromArray(JSONArray jsonArray) {
		TicketListContainer container = new TicketListContainer();
		// The parse result is dropped, so a failed parse still returns a container with default
		// fields.
		container.parseArray(jsonArray);
		return container;
	}

	public boolean parseJson(JSONObject jsonObject) {
		boolean result = false;
		try {
			// A missing tickets array counts as an empty list, so parsing continues.
			if (parseTickets(jsonObject.optJSONArray("tickets"))) {
				String month = jsonObject.getString("currentMonthExpenses");
				// The key read is getMoreTicketsAvailable; false when it is missing.
				boolean moreTicketsAvailable = jsonObject.optBoolean("getMoreTicketsAvailable");
				this.setCurrentMonthExpenses(month);
				this.setMoreTicketsAvailable(moreTicketsAvailable);
				result = true;
			}
		} catch (Exception ex) {
			LogUtil.log("TicketContainer", "JSON-Exception", ex);
		}
		return result;
	}

	public boolean parseArray(JSONArray jsonArray) {
		boolean result = false;
		try {
			// Only the first element is used; an empty array throws and gives false.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			result = parseJson(jsonObject);
		} catch (JSONException ex) {
			LogUtil.log("TicketContainer", "JSON-Exception", ex);
		}
		return result;
	}

	public boolean parseTickets(JSONArray jsonArray) {
		boolean result = false;
		ArrayList tickets = new ArrayList();
		try {
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonTicket = jsonArray.getJSONObject(i);
					Ticket t = new Ticket();
					// One ticket that fails to parse aborts the whole list and returns false,
					// leaving the previous tickets field untouched.
					if (!t.parseJson(jsonTicket)) {
						return result;
					}
					tickets.add(t);
				}
			}
			// Replaced only after every ticket parsed, so a reader never sees a half-filled list.
			this.tickets = tickets;
			result = true;
		} catch (Exception e) {
			LogUtil.log("JSONException. Ticketcontainer.");
		}
		return result;
	}

	public void setCurrentMonthExpenses(String currentMonthExpenses) {
		this.currentMonthExpenses = currentMonthExpenses;
	}

	public String getCurrentMonthExpenses() {
		return currentMonthExpenses;
	}

	public ArrayList getTickets() {
		return tickets;
	}

	public void setMoreTicketsAvailable(boolean moreTicketsAvailable) {
		this.moreTicketsAvailable = moreTicketsAvailable;
	}

	public boolean isMoreTicketsAvailable() {
		return moreTicketsAvailable;
	}
}
