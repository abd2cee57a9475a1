/*
 * Reacts to taps in the connection detail list. The tapped position is mapped back to its row
 * through the adapter's getRow. Only rows whose payload is a Station open the departure result
 * screen for that stop, reusing region, date value, mode and transport type from the detail
 * activity.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.ixrolor.journey.Station;
import de.ixrolor.ui.departure.DepartureResultActivity;

class ConnectionItemClickListener implements AdapterView.OnItemClickListener {
	final ConnectionDetailActivity activity;
	
	ConnectionItemClickListener(ConnectionDetailActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Die Liste auslesen ...
		ListView listView = (ListView)adapterView;
		// ... den Adapter der Liste auslesen ...
		ConnectionDetailAdapter adapter = ((ConnectionDetailAdapter)listView.getAdapter());

		// ... das zur Position passende Item laden ...
		Object payload = adapter.getRow(position).getPayload();
		
		// ... und nur fuer Haltestellen deren Abfahrten anzeigen
		if(payload instanceof Station){
			// Header, footer and walk rows carry a Section as payload and so open nothing; only
			// stop rows carry the Station itself.
			Station station = (Station) payload;
			Intent intent = new Intent();
			intent.putExtra("REGION", activity.region);
			intent.putExtra("SUBREGION", activity.subRegion);
			// The tapped stop's id and name become the start of the departure query, and no end
			// fields are sent.
			intent.putExtra("STARTID", station.getHafasId());
			intent.putExtra("STARTNAME", station.getName());
			intent.putExtra("DATEVALUE", activity.dateValue);
			intent.putExtra("MODE", activity.mode);
			intent.putExtra("TRANSPORTTYPE", activity.transportType);
			intent.setClass(activity, activity.resolveActivity(DepartureResultActivity.class));
			activity.startActivity(intent);
		}
		
	}
	

}
