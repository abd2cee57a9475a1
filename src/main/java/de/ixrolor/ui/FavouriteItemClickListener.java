/*
 * Turns a tap on a favourites row into an Intent. The row's InfoCard subtitle picks the target
 * screen, and its attribute map supplies the extras. Three subtitles are handled: "Haltestelle"
 * opens DepartureResultActivity, "Verbindungsabfrage" opens ConnectionSearch and "Ticket" opens
 * TicketPreviewActivity. Each target class is looked up through the owner's resolveActivity. The
 * owner's entries list must be filled and aligned with the list positions before a click arrives.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.baselib.logic.model.InfoCard;
import de.ixrolor.account.TicketPreviewActivity;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.ixrolor.ui.departure.DepartureResultActivity;

class FavouriteItemClickListener implements AdapterView.OnItemClickListener {

	final FavouritesActivity owner;

	FavouriteItemClickListener(FavouritesActivity v) {
		owner = v;
	}

	public void onItemClick(AdapterView av, View view, int position, long id) {

		Intent intent = new Intent();
		// The literal is on the left of each comparison, so a null subtitle does not throw and
		// just falls through to the next branch.
		if ("Haltestelle".equals(((InfoCard) owner.entries.get(position))
				.getSubtitle())) {
			intent.putExtra(
					"REGION",
					(String) ((InfoCard) owner.entries.get(position))
					.getAttributes().get("REGION"));
			// The SUBREGION attribute is stored as a string and is parsed into an int extra. A
			// value that is not a decimal integer throws NumberFormatException here.
			intent.putExtra("SUBREGION", Integer
					.valueOf(
							(String) ((InfoCard) owner.entries.get(position))
							.getAttributes().get("SUBREGION"))
							.intValue());

			intent.putExtra("STARTID",
					(String) ((InfoCard) owner.entries.get(position)).getAttributes().get("HAFASID"));

			intent.putExtra("STARTNAME",
					(String) ((InfoCard) owner.entries.get(position)).getAttributes()
					.get("STATIONNAME"));

			intent.putExtra("MODE", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("MODE"));
			intent.setClass(owner, owner.resolveActivity(DepartureResultActivity.class));
		} else if ("Verbindungsabfrage".equals(((InfoCard) owner.entries
				.get(position)).getSubtitle())) {
			intent.putExtra(
					"REGION",
					(String) ((InfoCard) owner.entries.get(position))
					.getAttributes().get("REGION"));
			intent.putExtra("SUBREGION", Integer
					.valueOf(
							(String) ((InfoCard) owner.entries.get(position))
							.getAttributes().get("SUBREGION"))
							.intValue());
			// These extras are written as STARTTYP and ENDTYP, but the attributes are read from
			// STARTTYPE and ENDTYPE. Renaming either side breaks the match.
			intent.putExtra("STARTID", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("STARTID"));
			intent.putExtra("STARTNAME", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("STARTNAME"));
			intent.putExtra("STARTTYP", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("STARTTYPE"));
			intent.putExtra("ENDID", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("ENDID"));
			intent.putExtra("ENDNAME", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("ENDNAME"));
			intent.putExtra("ENDTYP", (String) ((InfoCard) owner.entries
					.get(position)).getAttributes().get("ENDTYPE"));
			intent.putExtra("callOrigin", "3");
			intent.setClass(owner, owner.resolveActivity(ConnectionSearch.class));
		} else if ("Ticket".equals(((InfoCard) owner.entries
				.get(position)).getSubtitle())) {
			intent.putExtra("ticketURI", (String)((InfoCard) owner.entries
					.get(position)).getAttributes().get("ticketURI"));
			intent.setClass(owner, owner.resolveActivity(TicketPreviewActivity.class));
			// The ticket branch also tags the request with the retail channel HISTORY.
			intent.putExtra("retailChannel","HISTORY");

		}
		owner.startActivity(intent);
	}
}
