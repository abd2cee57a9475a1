/*
 * Drives the connection search screen: it sets defaults, then overrides them from intent extras or
 * from two files holding the last start and destination. It shows the result on the start,
 * destination and parameter buttons. Start and destination are each stored as id#name#type,
 * written when an extra supplies them and read back when none does. Mode, time, date and transport
 * come from extras only when TIME is present. Clicks go to separate listener classes built with
 * this activity, and the options menu can swap start and destination.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.ArrayResources;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Dient der Verwaltung der Verbindungssuche
 * 
 */
public class ConnectionSearch extends MainActivity {

	// Parameter
	public String region4 = null;
	protected int subRegion = -1;
	public String startId = null; // ID vom Startort
	public String startName = null; // Name des Startortes
	public String startType = null; // Typ von StartID
	public String endId = null; // ID vom Zielort
	public String endName = null; // Name des Zielortes
	public String endType = null; // Typ von ZielID
	public String mode = null; // Mode wie Abfahrt, Ankunft
	protected String time = null; // Zeit als String
	protected String date = null; // Datum als String
	public String transportType = null; // Verkehrsmittel Code
	/**
	 * Date and time in the form YYYY-MM-DD+HH:MM; onCreate splits it on + and - to build the
	 * parameter label.
	 */
	public String dateValue = null;
	TextView transportLabel = null;
	// Herkunft des Intents
	String callOrigin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.connection);

		// Intent Herkunft
		callOrigin = getIntent().getStringExtra("callOrigin");
		if (callOrigin == null) {
			callOrigin = "1";
		}

		// Standard-Parameter
		this.endName = getString(StringResources.text_select_destination);
		Calendar cal = new GregorianCalendar();

		// Zeit setzen
		this.time = padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(cal.get(Calendar.MINUTE));
		// Datum setzen
		// (Monat +1, weil java.util.Calendar für .MONTH als Rückgabewert z.B. für Jan 0 ausgibt)
		this.date = cal.get(Calendar.YEAR) + "-" + padTwoDigits((cal.get(Calendar.MONTH) + 1)) + "-"	+ padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

		transportType = this.getIntent().getStringExtra("TRANSPORTTYPE");
		if (transportType == null) {
			// This is the same default code as in ConnectionParameter, so both screens agree when
			// no TRANSPORTTYPE is sent.
			transportType = "00011111";
		}

		// MODE
		this.mode = "DEP";

		// Standard-Startort: GPS-Position
		this.startId = "GPS";
		// The start defaults to the current position, with id GPS and type GEO; these stay unless
		// an extra or the saved file provides a start.
		startName = getString(StringResources.text_current_position);
		startType = "GEO";

		// Region
		this.region4 = getIntent().getStringExtra("REGION");
		// Subregion
		this.subRegion = getIntent().getIntExtra("SUBREGION", -1);

		// Daten mitgeschickt
		if (this.getIntent().getStringExtra("STARTNAME") != null) {

			this.startId = getIntent().getStringExtra("STARTID");
			this.startName = getIntent().getStringExtra("STARTNAME");
			this.startType = getIntent().getStringExtra("STARTTYP");

			// start-String abspeichern
			String startString = startId + "#" + startName + "#" + startType;
			// Each start that arrives by intent becomes the saved default for the next launch that
			// sends none.
			writeFile(startString, "connection_last_departure.dat");

		} else {
			String startString = readFile("connection_last_departure.dat");
			// Wenn keine Datei vorhanden ist, dann passiert nichts,
			// so haben wir die GPS-Position als default-Wert
			if (startString != null) {
				// The file is expected to hold the three #-separated fields written above: the id
				// at index 0, the name at index 1 and the type at index 2.
				String[] startArray = startString.split("#");
				this.startId = startArray[0];
				this.startName = startArray[1];
				this.startType = startArray[2];
			}

		} // else

		if (this.getIntent().getStringExtra("ENDNAME") != null) {

			this.endId = getIntent().getStringExtra("ENDID");
			this.endName = getIntent().getStringExtra("ENDNAME");
			this.endType = getIntent().getStringExtra("ENDTYP");

			String endString = endId + "#" + endName + "#" + endType;
			// The destination is saved only when its id is non-null and its type is not the text
			// null; the extras are still used for this screen either way.
			if ((endId != null) && !"null".equals(endType)) {
				writeFile(endString, "connection_last_destination.dat");
			} // if
		} else {

			String endString = readFile("connection_last_destination.dat");
			if (endString != null) {

				String[] endArray = endString.split("#");
				this.endId = endArray[0];
				this.endName = endArray[1];
				this.endType = endArray[2];
			}
		} // else

		// Daten mitgeschickt, Intents verarbeiten
		if (this.getIntent().getStringExtra("TIME") != null) {
			// A TIME extra counts as a full parameter set: mode, date and transport are then all
			// taken from extras and replace the defaults, even where one of those extras is null.
			this.mode = getIntent().getStringExtra("MODE");
			this.time = getIntent().getStringExtra("TIME");
			this.date = getIntent().getStringExtra("DATE");
			this.transportType = getIntent().getStringExtra("TRANSPORTTYPE");
		}

		// Schnittstelle zu allen Buttons der Suche.
		Button buttonStart = (Button) findViewById(ViewIds.connection_menu_start_button);
		Button buttonZiel = (Button) findViewById(ViewIds.connection_menu_ziel_button);
		LinearLayout buttonParameter1 = (LinearLayout) findViewById(ViewIds.connection_menu_parameter_button_layout);

		Button buttonSuchen = (Button) findViewById(ViewIds.connection_menu_suchen_button);

		// Vorselektierte Parameter
		TextView buttonParameterText1 = (TextView) findViewById(ViewIds.connection_menu_parameter_button_text_1);
		transportLabel = (TextView) findViewById(ViewIds.connection_menu_parameter_button_text_2);

		// This is built from the date and time set above, then replaced by a DATEVALUE extra when
		// one is present.
		dateValue = this.date + "+" + this.time;
		// Datenzusammensetzen
		if (getIntent().getStringExtra("DATEVALUE") != null) {
			dateValue = getIntent().getStringExtra("DATEVALUE");
		}

		String departurePrefix = getString(StringResources.text_departure);
		if ("ARR".equals(this.mode)) {
			departurePrefix = getString(StringResources.text_arrival);
		}
		// For example, YYYY-MM-DD+HH:MM splits into date and time, and the date splits into year,
		// month and day. The label then reads the departure or arrival prefix followed by
		// DD.MM.YYYY HH:MM, so dateValue needs one + and two - separators in its date part.
		String[] dataStrarr = dateValue.split("\\+");
		String[] dataStrarr2 = dataStrarr[0].split("-");
		buttonParameterText1.setText(departurePrefix + " " + dataStrarr2[2] + "." + dataStrarr2[1] + "." + dataStrarr2[0] + " " + dataStrarr[1]);

		// update "Verkehrsmittel" label
		updateTransportLabel();

		buttonStart.setText(this.startName);

		if (this.endName != null) {
			buttonZiel.setText(this.endName);
		}

		// BUTTON_ClickListener für Start, Ziel, Parameterauswahl und Suchanfrage.
		buttonStart.setOnClickListener(new DepartureClickListener(this));
		buttonZiel.setOnClickListener(new ArrivalClickListener(this));
		buttonParameter1.setOnClickListener(new ConnectionParameterClickListener(this));
		buttonSuchen.setOnClickListener(new SearchClickListener(this));
	}

	/*
	 * Verarbeitung der onAktivityResults
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request code is handled here; results only reach the superclass.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		default:
			break;
		}

	}

	/**
	 * Updates the "Verkehrsmittel" label
	 */
	private void updateTransportLabel() {
		// Two codes have fixed labels. For any other code, each position holding 1 adds
		// transportStrings at the same index, joined by commas, so 10100000 gives entry 0, a
		// comma, then entry 2. A code with no 1 gives an empty label, and the array needs at least
		// as many entries as the code is long.
		String[] transportStrings = getResources().getStringArray(ArrayResources.transport_type_array);
		// Parameter Verkehrsmittel
		if ("11111111".equals(this.transportType)) {
			this.transportLabel.setText(getString(StringResources.text_transport_all));
		} else if ("00011111".equals(this.transportType)) {
			this.transportLabel.setText(getString(StringResources.text_transport_public));
		} else {
			char[] c = this.transportType.toCharArray();
			String showableString = "";
			for (int i = 0; i < this.transportType.length(); i++) {
				if (c[i] == '1') {
					if (showableString.length() == 0) {
						showableString = transportStrings[i];
					} else {
						showableString = showableString + ", " + transportStrings[i];
					}
				}
			}
			this.transportLabel.setText(showableString);
		}

	}

	/*
	 * Methodaufrufe fuer Optionsmenu
	 */

	/* Hier wird das Optionsmenü definiert */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(Menus.menu_connection, menu);
		return true;
	}

	/**
	 * Hier werden die Klicks auf die Items des Options-Menüs definiert
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		// menu_return swaps start and destination on the buttons and in the id, type and name
		// fields, but only when both ids are set. The item counts as handled either way.
		if (item.getItemId() == ViewIds.menu_return) {
			TextView startButton = (TextView) findViewById(ViewIds.connection_menu_start_button);
			TextView zielButton = (TextView) findViewById(ViewIds.connection_menu_ziel_button);
			String tempstartName = startButton.getText().toString();
			String tempzielName = zielButton.getText().toString();

			if (this.startId != null && endId != null) {
				startButton.setText(tempzielName);
				zielButton.setText(tempstartName);

				String tempStartTypeVar = this.startType;
				this.startType = endType;
				this.endType = tempStartTypeVar;

				String tempStartIdVar = this.startId;
				this.startId = endId;
				this.endId = tempStartIdVar;

				String tempStartNameVar = this.startName;
				this.startName = endName;
				this.endName = tempStartNameVar;

			}

			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

}
