/*
 * Screen that runs a station search off the UI thread and lists what it finds. onCreate reads the
 * route and search extras, and onResume starts a SearchThread before filling in time, mode and
 * transport settings. The thread stores its answer in stationResult and posts SearchDoneRunnable
 * or GpsFailedRunnable back through a Handler created on the UI thread. showResults then picks one
 * of three adapters by which list in stationResult is set, and SearchResultClickListener reads the
 * same package-private fields to build the next intent.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.model.ResultLists;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

public class ConnectionSearchActivity extends MainActivity {
	StationDatabase sdbStart;
	String purpose = null;
	String purpose2 = null;
	String searchString = null;
	String searchCity = null;
	/**
	 * In GPS mode SearchThread overwrites this with the position string "longitude:latitude".
	 */
	String startId = null;
	String startName = null;
	String endId = null;
	String endName = null;
	String startType = null;
	String endType = null;
	String mode = null;
	String transportType = null;
	String dateValue = null;
	String connectionType = null;
	/**
	 * Written by SearchThread on its worker thread. It is read on the UI thread by showResults,
	 * the adapters and SearchResultClickListener, but only after SearchDoneRunnable has been
	 * posted.
	 */
	ResultLists stationResult = null;
	String refineId = null;
	String searchMode = null;
	String date = null;
	String time = null;
	private RelativeLayout resultLayout = null;
	public int subregion3 = -1;
	private String result_title = null;
	private String result_subtitle = null;
	private boolean loading = false;
	String callOrigin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.list);
		this.endName = this.getString(StringResources.text_select_destination);
		ProgressBar pb = (ProgressBar) findViewById(ViewIds.list_progressbar);
		pb.setVisibility(View.GONE);
		this.sdbStart = new StationDatabase(this, "ixrolor_database.sql", null,
				1);
		Intent intent = this.getIntent();
		connectionType = intent.getStringExtra("CONNECTION__TYPE");
		purpose = intent.getStringExtra("PURPOSE");
		endId = intent.getStringExtra("ENDID");
		endName = intent.getStringExtra("ENDNAME");
		endType = intent.getStringExtra("ENDTYP");
		startId = intent.getStringExtra("STARTID");
		startName = intent.getStringExtra("STARTNAME");
		startType = intent.getStringExtra("STARTTYP");
		searchString = intent.getStringExtra("SEARCHSTRING");
		searchCity = intent.getStringExtra("SEARCHCITY");
		refineId = intent.getStringExtra("REFINE_ID");
		purpose2 = intent.getStringExtra("PURPOSE2");
		callOrigin = intent.getStringExtra("callOrigin");
		searchMode = intent.getStringExtra("SEARCH_MODE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen repeats the search. The thread does
		// not read the time, date, mode or transport type filled in below, so setting them after
		// it starts does not change the query.
		startSearch();

		// When embedded in a parent activity, the settings come from the parent's intent and
		// missing ones get defaults. Otherwise they are copied from this screen's own intent with
		// no defaults.
		if (getParent() != null) {
			time = getParent().getIntent().getStringExtra("TIME");
			date = getParent().getIntent().getStringExtra("DATE");
			// Joins date D and time T as "D+T". If either one is missing, the value is reset to
			// empty so it never contains "null".
			dateValue = date + "+" + time;

			if (time == null || date == null) {
				dateValue = "";
			}

			mode = getParent().getIntent().getStringExtra("MODE");

			// Defaults to departure mode when the parent supplies no mode.
			if (mode == null)
				mode = "DEP";

			transportType = getParent().getIntent().getStringExtra(
					"TRANSPORTTYPE");

			// Default transport filter string, used when the parent supplies none.
			if (transportType == null)
				transportType = "00011111";
		} else {
			time = getIntent().getStringExtra("TIME");
			date = getIntent().getStringExtra("DATE");
			dateValue = getIntent().getStringExtra("DATEVALUE");
			mode = getIntent().getStringExtra("MODE");
			transportType = getIntent().getStringExtra("TRANSPORTTYPE");
		}
	}

	/**
	 * Shows the waiting indicator and starts GPS tracking only in GPS mode, then launches the
	 * search thread. The Handler is created here on the UI thread, so the runnables the thread
	 * posts run on that thread and may touch views.
	 */
	private void startSearch() {
		showWaitingDialog(true);
		if ("GPS".equals(searchMode))
			startGpsTracking();
		Handler handler = new Handler();
		Runnable searchDone = new SearchDoneRunnable(this);
		Runnable gpsFailed = new GpsFailedRunnable(this);
		Thread thread = new SearchThread(this, handler, gpsFailed,
				searchDone);
		thread.start();
	}



	final void showGpsError() {
		showResultMessage(this.getString(StringResources.text_no_gps),
				21);
	}

	/**
	 * Called on the UI thread after a search. The first non-null list, checked in the order
	 * routes, stations, lines, chooses the adapter, so only that one list is shown. A null
	 * stationResult shows the no_entries text directly; a result with no list goes through
	 * showNoEntries.
	 */
	final void showResults() {
		ProgressBar pb = (ProgressBar) findViewById(ViewIds.list_progressbar);
		pb.setVisibility(View.GONE);
		ListView lv = (ListView) findViewById(ViewIds.list_listview);
		lv.setVisibility(View.VISIBLE);

		if (stationResult != null) {
			if (stationResult.getRoutes() != null) {
				lv.setAdapter(new SubregionAdapter(this, this));
			} else if (stationResult.getStations() != null) {
				lv.setAdapter(new RefinementAdapter(this, this));
			} else if (stationResult.getLines() != null) {
				lv.setAdapter(new StationAdapter(this, this));
			} else {
				showNoEntries(StringResources.no_stations);
			}
		} else {
			TextView tv = (TextView) findViewById(ViewIds.no_entries);
			tv.setText(StringResources.no_stations);
			tv.setVisibility(View.VISIBLE);
		}

		// The item click listener is attached in every case, even when no adapter was set.
		lv.setFastScrollEnabled(true);
		lv.setOnItemClickListener(new SearchResultClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Tracking is stopped unconditionally, whether or not the search ran in GPS mode.
		stopGpsTracking();
		super.onDestroy();
	}

}
