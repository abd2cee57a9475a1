/*
 * Runs one connection search and shows its result. onCreate reads regstatus.dat and the intent.
 * loadConnectionData then shows the waiting dialog, starts GPS when an end is "GPS" and launches
 * ConnectionLoadTask, which calls back into waitForGpsPosition, requestConnections,
 * hideWaitingDialog and showConnections. Row taps and the earlier and later buttons are handled by
 * separate listener classes that work on the public fields; ArrivalButtonListener uses
 * parseDateTime and formatDateTime to restart this screen with a shifted time.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StyleResources;
import de.ixrolor.resources.ViewIds;
import de.tormetra.tafdroid.LayoutIds;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.ui.FinishingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Zeigt die Verbindungen zwischen Start und Ziel aus dem Intent. Die Liste ist die zuletzt geladene
 * Liste von TransitDataRepository, daher zeigt ConnectionDetailActivity zu jedem Index dieselbe
 * Verbindung.
 */
public class ConnectionListActivity extends MainActivity {

	/** Die angezeigten Verbindungen (de.ixrolor.journey.Connection) */
	public ArrayList connections = null;
	/** Name der Abfahrtsstation der zuletzt gezeichneten Zeile */
	public String startLabel = null;
	/** Inhalt von regstatus.dat; nur "true" erlaubt den Ticketkauf */
	public String regStatus = null;

	public String region8 = null;
	public int subregion6 = -1;
	public String startType = null;
	public String endType = null;
	public String startId = null;
	public String endId = null;
	public String startName = null;
	public String endName = null;
	public String transportType = null;
	public String mode = null;
	public String time = null;
	public String date = null;
	/** Format "yyyy-MM-dd+HH:mm" */
	public String dateValue = null;
	String callOrigin = null;

