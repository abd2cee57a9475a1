/*
 * Entry screen for choosing a city and station for departures. onResume sets the search
 * parameters, fills autocomplete adapters for both fields from StationDatabase and wires the
 * listeners. Picking a city marks it changed, and focus changes on the station field rebuild the
 * station suggestions for the typed city. Picking a station opens the results, while the continue
 * button opens the online station search. The package-private fields are shared with those
 * listener classes, which read and overwrite them.
 */
package de.ixrolor.ui.departure;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.main.AutoCompleteAdapter;
import de.ixrolor.main.MainActivity;
import de.ixrolor.main.StationSuggestionAdapter;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

public class RouteDelayTracker extends MainActivity {

    /**
     * Search parameters; ContinueClickListener and StationItemClickListener replace them with
     * values from the parent tab's intent when a parent exists.
     */
    String time = null;
    String date = null;
    String transportType = null;
    String mode = null;
    String dateValue = null;

    StationDatabase database = null;
    AutoCompleteTextView cityField = null;
    AutoCompleteTextView stationField = null;
    private StationSuggestionAdapter cityAdapter = null;
    AutoCompleteAdapter stationAdapter = null;
    TextView titleView = null;
    /**
     * Starts true; ContinueClickListener writes the city to file only while this is set.
     */
    boolean cityChanged = true;

    private Cursor cityCursor = null;
    Cursor stationCursor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Layouts.departure_menu);
    }



	@Override
	protected void onResume() {
		super.onResume();

        // Defaults are reset on every resume; intent extras replace them only when MODE is
        // present, and TRANSPORTTYPE may then still be null.
        transportType = "00011111";
        mode = "DEP";

		if(this.getIntent().getStringExtra("MODE") != null) {
			mode = this.getIntent().getStringExtra("MODE");
			time = this.getIntent().getStringExtra("TIME");
			date = this.getIntent().getStringExtra("DATE");
			transportType = this.getIntent().getStringExtra("TRANSPORTTYPE");
		}

		// Cleared to empty ("from now") only when both are null; otherwise date and time are
		// joined by '+'.
		dateValue = date+"+"+time;
		if(date == null && time == null) {
			dateValue = "";
		}

		// The database stays open only while the cursors are built and is closed at the end of
		// this block; CityFocusListener reopens it for its own query.
		database = new StationDatabase(this,"ixrolor_database.sql", null, 1);
		database.openReadable();

		this.cityField = (AutoCompleteTextView)findViewById(ViewIds.departuremenu_dropdown_ort_selection);
		this.stationField = (AutoCompleteTextView)findViewById(ViewIds.departuremenu_dropdown_haltestelle_selection);

		cityCursor = database.searchCities("");
		cityAdapter = new StationSuggestionAdapter(this, cityCursor);
		cityField.setAdapter(cityAdapter);
		// Threshold 1 shows suggestions after the first typed character.
		cityField.setThreshold(1);
		cityField.addTextChangedListener(new RouteException(this));
		cityField.setOnItemClickListener(new CityItemClickListener(this));

		// Station suggestions are filtered by the city text present at this moment;
		// CityFocusListener repeats this later with the current city.
		String searchCity = cityField.getText().toString();

		stationCursor = this.database.searchStations(searchCity,"");
		stationAdapter = new AutoCompleteAdapter(this.getApplicationContext(),stationCursor,searchCity, this.getRegion(), this.isFavoritesOnly());
		stationField.setAdapter(stationAdapter);
		stationField.setThreshold(1);
		stationField.setOnFocusChangeListener(new CityFocusListener(this));
		stationField.setOnItemClickListener(new StationItemClickListener(this));

		database.close();

		Button weiter_verbindungen = (Button)findViewById(ViewIds.departuremenu_button_weiter_layout);
		weiter_verbindungen.setClickable(true);
		weiter_verbindungen.setOnClickListener(new ContinueClickListener(this));




		// Restores the last saved city and moves focus to the station field, which triggers
		// CityFocusListener so that the suggestions match that city.
		String oldcity = readFile("connection_departure_last_city.dat");
		if((oldcity != null) && !oldcity.equals("")) {
			cityField.setText(oldcity);
			stationField.requestFocus();
		}


    }

    /**
     * Hook for subclasses: the null region returned here is passed to AutoCompleteAdapter.
     */
    protected String getRegion() {
        return null;
    }

    /**
     * Hook for subclasses: false is passed to AutoCompleteAdapter as the favourites-only flag.
     */
    protected boolean isFavoritesOnly() {
        return false;
    }
}
