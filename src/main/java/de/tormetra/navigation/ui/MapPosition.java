/*
 * Activity hosting a map picker for one end of a journey search. onCreate copies the search
 * parameters from the incoming extras into fields. When the user picks a geocoded location or a
 * station, the matching handler builds a result intent. That intent replaces the end named by
 * CONNECTION__TYPE, copies the other end and the remaining parameters back unchanged, sets result
 * code 1 and finishes. The navigation service is fetched on each start. On stop, the tracking
 * callback created in onCreate is removed and the reference dropped. The map fragment callbacks
 * supply the tile source, the stations overlay and the location overlay.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.ixrolor.journey.Place;
import de.ixrolor.baselib.logic.location.GeocoderAddress;
import de.ixrolor.baselib.logic.model.TimeEntry;
import de.ixrolor.baselib.ui.fragments.AddressFragment;
import de.ixrolor.baselib.ui.fragments.BaseFragment;
import de.ixrolor.baselib.ui.fragments.GetAddressOrStationFromMapFragment;
import de.ixrolor.baselib.ui.fragments.MapFragment;
import de.ixrolor.baselib.ui.fragments.MapFragmentListener;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.main.MainMenuHostActivity;
import de.ixrolor.ui.map.StationsOverlay;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.service.LocationCallback;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.ui.overlay.IviTileSource;
import de.tormetra.navigation.ui.overlay.SmartWayTileSource;
import de.tormetra.tafdroid.TafLog;

import org.osmdroid.util.GeoPoint;

/**
 * Lets the user pick a start or end position on a map and returns it to
 * {@link SmartWayConnection}.
 */
public class MapPosition extends MainMenuHostActivity implements MapFragmentListener {
	/**
	 * Set on each start by bindService and cleared in onStop.
	 */
	protected NavServiceBinding navService = null;
	org.osmdroid.LocationListenerProxy locationOverlay;
	/**
	 * Created once in onCreate; the same object is passed to removeTrackingListener in onStop.
	 */
	LocationCallback serviceCallback;

	private StationsOverlay stationsOverlay;

	/**
	 * Search parameters copied from the intent extras in onCreate and written back into the result
	 * intent, except the end that the pick replaces.
	 */
	private String region = null;
	private int subRegion = -1;
	private String startId = null;
	private String startName = null;
	private String endId = null;
	private String endName = null;
	private String startType = null;
	private String endType = null;
	private String mode = null;
	private String transportType = null;
	private String dateValue = null;

	/**
	 * START or END; selects which end the pick replaces.
	 */
	private String connectionType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationOverlay = createLocationOverlay();
		serviceCallback = createServiceCallback();

		setContentView(Layout.map_position);

		connectionType = getIntent().getStringExtra("CONNECTION__TYPE");
		region = getIntent().getStringExtra("REGION");
		subRegion = getIntent().getIntExtra("SUBREGION", -1);

		endId = getIntent().getStringExtra("ENDID");
		endName = getIntent().getStringExtra("ENDNAME");
		endType = getIntent().getStringExtra("ENDTYP");
		startId = getIntent().getStringExtra("STARTID");
		startName = getIntent().getStringExtra("STARTNAME");
		startType = getIntent().getStringExtra("STARTTYP");

		mode = getIntent().getStringExtra("MODE");
		transportType = getIntent().getStringExtra("TRANSPORTTYPE");

