/*
 * Opens TicketDetailsActivity for a tapped entry in the my-tickets list. It takes the Ticket at
 * that position from the adapter and passes its fields as separate extras, plus the full JSON.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.ticketing.model.Ticket;

class TicketItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MyTicketsActivity activity;
	private final ItemAdapter adapter;

	TicketItemClickListener(MyTicketsActivity activity,ItemAdapter adapter) {
		this.activity = activity;
		this.adapter=adapter;
	}

	public void onItemClick(AdapterView ad, View v, int position, long arg3) {
		Intent i = new Intent(activity.context, activity.resolveActivity(TicketDetailsActivity.class));
		Ticket t= (Ticket) adapter.getItem(position);
		i.putExtra("buydate", t.getBuydate());
		i.putExtra("validString", t.getValidString());
		i.putExtra("description", t.getDescription());
		i.putExtra("name", t.getName());
		i.putExtra("price",  t.getPrice());
		i.putExtra("userID",  t.getUserId());
		i.putExtra("dailyCode",  t.getDailyCode());
		i.putExtra("hourlyCode",  t.getHourlyCode());
		i.putExtra("id", t.getId());
		i.putExtra("checksum",  t.getChecksum());
		i.putExtra("barcode", t.getBarcode());
		i.putExtra("legalNote",  t.getLegalNote());
		// The rebuy link is passed under the key ticketURI.
		i.putExtra("ticketURI",  t.getRebuyLink());
		// Same Ticket key that finishPurchase uses, so the details screen receives the ticket JSON
		// from either path.
		i.putExtra("Ticket",  t.getJson());
		
		activity.startActivity(i);
	}
}
