/*
 * Lets the user pick a station package for the stored region, or none. onCreate reads region.dat,
 * agb.dat and package.dat, opens the StationDatabase and seeds the list with a no-package entry
 * whose count is -1. It then starts StationPackageLoaderThread, which appends the repository's
 * packages and posts StationPackageRunnable, and that runnable calls showPackages to bind
 * StationPackageAdapter. A radio click in a row goes through StationPackageClickListener.
 * parseStationPackage turns a package JSON response into the package.dat name and the database's
 * station rows.
 */
package de.ixrolor.ui;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.model.Counter;
import de.ixrolor.baselib.logic.model.FeatureFlags;
import de.ixrolor.baselib.rest.JsonArrayFetcher;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationPackageActivity extends MainActivity {

	ArrayList stationPackages = null;
	/**
	 * Always the first entry in the list; a count of -1 sets it apart from real packages.
	 */
	Counter noPackageItem = new Counter();
	StationDatabase database = null;

	String regionName = null;
	String termsText = null; // AGB

	FeatureFlags modules = null;

	/**
	 * Set by parseStationPackage when reading the JSON or loading the stations fails.
	 */
	boolean parseFailed = false;

	/**
	 * The adapter compares each row's value with this to decide which radio button starts checked;
	 * when it is null, no row matches.
	 */
	String selectedPackageName = null;
	/**
	 * The radio button currently checked, kept so the click listener can uncheck it when another
	 * is tapped.
	 */
	RadioButton selectedButton = null;

	JSONArray stations = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.station_package_menu);

		stationPackages = new ArrayList();

		regionName = this.readFile("region.dat");
		termsText = this.readFile("agb.dat");

		database = new StationDatabase(this, "ixrolor_database.sql", null, 1);
		database.createDatabase();

		((TextView) findViewById(ViewIds.region_menu_title)).setText(getText(StringResources.text_select_stationpackage));

		// create menu entry for choosing no station package
		noPackageItem.setCount(-1);
		noPackageItem.setValue(getString(StringResources.text_select_no_stationpackage));
		stationPackages.add(noPackageItem);

		// read selected package from local file
		selectedPackageName = this.readFile("package.dat");

		final Handler mHandler = new Handler();
		final Runnable mUpdateInfo = new StationPackageRunnable(this);
		Thread t = new StationPackageLoaderThread(this, mHandler, mUpdateInfo);
		t.start();

	}

	/** show station packages*/
	final void showPackages() {

		// A list means the progress bar gives way to the list; null means a connection-error
		// dialog, whose OK button opens the main menu.
		if (stationPackages != null) {

			ProgressBar pb = (ProgressBar) findViewById(ViewIds.region_menu_progressbar);
			pb.setVisibility(View.GONE);
			ListView list = (ListView) findViewById(ViewIds.region_menu_listview);
			list.setVisibility(View.VISIBLE);

			list.setAdapter(new StationPackageAdapter(this, this));

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(StringResources.message_request_connection_error));
			builder.setCancelable(false);
			builder.setPositiveButton(getString(StringResources.text_ok), new StationPackageDialogListener(this));
			builder.show();

		}

	}

	final void parseStationPackage(String result) {

		// parse Region JSON
		JSONArray jaas = JsonArrayFetcher.fetchJsonArray(result);

		// Opened before the try so that the finally always closes it; a null or empty result from
		// fetchJsonArray throws inside the try and is caught there like a JSON error.
		database.openWritable();

		try {

			// just one element in jas, which is a JSONObject
			JSONObject job = jaas.getJSONObject(0);

			// Expects the first element to be an object with a "name" string and a "stations"
			// array; a missing key throws and sets parseFailed.
			String packageName = job.getString("name");
			stations = job.getJSONArray("stations");

			// save packageName
			writeFile(packageName, "package.dat");

			//create database
			database.loadStations(stations);

		} catch (Exception ex) {
			Log.i("FEHLER STATIONPACKAGE", "FAIL");
			// Because package.dat is written before loadStations, a failure while loading stations
			// leaves the new name saved while parseFailed is true.
			parseFailed = true;
			ex.printStackTrace();
			return;
		} finally {
			// Runs on the early return from the catch as well, so the database is closed on every
			// path.
			database.closeDatabase();
		}

	}

	/**
	 * Returning false means no options menu is shown for this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// no Menu for this screen!
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

}
