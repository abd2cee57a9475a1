/*
 * Opens the screen for a tapped favourite, chosen by the entry's subtitle. A stop entry opens the
 * departure results, a connection query opens the connection search, and a ticket opens the ticket
 * preview. Each branch copies string attributes of the InfoCard into intent extras and sets the
 * target class through resolveActivity. A subtitle matching none of the branches leaves the intent
 * with no target class, yet startActivity is still called.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.account.TicketPreviewActivity;
import de.ixrolor.baselib.logic.model.InfoCard;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.ixrolor.ui.departure.DepartureResultActivity;

class FavouritesClickListener implements AdapterView.OnItemClickListener {
    final Favourites favourites;

    FavouritesClickListener(final Favourites owner) {
    	favourites = owner;
    }

    public void onItemClick(final AdapterView parent, final View v, final int position, long id) {
      Intent intent = new Intent();
      // Subtitles are compared exactly and case-sensitively. This branch leads to
      // DepartureResultActivity.
      if ("Haltestelle".equals(((InfoCard) favourites.entries.get(position)).getSubtitle())) {
        intent.putExtra("REGION", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("REGION"));
        // SUBREGION is stored as a string and parsed to an int here, so "7" becomes 7. A missing
        // or non-numeric value makes the parse throw NumberFormatException.
        intent.putExtra("SUBREGION", new Integer((String) ((InfoCard) favourites.entries.get(position)).getAttributes().get("SUBREGION")).intValue());
        // The stop's id comes from the HAFASID attribute and its name from STATIONNAME, and they
        // are sent as STARTID and STARTNAME.
        intent.putExtra("STARTID", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("HAFASID"));
        intent.putExtra("STARTNAME", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("STATIONNAME"));
        // The TIME attribute is passed as DATEVALUE in both search branches.
        intent.putExtra("DATEVALUE", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("TIME"));
        intent.putExtra("TRANSPORTTYPE", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("TRANSPORTTYPE"));
        intent.setClass(favourites, favourites.resolveActivity(DepartureResultActivity.class));
      } else if ("Verbindungsabfrage".equals(((InfoCard) favourites.entries.get(position)).getSubtitle())) {
        intent.putExtra("REGION", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("REGION"));
        intent.putExtra("SUBREGION", new Integer((String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("SUBREGION")).intValue());
        intent.putExtra("STARTID", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("STARTID"));
        intent.putExtra("STARTNAME", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("STARTNAME"));
        intent.putExtra("STARTTYP", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("STARTTYPE"));
        intent.putExtra("ENDID", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("ENDID"));
        intent.putExtra("ENDNAME", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("ENDNAME"));
        intent.putExtra("ENDTYP", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("ENDTYPE"));
        intent.putExtra("MODE", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("MODE"));
        intent.putExtra("DATEVALUE", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("TIME"));
        intent.putExtra("TRANSPORTTYPE", (String) ((InfoCard)favourites.entries.get(position)).getAttributes().get("TRANSPORTTYPE"));
        intent.putExtra("callOrigin", "2");
        intent.setClass(favourites, favourites.resolveActivity(ConnectionSearch.class));
      } else if ("Ticket".equals(((InfoCard) favourites.entries.get(position)).getSubtitle())) {
        intent.putExtra("ticketURI", (String) ((InfoCard) favourites.entries.get(position)).getAttributes().get("ticketURI"));
        intent.setClass(favourites, favourites.resolveActivity(TicketPreviewActivity.class));
        intent.putExtra("retailChannel", "FAVORITE");
      }
      // All branches share this single start call.
      favourites.startActivity(intent);
    }
  }
