/*
 * Marks the city as changed when a city suggestion is picked, so that ContinueClickListener writes
 * it to the last-city file.
 */
package de.ixrolor.ui.departure;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final RouteDelayTracker activity;

	CityItemClickListener(RouteDelayTracker route_delay_tracker) {
		this.activity = route_delay_tracker;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		this.activity.cityChanged = true; // hat sich der Ortsname geändert?
	}
}
