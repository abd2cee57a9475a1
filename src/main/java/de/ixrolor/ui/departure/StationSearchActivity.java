/*
 * Finds stations near the device's GPS position and shows them either as a list or as markers on a
 * map. Each onResume shows a waiting dialog and starts GpsPollThread. Its callbacks,
 * GpsStationLoader on success or GpsErrorTask on failure, come back to the main thread through a
 * Handler. The package-visible fields are shared state that the poll thread, listeners and
 * overlays read and write directly. viewMode is 1 for map and -1 for list; toggleView flips it,
 * and onPause stores it together with the map zoom level.
 */
package de.ixrolor.ui.departure;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;
import org.osmdroid.d.b_2;
import org.osmdroid.views.MapView;
import org.osmdroid.util.GeoPoint;

import de.ixrolor.R;
import de.ixrolor.baselib.logic.model.ResultLists;
import de.ixrolor.baselib.logic.model.Station;
import de.ixrolor.baselib.marker.StationBubbleOverlay;
import de.ixrolor.baselib.marker.UserLocationOverlay;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.main.MainActivity;

public class StationSearchActivity extends MainActivity
{

	UserLocationOverlay locationOverlay;

	/**
	 * GpsPollThread overwrites this with a "longitude:latitude" string once a fix arrives.
	 */
	String startId = null;

	String mode = null;

	String transportType = null;

	String dateValue = null;

	/**
	 * Filled by GpsPollThread; list rows and map markers both index into getLines().
	 */
	ResultLists stations = null;

	String date = null;

	String time = null;

	private RelativeLayout mapLayout = null;

	private ListView listLayout = null;

	/**
	 * Any value other than -1 is treated as map mode by updateToggleButton and
	 * updateViewVisibility.
	 */
	public int viewMode = -1;

	String selectedStartId = null;

	String selectedStartName = null;

	private StationBubbleOverlay stationOverlay;

	private MapView mapView;

	private SharedPreferences prefs;

	/**
	 * Set by StationOverlay after it opens results and cleared in onPause, so a map tap navigates
	 * at most once per visit.
	 */
	boolean navigated = false;

	// -----------------------Process------------------------------------------

	@Override
	public void onCreate(Bundle bun)
	{
		super.onCreate(bun);

		setContentView(R.layout.gps_search_list);

		this.prefs = getSharedPreferences("ixrolor_prefs", Context.MODE_PRIVATE);
		// The mode saved by onPause; with nothing stored this gives 1 (map).
		this.viewMode = prefs.getInt("viewSwitcher", 1);
		this.startId = getIntent().getStringExtra("STARTID");

		this.mapLayout = (RelativeLayout) findViewById(R.id.layout_map);
		// Both views stay hidden until showStations picks one, so nothing is shown while GPS is
		// polled.
		this.mapLayout.setVisibility(View.GONE);

		this.listLayout = (ListView) this.findViewById(R.id.list_layout);
		this.listLayout.setVisibility(View.GONE);

		updateToggleButton();
		findViewById(R.id.btn_switch_view).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_switch_view).setOnClickListener(new SwitchViewListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		startGpsLookup();

		// Inside a parent activity the settings come from the parent's intent, with defaults;
		// otherwise they are read from this activity's intent without defaults.
		if (getParent() != null)
		{
			time = getParent().getIntent().getStringExtra("TIME");
			date = getParent().getIntent().getStringExtra("DATE");
			dateValue = date + "+" + time;

			// Concatenation with null would give text such as "null+t", so a missing part empties
			// the whole value.
			if (time == null || date == null)
			{
				dateValue = "";
			}

			mode = getParent().getIntent().getStringExtra("MODE");
			if (mode == null)
			{
				mode = "DEP";
			}

			transportType = getParent().getIntent().getStringExtra("TRANSPORTTYPE");
			if (transportType == null)
			{
				transportType = "00011111";
			}

		}
		else
		{
			time = getIntent().getStringExtra("TIME");
			date = getIntent().getStringExtra("DATE");
			dateValue = getIntent().getStringExtra("DATEVALUE");
			mode = getIntent().getStringExtra("MODE");
			transportType = getIntent().getStringExtra("TRANSPORTTYPE");
		}

	}

	// -----------------------helpers------------------------------------------

	private void startGpsLookup()
	{
		showWaiting();
		startGpsTracking();

		// Created on the main thread during onResume, so the posted callbacks run there and may
		// touch views.
		Handler handler = new Handler();

		Runnable pollSuccess = new GpsStationLoader(this);
		Runnable pollFailure = new GpsErrorTask(this);
		GpsPollThread gpsPollThread = new GpsPollThread(this, handler, pollFailure, pollSuccess);
		gpsPollThread.start();
	}

	final void showGpsError()
	{
		String message = getString(R.string.text_no_gps);
		showResultMessage(message, 21);
	}

	final void showStations()
	{

		if (stations != null)
		{

			if (stations.getLines() != null)
			{

				// Both the list adapter and the map are built, although only one is visible, so
				// toggling needs no new search.
				this.listLayout.setAdapter(new SearchResultAdapter(this, this));
				setupMap();
				updateViewVisibility();

			}
			else
			{
				showNoEntries(R.string.no_stations);
			}
		}
		else
		{
			TextView tvNoEntries = (TextView) this.findViewById(R.id.no_entries);
			tvNoEntries.setText(R.string.no_stations);
			tvNoEntries.setVisibility(View.VISIBLE);
		}
		// These run on every path, including when no stations were found.
		this.listLayout.setFastScrollEnabled(true);

		this.listLayout.setOnItemClickListener(new StationClickListener(this));
	}

