package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.marker.AppResourceProxy;
import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.BoundingBox;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteParser;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.d.ReportUpdateTask;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.resources.ResourceDrawable;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.ResourceMenu;
import de.tormetra.navigation.resources.ResourceAnim;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.LocationCallback;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.ui.hint.AlreadyChangedDialog;
import de.tormetra.navigation.ui.hint.BadContinuationDialog;
import de.tormetra.navigation.ui.hint.EarlyDepartureDialog;
import de.tormetra.navigation.ui.hint.MissedContinuationDialog;
import de.tormetra.navigation.ui.hint.MissedDepartureDialog;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.ui.list.NavListView;
import de.tormetra.navigation.ui.overlay.ConnectionInfoView;
import de.tormetra.navigation.ui.overlay.IviTileSource;
import de.tormetra.navigation.ui.overlay.LocationOverlay;
import de.tormetra.navigation.ui.overlay.MarkerList;
import de.tormetra.navigation.ui.overlay.RouteOverlayGroup;
import de.tormetra.navigation.ui.overlay.SmartWayTileSource;
import de.tormetra.navigation.ui.overlay.StepItemizedOverlay;
import de.tormetra.navigation.ui.overlay.StopSelectionListener;
import de.tormetra.navigation.ui.pause.AcceptPauseDialog;
import de.tormetra.navigation.ui.pause.PauseDialog;
import de.tormetra.navigation.ui.vibration.VibrationFeedback;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.ui.WaitingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Main activity for navigation. It communicates with the {@link #navigationService navigation service} and is
 * notified by the service through the {@link #navigationCallback navigation listener}. The connection to the
 * service is established in {@link #onStart()} and the listeners are removed in {@link #onStop()}.
 */
public class NavMapView extends RegionActivity {
	
	protected static final String CLASSNAME = "NavMapView";
	
	/** Format for displaying clock times with 24 hours. */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	
	static {
		// The zone is fixed when the class is loaded. A later change of the device time zone is
		// not picked up by timeFormat.
		timeFormat.setTimeZone(TimeZone.getDefault());
	}

	private NavigationStartMode viewState;
	
	private static int instanceCount = 0;
	protected SharedPreferences prefs;
	
	/**
	 * The MapView used for displaying the map itself.
	 */
	protected org.osmdroid.views.MapView mapView;
	
	private org.osmdroid.ResourceProxy resourceProxy;
	private org.osmdroid.views.overlay.ItemizedOverlayWithFocus locationOverlay;
	private StepItemizedOverlay transferOverlay;
	
	/**
	 * The {@link Route} object to be displayed on the map.
	 */
	protected Route route;

	LocationCallback serviceCallback;
	
	/**
	 *  the Navigation service
	 */
	protected NavServiceBinding navigationService = null;
	
	protected NavigationListener navigationCallback = null;
	
	NavigationBaseApp app = null;

	/**
	 * The location indicator if the navigation service is started
	 */
	protected LocationOverlay positionOverlay = null;

	private RouteOverlayGroup routeOverlay = null;
	
	RoutePoint currentStop = null;
	
	private PowerManager.WakeLock wakeLock;

	Location currentLocation = null;
	
	/** The connection received with the intent. It is used to create a new {@link #route} from it. */
	private String connectionId = null;
	
	/** The connection received as result from the connection list. */
	String pendingConnectionId = null;
	private boolean routeLoadPending = false;
	
	
	// ----------------- dialog reference --------------------------
	
	
	Dialog currentDialog = null;
	/**
	 * Starts at a value that matches none of the type numbers 2, 3, 4, 5 and 7 used by the dialog
	 * methods, so each of them can open on first use. A null value blocks all of them.
	 */
	Integer dialogType = -666;

	
	// ----------------- data container --------------------------
	
	
	TransferProblemDialog menuHelper = null;

	/**
	 * Current station if a transfer station dialog is displayed. An empty
	 * string means that no station is considered now. 
	 */
	String currentStationName = "";
	private boolean showTransferProblem = false;
	
	boolean showUpdateTrackingFailed = false;


	// ----------------- dialog reference --------------------------

	
	ArrivalTimesDialog transferDialog = null;
	AlternativeRouteDialog alternativeDialog = null;
	Dialog trackingFailedDialog = null;
	
	// ---- display components ----------------------

	
	private ViewGroup infoLayout = null;
	private View infoButton = null;
	private View switchButton = null;
	private View zoomInButton = null;
	private View zoomOutButton = null;
	private View attentionButton = null;
	View noRealtimeButton = null;
	View reportsButton = null;
	NavigationHint navigationHintView = null;
	NavigationHint previousHintView = null;
	ImageButton followLocationButton = null;
	ConnectionInfoView stationInfoView = null;
	
	boolean followEnabled = true;
	
	// ---- display options ----------------------
	
	boolean verboseInfo = false;

	VibrationFeedback feedbackHandler;

	
	protected View startNavigationButton = null;
	protected View unknownLocationView = null;

	protected boolean locationHidden = false;
	/** The mode for overriding the unknown position message */
	protected boolean unknownLocationEnabled = true;
	
	protected boolean followMap = true;

	private String region10 = "";
	WaitingDialog refreshHandler;
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		instanceCount--;
		TafLog.verbose(CLASSNAME,"OsmTest.finalize called: " + instanceCount);
	}
	
	/**
	 * Initializes the activity and the {@link #mapView}.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TafLog.info(CLASSNAME,"create");

		// Counts instances across the whole process, for logging only. finalize decrements it, and
		// finalize runs on garbage collection rather than when the activity is destroyed, so the
		// count can lag.
		NavMapView.instanceCount++;

		TafLog.verbose(CLASSNAME,"OsmTest.onCreate called: " + NavMapView.instanceCount);
		
		if (app == null)
			app = (NavigationBaseApp) getApplication();
		resourceProxy = new AppResourceProxy(getApplicationContext());
		
		// onResume opens the same file by name.
		prefs = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		verboseInfo = prefs.getBoolean("verboseNavigationInfo", false);
		
		// requestWindowFeature must run before any content is set, so it comes before
		// setMapLayout. setFeatureInt for the custom title must come after, once the content view
		// exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setMapLayout();
		
		getWindow().setFeatureInt(
	            Window.FEATURE_CUSTOM_TITLE, Layout.title_map_window);
		TextView tv = (TextView) findViewById(Id.custom_title);
		tv.setText(getTitle().toString());
		
		infoButton = findViewById(Id.navigation_info_button);
		infoButton.setOnClickListener(new RouteToggleClickListener(this));
		switchButton = findViewById(Id.navigation_switch_button);
		switchButton.setOnClickListener(new NavMapClickListener(this));
		switchButton.setVisibility(View.GONE);	
		zoomInButton = findViewById(Id.navigation_mapzoom_in_button);
		zoomInButton.setOnClickListener(new BackToNavigationClickListener(this));
		zoomInButton.setVisibility(View.GONE);
		zoomOutButton = findViewById(Id.navigation_mapzoom_out_button);
		zoomOutButton.setOnClickListener(new StartOverviewClickListener(this));
		zoomOutButton.setVisibility(View.GONE);	
		attentionButton = findViewById(Id.navigation_attention_button);
		attentionButton.setOnClickListener(new AttentionButtonClickListener(this));
		noRealtimeButton = findViewById(Id.navigation_no_realtime_button);
		noRealtimeButton.setOnClickListener(new NavMenuClickListener(this));
		reportsButton = findViewById(Id.navigation_reports_button);
		reportsButton.setOnClickListener(new ReportClickListener(this));

		followLocationButton = (ImageButton) findViewById(Id.follow_location);
		followLocationButton.setOnClickListener(new HideWidgetClickListener(this));
		followLocationButton.setVisibility(View.INVISIBLE);
		
		refreshHandler = new WaitingDialog(this);
		
		startNavigationButton = findViewById(Id.start_navigation_button);
		if (startNavigationButton != null)
			startNavigationButton.setOnClickListener(new NavRefreshClickListener(this));
		
		infoLayout = (ViewGroup) findViewById(Id.navigation_info_layout);
		stationInfoView = new ConnectionInfoView(this, Id.station_info_layout);
		
		unknownLocationView = findViewById(Id.unknown_location_view);
		
		RelativeLayout map_layout = (RelativeLayout) findViewById(Id.MapLayout);

		MapTileProviderBasic provider = new MapTileProviderBasic(this.getApplicationContext());
		// The simulator server uses the SmartWay tile source; any other server uses the Ivi one.
		provider.setTileSource(app.isSimulatorServer() ? new SmartWayTileSource() : new IviTileSource());

        mapView = new MapTouchOverlay(this, this, 256, resourceProxy, provider);
		mapView.setBuiltInZoomControls(true);
		mapView.setMultiTouchControls(true);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		map_layout.addView(mapView, lp);

		positionOverlay = new LocationOverlay(getBaseContext(), mapView, resourceProxy);
		mapView.getOverlays().add(positionOverlay);

		// reorderOverlays moves the position overlay to the end of the list. osmdroid draws
		// overlays in list order, so it is drawn above the others.
		reorderOverlays();
		
		feedbackHandler = new VibrationFeedback(this);
		
		connectionId = getIntent().getStringExtra("CONNECTION");
		
		// An empty CONNECTION extra counts as none here, and the overview zoom from the
		// preferences is used instead.
		if (connectionId != null && ! connectionId.equals("")) {
			// if there is a connection, show the route as soon as the window has the focus.
			unknownLocationView.setEnabled(false);
			
			// Zooming to the route is deferred to onWindowFocusChanged, which clears this flag
			// after one attempt.
			routeLoadPending = true;
			positionOverlay.stopFollowing();
		}
		else
			mapView.getController().setZoom(prefs.getInt("zoomOverviewLevel", 1));
		
		// Restores the map position stored in onPause.
		mapView.scrollTo(prefs.getInt("scrollX", 0), prefs.getInt("scrollY", 0));
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM keeps the screen on but lets it dim. ON_AFTER_RELEASE resets the
		// user-activity timer on release, so the screen does not switch off at once. The lock is
		// taken in onStart and while navigating, and dropped in onStop and on arrival.
		this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "OsmTestWakeLock");
		
		serviceCallback = createServiceCallback();
	}

	
    /**
     * Shows the pending route as soon as the window has got the focus.
     * 
     * @param hasFocus Flag if the window has the focus
     */
	@Override
    public 
    void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	if (routeLoadPending && hasFocus) {
			try {
				setViewState(NavigationStartMode.BACK_TO_NAVIGATION);
				zoomToRoute(route);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Cleared even if the zoom threw, so the route zoom is tried once per pending load
			// unless START_OVERVIEW sets the flag again.
			routeLoadPending = false;
    	}
    }

    /**
     * Creates the menu for the activity.
     * 
     * @param menu
     *            The menu object.
     * 
     * @return True if the menu is generated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(ResourceMenu.map_view_menu, menu);

        return true; // Should be true to display the menu
    }

    /**
     * Prepares the content of the menu before it is viewed.
     * 
     * @param menu
     *            The menu object.
     * 
     * @return True if the preparation was successful.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	
        setMenuItemVisible(menu.findItem(Id.show_debug_options), false);

        setMenuItemVisible(menu.findItem(Id.get_connection), true);

        MenuItem menuItem = menu.findItem(Id.start_stop_navigation);
        if (menuItem != null) {
        	menuItem.setEnabled(this.route != null);
        	// The title changes to the stop text only while navigation is active.
        	if (navigationService != null) {
        		if (navigationService.isNavigationActive())
        			menuItem.setTitle(StringIds.menu_stop_navigation);
        	}
        }
        
        menuItem = menu.findItem(Id.show_navigation_info);
        if (menuItem != null)
        	menuItem.setTitle(verboseInfo ? StringIds.menu_show_less_navigation_info : StringIds.menu_show_more_navigation_info);

        menuItem = menu.findItem(Id.pause_resume_navigation);
        if (menuItem != null) {
        	if (navigationService != null && navigationService.isNavigationActive()) {
        		boolean paused = navigationService.isLegacyMode();
    			menuItem.setEnabled(true);
        		menuItem.setTitle(paused ? StringIds.resume_navigation : StringIds.pause_navigation);
        	} else {
    			menuItem.setEnabled(false);
    			menuItem.setTitle(StringIds.pause_navigation);
        	}
        	
        	menuItem.setVisible(false);
        }
        
        return super.onPrepareOptionsMenu(menu);
    }
    
    /** Sets the visibility of the menu item if existing.
     * @param item	The item representing the menu entry
     * @param visible Flag if the item is set visible
     */
    protected void setMenuItemVisible(MenuItem item, boolean visible) {
    	if (item != null)
    		item.setVisible(visible);
    }
    
    /**
     * Handles the results of the selected menu.
     * 
     * @param item
     *            The selected item.
     * 
     * @return True if the selection was successful.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;
    	if (item.getItemId() == Id.main_menu) {
    		openMainMenu();
    	} else if (item.getItemId() == Id.show_list_view) {
			openRouteListView();
    	} else if (item.getItemId() == Id.start_stop_navigation) {
    		// While navigating, this offers a new connection instead of stopping. Otherwise it
    		// starts navigation after the GPS check.
    		if (navigationService.isNavigationActive())
    			showNewConnectionDialog();
    		else
    			startOrStopNavigation();
    	} else if (item.getItemId() == Id.show_navigation_info) {
    		this.verboseInfo = !this.verboseInfo;
    		
    		if (this.verboseInfo)
    			showNavigationHintView();
    		else
    			hideNavigationHintView();
    	} else if (item.getItemId() == Id.pause_resume_navigation) {
    		// Legacy mode is shown as paused in onPrepareOptionsMenu, so choosing the item
    		// resumes. Otherwise the pause dialog opens.
    		if (navigationService.isLegacyMode()) {
    			try {
					navigationService.startNavigation();
				} catch (Section e) {
					TafLog.info(CLASSNAME, "Failed to start navigation after pause", e);
				}
    		}
    		else {
    			PauseDialog.showPauseDialog(this, region10,
									 			  currentStop,
									 			  route.getFirstStep(),
									 			  4);
    		}
    	} else if (item.getItemId() == Id.get_connection) {
    		showConnectionChooser();
		}
		else
			result = super.onOptionsItemSelected(item);

        return result;
    }

    
	protected void setMapLayout() {
		setContentView(Layout.map_view);
	}



	final void showNewConnectionDialog() {
		final Intent intent = new Intent(getApplicationContext(), SmartWayMainActivity.class);
    	// Both dialog buttons receive this same intent.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(StringIds.ask_get_new_connection).setCancelable(true)
    		.setPositiveButton(StringIds.get_connection, new ActionTwoClickListener(this, intent))
    		.setNegativeButton(StringIds.exit, new ActionOneClickListener(this, intent));
    	AlertDialog alert = builder.create();
    	alert.show();
	}


	final void openRouteListView() {
    	Intent intent = new Intent(this, NavListView.class);
		// The list gets the same connection and stop names so it can show this route, and the map
		// activity finishes.
		intent.putExtra("CONNECTION", connectionId);
		intent.putExtra("STARTNAME", getIntent().getStringExtra("STARTNAME"));
		intent.putExtra("ENDNAME", getIntent().getStringExtra("ENDNAME"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
        startActivity(intent);
        
        finish();
	}

	
	/**
	 * Opens the main menu
	 */
	private void openMainMenu() {
    	Intent intent = new Intent(this, resolveActivity(SmartWayMainMenu.class));
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("REGION", region10);
        intent.putExtra("SUBREGION", -1);
        intent.putExtra("SUBREGION_TEXT", "");
        
        startActivityForResult(intent, 10);
        
        finish();
	}

	
	/**
	 * Connects the view to the navigation service and shows the route to be displayed: a pending connection
	 * from the connection list, the connection of the intent or the route of the service.
	 */
	protected void onServiceConnected() {
		try {
			navigationService = ((NavigationBaseApp) this.getApplication()).getNavigationService();
			this.region10 = navigationService.getRegionCode();
		}
		catch (Section e) {
			TafLog.info(CLASSNAME, "getRegion() failed in updateNavigation", e);
			org.acra.ErrorReporter.getInstance().handleException(e);
		}
		
		positionOverlay.stopFollowing();

		// Priority: a connection chosen in the connection list, then the connection from the
		// intent, then whatever route the service already holds.
		if (pendingConnectionId != null) {
			restoreNavigationState();
			
			View.OnClickListener listener2 = new ClearRouteClickListener(this);
			View.OnClickListener listener3 = new ClearSelectionClickListener(this);
			
			try {
				Route route = new RouteParser().parseRoute(pendingConnectionId);
				
				AcceptPauseDialog.displayPauseDialog(this,
													 listener2,
													 listener3,
													 route.getLastStep().getArrival().getName(),
													 route.getFirstStep().getDeparture().getTime());
			} catch (Exception e) {
				TafLog.info(CLASSNAME, "RouteJsonParser().parse failed in updateNavigation", e);
			}
		} else if (connectionId != null) {
			loadConnectionRoute();
		} else {
			restoreNavigationState();
		}
		
		if (unknownLocationEnabled)
			unknownLocationView.setEnabled(true);	// this makes the text appear
	
		if (navigationService.canModifyConnection() && refreshHandler != null) {
			refreshHandler.showWaiting();
		}
		
		// show the attention button if the status flags have the indication or if we just have received a new route from
		// the connection list.
		postAttentionVisible((connectionId != null || navigationService.isStatusFlagT()) && route != null && route.getSteps().size() > 0);
	}


	private void loadConnectionRoute()	{
		Route r = NavServiceBinding.parseRoute(connectionId);
	
		if (r != null) {
			setRoute(r);
			stationInfoView.setRoute(r);
			
			// cannot navigate if we already loaded a finished route
			if (!r.isFinished())
				startNavigationButton.setVisibility(View.VISIBLE);
		}
		else {
			Toast.makeText(getApplicationContext(), "Implementation Error", Toast.LENGTH_SHORT).show();
		}		
	}



	/**
	 * Sets the route of the navigation service from the given connection string and shows it.
	 */
	void clearPendingState(String connectionString) {
		try {
			navigationService.setRoute(connectionString, (Route) null);
			
			applyRoute(navigationService.getRoute());
			stationInfoView.setRoute(navigationService.getRoute());
			
			if (navigationService.isNavigationActive())
				setViewState(NavigationStartMode.BACK_TO_NAVIGATION);
			else
				setViewState(NavigationStartMode.START_OVERVIEW);
		} 
		catch (IdMismatchException e) {
			String message = getResources().getString(StringIds.start_fsm_failed);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		
			e.printStackTrace();
		} 
		catch (Exception e) {
			String message = getResources().getString(StringIds.smartway_connection_parse_error);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		
	}


	/**
	 * Shows the route of the navigation service, if it has one.
	 */
	private void restoreNavigationState() {
		if (navigationService.hasRoute()) {
			try {
				applyRoute(navigationService.getRoute());
				
				if (navigationService.isNavigationActive()) {
					navigationService.resendNotification(true);
				}
				
				if (getIntent().getBooleanExtra("SHOW_REPORTS", false)) {
					ReportUpdateTask.startUpdate(this, route.getReports());
					// Reset so the report update starts only once for this intent, even when the
					// state is restored again after onStop and onStart.
					getIntent().putExtra("SHOW_REPORTS", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure returns early, so follow mode is left unchanged.
				return;
			}
		}
		
		if (navigationService.isStatusFlagU())
			setFollowMode(true);
		
		navigationService.isStatusFlagV();
	}

	
	/**
	 * Sets the {@link #route} object with the given route, the overlays and
	 * switches the view state.
	 * 
	 * @param route
	 *            The route to be set
	 */
	protected void applyRoute(Route route) {
		// setRoute comes first because the view states below read route; for example,
		// BACK_TO_NAVIGATION centres on its start point.
		setRoute(route);
		stationInfoView.setRoute(route);
		
		if (navigationService.isNavigationActive())
			setViewState(NavigationStartMode.BACK_TO_NAVIGATION);
		else
			setViewState(NavigationStartMode.BACK_TO_LAST);
		
		// Status flag T is treated as destination reached. The listener is notified and the wake
		// lock dropped instead of following the position.
		if (navigationService.isStatusFlagT()) {
			navigationCallback.notifyDestinationReached();
			releaseWakeLock();
		} else if (navigationService.isNavigationActive()) {
			positionOverlay.startFollowing();
			setNavigationHintVisible(true);
		}
	}
	
	/**
	 * Sets the view state and applies it to the buttons and the map.
	 */
	protected void setViewState(NavigationStartMode state) {
		viewState = state;
		
		applyViewState();		
	}
	
	
	/** Applies the state setting to the buttons and scrolls to the last position the user wanted to see. */
	private void applyViewState() {
		switch (viewState) {
		
		// --------------------------------------------------------------------------
		case START_OVERVIEW:
		
			positionOverlay.stopFollowing();
			
			// When this value is 0 the route is not zoomed. routeLoadPending is set instead, so
			// onWindowFocusChanged retries the route zoom on the next focus gain.
			int zoom = mapView.getBoundingBox().getLatitudeSpanE6();
			boolean hideButton = (zoom == 0);
			if (!hideButton) {
				zoomToRoute(route);
			}
			saveZoomLevel("zoomOverviewLevel", mapView.getZoomLevel());
			
			routeLoadPending = hideButton;
			// zoomInButton leads back to navigation and zoomOutButton to the overview (see the
			// listeners set in onCreate). In each of these states exactly one of the two is
			// visible.
			zoomInButton.setVisibility(View.VISIBLE);
			zoomOutButton.setVisibility(View.INVISIBLE);
			
			break;
			

		// --------------------------------------------------------------------------
		case START_NAVIGATION:
			
			mapView.getController().setZoom(16);
			saveZoomLevel("zoomNaviLevel", mapView.getZoomLevel());
			zoomInButton.setVisibility(View.INVISIBLE);
			zoomOutButton.setVisibility(View.VISIBLE);
			break;

		// --------------------------------------------------------------------------
		case BACK_TO_NAVIGATION:
			
			// While navigation is not running and status flag U is set, the map is centred on the
			// route start at zoom 16 and the position is not followed. Otherwise the saved
			// navigation zoom is used and the position is followed.
			if (navigationService.isStatusFlagU() && !navigationService.isNavigationActive()) {
				mapView.getController().setZoom(16);
				// Route points carry microdegrees, as GeoPoint expects; for example 52.520008
				// degrees is 52520008.
				GeoPoint start = new GeoPoint(route.getFirstPoint().getLatitudeE6(), route.getFirstPoint().getLongitudeE6());
				mapView.getController().setCenter(start);
			} else {
				mapView.getController().setZoom(prefs.getInt("zoomNaviLevel", 16));
				if (navigationService != null) {
					if (navigationService.isNavigationActive() && positionOverlay != null) {
						positionOverlay.requestCenter();
					}
				} else 
					if (!positionOverlay.isPositionKnown()) {
					GeoPoint pos = new GeoPoint(route.getFirstPoint().getLatitudeE6(), route.getFirstPoint().getLongitudeE6());
					mapView.getController().setCenter(pos);
				}
				positionOverlay.startFollowing();
				followLocationButton.setVisibility(View.INVISIBLE);
			}
			zoomInButton.setVisibility(View.INVISIBLE);
			zoomOutButton.setVisibility(View.VISIBLE);
			break;
		
		// --------------------------------------------------------------------------
		case BACK_TO_LAST:
			
			// Written by saveZoomButtonState in onPause. True means the view was left in the
			// overview, with the zoom-in button showing.
			boolean overviewVisible = prefs.getBoolean("zoomSwitchButtonVisibility", false);
			if (overviewVisible) {
				zoomOutButton.setVisibility(View.INVISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				mapView.getController().setZoom(prefs.getInt("zoomOverviewLevel", 1));
			} else {
				zoomInButton.setVisibility(View.INVISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				mapView.getController().setZoom(prefs.getInt("zoomNaviLevel", 16));
			}
			
			break;
			
		// --------------------------------------------------------------------------
		case WALK_ZOOM:
			
			// Walk zoom is not saved, so zoomNaviLevel keeps the navigation or train level for the
			// next BACK_TO_NAVIGATION or BACK_TO_LAST.
			mapView.getController().setZoom(18);
			break;
			
		// --------------------------------------------------------------------------
		case TRAIN_ZOOM:
			
			mapView.getController().setZoom(16);
			saveZoomLevel("zoomNaviLevel", mapView.getZoomLevel());
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the map infos from the snapshot in the UI thread.
	 * @param event The snapshot from the navigation
	 */
	final void handleSnapshot(NavigationEvent event) {
		runOnUiThread(new ShowRouteRunnable(this, event));
	}
	
	/** Sets the visibility of the attention button on the map screen.
	 * 
	 * Should be called from UI thread only.
	 * 
	 * @param	visible	The visibility state of the attention button
	 */
	void setAttentionVisible(boolean visible) {
		attentionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/** Sets the visibility of the attention button on the map screen from any arbitrary thread.
	 * 
	 * @param	visible	The visibility state of the attention button
	 */
	void postAttentionVisible(boolean visible) {
		runOnUiThread(new VisibilityRunnable(this, visible));
	}


	// - zoom button handling -------------------------

	
	/**
	 * Zooms automatically for walk and train sections, unless the zoom in button is visible.
	 * @param event The snapshot from the navigation
	 */
	final void autoZoomForSnapshot(NavigationEvent event) {
		// The zoom-in button is visible only in the overview, so automatic zooming never overrides
		// an overview the user chose.
		if (zoomInButton.getVisibility() != View.VISIBLE) {
			if (event == null) {
				try {
					setViewState(NavigationStartMode.TRAIN_ZOOM);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				RouteStep step = event.getRoute().getCurrentSegment();
				// The state check avoids resetting the zoom on every snapshot. TRAIN_ZOOM also
				// writes the preferences each time it is applied.
				if (step.isWalk() && viewState != NavigationStartMode.WALK_ZOOM)
					try { setViewState(NavigationStartMode.WALK_ZOOM); } catch (Exception e) {e.printStackTrace();}
				else if (step.isJourney() && viewState != NavigationStartMode.TRAIN_ZOOM)
					try { setViewState(NavigationStartMode.TRAIN_ZOOM); } catch (Exception e) {e.printStackTrace();}
			}
		}
	}
	
	
	/** Saves the actual zoom level for later re-use

	 * @param key	The category to save the current level
	 * @param zoom	The zoom level to save
	 */
	private void saveZoomLevel(String key, int zoom) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, zoom);
		editor.commit();
	}
	
	
	/**
	 * Saves whether the zoom in button is visible, so the overview is shown again after re-entering the view.
	 */
	private void saveZoomButtonState() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("zoomSwitchButtonVisibility", zoomInButton.getVisibility() == View.VISIBLE);
		editor.commit();
	}
	
	
	// ----------handling of location indicator --------------------------
	
	
	final void updateSnapshotIcon(NavigationEvent event) {
		// A null event means navigation has finished, and the person icon is shown.
		if (event == null) {
			TafLog.verbose(CLASSNAME,"notify icon for finish: person");
			positionOverlay.disableDirectionArrow(true);
		} else {
			RouteStep step = event.getRoute().getCurrentSegment();
			// Walking shows the person icon. Other segments show an arrow turned from the
			// segment's first point toward its last.
			if (step.isWalk()) {
				positionOverlay.disableDirectionArrow(true);
				TafLog.verbose(CLASSNAME,"notify icon for person " + positionOverlay);
			} else {
				positionOverlay.enableDirectionArrow(true);
				
				updateRotation(step.getFirstPoint(), step.getLastPoint());
				TafLog.verbose(CLASSNAME,"notify icon for arrow " + positionOverlay);
			}
			mapView.postInvalidate();
		}
	}

	final void showPositionIcon() {
		if (positionOverlay != null) {
			positionOverlay.disableDirectionArrow(true);
		}
	}
	
	
	private LocationCallback createServiceCallback() {
		return new NavMapLocationListener(this);
	}
	
	/**
	 * Returns the navigation listener of this activity and creates it on first use.
	 */
	protected NavigationListener getNavigationCallback() {
		// Created once and reused, so removeNavListener in onStop receives the same instance that
		// was registered.
		if (navigationCallback == null) {
			navigationCallback = new NavEventListener(this);
		}
		
		return navigationCallback;
	}
	
	/**
	 * Gets the route from the service and updates the view with it in the UI thread.
	 * 
	 * @throws RemoteException
	 * @throws Section
	 */
	protected void refreshRoute() throws RemoteException, Section {
		// get a new route from service
		Route r = navigationService.getRoute();
		
		runOnUiThread(new UpdateRouteRunnable(this, r));
	}

	
	// --------------------- start/stop navigation --------------------------------
	
	
	final void startOrStopNavigation() {
		// When GPS is off, a dialog is shown and navigation is not started.
		boolean gpsOff = GpsRequiredDialog.showIfGpsOff(this, null);
		
		if (gpsOff)
			return;
		
		startNavigation();
	}
	
	/**
	 * Starts the navigation of the current {@link #route} in the {@link #navigationService}.
	 */
	protected void startNavigation() {
		if (route == null) {
			Toast.makeText(getApplicationContext(), StringIds.noRouteAvailable, Toast.LENGTH_SHORT).show();
		}
		else if (!navigationService.isNavigationActive()) {
			try {
				
				// The service's route is replaced only when a connection came with the intent.
				// connectionId is cleared once navigation has started, so later calls do not set
				// it again.
				if (connectionId != null) {
					navigationService.setRoute(connectionId, route);
				}
				
				if (navigationService.hasRoute() && !navigationService.isNavigationActive()) {
					navigationService.startNavigation();
					connectionId = null;
					
					acquireWakeLock();
					enableNavigationHint();

					// the navigation is running, the button for starting it is no longer needed
					startNavigationButton.setVisibility(View.GONE);

					setViewState(NavigationStartMode.START_NAVIGATION);
				} else if (!navigationService.isNavigationActive()) {
					navigationService.setRoute(connectionId, route);
					
					navigationService.startNavigation();
					connectionId = null;
					
					acquireWakeLock();
					enableNavigationHint();

					// the navigation is running, the button for starting it is no longer needed
					startNavigationButton.setVisibility(View.GONE);

					setViewState(NavigationStartMode.START_NAVIGATION);
				}
				
				navigationService.setNavListener(getNavigationCallback());

				positionOverlay.startFollowing();
				
				RouteStepPoint pos;
				pos = route.getFirstPoint();
				mapView.getController().setCenter(pos);
				mapView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
				org.acra.ErrorReporter.getInstance().handleException(e);
				Toast.makeText(getApplicationContext(), StringIds.start_fsm_failed, Toast.LENGTH_SHORT).show();
			}
		} else if (navigationService.isNavigationActive() && connectionId != null) {
			
			try {
				// A running navigation is replaced by the intent's connection. The listener is set
				// before the new route is applied, so it receives the events of the restart.
				navigationService.setNavListener(getNavigationCallback());
				
				navigationService.setRoute(connectionId, route);
				navigationService.startNavigation();
				connectionId = null;
				
				acquireWakeLock();
				enableNavigationHint();

				// the navigation is running, the button for starting it is no longer needed
				startNavigationButton.setVisibility(View.GONE);

				setViewState(NavigationStartMode.START_NAVIGATION);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringIds.start_fsm_failed, Toast.LENGTH_SHORT).show();
			}
		}
		
		mapView.postInvalidate();
	}

	
	/**
	 * Stops the navigation and resets the passenger.
	 */
	final void clearNavigationHint() {
		// Stops navigation and snaps the passenger with a null route info.
		snapPassenger(null);
	}
	
	/**
	 * Stops the navigation, snaps the passenger to the given route info and shows the waiting indicator.
	 * 
	 * @param response the route info, may be {@code null}
	 */
	void snapPassenger(final RouteInfo response) {
		try {
			navigationService.stopNavigation();
			navigationService.snapPassenger(response);
			refreshHandler.showWaiting();
		} catch (Section e) {
			TafLog.error(CLASSNAME, "Exception: " + e.getMessage());
		}
	}
	
	/**
	 * Acquires the wake lock while navigating to keep the screen on.
	 */
	private synchronized void acquireWakeLock() {
		// PowerManager wake locks are reference counted by default, so each acquire needs its own
		// release. The isHeld check keeps at most one hold, so the single release in
		// releaseWakeLock is enough however often onStart and startNavigation call this.
		if (!this.wakeLock.isHeld()) {
			this.wakeLock.acquire();
		}
	}
	
	/**
	 * Releases a previously acquired wake lock.
	 */
	final synchronized void releaseWakeLock() {
		// Releasing a lock that is not held throws a RuntimeException. The isHeld check lets
		// onStop, onNavigationStopped and applyRoute all call this without tracking which of them
		// released first.
		if (this.wakeLock.isHeld()) {
			this.wakeLock.release();
		}
	}
	
	/**
	 * Shows or hides the navigation hint in the UI thread.
	 */
	protected void setNavigationHintVisible(boolean active) {
		this.runOnUiThread(new ToggleInfoRunnable(this, active));
	}
	
	/**
	 * Updates the {@link #currentStop} from the snapshot. If the map follows the position, the location of the
	 * stop is passed to the UI thread.
	 */
	void setCurrentStop(final NavigationEvent event, final boolean departure) {
		RouteIterator route = event.getRoute();
		if (route == null)
			TafLog.error(CLASSNAME, "updateCurrentStop: snapshot contains no route iterator");
		else {
			RouteStep step = route.getCurrentSegment();
			if (step == null)
				TafLog.error(CLASSNAME, "updateCurrentStop: snapshot contains no step");
			else
				currentStop = departure ? step.getDeparture() : step.getArrival();
		}

		if (currentStop == null)
			TafLog.error(CLASSNAME, "updateCurrentStop: stop is not available");
		else if (followMap) {
			GeoPoint loc = currentStop.getPosition();
			if (loc != null && positionOverlay != null) {
				final Location location = new Location("Stop");
				location.setTime(event.getTimestamp());
				location.setLatitude(loc.getLatitudeE6() / 1e6);
				location.setLongitude(loc.getLongitudeE6() / 1e6);
				// map is scrolled from the UI thread only
				runOnUiThread(new LocationUpdateRunnable(this, location));
			}
		}
	}
	
	
	// ------------------ GUI elements for the instant section information --------------------------
	

	/**
	 * Returns the current hint view if it uses the given layout, otherwise inflates a new hint view.
	 */
	protected NavigationHint createHintView(int layoutId) {
		NavigationHint hintView;
		
		// An existing view with the same layout is reused and its countdown restarted. Otherwise a
		// new view is inflated without being attached and left INVISIBLE, to be added and animated
		// by showNavigationHint.
		if (navigationHintView != null && navigationHintView.matchesIndex(layoutId)) {
			navigationHintView.enableCountdown();
			hintView = navigationHintView; 
		}
		else {
			LayoutInflater inflater;
		    inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(layoutId, infoLayout, false);
			// The layout id doubles as the view id.
			root.setId(layoutId);
			root.setOnClickListener(new NoOpClickListener(this));
			root.setVisibility(View.INVISIBLE);
			hintView = new NavigationHint(root, layoutId);
		}
		
		return hintView;
	}


	void showWaitForLocationHint(PanelVisibility visible) {
		// wait hint does not have any data, we can use it immediately.
		showNavigationHint(createHintView(Layout.navigation_wait_for_location_hint), visible);
	}

	
	/**
	 * @param snapshot the snapshot sent from the service
	 */
	protected void showHintView(final NavigationEvent snapshot, PanelVisibility visible) {
		runOnUiThread(new WalkToHintRunnable(this, snapshot, visible));
	}

	protected void showNextHint(NavigationEvent event, PanelVisibility visible) {
		this.runOnUiThread(new ShowWalkHintRunnable(this, event, visible));
	}

	/**
	 * @param snapshot the snapshot sent from the service.
	 */
	protected void showStopHint(final NavigationEvent snapshot, PanelVisibility visible) {
		this.runOnUiThread(new ShowWalkHintAltRunnable(this, snapshot, visible));
	}
	
	/**
	 * @param snapshot the snapshot sent from the service
	 */
	protected void showDepartureHint(final NavigationEvent snapshot, PanelVisibility visible) {
		this.runOnUiThread(new TransferHintRunnable(this, snapshot, visible));
	}


	/**
	 * @param snapshot the snapshot after the arrival event
	 */
	protected void showArrivalHint(final NavigationEvent snapshot, PanelVisibility visible) {
		this.runOnUiThread(new InfoHintRunnable(this, snapshot, visible));
	}
	
	/**
	 * @param snapshot the snapshot after the arrival event
	 */
	protected void showChangeHint(final NavigationEvent snapshot, PanelVisibility visible) {
		this.runOnUiThread(new InfoHintDelayedRunnable(this, snapshot, visible));
	}
	
	protected void showHintWithFlag(final NavigationEvent snapshot, final boolean withoutCountdown, PanelVisibility visible) {
		this.runOnUiThread(new TransferHintWithFlagRunnable(this, snapshot, withoutCountdown, visible));
	}
	
	/**
	 * @param snapshot the snapshot, containing location information
	 */
	protected void showFinishHint(final NavigationEvent snapshot, PanelVisibility visible) {
		this.runOnUiThread(new TransferTimedHintRunnable(this, snapshot, visible));
	}
	
	protected void showCurrentHint(PanelVisibility visibility) {
		this.runOnUiThread(new ClearTransferHintRunnable(this, visibility));
	}
	
	
	
	/**
	 * Passes the time to the {@link #navigationHintView}. If the
	 * {@link #navigationHintView} is not instantiated, it logs an
	 * error message.
	 *
	 * @param now actual time on the client
	 * @param time the time received by the service
	 * @param distance the distance received by the service
	 */
	protected void showTimeInfo(final long now, final long time, long distance) {
		if (navigationHintView == null)
			TafLog.error("Navigation", "showTimeInfo: there is no navigation hint view!");
		else
			this.runOnUiThread(new UpdateTimeRunnable(this, time));
	}
	
	/**
	 * Shows the hint for the given user feedback ID and vibrates.
	 *
	 * @param eventId the feedback ID.
	 * @param event the event.
	 */
	protected void handleUserFeedback(int eventId, NavigationEvent event) {
		// IDs 1 and 2 show the turn hint, 3 the warning, 4 the info, 5 the station and 7 the
		// direction hint, and each handled ID vibrates once. Any other ID, including 6, only logs
		// a warning and does not vibrate.
		switch (eventId) {
		case 1:
			
			RouteIterator r = event.getRoute();
			RouteStep s = r.getCurrentSegment();

			if (r.isFirstSegment() && s.isJourney())
				showTurnHint(event);
			else
				showTurnHint(event);
			feedbackHandler.vibrate();
			break;
			
		case 2:
			showTurnHint(event);
			feedbackHandler.vibrate();
			break;
		case 3:
			showWarningHint(event);
			feedbackHandler.vibrate();
			break;
		case 4:
			showInfoHint(event);
			feedbackHandler.vibrate();
			break;
		case 5:
			showStationHint(event);
			feedbackHandler.vibrate();
			break;
		case 7:
			showDirectionHint(event);
			feedbackHandler.vibrate();
			break;
		default:
			TafLog.warn(CLASSNAME, "Unknown user feedback ID: " + eventId);
			break;
		}
	}
	
	
	protected void showTurnHint(final NavigationEvent event) {
		runOnUiThread(new ApplyRouteRunnable(this, event));
	}

	protected void showWarningHint(final NavigationEvent event) {
		runOnUiThread(new ApplyRouteLastRunnable(this, event));
	}
	
	protected void showInfoHint(final NavigationEvent event) {
		runOnUiThread(new ApplyRouteDetailRunnable(this, event));
	}
	
	
	/**
	 * @param event The map event including the station id
	 */
	protected void showDirectionHint(final NavigationEvent event) {
		runOnUiThread(new RouteStepShowTask(this, event));
	}
	
	protected void showStationHint(final NavigationEvent event) {
		runOnUiThread(new RouteStepHideTask(this, event));
	}

	// -------- transfer panel ------------------------------------------
	
	
	/**
	 * Sets the current station name to be shown by the dialog.
	 * 
	 * @param stationName
	 */
	protected void setTransferStation(String stationName) {
		// Nothing happens for the same station unless a transfer problem was requested through
		// SHOW_TRANSFER_PROBLEM in onNewIntent. That request is served once and then reset. An
		// empty name clears the selection, as onNavigationStopped does.
		if (showTransferProblem || !stationName.equals(currentStationName)) {
			currentStationName = stationName;

			runOnUiThread(new NavStatusUpdateTask(this, stationName));
			
			// we set the transfer station if we have no pending response from the service,
			// or if the transfer problem has been requested.
			if (showTransferProblem || !navigationService.isResendPending())
				updateTransferDisplay();
			
			showTransferProblem = false;
		}
	}
	
	/**
	 * Selects the {@link #currentStationName current station} in the transfer overlay and shows the
	 * transfer hint for it.
	 */
	protected void updateTransferDisplay() {
		
		// An empty name closes the transfer hint by posting null.
		if (currentStationName.length() == 0) {
			postTransferHint(null, false);
		}
		else {
			boolean arrival = false;

			// find the station in the route and move on until a highlighted step is reached
			RouteIterator route = new RouteIterator(this.route);
			RoutePoint stop = route.searchStop(currentStationName, true);
			while (stop != null) {
				RouteStep s = route.getCurrentSegment();
				if (s.isHighlighted())
					break;
				stop = route.findStop(currentStationName);
			}

			if (stop == null) {
				TafLog.error(CLASSNAME, "showTransferProblem: station " + currentStationName + " not found in the route");
			} else {
				RouteStep step = route.getCurrentSegment();
				// If the station is where the current segment departs, step back to the segment
				// arriving there. If that is a walk, step back once more to the ride before it.
				if (stop == step.getDeparture()) {
					route.stepBack();
					step = route.getCurrentSegment();
				}

				if (step.isWalk() && route.hasPreviousSegment())
					route.stepBack();

				if (transferOverlay != null) {
					transferOverlay.selectById(currentStationName);
					mapView.postInvalidate();
				}

				// check if we are arriving at the station
				NavigationEvent event = navigationService.getCurrentInfo();
				if (event != null) {
					stop = event.getRoute().getCurrentSegment().getArrival();
					// currentStationName is compared with a stop id here, as in selectById above.
					arrival = stop != null && stop.hasId() && stop.getId().equals(currentStationName);
				}

				postTransferHint(route, arrival);
			}
		}
	}

	protected void showRouteInfo(Route route) {
		runOnUiThread(new RouteDrawTask(this, route));
	}
	
	protected void showRouteSummary(Route route) {
		runOnUiThread(new RouteClearTask(this, route));
	}
	
	
	/**
	 * Shows the snapshot dialog and closes it, if {@code null} is passed.
	 * 
	 * @param route The detailed information for the dialog.
	 */
	protected void showSnapshotDialog(final Route route) {
		// Null closes the dialog. A non-null route opens one only if none is open, so another
		// route arriving while the dialog shows is ignored.
		if (route == null && transferDialog != null) {
			transferDialog.dismiss();
			transferDialog = null;
		} else if (route != null && transferDialog == null) {
			transferDialog = new MapArrivalTimesDialog(this, this);
			transferDialog.showArrivalTimes(this.route, route);
		}
	}
	
	protected void showAlternativeDialog(final Route route) {
		// Same rule as showSnapshotDialog.
		if (route == null && alternativeDialog != null) {
			alternativeDialog.dismiss();
			alternativeDialog = null;
		} else if (route != null && alternativeDialog == null) {
			alternativeDialog = new RouteInfoPanel(this, this);
			alternativeDialog.showRoute(this.route, route);
		}
	}
	
	/**
	 * Shows the dialog unless this dialog type is already active.
	 * @param event Snapshot including the route iterator
	 */
	protected void showStopInfoDialog(NavigationEvent event) {
		// A null dialogType blocks every dialog. This dialog is also refused while type 1 is set.
		if (dialogType == null || dialogType.equals(2) || dialogType.equals(1))
			return;
		
		// The type is recorded before the class check below. If a dialog of the same class is
		// already open, only dialogType changes and the dialog is not reopened.
		dialogType = 2;
		
		if (!(currentDialog instanceof MissedDepartureDialog)) {
			if (currentDialog != null)
				currentDialog.dismiss();
			RouteStep currentStep = event.getRoute().getCurrentSegment();
			currentDialog = new MissedDepartureDialog(this, event, null);
			
			currentDialog.setOnDismissListener(createDismissListener(currentStep));
			currentDialog.show();
		}
	}

	protected void showDepartureDialog(NavigationEvent event) {
		if (dialogType == null || dialogType.equals(3))
			return;
		
		dialogType = 3;
		
		if (!(currentDialog instanceof AlreadyChangedDialog)) {
			if (currentDialog != null)
				currentDialog.dismiss();
			// Unlike the other dialogs, the dismiss listener gets the next segment, not the
			// current one.
			RouteStep currentStep = event.getRoute().getNextSegment();
			currentDialog = new AlreadyChangedDialog(this, event, true, null);
			
			currentDialog.setOnDismissListener(createDismissListener(currentStep));
			currentDialog.show();
		}
	}


	protected void showTransferDialog(NavigationEvent event) {
		if (dialogType == null || dialogType.equals(4))
			return;
		
		dialogType = 4;
		
		if (!(currentDialog instanceof EarlyDepartureDialog)) {
			if (currentDialog != null)
				currentDialog.dismiss();
			RouteStep currentStep = event.getRoute().getCurrentSegment();
			currentDialog = new EarlyDepartureDialog(this, event, null);
			
			currentDialog.setOnDismissListener(createDismissListener(currentStep));
			currentDialog.show();
		}
	}

	protected void showWaitDialog(NavigationEvent event) {
		if (dialogType == null || dialogType.equals(7))
			return;
		
		dialogType = 7;
		
		if (!(currentDialog instanceof BadContinuationDialog)) {
			if (currentDialog != null)
				currentDialog.dismiss();
			RouteStep currentStep = event.getRoute().getCurrentSegment();
			currentDialog = new BadContinuationDialog(this, event, null);
			
			currentDialog.setOnDismissListener(createDismissListener(currentStep));
			currentDialog.show();
		}
	}
	
	
	/**
	 * Shows the dialog for a missed continuation.
	 * @param event the event
	 */
	protected void showArrivalDialog(NavigationEvent event) {
		if (dialogType == null || dialogType.equals(5))
			return;
		
		dialogType = 5;
		
		if (!(currentDialog instanceof MissedContinuationDialog)) {
			if (currentDialog != null)
				currentDialog.dismiss();
			RouteStep currentStep = event.getRoute().getCurrentSegment();
			currentDialog = new MissedContinuationDialog(this, event, null);
			
			currentDialog.setOnDismissListener(createDismissListener(currentStep));
			currentDialog.show();
		}
	}
	
	/**
	 * Shows the transfer hint in the UI thread.
	 * 
	 * @param route the route iterator positioned at the transfer, or {@code null} 
	 * @param arrival flag if we are arriving at the transfer station
	 */
	protected void postTransferHint(final RouteIterator route, final boolean arrival) {
		runOnUiThread(new RouteDialogRunnable(this, route, arrival));
	}

	protected void showRouteDetails(final Route route, List passengers) {
		RouteDirectionDialog hintDialog = new RouteDirectionDialog(this, route, passengers);
		hintDialog.setOnDismissListener(new TrackingDismissListener(this, hintDialog));
		hintDialog.show();
	}
	
	protected void showTrackingFailedDialog() {
		// if there is already a dialog, update nothing
		if (trackingFailedDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringIds.update_tracking_failed_message)
				.setTitle(StringIds.update_tracking_failed_title)
				.setIcon(ResourceDrawable.icon_attention)
				.setPositiveButton(StringIds.dialog_ok, new NoOpDialogClickListener(this));
			trackingFailedDialog = builder.create();
			trackingFailedDialog.show();
			trackingFailedDialog.setOnDismissListener(new ClearDialogRefDismissListener(this));
		}
	}
	
	protected void showVehicleFailedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(StringIds.determine_vehicle_failed).setCancelable(false)
			.setPositiveButton(StringIds.determine_vehicle_retry, new RetryVehicleClickListener(this))
			.setNegativeButton(StringIds.determine_vehicle_abort, new CancelNavClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Creates a dialog dismiss listener which applies it's new state after dismissing the dialog.
	 *
	 * @param currentStep the route step to be used by the original dialog
	 *
	 * @return the listener
	 */
	private DialogInterface.OnDismissListener createDismissListener(final RouteStep currentStep) {
		return new NavDialogDismissListener(this, currentStep);
	}
	
	protected void invalidateView() {
		runOnUiThread(new DismissDialogTask(this));
	}

	
	// ------------------- station info panel ----------------------------------------------

	
	/**
	 * Updates the station panel with the new values.
	 * @param route data to fill the GUI
	 * @param passengers List of passengers
	 */
	protected void updateRouteList(final Route route, final List passengers) {
		runOnUiThread(new SnapPassengerTask(this, route, passengers));
	}
	
	protected void clearTransferInfo(String stationName) {
		runOnUiThread(new RouteResetTask(this));
	}

	
	// ------------------- overlay handling ----------------------------------------------


	protected void showNavigationHint(NavigationHint hint, PanelVisibility visible) {
		// Three cases. The first hint is added without animation, the current hint is only shown
		// or hidden, and a different hint replaces the current one through switchNavigationHint.
		if (navigationHintView == null) {
			infoLayout.addView(hint.getRoot());
			navigationHintView = hint;
			if (visible == PanelVisibility.SHOW)
				showNavigationHintView();
		} else if (hint == navigationHintView) {
			if (navigationHintView.getRoot().getVisibility() == View.VISIBLE) {
				if (visible == PanelVisibility.HIDE)
					hideNavigationHintView();
			}
			else
				if (visible == PanelVisibility.SHOW)
					showNavigationHintView();
		} else {
			switchNavigationHint(hint, visible);
		}
	}

	private void switchNavigationHint(NavigationHint hint, PanelVisibility visible) {
		TafLog.verbose("Navigation","animation: " + StubUtil.currentMethodName());
		
		// remove the hint view that was replaced before
		if (previousHintView  != null)
			infoLayout.removeView(previousHintView.getRoot());

		previousHintView = navigationHintView;
		
		hint.getRoot().setVisibility(View.INVISIBLE);
		
		infoLayout.addView(hint.getRoot());
		navigationHintView = hint;
		
		boolean previousVisible = previousHintView.getRoot().getVisibility() == View.VISIBLE;
		boolean newVisible = visible == PanelVisibility.SHOW;
		
		// Cross-fade when one hint replaces another visible one. Slide out at the top when the new
		// hint stays hidden, and slide in at the top when nothing was visible before.
		if (previousVisible) {
			// hide the previous hint
			Animation animation = AnimationUtils.loadAnimation(this, newVisible ? ResourceAnim.nav_hint_fade_out : ResourceAnim.slide_out_top);
			final NavigationHint hintView = previousHintView;
			animation.setAnimationListener(new PreviousHintFadeListener(this));
			hintView.getRoot().startAnimation(animation);
		}
		
		if (visible == PanelVisibility.SHOW) {
			// show the new hint
			Animation animation = AnimationUtils.loadAnimation(this, previousVisible ? ResourceAnim.nav_hint_fade_in : ResourceAnim.slide_in_top);
			animation.setAnimationListener(new SlideOutAnimationListener(this));
			navigationHintView.getRoot().startAnimation(animation);
		}
		else
			if (positionOverlay != null)
				positionOverlay.setScrollOffset(0, 0);
	}

	
	/**
	 * Starts the slide in animation for the navigation hint view if it is not yet visible.
	 */
	final void showNavigationHintView() {
		TafLog.verbose("Navigation","animation: " + StubUtil.currentMethodName());
		
		if (navigationHintView == null) {
			TafLog.warn(CLASSNAME,StubUtil.currentMethodName() + ": no navigation hint view");
			return;
		}
		
		
		Animation anim = navigationHintView.getRoot().getAnimation();
		// A running animation is cleared before the new slide-in, so the two never run on the view
		// at once.
		if (anim != null && !anim.hasEnded()) {
			// an animation is still active, clear it before starting the new one
			TafLog.warn("Navigation","animation: showCurrentNavigationHintView ignored, because there is already an active animation");
			navigationHintView.getRoot().clearAnimation();
			TafLog.verbose("Navigation","after clear: " + anim.hasEnded());
		}

		if (navigationHintView.getRoot().getVisibility() != View.VISIBLE) {
			final Animation slideIn = AnimationUtils.loadAnimation(this, ResourceAnim.slide_in_top);
			slideIn.setAnimationListener(new SlideInAnimationListener(this));
			TafLog.verbose("Navigation","call startAnimation");
			navigationHintView.getRoot().startAnimation(slideIn);
		}
		else
			TafLog.verbose("Navigation","view is already visible");
	}
	
	/**
	 * Slides out the navigation hint view if it is visible.
	 */
	protected void hideNavigationHintView() {
		TafLog.verbose("Navigation","animation: " + StubUtil.currentMethodName());
		
		// Compares against INVISIBLE, so a view that is GONE still gets the slide-out animation.
		boolean hiddeNow = (navigationHintView != null && navigationHintView.getRoot().getVisibility() != View.INVISIBLE); 
		
		if (hiddeNow) {
			Animation slideOut = AnimationUtils.loadAnimation(this, ResourceAnim.slide_out_top);
			slideOut.setAnimationListener(new HideAnimationListener(this));
			
			navigationHintView.getRoot().startAnimation(slideOut);
		}
	}


	/**
	 * Sets the {@link #followMap} member and the views depending on the {@link #followMap} member.
	 * Note: the method (and all other methods that set values in the GUI) have to be called in the UI-thread.
	 *
	 * @param follow The new value for the {@link #followMap} member
	 */
	public void setFollowMode(boolean follow) {
		// Does nothing when the mode is unchanged. The unknown-location view is visible only while
		// following and not hidden.
		if (followMap != follow) {
			followMap = follow;
			if (followMap) positionOverlay.stopFollowing(); else positionOverlay.startFollowing();
			unknownLocationView.setVisibility(followMap && !locationHidden ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Calculates the bearing between the two points and sets the rotation of the passengers
	 * location icon.
	 */
	void updateRotation(RouteStepPoint p1, RouteStepPoint p2) {
		if (p1 == null || p2 == null) {
			TafLog.error(CLASSNAME,StubUtil.currentMethodName() + ": at least one of the points is not available");
		}
		else {
			float angle = (float) p1.bearingTo(p2);
			positionOverlay.setBearing(-angle);
		}
	}
	
	
	// ------------------------- refresh handling -------------------------------------
	
	
	protected void refreshRouteDisplay(long running_state) {
		runOnUiThread(new RecenterTask(this));
	}

	protected void updateLocationState(final Location currentLocation, boolean hasPosition, boolean hasAccuracy, boolean hasBearing) {
		String provider = currentLocation.getProvider();
		// Locations from the provider "lost" never reach the UI.
		if (!provider.equals("lost"))
			runOnUiThread(new LocationUpdateTask(this, hasAccuracy, hasBearing, currentLocation, hasPosition));
	}
		

	protected void onVehicleInfoChanged(final StationUpdate stationUpdate) {
		runOnUiThread(new TrackingDataUpdateTask(this, stationUpdate));
	}
	
	
	// -------------------------- refresh the navigation service hint ---------------------------

	
	final void refreshFollowState() {
		boolean resendPending = navigationService.isResendPending();
		
		runOnUiThread(new RouteRefreshTask(this, resendPending));
	}

	
	/**
	 * Stops the navigation in the service and updates the view.
	 */
	final void resetNavigation() {
		navigationService.stopNavigation();
		onNavigationStopped();
	}
	
	/**
	 * Shows the navigation hint.
	 */
	final void enableNavigationHint() {
		setNavigationHintVisible(true);
	}

	/**
	 * Called when the navigation stops running.
	 */
	protected void onNavigationStopped() {
		if (mapView != null)
			mapView.invalidate();
		
		// With flag T set, the hint stays visible, so the arrival hint remains after stopping.
		if (navigationService != null && !navigationService.isStatusFlagT())
			hideNavigationHintView();
		releaseWakeLock();

		// Clears the transfer selection and closes the transfer hint.
		setTransferStation("");
	}
	

	// -------------------------- transfer overlay ---------------------------

	
	/**
	 * Shows or hides the transfer overlay depending on the current selection.
	 */
	protected void toggleTransferOverlay() {
		if (route == null) {
			Toast.makeText(getApplicationContext(), StringIds.noRouteAvailable, Toast.LENGTH_SHORT).show();
		}
		else {
			if (transferOverlay == null)
				showTransferOverlay();
			else
				hideTransferOverlay();
		}
	}
	
	/**
	 * Shows the transfer overlay again if it is already shown. Needed
	 * if a new route is loaded.
	 */
	final void refreshTransferOverlay() {
		// Rebuilt so the markers match the current route.
		if (transferOverlay != null) {
			hideTransferOverlay();
			showTransferOverlay();
		}
	}
	
	/**
	 * Shows the transfer overlay with the markers on all the stations in the route.
	 */
	private void showTransferOverlay() {
		if (transferOverlay == null) {
			transferOverlay = new StepItemizedOverlay(new MarkerList(app,
																	 route,
																	 this.getIntent().getStringExtra("STARTNAME"),
																	 this.getIntent().getStringExtra("ENDNAME")),
													  new StopSelectionListener(app), resourceProxy, app, this);
			transferOverlay.setSelectionEnabled(true);
			
			mapView.getOverlays().add(transferOverlay);
			reorderOverlays();
			
			transferOverlay.resetSelection();
			transferOverlay.selectById(currentStationName);
			mapView.invalidate();
		}
	}
	
	/**
	 * Removes the {@link #transferOverlay} from the {@link #mapView} and sets {@link #transferOverlay} to {@code null}.
	 */
	private void hideTransferOverlay() {
		mapView.getOverlays().remove(transferOverlay);
		// A null field is how toggleTransferOverlay and refreshTransferOverlay tell that the
		// overlay is hidden.
		transferOverlay = null;
		
		mapView.invalidate();
	}
	
    @Override
	protected void onPause() {
    	TafLog.verbose(CLASSNAME,"onPause");
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	// The position overlay's scroll offset is subtracted, so the saved position excludes that
    	// temporary shift; onCreate scrolls back to it. For example, scrollY 900 with an offset of
    	// 120 stores 780.
    	editor.putInt("scrollX", mapView.getScrollX() - positionOverlay.getScrollOffsetX());
    	editor.putInt("scrollY", mapView.getScrollY() - positionOverlay.getScrollOffsetY());
    	editor.putInt("zoomOverviewLevel", mapView.getZoomLevel());
    	editor.putBoolean("verboseNavigationInfo", verboseInfo);
    	editor.putString("smartway_preference_key", "map_pref_activity");
    	
    	if (currentLocation != null) {
        	// Stored as latitude:longitude:time, the format onResume splits on ':'.
        	editor.putString("currentStopLocation", currentLocation.getLatitude() + ":" + currentLocation.getLongitude() + ":" + currentLocation.getTime());
    	}
    	
    	editor.commit();
    	
    	saveZoomButtonState();
    	
        super.onPause();
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    	
    	SharedPreferences settings = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
    	// Re-reads the flag that onPause wrote to the same preferences file.
    	this.verboseInfo = settings.getBoolean("verboseNavigationInfo", false);
    	
    	// the restored location is not used
    	String lastStopLocation = settings.getString("currentStopLocation", null);

    	if (lastStopLocation != null) {
    		String[] parts = lastStopLocation.split(":");
    		
			Location location = new Location("Stop");
	    	location.setLatitude(Double.parseDouble(parts[0]));
	    	location.setLongitude(Double.parseDouble(parts[1]));
	    	location.setTime(Long.parseLong(parts[2]));
    	}
    	
    	TafLog.verbose(CLASSNAME,"onResume");
	}
    
    
    @Override
	protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	
    	// setIntent is not called, so getIntent() keeps returning the original intent. Extras of
    	// later intents are seen only through the fields set here.
    	if (intent.getBooleanExtra("SHOW_REPORTS", false))
    		ReportUpdateTask.startUpdate(this, this.route.getReports());
    	
    	if (intent.getBooleanExtra("SHOW_TRANSFER_PROBLEM", false))
    		this.showTransferProblem  = true;

    	if (intent.getBooleanExtra("SHOW_UPDATE_TRACKING_FAILED", false))
    		this.showUpdateTrackingFailed  = true;
    	
    	// Replaced even by null when the new intent has no CONNECTION extra.
    	connectionId = intent.getStringExtra("CONNECTION");
    }
    
    
    /**
     * Acquires the wake lock and binds the navigation service.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		TafLog.info(CLASSNAME,"onStart");
		
		acquireWakeLock();

		try {
			bindNavigationService();
		} catch (Exception e) {
			TafLog.info(CLASSNAME,"Failed to connect to remote service", e);
			
			// The only button of this dialog leaves the activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringIds.internal_error).setCancelable(false)
			       .setPositiveButton(StringIds.dialog_exit, new FinishClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
    
    /** 
	 * Releases the wake lock and removes the listeners from the navigation service.
	 */
    @Override
	protected void onStop() {
    	TafLog.verbose(CLASSNAME,"onStop");
    	
    	refreshHandler.hideWaiting();
    	
		super.onStop();
		
		unknownLocationView.setEnabled(false);		// this makes the text disappear
		
		ReportUpdateTask.cancelUpdate();
    	
    	releaseWakeLock();
    	
    	// These are the same listener instances that were registered, because
    	// getNavigationCallback creates its listener only once. The service reference is dropped
    	// afterwards, and onStart fetches it again.
    	if (this.navigationCallback != null) {
    		navigationService.removeTrackingListener(this.serviceCallback);
    		navigationService.removeNavListener(this.navigationCallback);
   		}
    	
    	navigationService = null;
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		TafLog.verbose(CLASSNAME,"onActivityResult");
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 4 is the one used when the connection search is started. The connection
			// is not shown here; updateNavigation asks the user to confirm it first.
			case 4:
				// the connection selected in the connection list is shown after the user has confirmed it
				pendingConnectionId = intent.getStringExtra("CONNECTION");
				break;
			default:
				break;
			}
		}
	}
    
    
    /**
	 * Initializes the service binding {@link #navigationService}.
	 */
	private void bindNavigationService()  {
		navigationService = ((NavigationBaseApp) getApplication()).getNavigationService();
		// With a connection from the intent, the listener is registered later in startNavigation,
		// once the route has been handed to the service.
		if (connectionId == null)
			navigationService.setNavListener(getNavigationCallback());
		(((NavigationBaseApp) getApplication())).applyConfig(new NavServiceCallback(this));
	}
	
	
    /**
     * Sets the currently active route and creates the route overlay.
     * 
     * @param r
     *            The currently active route.
     */
	void setRoute(final Route r) {
		
		// The previous route overlay is removed first, so only one route is ever drawn.
		if (this.routeOverlay != null)
			this.routeOverlay.removeFromMap(mapView);
		
		if (r != null) {
			this.routeOverlay = new RouteOverlayGroup(this, r);
			this.routeOverlay.addToMap(mapView);
		}
		
		this.route = r;
		
		if (r != null) {
			// reset the transfer overlay, which may have been shown already before
			toggleTransferOverlay();
			if (transferOverlay == null)
				toggleTransferOverlay();
			
			// The start button is shown only for a route that could still be started. That means
			// no running, stopped or finished (flag T) navigation, and the route itself not
			// finished. It is never hidden here.
			if (!navigationService.isNavigationActive() && !navigationService.isStatusFlagT() &&
				!navigationService.isNavigationStopped() && !r.isFinished())
				startNavigationButton.setVisibility(View.VISIBLE);
			
			// switchButton is visible exactly when a route is set.
			switchButton.setVisibility(View.VISIBLE);
		}
		else {
			switchButton.setVisibility(View.GONE);
		}
		
		// repaint
		mapView.invalidate();
	}
	
	/**
	 * Zooms the map to the bounding box of the given route.
	 */
	private void zoomToRoute(Route route) {
		if (route != null) {
			try {
				BoundingBox box = route.getBoundingBox();
				// Stops a running fling, so it cannot move the map after it has been centred on
				// the route.
				mapView.getScroller().abortAnimation();
				mapView.getController().setCenter(box.getCenter());
				mapView.getController().zoomToSpan(box);
				mapView.getController().setCenter(box.getCenter());
				
				// With the hint panel visible, the map content is shifted by half the panel
				// height. For example, a 200 px panel gives scrollBy(0, -100).
				if (navigationHintView != null && navigationHintView.getRoot().getVisibility() == View.VISIBLE)
					mapView.scrollBy(0, navigationHintView.getRoot().getHeight() / -2);
			} catch (Exception e) {
				org.acra.ErrorReporter.getInstance().handleException(e);
				String message = getResources().getString(StringIds.smartway_connection_parse_error);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Reorders the overlays after adding overlays to the mapView.
     */
    protected void reorderOverlays() {
    	// Removing and re-adding moves an overlay to the end of the list. In this order the
    	// position overlay always ends up last and topmost, with the transfer overlay just below
    	// it.
    	if (mapView != null) {
    		if (mapView.getOverlays().contains(locationOverlay)) {
    			mapView.getOverlays().remove(locationOverlay);
    			mapView.getOverlays().add(locationOverlay);
    		}
    		
    		if (mapView.getOverlays().contains(transferOverlay)) {
    			mapView.getOverlays().remove(transferOverlay);
    			mapView.getOverlays().add(transferOverlay);
    		}
    		
        	if (mapView.getOverlays().contains(positionOverlay)) {
        		mapView.getOverlays().remove(positionOverlay);
        		mapView.getOverlays().add(positionOverlay);
        	}    		
    	}
    }
    
	// ---------------------- GET MORE information -------------------------------------
    
    
	/**
	 * Opens the connection search without a start point.
	 */
	private void showConnectionChooser() {
		startConnectionSearch((RoutePoint) null);
	}

	/**
	 * Set origin to the given position
	 */
	void showConnectionFromPoint(GeoPoint point, RoutePoint endPoint) {
		
		String startId = (point.getLongitudeE6() / 1e6) + ":" + (point.getLatitudeE6() / 1e6);
		String startName = getString(StringIds.text_current_position);
		String startType = "GEO";
		
		startConnectionList(startId, startName, startType, endPoint);
	}

	/**
	 * Sets the departure of the given step as the start point for the connection to search.
	 */
	void showConnectionToDestination(RouteStep step, RoutePoint endPoint) {
		RoutePoint stop;
		if (step == null) {
			TafLog.error(CLASSNAME, "getConnectionToCurrentDestination: step is null");
			stop = null;
		} else {
			stop = step.getDeparture();
		}
		
		if (stop == null)
			TafLog.warn(CLASSNAME, "getConnectionToCurrentDestination: station info not available");
		
		String startId = null;
		String startName = null;
		String startType = null;
		
		if (stop != null) {
			TafLog.info(CLASSNAME, "get connection from stop " + stop.getName());
			startId = stop.getId();
			startName = stop.getName();
			startType = "ID";
		}
		
		startConnectionList(startId, startName, startType, endPoint);
	}
		
	private void startConnectionList(String startId, String startName, String startType,
			RoutePoint endPoint) {		
		Intent result = new Intent(this, SmartWayConnectionList.class);
		result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
        result.putExtra("REGION", region10);
        result.putExtra("SUBREGION", -1);
        result.putExtra("SUBREGION_TEXT", "");
        
		if (startId != null) {
			result.putExtra("STARTID", startId);
			result.putExtra("STARTNAME", startName);
			result.putExtra("STARTTYP", startType);
		}
		
		if (endPoint != null) {
			String endId = null;
			String endName = null;
			String endType = null;
			
			if (endPoint.hasId()) {
				endId = endPoint.getId();
				endName = endPoint.getName();
				endType = "ID";
			} else {
				endId = endPoint.toCoordinateString();
				endName = endPoint.getName();
				endType = "GEO";
			}
			
			GregorianCalendar calendar = new GregorianCalendar();
			
			
			String timeStr = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(calendar.get(Calendar.MINUTE));
			String sDate = calendar.get(Calendar.YEAR) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DATE));
			String dateValue = sDate + "+" + timeStr;
			
			result.putExtra("ENDID", endId);
			result.putExtra("ENDNAME", endName);
			result.putExtra("ENDTYP", endType);
			result.putExtra("TRANSPORTTYPE", "00011111");
			result.putExtra("MODE", "DEP");
	        result.putExtra("DATEVALUE", dateValue);
	        result.putExtra("TIME", timeStr);
	        result.putExtra("DATE", sDate);
	        
	        startActivityForResult(result, 4);
		}
		else
			startConnectionSearch((RoutePoint) null);
	}
	
	
	/**
	 * Set origin to the departure of the given step.
	 */
	void showConnectionFromStation(RouteStep step) {
		RoutePoint stop;
		if (step == null) {
			TafLog.error(CLASSNAME, "getConnectionFromStation: step is null");
			stop = null;
		} else {
			stop = step.getDeparture();
		}
		
		if (stop == null)
			TafLog.warn(CLASSNAME, "getConnectionFromLastStation: station info not available");
		
		startConnectionSearch(stop);
	}
	
	private void startConnectionSearch(RoutePoint start) {
	
		if (start != null)
			TafLog.info(CLASSNAME, "get connection from stop " + start.getName());

		// set the base URL of the repository in the singleton object.
	    try {
	    	TransitDataRepository.setBaseUrl(app.getBaseUrl());
	    } catch (IdMismatchException e) {
	    	TafLog.error(CLASSNAME, "Error during loading baseURL");
	    	e.printStackTrace();
			finish();
	    }

    	Intent result = new Intent(this, SmartWayConnection.class);
    	result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
        result.putExtra("REGION", region10);
        result.putExtra("SUBREGION", -1);
        result.putExtra("SUBREGION_TEXT", "");
        
		if (start != null) {
	        result.putExtra("STARTID", start.getId());
	        result.putExtra("STARTNAME", start.getName());
	        result.putExtra("STARTTYP", "ID");
		}

		// Request code 4, so onActivityResult stores the chosen connection in pendingConnectionId.
		startActivityForResult(result, 4);
	}

	
	/** Returns the value as string, with a leading zero if it is less than 10.
	 * @param v	The value to convert
	 * @return 	The two digits unit string
	 */
	@Override
	public String padTwoDigits(int v) {
		// Pads single digits: 7 gives "07" and 12 gives "12".
		return v > 9 ? Integer.toString(v) : "0" + v;		
	}

	@Override
	public void finish() {
		super.finish();
		
		TafLog.verbose(CLASSNAME,"OsmTest: finish()");
	}
}