		dateValue = getIntent().getStringExtra("DATEVALUE");
	}

	@Override
	protected void initLayout() {
		super.initLayout();
	}

	/**
	 * The platform hands a fragment tag to its own fragments; the map fragment of the layout is a
	 * support library fragment, which the support library's factory method creates.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs)
				: super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Any exception from the lookup or from applying the config is logged and shown in an
			// internal error dialog, and the activity stays open.
			bindService();
		} catch (final Exception e) {
			TafLog.info("MapPosition", "Failed to connect to remote service", e);
			new InternalErrorDialogFragment(this).show(getSupportFragmentManager(), "openServiceBinding");
		}
	}

	@Override
	protected void onStop() {
		TafLog.verbose("MapPosition", "onStop");

		super.onStop();

		// The null check covers a start whose binding failed before navService was assigned.
		if (navService != null) {
			navService.removeTrackingListener(serviceCallback);
			navService.releaseCallbackIfUnset();
		}

		navService = null;
	}

	@Override
	public void onFragmentCreated(BaseFragment sender, Bundle savedInstanceState) {
		// Every fragment reported here must be an AddressFragment, or the cast throws
		// ClassCastException.
		final AddressFragment f = (AddressFragment) sender;

		// region comes from the REGION extra and must be set, or this throws. For any region but
		// "gtt" (ignoring case), the search uses the geocoder of the setting navigation.geocoder.
		if (!region.equalsIgnoreCase("gtt")) {
			f.setSearchUrl(System.getProperty("navigation.geocoder", "http://geocoder.example:8080/nominatim/"));
		}
	}

	@Override
	public void onFragmentResumed(BaseFragment sender) {
		// ignore message...
	}

	@Override
	public org.osmdroid.tileprovider.tilesource.ITileSource getTileSource(MapFragment fragment) {
		// the tile source depends on the connected navigation server
		return ((NavigationBaseApp) getApplication()).isSimulatorServer() ? new SmartWayTileSource() : new IviTileSource();
	}

	@Override
	public void onMapCreated(MapFragment sender, org.osmdroid.views.MapView mapview) {
		try {
			// The overlay is created for every map but handed over only to a
			// GetAddressOrStationFromMapFragment; for other fragments the failed cast is just
			// logged. The field keeps the overlay either way, and both pick handlers use it.
			stationsOverlay = new StationsOverlay(getBaseContext());
			((GetAddressOrStationFromMapFragment) sender).setStationsOverlay(stationsOverlay);
		} catch (final ClassCastException e) {
			TafLog.info("MapPosition", "failed to cast fragment to GetAddressOrStationFromMapFragment", e);
		}

		// The location overlay is attached whether or not the cast above succeeded.
		sender.setLocationOverlay(locationOverlay);
	}

	@Override
	public void onMapResized(MapFragment sender, final int w, final int h) {
		// ignore message...
	}

	@Override
	public boolean onMapTouch(MapFragment sender, MotionEvent event, org.osmdroid.views.MapView mapview) {
		// ignore message...
		return false;
	}

	@Override
	public void onMapLocationPicked(AddressFragment sender, final GeoPoint p, final GeocoderAddress address) {
		// only handle locations that have an address
		if (address != null) {
			final String name = address.getLabel();
			// The id is longitude, then latitude, in degrees, derived from the E6 integers:
			// longitude 7500000 and latitude 50250000 give 7.5:50.25.
			final String id = (p.getLongitudeE6() / 1000000.) + ":" + (p.getLatitudeE6() / 1000000.);
			final Intent resultIntent = new Intent(this, SmartWayConnection.class);

			// For a connection type other than START or END, neither end is written; only the
			// shared parameters below are.
			if ("START".equals(connectionType)) {
				resultIntent.putExtra("STARTID", id);
				resultIntent.putExtra("STARTNAME", name);
				resultIntent.putExtra("STARTTYP", "GEO");
				resultIntent.putExtra("ENDTYP", endType);
				resultIntent.putExtra("ENDID", endId);
				resultIntent.putExtra("ENDNAME", endName);

			} else if ("END".equals(connectionType)) {
				resultIntent.putExtra("ENDID", id);
				resultIntent.putExtra("ENDNAME", name);
				resultIntent.putExtra("ENDTYP", "GEO");
				resultIntent.putExtra("STARTTYP", startType);
				resultIntent.putExtra("STARTID", startId);
				resultIntent.putExtra("STARTNAME", startName);
			}

			resultIntent.putExtra("TRANSPORTTYPE", transportType);
			resultIntent.putExtra("MODE", mode);
			resultIntent.putExtra("DATEVALUE", dateValue);
			resultIntent.putExtra("REGION", region);
			resultIntent.putExtra("SUBREGION", subRegion);

			// Stores the fragment's selected place on the overlay. The entry is then deleted from
			// the history under the same name and id with type GEO.
			stationsOverlay.setSelectedPlace(sender.getSelectedPlace());
			final HistoryStore store = new HistoryStore(this);
			store.deleteHistoryEntry(name, id, "GEO");

			// Result code 1 is not RESULT_OK (-1), so the caller has to test for 1.
			setResult(1, resultIntent);
			this.finish();
		}
	}

	@Override
	public void onPlaceSelected(GetAddressOrStationFromMapFragment sender, final Place place) {
		// The place must be a TimeEntry or the cast throws. Its short label becomes the id and its
		// getTimeDiff value becomes the name, with type ID.
		final TimeEntry p = (TimeEntry) place;
		final String id = p.getShortLabel();
		final String name = p.getTimeDiff();

		final Intent resultIntent = new Intent(this, SmartWayConnection.class);

		if ("START".equals(connectionType)) {
			resultIntent.putExtra("STARTID", id);
			resultIntent.putExtra("STARTNAME", name);
			resultIntent.putExtra("STARTTYP", "ID");
			resultIntent.putExtra("ENDTYP", endType);
			resultIntent.putExtra("ENDID", endId);
			resultIntent.putExtra("ENDNAME", endName);

		} else if ("END".equals(connectionType)) {
			resultIntent.putExtra("ENDID", id);
			resultIntent.putExtra("ENDNAME", name);
			resultIntent.putExtra("ENDTYP", "ID");
			resultIntent.putExtra("STARTTYP", startType);
			resultIntent.putExtra("STARTID", startId);
			resultIntent.putExtra("STARTNAME", startName);
		}

		resultIntent.putExtra("TRANSPORTTYPE", transportType);
		resultIntent.putExtra("MODE", mode);
		resultIntent.putExtra("DATEVALUE", dateValue);
		resultIntent.putExtra("REGION", region);
		resultIntent.putExtra("SUBREGION", subRegion);

		stationsOverlay.setSelectedPlace(sender.getSelectedPlace());
		final HistoryStore store = new HistoryStore(this);
		store.deleteHistoryEntry(name, id, "ID");

		setResult(1, resultIntent);
		this.finish();
	}

	/**
	 * navService is assigned before applyConfig runs, so it can be set even when applyConfig
	 * throws.
	 */
	private void bindService() {
		navService = ((NavigationBaseApp) getApplication()).getNavigationService();
		((NavigationBaseApp) getApplication()).applyConfig(new MapPositionListener(this));
	}

	private org.osmdroid.LocationListenerProxy createLocationOverlay() {
		return new LocationListenerProxy(this, null);
	}

	private LocationCallback createServiceCallback() {
		return new MapPositionUpdateListener(this);
	}

}
