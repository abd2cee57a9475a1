/*
 * Opens the foot path screen for one walking section. It passes the section's departure and
 * arrival points in degrees, the arrival name, and whether the arrival is an address or a station.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

import de.ixrolor.journey.Section;
import de.ixrolor.ui.footpath.FootPathActivity;

	// Zeigt den Weg eines Abschnitts zwischen Start- und Ziel-Punkt an
class MapClickListener implements View.OnClickListener{
	final ConnectionDetailAdapter adapter;
	private final Section section;
	
	MapClickListener(ConnectionDetailAdapter adapter, Section section){
		this.adapter = adapter;
		this.section = section;
	}
		public void onClick(View v) {
		// Den Start-Punkt der Strecke in Grad auslesen ...
		double latitude = Double.parseDouble(section.getDeparture().getLatitudeText()) / 1000000;
		double longitude = Double.parseDouble(section.getDeparture().getLongitudeText()) / 1000000;
		// The coordinates arrive as text in millionths of a degree; for example, 52520000 divided
		// by 1000000 gives 52.52. Text that is not numeric throws NumberFormatException, and
		// nothing opens.
		double[] startPoint = {latitude, longitude};
		
		// ... und den Ziel-Punkt auch
		latitude = Double.parseDouble(section.getArrival().getLatitudeText()) / 1000000;
		longitude = Double.parseDouble(section.getArrival().getLongitudeText()) / 1000000;
		double[] endPoint = {latitude, longitude};
		
		// Intent vorbereiten
		Intent intent = new Intent(adapter.activity, adapter.activity.resolveActivity(FootPathActivity.class));
		intent.putExtra("startPoint", startPoint);
		intent.putExtra("destinationPoint", endPoint);
		// The arrival's name is sent under the key departureStation.
		intent.putExtra("departureStation", section.getArrival().getName());
		// The comparison ignores case, and any arrival type other than GEO is sent as station.
		if(section.getArrival().getType().equalsIgnoreCase("GEO")){
	      intent.putExtra("destinationType", "address");
	    } else {
	      intent.putExtra("destinationType", "station");
	    }
		
		adapter.activity.startActivity(intent);
	}
	
}
