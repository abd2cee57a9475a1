package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.baselib.rest.JsonArrayFetcher;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.main.MainActivity;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.ftp.DebugKeyChecker;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.ResourceValue;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.a.InternalFile;

/**
 * Diese Activity implementiert die Auswahl der Regionen für die Routen
 */
public class SmartWayRegion extends MainActivity {

	/**
	 * regionNames and regionUrls are matched by index. The loop below walks regionNames and reads
	 * regionUrls at the same index, so the URL array needs at least as many entries as every name
	 * list.
	 */
	private String[] regionNames,regionUrls ;
	private ListView regionsList;
	private String oldBaseUrl;
	protected Dialog progressDialog;
	/**
	 * Stays -666 when the stored base URL matches no region. That includes the case where no URL
	 * has been stored yet.
	 */
	int selectedRegion = -666;
	NavServiceBinding navigationService;
	boolean loadPackageList=false;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra counts as true, so loading the package list is the default.
		loadPackageList=getIntent().getBooleanExtra("load Packagelist", true);
		
		setContentView(Layout.smartway_region);
		
		initRegionList();
	}

	protected void onStart() {
		// The service is only connected when a package list is to be loaded. Otherwise
		// navigationService stays null, and revertBaseUrl and stopCurrentNavigation do nothing.
		if (loadPackageList)
		{
			enterForeground();
			connectService();
		}
		super.onStart();
	}
	
	protected void onStop() {
		leaveForeground();
		
		// Dropping the reference turns later service calls in this class into no-ops until onStart
		// connects again.
		if (navigationService != null) {
			navigationService = null;
			TafLog.verbose("SmartWayRegion", "disconnect service");
		}

		TafLog.verbose("SmartWayRegion", "onStop");
		super.onStop();
	}

	/**
	 * Reagiert auf den Back-Knopf des Handy.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass sees the key first. For Back, the result is cancelled and the activity
		// finishes whatever it returned.
		final boolean retval = super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}

		return retval;
	}

	/**
	 * Setzt die Liste an Regionen ein
	 */
	private void initRegionList() {
		
		// The dialog is indeterminate and not cancelable, so only code can close it.
		progressDialog = new ProgressDialog(SmartWayRegion.this);
        ((ProgressDialog)progressDialog).setIndeterminate(true);
        progressDialog.setTitle(getString(StringIds.reading_station_xml_file));
        progressDialog.setCancelable(false);
		
		SharedPreferences prefs = getSharedPreferences("de.tormetra.smartway.prefs",
				MODE_PRIVATE);
		// This is null when no region was ever chosen. Then no index matches, and oldBaseUrl stays
		// null.
		String currentRegionUrl = prefs.getString("baseurl", null);
		
		// lade region Liste basierenden auf debug Key / App Typ
		if (((NavigationBaseApp) getApplication()).isPaidBuild()) {
			regionNames = getResources().getStringArray(ResourceValue.Regions_market);
		} else {
			if (DebugKeyChecker.hasDebugKey()) {
				regionNames = getResources().getStringArray(ResourceValue.Regions_ext_debug);
			} else {
				regionNames = getResources().getStringArray(ResourceValue.Regions_dev);
			}
		}
		regionUrls = getResources().getStringArray(ResourceValue.URL);
		
		// If several URLs equal the stored one, the last matching index wins.
		for (int i = 0; i < regionNames.length; i++)
		{
			if (regionUrls[i].equals(currentRegionUrl)) {
				selectedRegion = i;
				oldBaseUrl = currentRegionUrl;
			}
		}

		regionsList = (ListView) findViewById(Id.smartway_regions_list);
		regionsList.setDivider(null);
		
		regionsList.setAdapter(new RegionStationAdapter(this, SmartWayRegion.this, regionNames));

	}

	


	/**
	 * Called once the service is connected and after a package load: ends the waiting and marks
	 * the stored region again, e.g. after a failed load restored the old base URL.
	 */
	public void refreshView() {
		hideWaitingDialog();
		initRegionList();
	}

	/**
	 * A region must not be chosen before the service is connected, since the choice loads the
	 * station package through it: the screen waits until refreshView.
	 */
	private void enterForeground() {
		showWaiting();
	}

	private void leaveForeground() {
		hideWaitingDialog();
	}

	/**
	 * Setzt die neue Region (basierend auf der Selektion)
	 * 
	 * @param selection Index der gewählten Region
	 */
	void setBaseUrl(int selection) {
		
		// selection must be a valid index into regionUrls. commit() writes synchronously, so the
		// URL is stored before the package load starts.
		SharedPreferences prefs = getSharedPreferences("de.tormetra.smartway.prefs",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("baseurl", regionUrls[selection]);
		editor.commit();
		
		TafLog.info("SmartWayRegion", "set BaseURL: " + regionUrls[selection]);
		
		if (loadPackageList)
		{
			// The active navigation and route are cleared before the package for the new region is
			// loaded.
			stopCurrentNavigation();
	
			loadStationPackage();
		}

		// The load task runs asynchronously, and the activity is not finished here.
		setResult(RESULT_OK);
		TafLog.verbose("SmartWayRegion", "finish setBaseURL");
	}
	
	/**
	 * Schreibt die alte Base Url zurück in die Einstellungen.
	 */
	
	private void restoreOldBaseUrl(){
	
		SharedPreferences prefs = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// When no region matched at start, oldBaseUrl is null and null is written.
		editor.putString("baseurl",oldBaseUrl);
		editor.commit();
	
		
	}
	
	/**
	 * Versucht die alte Base Url am Service wiederherzustellen
	 */
	
	final void revertBaseUrl(){
		
		// The order is service, then repository, then preferences. An exception skips the
		// remaining steps and is only logged. Nothing happens without a connected service.
		try {
			if (navigationService != null) {
				navigationService.setBaseUrl(oldBaseUrl);
				TransitDataRepository.setBaseUrl(oldBaseUrl);
				restoreOldBaseUrl();
				
				TafLog.warn("SmartWayRegion","Restore old BaseURL: "+oldBaseUrl);
			}	
		} catch (Exception e) {
			TafLog.error("SmartWayRegion","Unable to restore old BaseURL");
		}
		
	}
	
	

	/**
	 * Verbindet die Activity mit dem Service
	 */
	private void connectService() {
		
		// The reference is taken before applyConfig, so it is set even when applyConfig throws.
		navigationService = ((NavigationBaseApp) getApplication()).getNavigationService();
		try {
			((NavigationBaseApp) getApplication()).applyConfig(new RegionServiceCallback(SmartWayRegion.this));
		} catch (Exception e)
		{
			// On a failed connection the result is cancelled and the error dialog is shown.
			setResult(RESULT_CANCELED);
			showConnectionErrorDialog();
			e.printStackTrace();
		}	
	}
	
	/**
	 * Startet einen Task zum Laden der Station Package.
	 */
	
	private void loadStationPackage(){
		
		// The package is loaded on a task, not on the calling thread.
		LoadStationPackageTask loadPackage = new LoadStationPackageTask(SmartWayRegion.this);
		loadPackage.execute();
	
	}
	
	/**
	 *Speichert das Stationpackage in der Datenbank
	 *
	 *@param packageUrl URL zum Stationpackage. 
	 *@exception Section
	 *
	 */
	
	final void saveStationPackageToDb(String packageUrl) throws Section, IOException, JSONException{
		
		TafLog.verbose("SmartWayRegion", "start saveStationPackageFromServerToDB");
		
		
		// This needs a connected service. With navigationService null, for example after onStop,
		// it throws a NullPointerException.
		String sessionId=navigationService.getSessionId();
		
		// The session ID is appended as a query string, so packageUrl must not already carry one.
		JSONArray packageJSON = JsonArrayFetcher.fetchJsonArray(packageUrl+"?sessionID="+sessionId);
		StationDatabase stationDB = new StationDatabase(SmartWayRegion.this,"ixrolor_database.sql", null, 1);
		stationDB.createDatabase();
		stationDB.openWritable();
		
		try
		{
			// Only the first array element is used. An empty array throws JSONException before any
			// file or table is touched.
			JSONObject obj = packageJSON.getJSONObject(0);
			String packageName = obj.getString("name");
			JSONArray stationsArray = obj.getJSONArray("stations");

			new InternalFile(SmartWayRegion.this).writeText("package.dat", packageName);
			// Old stations are deleted before loading, so the new package replaces the old
			// stations rather than merging with them.
			stationDB.deleteOldStations();
				
			stationDB.loadStations(stationsArray);
			
			
		} catch (Exception e)
		{
			TafLog.error("SmartWayRegion", "Failed to save station package to db", e);
			
			// The error is rethrown after logging, so the caller sees it. finally closes the
			// database on both paths.
			throw e;
		} finally
		{
			stationDB.closeDatabase();
		}
	
	}
	
	/**
	 * Erzeugt einen Dialog zum Abfragen ob die Navigation gestoppt werden soll.
	 */
	
	final void confirmStopNavigation(){
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(SmartWayRegion.this);
		// The dialog is not cancelable, so the user must answer yes or no.
		builder.setMessage(StringIds.smartway_region_stop_navigation_allert)
		       .setCancelable(false)
		       .setPositiveButton(StringIds.dialog_yes, new RegionDismissListener(SmartWayRegion.this))
		       .setNegativeButton(StringIds.dialog_no, new RegionCancelListener(SmartWayRegion.this));
		final AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Active navigation is stopped before the route is deleted. Errors are only logged, so the
	 * region change goes on.
	 */
	private void stopCurrentNavigation(){
		// aktuelle navigation zurücksetzen
						try {

							if (navigationService != null) {
								if (navigationService.isNavigationActive()) {

									navigationService.stopNavigation();
								}
								if (navigationService.hasRoute()) {
									navigationService.deleteRoute();
								}
							}

						} catch (Exception e) {
							TafLog.warn("SmartWayRegion", "Error during stop current navigation ");

						}
	}
	
	/**
	 * Leeren des LastDeparture und der LastDestination Dateien
	 */
	final void clearLastDestinationFiles()
	{
		InternalFile file = new InternalFile(SmartWayRegion.this);
		try {
			// The files are overwritten with empty text, not deleted. A failure is only logged.
			file.writeText("connection_last_destination.dat", "");
			file.writeText("connection_last_departure.dat", "");
		} catch (Exception e) {
			TafLog.warn("SmartWayRegion", "Unable to overwrite last destination and departure file");
		}
		
	}
	
	
	/**
	 * Zeigt den Fehler bei der Verbindung mit dem Server an
	 */
	final void showConnectionErrorDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(SmartWayRegion.this);
		// The dialog is not cancelable, so only the OK button closes it.
		builder.setMessage(StringIds.message_request_connection_error)
		       .setCancelable(false)
		       .setPositiveButton(StringIds.dialog_ok, new RegionFinishListener(SmartWayRegion.this));
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
}
