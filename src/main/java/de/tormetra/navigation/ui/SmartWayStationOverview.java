/*
 * Activity that shows the StationName extra of its starting intent as the heading of the station
 * overview layout, or the literal text leer instead.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

/**
 * Diese Activity zeigt den Namen einer Station als Überschrift an
 *
 */
public class SmartWayStationOverview extends Activity {
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.station_overview);
        
        // Headline Beginn
    	Intent intentRestore = getIntent();
    	TextView headline=(TextView)this.findViewById(Id.stationoverview_headline);
    	
    	// getExtras() is not null-checked, so the activity needs extras to start. A missing name,
    	// or a whitespace-only one such as "  ", falls back to leer.
    	if(intentRestore.getExtras().getString("StationName")!=null && !intentRestore.getExtras().getString("StationName").trim().equals("") )
    		headline.setText(intentRestore.getExtras().getString("StationName"));
    	else 
    		headline.setText("leer");
    
    }
}
