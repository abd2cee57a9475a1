/*
 * Connection search screen. Before the base activity sets itself up, it points the transit data
 * repository at the application's base URL. It then replaces the search button's handler and hides
 * the second transport-type control. startSearch sends the search fields of the base class as
 * extras to SmartWayConnectionList.
 */
package de.tormetra.navigation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Id;
import de.tormetra.tafdroid.TafLog;

/**
 * SmartWay class for search functionality. Overrides ConnectionSearch to
 * start the SmartWay connection list.
 */
public class SmartWayConnection extends ConnectionSearch {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		TafLog.verbose("SmartWayConnection", "onCreate");

		try {
			// This runs before super.onCreate, so the base setup already sees the URL. An
			// IdMismatchException is logged and creation continues.
			TransitDataRepository.setBaseUrl(((NavigationBaseApp) getApplication()).getBaseUrl());
		} catch (IdMismatchException e) {
			TafLog.error("SmartWayConnection", "Error during loading baseURL"); 
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		// Set after super.onCreate, so it replaces any click listener the base class attached to
		// this view.
		TextView searchButton = (TextView) findViewById(Id.connection_menu_suchen_button);
		searchButton.setOnClickListener(new ConnectionSearchListener(this));

		View dropdownTransportType2 = findViewById(Id.connection_menu_parameter_button_text_2);
		dropdownTransportType2.setVisibility(View.GONE);

	}

	// starts the connection list
	final void startSearch() {

		Intent myIntent = new Intent(this, SmartWayConnectionList.class);
		// The region is sent under REGION from the field region4. SUBREGION carries the int field,
		// so a receiver reads it with getIntExtra.
		myIntent.putExtra("REGION", region4);
		myIntent.putExtra("SUBREGION", subRegion);
		myIntent.putExtra("STARTTYP", startType);
		myIntent.putExtra("ENDTYP", endType);
		myIntent.putExtra("STARTID", startId);
		myIntent.putExtra("ENDID", endId);
		myIntent.putExtra("TRANSPORTTYPE", transportType);
		myIntent.putExtra("MODE", mode);
		myIntent.putExtra("DATEVALUE", dateValue);

		myIntent.putExtra("STARTNAME", startName);
		myIntent.putExtra("ENDNAME", endName);

		// TIME and DATE are sent in addition to DATEVALUE, so the list activity gets all three.
		myIntent.putExtra("TIME", time);
		myIntent.putExtra("DATE", date);

		ArrayList<String> transportTypes = new ArrayList<String>();

		transportTypes.add(region4);

		transportTypes.add(subRegion + "");

		transportTypes.add(startId);
		transportTypes.add(startName);
		transportTypes.add(startType);
		transportTypes.add(endId);
		transportTypes.add(endName);
		transportTypes.add(endType);

		TafLog.verbose("SmartWayConnection", "start connection list activity");
		startActivity(myIntent);

	}

}
