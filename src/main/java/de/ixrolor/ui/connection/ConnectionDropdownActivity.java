/*
 * Collects the city and the station or address for one end of a connection search and passes the
 * whole search on. onCreate copies the incoming search state into fields and fills the city
 * suggestions from StationDatabase, plus the station suggestions for stations; the database is
 * opened only around its queries. Picking a suggested station sends the state to ConnectionSearch
 * with that station as start or end, depending on CONNECTION__TYPE. The continue button sends the
 * typed text to ConnectionSearchActivity instead. All other extras pass through unchanged.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.main.AutoCompleteAdapter;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.main.MainActivity;
import de.ixrolor.main.StationSuggestionAdapter;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Eingabe von Ort und Haltestelle (PURPOSE "ST") oder Ort und Adresse (PURPOSE "ADR") fuer Start
 * oder Ziel einer Verbindung. Haltestellen werden aus der Haltestellen-Datenbank vorgeschlagen; eine
 * gewaehlte Haltestelle geht direkt an die Verbindungssuche, "weiter" sucht online.
 */
public class ConnectionDropdownActivity extends MainActivity implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Search state copied from the intent in onCreate and forwarded by both ways out. Missing
	 * extras stay null, and SUBREGION falls back to -1.
	 */
	String purpose = null;
	String connectionType = null;
	String region9 = null;
	int subregion7 = -1;
	String startId = null;
	String startName = null;
	String startType = null;
	String endId = null;
	String endName = null;
	String endType = null;
	String mode = null;
	String transportType = null;
	String dateValue = null;
	String callOrigin = null;

	/**
	 * Opened and closed around each query, so it is open only during onCreate and onFocusChange.
	 */
	StationDatabase database = null;
	AutoCompleteTextView cityField = null;
	AutoCompleteTextView stationField = null;
	/**
	 * The adapter last set on stationField. onItemClick reads the chosen row from it, so it must
	 * be the adapter whose suggestions the user saw.
	 */
	AutoCompleteAdapter stationAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.connection_drop_down);

		Intent intent = getIntent();
		purpose = intent.getStringExtra("PURPOSE");
		connectionType = intent.getStringExtra("CONNECTION__TYPE");
		region9 = intent.getStringExtra("REGION");
		subregion7 = intent.getIntExtra("SUBREGION", -1);
		startId = intent.getStringExtra("STARTID");
		startName = intent.getStringExtra("STARTNAME");
		startType = intent.getStringExtra("STARTTYP");
		endId = intent.getStringExtra("ENDID");
		endName = intent.getStringExtra("ENDNAME");
		endType = intent.getStringExtra("ENDTYP");
		mode = intent.getStringExtra("MODE");
		transportType = intent.getStringExtra("TRANSPORTTYPE");
		dateValue = intent.getStringExtra("DATEVALUE");
		callOrigin = intent.getStringExtra("callOrigin");

		((TextView) findViewById(ViewIds.connection_dropdown_adresse_text1)).setText(
				"ADR".equals(purpose) ? StringResources.text_address : StringResources.text_station);

		database = new StationDatabase(this, "ixrolor_database.sql", null, 1);
		database.openReadable();

		cityField = (AutoCompleteTextView) findViewById(ViewIds.connection_dropdown_ort_selection);
		// The city suggestions are built once, with an empty search text. Threshold 1 shows them
		// from the first typed character.
		cityField.setAdapter(new StationSuggestionAdapter(this, database.searchCities("")));
		cityField.setThreshold(1);

		stationField = (AutoCompleteTextView) findViewById(ViewIds.connection_dropdown_adresse_selection);
		// Adressen kennt nur der Server, daher gibt es nur fuer Haltestellen Vorschlaege.
		if (!"ADR".equals(purpose)) {
			// Called directly so that the station suggestions for the current city exist before
			// any focus change.
			onFocusChange(stationField, true);
			stationField.setThreshold(1);
			// Later focus changes rebuild the suggestions, so a city typed in the meantime is used
			// as the filter.
			stationField.setOnFocusChangeListener(this);
			stationField.setOnItemClickListener(this);
		}
		database.close();

		findViewById(ViewIds.connection_dropdown_layout_weiter).setOnClickListener(this);
	}

	/**
	 * Reihenfolge der Haltestellenvorschlaege fuer Unterklassen. Die Datenbank liefert sie stets
	 * nach Namen aufsteigend und nimmt keine andere, daher geht der Wert nirgends hin.
	 */
	protected String getSearchFilter() {
		return null;
	}

	/**
	 * true: alle Haltestellen vorschlagen, false: nur die Favoriten der Region.
	 */
	protected boolean isShowAll() {
		return true;
	}

	/**
	 * Baut die Haltestellenvorschlaege fuer den aktuellen Ort neu auf.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		// Both arguments are ignored: gaining and losing focus both run the query again.
		database.openReadable();
		String city = cityField.getText().toString();
		// The city text is used twice, once as the database filter and once as an argument to the
		// adapter.
		stationAdapter = new AutoCompleteAdapter(getApplicationContext(), database.searchStations(city, ""), city,
				region9, !isShowAll());
		stationField.setAdapter(stationAdapter);
		database.close();
	}

	/**
	 * Eine vorgeschlagene Haltestelle wird Start oder Ziel der Verbindungssuche.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Column 1 holds the station name and column 2 its id, as in the departure station tab.
		Cursor data = (Cursor) stationAdapter.getItem(position);
		String stationName = data.getString(1);
		String stationId = data.getString(2);

		Intent intent = new Intent(this, resolveActivity(ConnectionSearch.class));
		intent.putExtra("callOrigin", callOrigin);
		intent.putExtra("REGION", region9);
		intent.putExtra("SUBREGION", subregion7);
		// Only the chosen end becomes type "ID"; the other end keeps the type, id and name it
		// arrived with. Any other connection type sets neither end.
		if ("START".equals(connectionType)) {
			intent.putExtra("STARTID", stationId);
			intent.putExtra("STARTNAME", stationName);
			intent.putExtra("STARTTYP", "ID");
			intent.putExtra("ENDTYP", endType);
			intent.putExtra("ENDID", endId);
			intent.putExtra("ENDNAME", endName);
		} else if ("END".equals(connectionType)) {
			intent.putExtra("ENDID", stationId);
			intent.putExtra("ENDNAME", stationName);
			intent.putExtra("ENDTYP", "ID");
			intent.putExtra("STARTTYP", startType);
			intent.putExtra("STARTID", startId);
			intent.putExtra("STARTNAME", startName);
		}
		intent.putExtra("TRANSPORTTYPE", transportType);
		intent.putExtra("MODE", mode);
		intent.putExtra("DATEVALUE", dateValue);

		// The chosen station's HistoryStore entry of type "ID" is removed before the search
		// starts.
		new HistoryStore(this).deleteHistoryEntry(stationName, stationId, "ID");
		startActivity(intent);
	}

	/**
	 * "weiter": Online-Suche mit dem eingegebenen Ort und Text.
	 */
	public void onClick(View v) {
		String city = cityField.getText().toString();
		String station = stationField.getText().toString();
		// The request is refused only when both fields are empty. A city alone or a station alone
		// is enough: city "" with station text "Markt" goes on.
		if ("".equals(city) && "".equals(station)) {
			showMessage(getString(StringResources.msg_city_station_incomplete));
			return;
		}

		Intent intent = new Intent(this, resolveActivity(ConnectionSearchActivity.class));
		intent.putExtra("PURPOSE", purpose);
		// Unlike onItemClick, this intent also carries PURPOSE, CONNECTION__TYPE, the typed texts
		// and SEARCH_MODE "ONLINE". Both ends keep their incoming values.
		intent.putExtra("PURPOSE2", "CONNECTION");
		intent.putExtra("SEARCHSTRING", station);
		intent.putExtra("SEARCHCITY", city);
		intent.putExtra("SEARCH_MODE", "ONLINE");
		intent.putExtra("CONNECTION__TYPE", connectionType);
		intent.putExtra("REGION", region9);
		intent.putExtra("SUBREGION", subregion7);
		intent.putExtra("STARTTYP", startType);
		intent.putExtra("STARTID", startId);
		intent.putExtra("STARTNAME", startName);
		intent.putExtra("ENDTYP", endType);
		intent.putExtra("ENDID", endId);
		intent.putExtra("ENDNAME", endName);
		intent.putExtra("TRANSPORTTYPE", transportType);
		intent.putExtra("MODE", mode);
		intent.putExtra("DATEVALUE", dateValue);
		intent.putExtra("callOrigin", callOrigin);
		startActivity(intent);
	}
}
