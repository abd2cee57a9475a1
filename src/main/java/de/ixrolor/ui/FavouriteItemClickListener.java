package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.baselib.logic.model.HistoryEntry;
import de.ixrolor.account.TicketPreviewActivity;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.ixrolor.ui.departure.DepartureResultActivity;

class FavouriteItemClickListener implements AdapterView.OnItemClickListener {

	final FavouritesActivity owner;

	FavouriteItemClickListener(FavouritesActivity v) {
		owner = v;
	}

	/**
	 * The entry's subtitle picks the target screen. The stored attributes become that screen's
	 * extras.
	 */
	public void onItemClick(AdapterView av, View view, int position, long id) {

		Intent intent = new Intent();
		if ("Haltestelle".equals(((HistoryEntry) owner.entries.get(position))
				.getSubtitle())) {
			intent.putExtra(
					"REGION",
					(String) ((HistoryEntry) owner.entries.get(position))
					.getAttributes().get("REGION"));
			// The stored subregion must be decimal text. Integer.valueOf throws on null or on
			// anything else.
			intent.putExtra("SUBREGION", Integer
					.valueOf(
							(String) ((HistoryEntry) owner.entries.get(position))
							.getAttributes().get("SUBREGION"))
							.intValue());

			// For a station entry, the stored HAFASID is passed as STARTID.
			intent.putExtra("STARTID",
					(String) ((HistoryEntry) owner.entries.get(position)).getAttributes().get("HAFASID"));

			intent.putExtra("STARTNAME",
					(String) ((HistoryEntry) owner.entries.get(position)).getAttributes()
					.get("STATIONNAME"));

			intent.putExtra("MODE", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("MODE"));
			intent.setClass(owner, owner.resolveActivity(DepartureResultActivity.class));
		} else if ("Verbindungsabfrage".equals(((HistoryEntry) owner.entries
				.get(position)).getSubtitle())) {
			intent.putExtra(
					"REGION",
					(String) ((HistoryEntry) owner.entries.get(position))
					.getAttributes().get("REGION"));
			intent.putExtra("SUBREGION", Integer
					.valueOf(
							(String) ((HistoryEntry) owner.entries.get(position))
							.getAttributes().get("SUBREGION"))
							.intValue());
			intent.putExtra("STARTID", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("STARTID"));
			intent.putExtra("STARTNAME", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("STARTNAME"));
			// The stored keys STARTTYPE and ENDTYPE are passed on as STARTTYP and ENDTYP.
			intent.putExtra("STARTTYP", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("STARTTYPE"));
			intent.putExtra("ENDID", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("ENDID"));
			intent.putExtra("ENDNAME", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("ENDNAME"));
			intent.putExtra("ENDTYP", (String) ((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("ENDTYPE"));
			intent.putExtra("callOrigin", "3");
			intent.setClass(owner, owner.resolveActivity(ConnectionSearch.class));
		} else if ("Ticket".equals(((HistoryEntry) owner.entries
				.get(position)).getSubtitle())) {
			// A ticket entry only carries its URI and marks the retail channel as HISTORY.
			intent.putExtra("ticketURI", (String)((HistoryEntry) owner.entries
					.get(position)).getAttributes().get("ticketURI"));
			intent.setClass(owner, owner.resolveActivity(TicketPreviewActivity.class));
			intent.putExtra("retailChannel","HISTORY");

		}
		owner.startActivity(intent);
	}
}
