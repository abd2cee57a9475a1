/*
 * Handles a pick from the station suggestions. It reads name and id from the selected cursor row
 * and builds the intent for DepartureResultActivity with region, station and search parameters. It
 * then saves the current city text and starts the results screen.
 */
package de.ixrolor.ui.departure;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Ruft die Abfahrtszeiten-Suche auf
 *
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {
	final RouteDelayTracker activity;

	StationItemClickListener(RouteDelayTracker route_delay_tracker) {
		this.activity = route_delay_tracker;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// In the rows from searchStations, column 1 holds the station name and column 2 the
		// station id.
		Cursor data = (Cursor)activity.stationAdapter.getItem(position);
		String stationName = data.getString(1);
		String stationId = data.getString(2);
		data.close();

		Intent mainActivity = new Intent(activity, activity.resolveActivity(
				DepartureResultActivity.class));

		mainActivity.putExtra("REGION", activity.region);
		mainActivity.putExtra("SUBREGION", activity.subregion);

		mainActivity.putExtra("STARTID", stationId);
		mainActivity.putExtra("STARTNAME", stationName);
		mainActivity.putExtra("STARTTYP", "ID");

		// Inside the tab host, the parent's intent carries the latest parameters. Missing values
		// fall back to DEP and the default transport type, and dateValue is empty unless both date
		// and time exist; for example, D and T give D+T.
		if(activity.getParent() != null) {
			activity.time=activity.getParent().getIntent().getStringExtra("TIME");
			activity.date=activity.getParent().getIntent().getStringExtra("DATE");
			activity.dateValue = activity.date+"+"+activity.time;
			if(activity.time == null || activity.date == null) {
				activity.dateValue = "";
			}
			activity.mode=activity.getParent().getIntent().getStringExtra("MODE");
			if(activity.mode==null){
				activity.mode="DEP";
			}
			activity.transportType=activity.getParent().getIntent().getStringExtra("TRANSPORTTYPE");
			if(activity.transportType==null) {
				activity.transportType="00011111";
			}
		}
		mainActivity.putExtra("TRANSPORTTYPE", activity.transportType);
		mainActivity.putExtra("MODE", activity.mode);
		mainActivity.putExtra("DATEVALUE", activity.dateValue);
		mainActivity.putExtra("TIME", activity.time);
		mainActivity.putExtra("DATE", activity.date);

		// Unlike ContinueClickListener, the city is saved on every pick, whatever cityChanged
		// holds.
		String city = activity.cityField.getText().toString();
		activity.writeFile(city, "connection_departure_last_city.dat");

		activity.startActivity(mainActivity);
	}
}
