/*
 * Lets the user edit search parameters: transport types, departure or arrival mode, and date and
 * time. onCreate reads the current values from intent extras, then three setup steps bind the
 * checkboxes and the date/time fields to them. The fields are package-private and are read and
 * written directly by listener classes in this package. The eight transport checkboxes map to an
 * eight-character string of 0s and 1s in a fixed order, used both when loading and in
 * buildTransportTypeString. ConfirmClickListener later collects this state and, depending on the
 * PURPOSE extra, either starts a search or returns it as the result.
 */
package de.ixrolor.ui.connection;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Date;

import de.ixrolor.baselib.logic.DateFormats;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

public class ConnectionParameter extends MainActivity {

	// Parameter
	String region = null;
	int subRegion = -1;
	String startID = null; // StartID
	String startName = null;// Name des Startortes
	String zielID = null;// ZielID
	String zielName = null;// Name des Zielortes
	String startTyp = null; // ID-Typ von StartID
	String zielTyp = null; // ID-Typ von ZielID
	private String timeValue = null;
	private String dateValue = null;
	String mode = null;// Mode wie Abfahrt, Ankunft
	String transportTyp = null;// Verkehrsmittel Code
	/**
	 * This chooses what ConfirmClickListener does: CONNECTION, DEPARTURE or CHANGE_PARAMETER.
	 */
	String purpose = null; // Welches Menu
	// GUI-Komponenten
	TextView dateText = null; // Datum
	TextView timeText = null; // Zeit
	CheckBox checkBoxAnkunft = null; // CheckBox Ankunft
	CheckBox checkBoxAbfahrt = null; // CheckBox Abfahrt
	// Verkehrsmittel
	CheckBox checkBoxTransportMean1 = null;
	CheckBox checkBoxTransportMean2 = null;
	CheckBox checkBoxTransportMean3 = null;
	CheckBox checkBoxTransportMean4 = null;
	CheckBox checkBoxTransportMean5 = null;
	CheckBox checkBoxTransportMean6 = null;
	CheckBox checkBoxTransportMean7 = null;
	CheckBox checkBoxTransportMean8 = null;
	/**
	 * ConfirmClickListener reads this to decide whether DATEVALUE carries the date and time.
	 */
	Boolean dateChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.connection_parameter);

		// Daten mitgeschickt
		region = getIntent().getStringExtra("REGION");
		subRegion = getIntent().getIntExtra("SUBREGION", -1);
		purpose = getIntent().getStringExtra("PURPOSE");
		Log.i("changed", purpose);
		startID = getIntent().getStringExtra("STARTID");
		startName = getIntent().getStringExtra("STARTNAME");
		startTyp = getIntent().getStringExtra("STARTTYP");
		zielID = getIntent().getStringExtra("ENDID");
		zielName = getIntent().getStringExtra("ENDNAME");
		zielTyp = getIntent().getStringExtra("ENDTYP");
		this.mode = getIntent().getStringExtra("MODE");
		this.timeValue = getIntent().getStringExtra("TIME");
		this.dateValue = getIntent().getStringExtra("DATE");
		this.transportTyp = getIntent().getStringExtra("TRANSPORTTYPE");

		// Each setup step fills fields that the listeners and buildTransportTypeString read later,
		// so all three have to run before the confirm button is wired.
		setupTransportCheckBoxes();
		
		setupModeCheckBoxes();

		setupDateTimeFields();

		// Weiter Button
		Button buttonWeiter = (Button) findViewById(ViewIds.connection_parameter_weiter_button_layout);
		// The confirm button gets a ConfirmClickListener bound to this activity, and that listener
		// reads the fields set above.
		buttonWeiter.setClickable(true);
		buttonWeiter.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * Blendet die Auswahl der Verkehrsmittel (das Layout mit der Id layoutId) aus; gesucht wird
	 * dann mit dem mitgeschickten Verkehrsmittel-Code.
	 */
	protected void setupTypeLayout(int layoutId) {
		findViewById(layoutId).setVisibility(View.GONE);
	}

	private void setupTransportCheckBoxes()
	{
		

		// CheckBoxen Transportmittel deklarieren
		checkBoxTransportMean1 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox1);
		checkBoxTransportMean2 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox2);
		checkBoxTransportMean3 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox3);
		checkBoxTransportMean4 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox4);
		checkBoxTransportMean5 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox5);
		checkBoxTransportMean6 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox6);
		checkBoxTransportMean7 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox7);
		checkBoxTransportMean8 = (CheckBox) findViewById(ViewIds.connection_parameter_type_checkbox8);

		// Wenn Variable nicht vorhanden, dann 00011111
		if (this.transportTyp == null) {
			this.transportTyp = "00011111";
		}

		// The code must have at least eight characters; only indexes 0 to 7 are read, and any
		// further characters are ignored.
		char[] c = transportTyp.toCharArray();

		// Characters map to checkbox numbers in the order 8, 7, 6, 4, 3, 1, 2, 5, not 1 to 8.
		// buildTransportTypeString writes the same order, so a loaded code is rebuilt unchanged if
		// the user toggles nothing.
		checkBoxTransportMean8.setChecked((c[0] == '1') ? true : false);
		checkBoxTransportMean7.setChecked((c[1] == '1') ? true : false);
		checkBoxTransportMean6.setChecked((c[2] == '1') ? true : false);
		checkBoxTransportMean4.setChecked((c[3] == '1') ? true : false);
		checkBoxTransportMean3.setChecked((c[4] == '1') ? true : false);
		checkBoxTransportMean1.setChecked((c[5] == '1') ? true : false);
		checkBoxTransportMean2.setChecked((c[6] == '1') ? true : false);
		checkBoxTransportMean5.setChecked((c[7] == '1') ? true : false);
	}
	
	private void setupModeCheckBoxes()
	{
		// CheckBoxen Mode
		checkBoxAbfahrt = (CheckBox) findViewById(ViewIds.connection_parameter_checkbox1);
		checkBoxAnkunft = (CheckBox) findViewById(ViewIds.connection_parameter_checkbox2);

		// Wenn Ankunft dann checkBoxAnkunft anhacken und checkBoxAbfahrt
		// abhacken und umgekehrt
		if ("ARR".equals(this.mode)) {
			checkBoxAnkunft.setChecked(true);
			checkBoxAbfahrt.setChecked(false);
		} else {
			checkBoxAnkunft.setChecked(false);
			checkBoxAbfahrt.setChecked(true);
		}

		// checkBoxAbfahrt - checkBoxAnkunft Logik
		checkBoxAbfahrt.setOnCheckedChangeListener(new ReciprocalCheckListener(this));
		checkBoxAnkunft.setOnCheckedChangeListener(new ReverseCheckListener(this));
	}
	
	private void setupDateTimeFields()
	{

		// 3. Button - Datum und Uhrzeit Einstellung
		this.dateText = (TextView) this.findViewById(ViewIds.connection_parameter_button_date_text);
		this.timeText = (TextView) this.findViewById(ViewIds.connection_parameter_button_time_text);


		// If either value is missing, both are replaced, so date and time come from the same
		// moment; formatDate gives the date at index 0 and the time at index 1.
		if (this.timeValue == null || this.dateValue == null)
		{	
			// Wenn kein Muster vorhanden
			// aktuelle Uhrzeit und Datum einsetzen
			String[] dataStrarr = DateFormats.formatDate(new Date());
			this.dateValue = dataStrarr[0];
			this.timeValue = dataStrarr[1];
		}
		
		// Text setzen
		this.dateText.setText(this.dateValue);
		this.timeText.setText(this.timeValue);

		// onClick auf Datum und Zeit
		LinearLayout button2 = (LinearLayout) this.findViewById(ViewIds.connection_parameter_button_date_layout);
		button2.setClickable(true);
		// The whole date/time layout receives taps, not just the two text views.
		button2.setOnClickListener(new ParameterClickListener(this));

	}

	// buildTransportTypeString
	// CheckBoxen aus GUI auslesen und zu String conversion
	final String buildTransportTypeString()
	{
		// String erstellen
		String transportTypeString = "";

		// The eight boxes are read in the same order setupTransportCheckBoxes loaded them, one 0
		// or 1 per box. For example, with only boxes 1 and 5 checked, the result is 00000101.
		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean8.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean7.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean6.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean4.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean3.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean1.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean2.isChecked());

		transportTypeString = transportTypeString + booleanToBit(checkBoxTransportMean5.isChecked());
		return transportTypeString;
	}

	// METHODEN
	private String booleanToBit(boolean Checked)
	{
		return Checked ? "1" : "0";
	}

	private boolean bitToBoolean(char Bit)
	{
		return (Bit == '1');
	}

	// 3.Zeit Parameter
	final void showTimePickerDialog() {
		// LayoutImplementierung
		LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(Layouts.date_time_dialog, null);

		// TimePicker-View
		TimePicker tp = (TimePicker) v.findViewById(ViewIds.ad_time_picker);
		// 24h Format
		tp.setIs24HourView(true);
		// Stunde und Minute setzen
		tp.setCurrentHour(new Date().getHours());
		// The picker starts at the current clock time, not at the time shown in timeText.
		tp.setCurrentMinute(new Date().getMinutes());

		// Dialog-Fenster
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setView(v);
		AlertDialog ad = adb.create();
		// The title follows the departure box: if it is checked, the title asks for departure
		// time, otherwise for arrival time.
		if (checkBoxAbfahrt.isChecked()) {
			ad.setTitle(getString(StringResources.text_departure_time));
		} else {
			ad.setTitle(getString(StringResources.text_arrival_time));
		}
		// DateTimeSetListener receives the inflated dialog view and the picker together with this
		// activity.
		ad.setButton(getString(StringResources.text_ok), new DateTimeSetListener(this, v, tp));
		ad.setButton2(getString(StringResources.text_cancel), new CancelDialogListener(this));
		ad.show();
	}
}
