/*
 * Handles a tap on a search result row and chooses the next screen by which list the result holds,
 * checked in the order stations, lines, routes. A stations entry reopens ConnectionSearchActivity
 * as a refined search. A lines entry goes to the connection search or to departure results,
 * depending on purpose2. A routes entry goes to the connection search as a coordinate. The tapped
 * entry fills the start or end slot according to connectionType, the other slot is passed through
 * unchanged, and history entries are updated along the way.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;
import java.util.ArrayList;

import de.ixrolor.main.HistoryStore;
import de.ixrolor.ui.departure.DepartureResultActivity;

//Listener fuer ListView
class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final ConnectionSearchActivity searchActivity;

	SearchResultClickListener(ConnectionSearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int pos, long itemId) {
		// A stations entry is a refinement candidate: the screen is reopened with the whole
		// current state plus the tapped entry, so the next search narrows to it.
		if (searchActivity.stationResult.getStations() != null) {

			Log.i("SEARCHLIST", "REFINEMENT");
			Intent intent = new Intent(searchActivity,
					searchActivity.resolveActivity(ConnectionSearchActivity.class));
			intent.putExtra("REGION", searchActivity.region);
			intent.putExtra("SUBREGION", searchActivity.subregion);
			intent.putExtra("STARTTYP", searchActivity.startType);
			intent.putExtra("STARTID", searchActivity.startId);
			intent.putExtra("STARTNAME", searchActivity.startName);
			intent.putExtra("ENDTYP", searchActivity.endType);
			intent.putExtra("ENDID", searchActivity.endId);
			intent.putExtra("ENDNAME", searchActivity.endName);
			intent.putExtra("TRANSPORTTYPE", searchActivity.transportType);
			intent.putExtra("MODE", searchActivity.mode);
			intent.putExtra("DATEVALUE", searchActivity.dateValue);
			intent.putExtra("CONNECTION__TYPE", searchActivity.connectionType);
			intent.putExtra("PURPOSE", searchActivity.purpose);
			intent.putExtra("PURPOSE2", searchActivity.purpose2);
			intent.putExtra("SEARCHCITY", searchActivity.searchCity);
			intent.putExtra("TIME", searchActivity.time);
			intent.putExtra("DATE", searchActivity.date);
			intent.putExtra("callOrigin", searchActivity.callOrigin);

			String currentOrigin = searchActivity.stationResult.getStations()
					.get(pos).getOrigin();
			// The origin and via values are URL-encoded before being sent as SEARCHSTRING and
			// REFINE_ID; for example, a space in a name becomes "+".
			currentOrigin = URLEncoder.encode(currentOrigin);
			String currentId = searchActivity.stationResult.getStations()
					.get(pos).getVia();
			currentId = URLEncoder.encode(currentId);

			intent.putExtra("SEARCHSTRING", currentOrigin);
			intent.putExtra("REFINE_ID", currentId);

			searchActivity.startActivity(intent);
		} else if (searchActivity.stationResult.getLines() != null) {

			// A lines entry is a concrete stop. purpose2 selects the connection or the departure
			// flow, and any other value makes the tap do nothing.
			if ("CONNECTION".equals(searchActivity.purpose2)) {

				Intent intent = new Intent(searchActivity,
						searchActivity.resolveActivity(ConnectionSearch.class));
				intent.putExtra("callOrigin", searchActivity.callOrigin);
				intent.putExtra("REGION", searchActivity.region);
				intent.putExtra("SUBREGION", searchActivity.subregion);
				// START puts the tapped stop in the start slot and END puts it in the end slot.
				// The type "ID" marks that slot as holding a stop id rather than coordinates. With
				// any other connectionType, neither slot is sent.
				if ("START".equals(searchActivity.connectionType)) {
					intent.putExtra("STARTID", searchActivity.stationResult
							.getLines().get(pos).getHafasId());
					intent.putExtra("STARTNAME", searchActivity.stationResult
							.getLines().get(pos).getLongName());
					intent.putExtra("STARTTYP", "ID");
					intent.putExtra("ENDTYP", searchActivity.endType);
					intent.putExtra("ENDID", searchActivity.endId);
					intent.putExtra("ENDNAME", searchActivity.endName);
				} else if ("END".equals(searchActivity.connectionType)) {
					intent.putExtra("ENDID", searchActivity.stationResult
							.getLines().get(pos).getHafasId());
					intent.putExtra("ENDNAME", searchActivity.stationResult
							.getLines().get(pos).getLongName());
					intent.putExtra("ENDTYP", "ID");
					intent.putExtra("STARTTYP", searchActivity.startType);
					intent.putExtra("STARTID", searchActivity.startId);
					intent.putExtra("STARTNAME", searchActivity.startName);
					
				}
				intent.putExtra("TRANSPORTTYPE", searchActivity.transportType);
				intent.putExtra("MODE", searchActivity.mode);
				intent.putExtra("DATEVALUE", searchActivity.dateValue);

				// Asks HistoryStore to delete the entry keyed by this stop's long name, its id and
				// the type "ID", then opens the connection search.
				HistoryStore hs = new HistoryStore(searchActivity);
				String delName = searchActivity.stationResult.getLines()
						.get(pos).getLongName();
				String delId = searchActivity.stationResult.getLines()
						.get(pos).getHafasId();
				hs.deleteHistoryEntry(delName, delId, "ID");
				searchActivity.startActivity(intent);
			} else if ("DEPARTURE".equals(searchActivity.purpose2)) {
				Intent intent = new Intent(searchActivity,
						searchActivity.resolveActivity(DepartureResultActivity.class));
				intent.putExtra("REGION", searchActivity.region);

				intent.putExtra("SUBREGION", searchActivity.subregion);
				intent.putExtra("STARTID", searchActivity.stationResult
						.getLines().get(pos).getHafasId());
				intent.putExtra("STARTNAME", searchActivity.stationResult
						.getLines().get(pos).getLongName());
				intent.putExtra("STARTTYP", "ID");
				intent.putExtra("TRANSPORTTYPE", searchActivity.transportType);
				intent.putExtra("MODE", searchActivity.mode);
				intent.putExtra("DATEVALUE", searchActivity.dateValue);
				intent.putExtra("TIME", searchActivity.time);
				intent.putExtra("DATE", searchActivity.date);

				// Extras stored with the history entry, in this fixed order: region, subregion as
				// text, stop id, mode, stop name, transport type. For example, subregion 3 is
				// stored as "3".
				ArrayList<String> extras = new ArrayList<String>();
				extras.add(searchActivity.region);
				extras.add("" + searchActivity.subregion);
				extras.add(searchActivity.stationResult.getLines().get(pos)
						.getHafasId());
				extras.add(searchActivity.mode);
				extras.add(searchActivity.stationResult.getLines().get(pos)
						.getLongName());
				extras.add(searchActivity.transportType);

				// The new entry's key is "DEPARTURE" plus the stop id, while the deletion below
				// uses the plain id with type "ID", so the two calls address different keys.
				String currentId = "DEPARTURE"
						+ searchActivity.stationResult.getLines().get(pos)
								.getHafasId();
				String currentName = searchActivity.stationResult.getLines()
						.get(pos).getLongName();

				HistoryStore hs = new HistoryStore(searchActivity);
				hs.addHistoryEntry(currentId, "Haltestelle", currentName,
						extras);
				String delName = searchActivity.stationResult.getLines()
						.get(pos).getLongName();
				String delId = searchActivity.stationResult.getLines()
						.get(pos).getHafasId();
				hs.deleteHistoryEntry(delName, delId, "ID");

				searchActivity.startActivity(intent);
			}
		} else if (searchActivity.stationResult.getRoutes() != null) {

			Intent intent = new Intent(searchActivity,
					searchActivity.resolveActivity(ConnectionSearch.class));
			intent.putExtra("callOrigin", searchActivity.callOrigin);
			intent.putExtra("REGION", searchActivity.region);
			intent.putExtra("SUBREGION", searchActivity.subregion);
			// Joins longitude and latitude with ":"; for example, 1.5 and 2.5 give "1.5:2.5". This
			// is the same order in which SearchThread splits a GPS position.
			String current = searchActivity.stationResult.getRoutes().get(pos)
					.getLongitude()
					+ ":"
					+ searchActivity.stationResult.getRoutes().get(pos)
							.getLatitude();
			if ("START".equals(searchActivity.connectionType)) {
				intent.putExtra("STARTID", current);
				intent.putExtra("STARTNAME", searchActivity.stationResult
						.getRoutes().get(pos).getName());
				// "GEO" marks the slot as holding coordinates rather than a stop id.
				intent.putExtra("STARTTYP", "GEO");
				intent.putExtra("ENDTYP", searchActivity.endType);
				intent.putExtra("ENDID", searchActivity.endId);
				intent.putExtra("ENDNAME", searchActivity.endName);
			} else if ("END".equals(searchActivity.connectionType)) {
				intent.putExtra("ENDID", current);
				intent.putExtra("ENDNAME", searchActivity.stationResult
						.getRoutes().get(pos).getName());
				intent.putExtra("ENDTYP", "GEO");
				intent.putExtra("STARTTYP", searchActivity.startType);
				intent.putExtra("STARTID", searchActivity.startId);
				intent.putExtra("STARTNAME", searchActivity.startName);
			}
			intent.putExtra("TRANSPORTTYPE", searchActivity.transportType);
			intent.putExtra("MODE", searchActivity.mode);
			intent.putExtra("DATEVALUE", searchActivity.dateValue);
			// Deletes the history entry identified by this place's name, the coordinate string and
			// the type "GEO".
			HistoryStore hs = new HistoryStore(searchActivity);
			hs.deleteHistoryEntry(searchActivity.stationResult.getRoutes()
					.get(pos).getName(), current, "GEO");
			searchActivity.startActivity(intent);
		}
	}
}