	protected FinishingDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.connection_list);

		regStatus = FileStorage.loadText(context, "regstatus.dat");

		loadIntentExtras();
	}

	@Override
	protected void onDestroy() {
		// GPS tracking and the dialog are stopped before the superclass is torn down; unlike hide,
		// dismiss releases the dialog.
		stopGpsTracking();
		dismissDialog();
		super.onDestroy();
	}

	/**
	 * Liest die Suchanfrage aus dem Intent und startet die Suche.
	 */
	protected void loadIntentExtras() {
		Intent intent = getIntent();
		region8 = intent.getStringExtra("REGION");
		subregion6 = intent.getIntExtra("SUBREGION", -1);
		startType = intent.getStringExtra("STARTTYP");
		endType = intent.getStringExtra("ENDTYP");
		startId = intent.getStringExtra("STARTID");
		endId = intent.getStringExtra("ENDID");
		startName = intent.getStringExtra("STARTNAME");
		endName = intent.getStringExtra("ENDNAME");
		transportType = intent.getStringExtra("TRANSPORTTYPE");
		mode = intent.getStringExtra("MODE");
		time = intent.getStringExtra("TIME");
		date = intent.getStringExtra("DATE");
		dateValue = intent.getStringExtra("DATEVALUE");
		callOrigin = intent.getStringExtra("callOrigin");

		loadConnectionData();
	}

	/**
	 * Sucht im Hintergrund; ein Start oder Ziel "GPS" wird vorher durch die aktuelle Position
	 * ersetzt.
	 */
	protected void loadConnectionData() {
		showWaitingDialog();
		// Tracking starts here, before the task runs, so that positions can arrive while
		// waitForGpsPosition polls for them.
		if ("GPS".equals(startId) || "GPS".equals(endId)) {
			startGpsTracking();
		}
		new ConnectionLoadTask(this).execute();
	}

	/**
	 * Fragt die Verbindungen beim Server an. Die Liste ist danach auch ueber
	 * TransitDataRepository.getLastConnections() erreichbar.
	 */
	protected ArrayList requestConnections(String mode, String startType, String endType, String start,
			String end, String dateValue, String transportType) {
		return TransitDataRepository.getConnections(region8, mode, startType, endType, start, end, dateValue,
				transportType, callOrigin);
	}

	/**
	 * Wartet bis zu 20 s auf eine GPS-Position.
	 * 
	 * @return "longitude:latitude" oder null
	 */
	protected String waitForGpsPosition() {
		long start = System.currentTimeMillis();
		String position = getGpsPosition();
		// Polls every 250 ms until a position arrives, getGpsStatus reports -1, or 20000 ms have
		// passed. Example: a fix that becomes available after 1.1 s is picked up by the poll at
		// about 1.25 s.
		while (position == null && getGpsStatus() != -1 && System.currentTimeMillis() - start <= 20000) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				// An interrupt ends the wait with null, which ConnectionLoadTask treats like no
				// position.
				return null;
			}
			position = getGpsPosition();
		}
		return position;
	}

	protected void showConnections() {
		ListView listView = (ListView) findViewById(ViewIds.cl_listview);
		listView.setAdapter(createAdapter());
		listView.setOnItemClickListener(new ConnectionListItemClickListener(this));

		// Frueher und spaeter gibt es nur, wenn Verbindungen gefunden wurden.
		int found = (connections.size() > 0) ? View.VISIBLE : View.GONE;
		// connections must be set before this runs, and ConnectionLoadTask assigns it first. The
		// no-result text is visible exactly when the two buttons are hidden.
		findViewById(ViewIds.cl_noresult).setVisibility(connections.size() > 0 ? View.GONE : View.VISIBLE);

		Button earlierButton = (Button) findViewById(ViewIds.btnFrueher);
		earlierButton.setVisibility(found);
		// The earlier button's listener reads connections.get(0); the visibility rule above keeps
		// it from running on an empty list.
		earlierButton.setOnClickListener(new ArrivalButtonListener(this));

		Button laterButton = (Button) findViewById(ViewIds.btnSpaeter);
		laterButton.setVisibility(found);
		laterButton.setOnClickListener(new DepartureButtonListener(this));
	}

	protected ListAdapter createAdapter() {
		return new ConnectionListAdapter(this, this);
	}

	/**
	 * Oeffnet die Details der Verbindung an der Position index.
	 */
	protected void openDetail(int index) {
		Intent intent = new Intent(this, resolveActivity(ConnectionDetailActivity.class));
		intent.putExtra("ID", index);
		intent.putExtra("REGION", region8);
		intent.putExtra("SUBREGION", subregion6);
		intent.putExtra("MODE", mode);
		intent.putExtra("DATEVALUE", dateValue);
		intent.putExtra("STARTTYP", startType);
		intent.putExtra("ENDTYP", endType);
		intent.putExtra("STARTID", startId);
		intent.putExtra("ENDID", endId);
		intent.putExtra("TRANSPORTTYPE", transportType);
		intent.putExtra("STARTNAME", startName);
		intent.putExtra("ENDNAME", endName);
		startActivity(intent);
	}

	/**
	 * Liest "yyyy-MM-dd+HH:mm", zum Beispiel "2026-08-01+09:05".
	 */
	public GregorianCalendar parseDateTime(String dateTime) {
		// Splits at "+" into date and time, then at "-" and ":". Month "08" becomes 7 because
		// Calendar months start at 0, and "09:05" gives hour 9 and minute 5.
		String[] parts = dateTime.split("\\+");
		String[] day = parts[0].split("-");
		String[] clock = parts[1].split(":");
		// A string without "+" makes parts[1] throw ArrayIndexOutOfBoundsException, and
		// non-numeric parts throw NumberFormatException; neither is caught here.
		return new GregorianCalendar(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1,
				Integer.parseInt(day[2]), Integer.parseInt(clock[0]), Integer.parseInt(clock[1]));
	}

	/**
	 * Gegenstueck zu parseDateTime.
	 */
	public String formatDateTime(Calendar calendar) {
		// Adds 1 back to the zero-based month, so month field 7 comes out as month 8, matching
		// parseDateTime. The year is written without padding.
		return calendar.get(Calendar.YEAR) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-"
				+ padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + "+"
				+ padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(calendar.get(Calendar.MINUTE));
	}

	public void showWaitingDialog() {
		// The dialog is created once and reused. It is not cancelable, so the user cannot close it
		// while the search runs.
		if (this.dialog == null) {
			this.dialog = new FinishingDialog(this, StyleResources.halftransparent, this);
			this.dialog.setContentView(LayoutIds.waiting_dialog);
			this.dialog.setCancelable(false);
		}
		this.dialog.show();
	}

	/**
	 * Die Ladeanzeige dieser Liste, dieselbe wie {@link #showWaitingDialog()}, damit
	 * hideWaitingDialog sie wieder schliesst.
	 */
	@Override
	public void showProgress() {
		showWaitingDialog();
	}

	@Override
	public void hideWaitingDialog() {
		if (this.dialog != null) {
			// hide keeps the dialog for the next showWaitingDialog; dismissDialog releases it in
			// onDestroy.
			this.dialog.hide();
		}
	}

	protected void dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
