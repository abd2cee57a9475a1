/*
 * Handles the continue button on the station entry screen. It checks that city or station is
 * filled in and stores the city when it was changed. It then opens ConnectionSearchActivity in
 * station mode for departures, with an online search for the typed texts and the current search
 * parameters.
 */
package de.ixrolor.ui.departure;

import android.content.Intent;
import android.view.View;

import de.ixrolor.resources.StringResources;
import de.ixrolor.ui.connection.ConnectionSearchActivity;

class ContinueClickListener implements View.OnClickListener {
	final RouteDelayTracker activity;

	ContinueClickListener(RouteDelayTracker route_delay_tracker) {
		this.activity = route_delay_tracker;
	}

	public void onClick(View v) {
		String city = this.activity.cityField.getText().toString();
		String station = this.activity.stationField.getText().toString();

		// Only the case where both fields are empty is rejected; one filled field is enough to
		// continue.
		if("".equals(city) && "".equals(station)) {
			this.activity.showMessage(this.activity.getString(StringResources.msg_city_station_incomplete));
		}
		else {
			// cityChanged starts true in RouteDelayTracker and is set again by
			// CityItemClickListener, so a fresh screen also saves its city on the first continue.
			if(this.activity.cityChanged == true) {
				city = this.activity.cityField.getText().toString();
				this.activity.writeFile(city, "connection_departure_last_city.dat");
			}

			Intent connectionSearchActivity = new Intent(this.activity, this.activity.resolveActivity(ConnectionSearchActivity.class));
			connectionSearchActivity.putExtra("PURPOSE", "ST");
			connectionSearchActivity.putExtra("PURPOSE2", "DEPARTURE");
			connectionSearchActivity.putExtra("SEARCHSTRING", this.activity.stationField.getText().toString());
			connectionSearchActivity.putExtra("SEARCHCITY", this.activity.cityField.getText().toString());
			connectionSearchActivity.putExtra("SEARCH_MODE", "ONLINE");

			// Inside the tab host, the parent's intent carries the latest parameters, which
			// RegionApplication merges in after the parameters screen; without a parent, the
			// values set in onResume are sent. dateValue is empty when time or date is missing,
			// otherwise e.g. D and T give D+T.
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
			connectionSearchActivity.putExtra("TRANSPORTTYPE", activity.transportType);
			connectionSearchActivity.putExtra("MODE", activity.mode);
			connectionSearchActivity.putExtra("DATEVALUE", activity.dateValue);
			connectionSearchActivity.putExtra("TIME", activity.time);
			connectionSearchActivity.putExtra("DATE", activity.date);

			this.activity.startActivity(connectionSearchActivity);
		}
	}
}
