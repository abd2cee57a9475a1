/*
 * Builds the two-tab screen for choosing a connection endpoint: a selection tab and a history tab.
 * It reads the route, mode, transport and date extras from its own intent and copies the same set
 * into one intent per tab. Each tab is then added through addTab with its label and icon selector.
 * The title depends on mode: DEP asks for the start, and any other value asks for the destination.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.main.BaseTabActivity;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ui.History;

/**
 * Verwaltung der Verbindungs-TabHosts (Auswahl und History)
 */
public class ConnectionMenu extends BaseTabActivity {


	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.tab_menu);

		/* GUI */
		tabHost = getTabHost();

		// Daten mitgeschickt
		String region = getIntent().getStringExtra("REGION");
		// -1 is the default when no SUBREGION extra was sent.
		int subregion = getIntent().getIntExtra("SUBREGION", -1);
		String startID = getIntent().getStringExtra("STARTID");
		String startName = getIntent().getStringExtra("STARTNAME");
		String endID = getIntent().getStringExtra("ENDID");
		String endName = getIntent().getStringExtra("ENDNAME");
		String startTyp = getIntent().getStringExtra("STARTTYP");
		String endTyp = getIntent().getStringExtra("ENDTYP");
		String mode = getIntent().getStringExtra("MODE");
		// Intent Herkunft
		String callOrigin = getIntent().getStringExtra("callOrigin");

		
		// MODE has to be present, because equals is called on the extra itself.
		if (mode.equals("DEP")) {
			setCustomTitle(getString(StringResources.title_select_start));
		} else {
			setCustomTitle(getString(StringResources.title_select_destination));
		}

		// Einstellung Verkehrsmittel
		String transportTyp = getIntent().getStringExtra("TRANSPORTTYPE");
		// Einstellung Datum/Uhrzeit String
		String dateValue = getIntent().getStringExtra("DATEVALUE");
		String connectionType = getIntent().getStringExtra("CONNECTION__TYPE");

		// StationSelection TapActivity
		Intent intentPItem1 = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(ConnectionSelectionActivity.class));
		intentPItem1.putExtra("SUBREGION", subregion);
		intentPItem1.putExtra("REGION", region);
		intentPItem1.putExtra("STARTTYP", startTyp);
		intentPItem1.putExtra("ENDTYP", endTyp);
		intentPItem1.putExtra("STARTID", startID);
		intentPItem1.putExtra("ENDID", endID);
		intentPItem1.putExtra("TRANSPORTTYPE", transportTyp);
		intentPItem1.putExtra("MODE", mode);
		// DATEVALUE may be absent or empty; it is forwarded exactly as received.
		intentPItem1.putExtra("DATEVALUE", dateValue);
		intentPItem1.putExtra("STARTNAME", startName);
		intentPItem1.putExtra("ENDNAME", endName);
		intentPItem1.putExtra("CONNECTION__TYPE", connectionType);
		// Intent Herkunft
		intentPItem1.putExtra("callOrigin", callOrigin);

		// Both tab intents carry the same extras, so the history tab gets the same route context
		// as the selection tab.
		addTab(tabHost, getString(StringResources.text_selection), intentPItem1, Drawables.tab_auswahl_selector);

		// History TapActivity
		Intent i2 = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(History.class));
		i2.putExtra("REGION", region);
		i2.putExtra("SUBREGION", subregion);
		i2.putExtra("STARTTYP", startTyp);
		i2.putExtra("ENDTYP", endTyp);
		i2.putExtra("STARTID", startID);
		i2.putExtra("ENDID", endID);
		i2.putExtra("TRANSPORTTYPE", transportTyp);
		i2.putExtra("MODE", mode);
		i2.putExtra("DATEVALUE", dateValue);
		i2.putExtra("STARTNAME", startName);
		i2.putExtra("ENDNAME", endName);
		i2.putExtra("CONNECTION__TYPE", connectionType);
		// Intent Herkunft
		i2.putExtra("callOrigin", callOrigin);

		addTab(tabHost, getString(StringResources.text_history), i2, Drawables.tab_verlauf_selector);

	}

}
