/*
 * Rebuilds the station suggestions whenever the station field gains or loses focus, because
 * hasFocus is not checked. It queries stations for the city text typed at that moment and swaps a
 * new adapter into the station field. The database is opened only for this query and closed again
 * afterwards.
 */
package de.ixrolor.ui.departure;

import android.view.View;

class CityFocusListener implements View.OnFocusChangeListener {
	final RouteDelayTracker activity;

	CityFocusListener(RouteDelayTracker route_delay_tracker) {
		this.activity = route_delay_tracker;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		this.activity.database.openWritable();
		String searchCity = this.activity.cityField.getText().toString();

		this.activity.stationCursor = this.activity.database.searchStations(searchCity,"");
		this.activity.stationAdapter = new de.ixrolor.main.AutoCompleteAdapter(this.activity.getApplicationContext(),this.activity.stationCursor,searchCity, activity.getRegion(), this.activity.isFavoritesOnly());
		this.activity.stationField.setAdapter(this.activity.stationAdapter);

		this.activity.database.close();
	}
}