	final void storeDepartureSelection(String stationId, String stationName)
	{
		// The order is region, subregion, station id, mode, name, transport type.
		ArrayList<String> metadaten = new ArrayList<String>();
		metadaten.add(region);
		metadaten.add(subregion + "");
		metadaten.add(stationId);
		metadaten.add(mode);
		metadaten.add(stationName);
		metadaten.add(transportType);

		String historyId = "DEPARTURE" + stationId;
		HistoryStore historyStore = new HistoryStore(this);
		historyStore.addHistoryEntry(historyId, "Haltestelle", stationName, metadaten);
		historyStore.deleteHistoryEntry(stationName, stationId, "ID");
	}

	public void updateToggleButton()
	{
		// In list mode the button gets the map label and the my-position button is hidden; in map
		// mode it gets the list label.
		if (this.viewMode == -1)
		{
			((Button) findViewById(R.id.btn_switch_view)).setText(R.string.dep_tab_menu_map);
			findViewById(R.id.btn_go_to_my_pos).setVisibility(View.GONE);
		}
		else
		{
			((Button) findViewById(R.id.btn_switch_view)).setText(R.string.dep_tab_menu_list);
		}
	}

	// -----------------------callbacks----------------------------------------

	@Override
	protected void onPause()
	{
		super.onPause();

		// locationOverlay stays null until setupMap has run once.
		if (this.locationOverlay != null)
		{
			this.locationOverlay.stopOrientationTracking();
			this.locationOverlay.stopLocationUpdates();
		}

		navigated = false;

		stopGpsTracking();

		// save viewMode for station list
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("viewSwitcher", viewMode);

		// save zoom level
		if (mapView != null)
		{
			editor.putInt("zoomLevel", mapView.getZoomLevel());
		}

		// commit writes the preferences synchronously.
		editor.commit();

		// hide map and list view
		mapLayout.setVisibility(View.GONE);
		// Hiding both views makes onResume start from the same blank state as onCreate.
		listLayout.setVisibility(View.GONE);
	}

	private void updateViewVisibility()
	{

		if (viewMode != -1)
		{
			this.listLayout.setVisibility(View.GONE);
			this.mapLayout.setVisibility(View.VISIBLE);
		}
		else
		{

			this.listLayout.setVisibility(View.VISIBLE);
			this.mapLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * toggle between station list and station map view
	 */
	public void toggleView()
	{

		// 1 becomes -1 and -1 becomes 1.
		viewMode = -1 * viewMode;

		updateToggleButton();

		updateViewVisibility();
	}

	private void setupMap()
	{
		// Set up map
		if (mapView == null)
		{
			// The map view and the button listener are created once per activity instance; later
			// calls reuse them.
			mapView = new b_2(this, 256);
			mapView.setBuiltInZoomControls(true);
			mapView.setMultiTouchControls(true);

			// Restores the zoom level saved in onPause, or 15 when none is stored.
			mapView.getController().setZoom(prefs.getInt("zoomLevel", 15));

			findViewById(R.id.btn_go_to_my_pos).setOnClickListener(new MyPositionClickListener(this));

			// Where all maps go to be displayed.
			mapLayout.addView(mapView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}

		// Set up location overlay
		if (locationOverlay == null)
		{
			locationOverlay = new ScreenLocationOverlay(this, this, mapView);
			mapView.getOverlays().add(locationOverlay);
		}

		// Restarted on every call because onPause stops them.
		locationOverlay.startLocationUpdates();
		locationOverlay.startOrientationTracking();

		locationOverlay.enableFollowLocation();

		locationOverlay.setShowAccuracy(false);

		addStationOverlay();
	}

	@SuppressWarnings("unchecked")
	private void addStationOverlay()
	{
		// --marker mit den Haltestellen---------------------------------------------------------------------
		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

		if (stations != null)
		{
			// Only reached from showStations, after getLines() has been checked to be non-null.
			for (Station station : stations.getLines())
			{
				String title = station.getLongName();
				String description = station.getDuration();
				// The integers go to GeoPoint's integer constructor, latitude first, which takes
				// microdegrees; a non-integer string throws NumberFormatException.
				int longitude = Integer.parseInt(station.getLongitude());
				int latitude = Integer.parseInt(station.getLatitude());

				OverlayItem marker = new OverlayItem(title, description, new GeoPoint(latitude, longitude));
				marker.setMarker(getResources().getDrawable(R.drawable.icon_station)); // Drawable des Markers
				marker.setMarkerHotspot(HotspotPlace.CENTER);
				items.add(marker);
			}

			// The old station overlay is removed first, so repeated calls do not stack markers.
			// Marker indexes match getLines() indexes, which StationTapListener relies on.
			mapView.getOverlays().remove(stationOverlay);
			stationOverlay = new StationOverlay(this, this.context, items, new StationTapListener(this));

			stationOverlay.setSelectionEnabled(true);

			// Index 0 makes the stations draw before the location overlay.
			mapView.getOverlays().add(0, stationOverlay);
		}
	}

}
