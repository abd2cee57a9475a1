/*
 * Shows one connection as a scrollable list of rows and keeps that list, its hint dialogs and the
 * screen wake lock in step with a navigation service that the application object provides.
 * onCreate builds the views, the wake lock and the info listener. onStart takes the service and
 * hands it a callback, and loadRoute fetches the route and feeds it to onRouteChanged. That method
 * turns the route into a Connection and rebuilds the list adapter through highlightPosition, whose
 * worker thread ends in scrolling the list. Service events reach onUserFeedback and
 * onCurrentStationChanged, which move UI work onto the main thread; currentDialog and dialogType
 * keep at most one hint dialog open. The menu and helper methods start, stop or switch navigation,
 * or open connection searches with intent extras; navigationService is null between onStop and the
 * next onStart.
 */
package de.tormetra.navigation.ui.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.ixrolor.journey.Connection;
import de.ixrolor.journey.Section;
import de.ixrolor.journey.Station;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.ui.connection.ConnectionDetailActivity;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.R;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.ui.TransferProblemDialog;
import de.tormetra.navigation.d.ReportUpdateTask;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.ui.AlternativeRouteDialog;
import de.tormetra.navigation.ui.ArrivalTimesDialog;
import de.tormetra.navigation.ui.GpsRequiredDialog;
import de.tormetra.navigation.ui.NavMapView;
import de.tormetra.navigation.ui.SmartWayConnection;
import de.tormetra.navigation.ui.SmartWayConnectionList;
import de.tormetra.navigation.ui.SmartWayMainActivity;
import de.tormetra.navigation.ui.SmartWayMainMenu;
import de.tormetra.navigation.ui.RouteDirectionDialog;
import de.tormetra.navigation.ui.hint.AlreadyChangedDialog;
import de.tormetra.navigation.ui.hint.BadContinuationDialog;
import de.tormetra.navigation.ui.hint.EarlyDepartureDialog;
import de.tormetra.navigation.ui.hint.MissedContinuationDialog;
import de.tormetra.navigation.ui.hint.MissedDepartureDialog;
import de.tormetra.navigation.ui.hint.NavigationHintView;
import de.tormetra.navigation.ui.vibration.VibrationFeedback;
import de.tormetra.tafdroid.a.InternalFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Activity for one connection; the list rows, the info view and the hint dialogs all read the
 * route and service fields below.
 */
public class NavListView extends ConnectionDetailActivity {
	/**
	 * Route last fetched from the service in loadRoute; dialogs, showTransferProblem and
	 * startRoute all read this copy.
	 */
	de.ixrolor.navigation.types.route.Route route;
	/**
	 * Replaced on every highlightPosition call under lock; its selected index is the fallback when
	 * a caller passes -1.
	 */
	private ConnectionListAdapter stationAdapter;
	ListView listView;
	/**
	 * Read from the prefs in onCreate and onStart, written back in onPause, and replaced by the
	 * hint view's toggle result from the menu.
	 */
	boolean showVerboseInfo;
	/**
	 * Connection built from the route by stepMapper in onRouteChanged; every new adapter and every
	 * highlight is built from it.
	 */
	Connection currentStep = null;
	private Button singleDetailButton;
	/**
	 * Id of the last station reported to onCurrentStationChanged; a repeat of the same id is
	 * ignored there.
	 */
	String currentStation;
	Handler handler;
	de.tormetra.tafdroid.ui.WaitingDialog routeTracker;
	/**
	 * Taken from the CONNECTION extra; while non-null, the shown connection has not yet been
	 * handed to the service, and startRoute sets it to null once it has.
	 */
	String connectionId2; 
	/**
	 * Set in bindNavigationService on each start and cleared in onStop, so service calls are only
	 * valid between onStart and onStop.
	 */
	NavServiceBinding navigationService = null;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	/**
	 * Set from createInfoView, so it is the same object as navigationInfoView.
	 */
	private NavigationListener detailInfo; 
	NavigationListener navigationInfoView = null; 
	NavigationBaseApp application = null;
	/**
	 * The hint dialog currently open, if any; each show*Dialog method dismisses it before opening
	 * a dialog of another class.
	 */
	Dialog currentDialog = null; 
	/**
	 * Kind of the last hint dialog shown (2, 3, 4, 5 or 7); -666 matches none of them, so the
	 * first dialog of any kind passes the check.
	 */
	Integer dialogType = -666;
	/**
	 * Screen-dim lock made in onCreate; updateViewVisibility holds it only while navigation is
	 * active with no pending connection id.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set by a SHOW_TRANSFER_PROBLEM intent; makes the next onCurrentStationChanged act even for
	 * an unchanged station.
	 */
	private boolean transferProblemPending = false;
	boolean reloadPending = false;
	/**
	 * Null while no arrival-times dialog is open; toggleRouteDialog uses this to decide between
	 * opening and closing.
	 */
	ArrivalTimesDialog routeDialog = null; 
	TransferProblemDialog routeFeedback = null;
	/**
	 * Same open/closed rule as routeDialog, driven by toggleStationDialog.
	 */
	AlternativeRouteDialog stationDialog = null; 
	/**
	 * Non-null while the tracking-failed alert exists, which keeps a second copy from being built.
	 */
	Dialog updateDialog = null; 
	/**
	 * When true, scrollToPosition jumps to the highlighted row; when false it restores the user's
	 * own scroll position.
	 */
	boolean autoScroll = true;
	String region12 = null;
	VibrationFeedback feedbackHighlighter; 
	RouteConnectionBuilder stepMapper = new RouteConnectionBuilder();
	/**
	 * Guards stationAdapter, and the list's adapter and selection, while they are replaced or
	 * read.
	 */
	private Object lock = new Object();
	/**
	 * Slot 0 holds a first visible row index and slot 1 that row's top offset; scrollToPosition
	 * falls back to them when the list itself reports 0 and 0.
	 */
	int[] savedScrollPosition = new int[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		de.tormetra.tafdroid.TafLog.info("ListViewActivity", "create");
		// region12 stays empty here and is sent as the REGION extra by every search and menu
		// intent.
		region12 = "";
		setContentView(R.layout.single_connection_detail);
		connectionId2 = getIntent().getStringExtra("CONNECTION");
		if (application == null) {
			application = (NavigationBaseApp) getApplication();
		} 
		PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// ON_AFTER_RELEASE resets the user activity timer on release, so the screen does not turn
		// off the moment the lock is let go; the lock is only created here and first taken in
		// onStart.
		wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ListViewWakeLock");
		setupListView();
		setupButton();
		loadAnimations();
		// setFeatureInt in setupTitle needs FEATURE_CUSTOM_TITLE to have been requested before
		// setContentView, which is what initLayout does.
		setupTitle();
		handler = new Handler();
		SharedPreferences settings = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		showVerboseInfo = settings.getBoolean("verboseNavigationInfo", false);
		// Must follow the preference read, because the listener is built with the current
		// showVerboseInfo value.
		detailInfo = createInfoView();
    	routeTracker = new de.tormetra.tafdroid.ui.WaitingDialog(this);
    	feedbackHighlighter = new VibrationFeedback(this);
	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("SHOW_REPORTS", false)) {
			// Uses the route already loaded, so the reports shown come from the route currently
			// held by this activity.
			ReportUpdateTask.startUpdate(this, route.getReports());
		} 
		if (intent.getBooleanExtra("SHOW_TRANSFER_PROBLEM", false)) {
			transferProblemPending = true;
		} 
		connectionId2 = intent.getStringExtra("CONNECTION");
	}

	@Override
	protected void onStart() {
		super.onStart();
		de.tormetra.tafdroid.TafLog.info("ListViewActivity", "onStart");
		SharedPreferences settings = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		// Read again on each start so a value written by onPause of an earlier run is in effect
		// when the activity comes back.
		showVerboseInfo = settings.getBoolean("verboseNavigationInfo",
				false);
		acquireWakeLock();
		// Binding happens on every start because onStop clears navigationService.
		bindNavigationService();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously, so both values are stored before onPause returns.
		editor.putString("smartway_preference_key", "listview_pref_activity");
		editor.putBoolean("verboseNavigationInfo", showVerboseInfo);
		editor.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		routeTracker.hideWaiting();
		// The listener is removed before the reference is dropped; from here until the next
		// onStart, any path that touches navigationService would fail.
		navigationService.removeNavListener(navigationInfoView);
		navigationService = null;
		ReportUpdateTask.cancelUpdate();
		// The wake lock never stays held while the activity is stopped.
		releaseWakeLock();
	}

	@Override
	protected void initLayout() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	protected void setupButton() {
		singleDetailButton = (Button) this.findViewById(R.id.button_singleconnectiondetail);
		singleDetailButton.setOnClickListener(new NavListClickListener(this));
	}

	protected void setupListView() {
		listView = (ListView) this.findViewById(R.id.cd_listview);
		listView.setOnScrollListener(new ScrollPositionListener(this));
		listView.setOnTouchListener(new NavListAutoScrollTouchListener(this));
	}

  protected void setupTitle() {
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_list_window);
    TextView title = (TextView) findViewById(R.id.custom_title);
    title.setText(getTitle().toString());
  }

	
	protected void updateViewVisibility() {
		navigationService.isStatusFlagV();
        
        NavigationHintView infoView = null;
        boolean hasInfo = false;
        
        if (navigationInfoView != null && navigationInfoView instanceof NavigationListener) {
            infoView = (NavigationHintView)navigationInfoView;
            hasInfo = true;
            infoView.getContainer().setVisibility(View.VISIBLE);
        }
        
		// Three cases: navigation active with a connection not yet handed over, navigation active
		// on its own route, and no navigation.
		if (navigationService.isNavigationActive() && connectionId2 != null) {
		    // The detail button is only made visible here, never hidden, so a finished route
		    // leaves it in whatever state it had.
		    if (!route.isFinished())
		        singleDetailButton.setVisibility(View.VISIBLE);
			releaseWakeLock();
			if (hasInfo) {
	            infoView.getInfoButton().setVisibility(View.GONE);
	            if (!navigationService.hasRoute())
	                infoView.hideHint();
			}
		} else if (navigationService.isNavigationActive()) {
    		singleDetailButton.setVisibility(View.GONE);
			// Only this case keeps the screen on: the service is navigating the route shown here,
			// so the hint and its info button are shown too.
			acquireWakeLock();
            if (hasInfo) {
                infoView.getInfoButton().setVisibility(View.VISIBLE);
                infoView.showHint();
            }
		} else {
			// Without navigation, the button appears when a connection is pending or the service
			// has no route, and only while the route is unfinished.
			if ((connectionId2 != null || !navigationService.hasRoute()) && !route.isFinished())
			    singleDetailButton.setVisibility(View.VISIBLE);
			releaseWakeLock();
            if (hasInfo) {
                infoView.getInfoButton().setVisibility(View.GONE);
                if (!navigationService.hasRoute())
                    infoView.hideHint();
            }
		}
		listView.setVisibility(View.VISIBLE);
	}

	protected void loadAnimations() {
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_list);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_list);
	}

	/**
	 * A failure in applyConfig is only logged, so the service reference stays set
	 * without the callback.
	 */
	protected void bindNavigationService() {
		// Fetched again on every start from the application, which owns the service.
		navigationService = ((NavigationBaseApp) getApplication()).getNavigationService();
		try {
			NavServiceCallback callback = new NavServiceCallback(this);
			((NavigationBaseApp) getApplication()).applyConfig(callback);
		} catch (Exception e) {
			de.tormetra.tafdroid.TafLog.info("ListViewActivity", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * The order matters: the route is read first, the service then gets the callback and listener,
	 * and only then is the list rebuilt from that route.
	 */
	final void loadRoute() {
		try {
			route = navigationService.getRoute();
			navigationService.registerCallback();
			navigationService.setNavListener(detailInfo);
			onRouteChanged(route);
			if (route != null && getIntent().getBooleanExtra("SHOW_REPORTS", false)) {
				ReportUpdateTask.startUpdate(this, route.getReports());
				// Clearing the extra makes the reports start once per intent, so a later loadRoute
				// on the same intent does not start them again.
				getIntent().putExtra("SHOW_REPORTS", false);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Lazy: later calls return the same listener, so detailInfo and navigationInfoView always
	 * point to one object.
	 */
	private NavigationListener createInfoView() {
		if (navigationInfoView == null) {
			navigationInfoView = new NavUiListener(this, this, R.id.singleconnection_detail_info_layout, showVerboseInfo);
		}
		return navigationInfoView;
	}
	
	public void showIcon(String level) {
		de.tormetra.tafdroid.TafLog.info("Callback", level);
	}
	
	/**
	 * Codes 1 and 2 lead to departure feedback, 7 to destination, 4 to arrival, 5 to transfer and
	 * 3 to left; each known code also vibrates, while an unknown code is only logged and does not
	 * vibrate.
	 */
	protected void onUserFeedback(int eventType, NavigationEvent event) {
        switch (eventType) {
		case 1:
			RouteIterator snapshot = event.getRoute();
			RouteStep step = snapshot.getCurrentSegment();
			if (snapshot.isFirstSegment() && step.isJourney()) {
				showDepartureFeedback(event);
			} else {
				showDepartureFeedback(event);
			}
			feedbackHighlighter.vibrate();
		    break;
		case 2:
	    	showDepartureFeedback(event);
			feedbackHighlighter.vibrate();
			break;
		case 7:
    		showDestinationFeedback(event);
			feedbackHighlighter.vibrate();
			break;
		case 4:
			showArrivalFeedback(event);
			feedbackHighlighter.vibrate();
			break;
		case 5:
	    	showTransferFeedback(event);
			feedbackHighlighter.vibrate();
			break;
		case 3:
	    	showLeftFeedback(event);
			feedbackHighlighter.vibrate();
			break;
		default:
			de.tormetra.tafdroid.TafLog.warn("ListViewActivity", "Unknown user feedback ID: " + eventType);
			break;
		}
	}


	protected void showArrivalFeedback(NavigationEvent event) {
		// runOnUiThread runs the task at once when already on the main thread and otherwise posts
		// it, so this is safe to call from service callbacks.
		runOnUiThread(new ViewStateRunnable(this, event));
	}

	protected void showDestinationFeedback(NavigationEvent event) {
	    runOnUiThread(new DepartureRunnable(this, event));
	}

	protected void showTransferFeedback(NavigationEvent event) {
	    runOnUiThread(new StationRunnable(this, event));
	}

	protected void showDestinationDialog(NavigationEvent event) {
        // Skips when this kind was the last shown; for example, with dialogType 5 a destination
        // event sets 7, dismisses the transfer dialog and opens a BadContinuationDialog, and a
        // second destination event does nothing.
        if (dialogType != null && !dialogType.equals(7)) {
        	dialogType = 7;
        	// dialogType is updated even when a dialog of the same class is already open and is
        	// left as it is.
        	if (!(currentDialog instanceof BadContinuationDialog)) {
	        	if (currentDialog != null)
	    			currentDialog.dismiss();
	        	// The dismiss listener gets the next segment, while the transfer and departure
	        	// dialogs pass the current one.
	        	RouteStep currentConnection = event.getRoute().getNextSegment();
	        	currentDialog = new BadContinuationDialog(this, event, null);
	    		DialogInterface.OnDismissListener listener = createDismissListener(currentConnection);
	    		currentDialog.setOnDismissListener(listener);
	    		currentDialog.show();
        	}
        }
	}

	protected void showTransferDialog(NavigationEvent event) {
        // Same one-dialog rule as showDestinationDialog, for kind 5; it is bound to the current
        // segment.
        if (dialogType != null && !dialogType.equals(5)) {
        	dialogType = 5;
        	if (!(currentDialog instanceof MissedContinuationDialog)) {
	        	if (currentDialog != null)
	    			currentDialog.dismiss();
	        	RouteStep currentConnection = event.getRoute().getCurrentSegment();
	        	currentDialog = new MissedContinuationDialog(this, event, null);
	    		DialogInterface.OnDismissListener listener = createDismissListener(currentConnection);
	    		currentDialog.setOnDismissListener(listener);
	    	    currentDialog.show();
        	}
        }
	}

	protected void showLeftDialog(NavigationEvent event) {
        // Same one-dialog rule for kind 4, bound to the next segment.
        if (dialogType != null && !dialogType.equals(4)) {
        	dialogType = 4;
        	if (!(currentDialog instanceof EarlyDepartureDialog)) {
	        	if (currentDialog != null)
	    			currentDialog.dismiss();
	    		RouteStep currentConnection = event.getRoute().getNextSegment();
	        	currentDialog = new EarlyDepartureDialog(this, event, null);
	    		DialogInterface.OnDismissListener listener = createDismissListener(currentConnection);
	    		currentDialog.setOnDismissListener(listener);
	    		currentDialog.show();
        	}
        }
	}

	protected void showDepartureFeedback(NavigationEvent event) {
		runOnUiThread(new TransferProblemRunnable(this, event));
	}
	
	protected void showLeftFeedback(NavigationEvent event) { 
    	runOnUiThread(new StationShowRunnable(this, event));
	}

	protected void onCurrentStationChanged(String id) {
		// id must be non-null, since equals is called on it; a repeated id with no pending flag
		// returns at once.
		if (transferProblemPending || !id.equals(currentStation)) {
			currentStation = id;
		    if (navigationInfoView != null) {
		    	runOnUiThread(new ToggleViewRunnable(this, id));
			}
			// The problem view opens when a pending flag asked for it, or when the service has no
			// resend pending; the flag is cleared either way so it acts only once.
			if (transferProblemPending || !navigationService.isResendPending()) {
				showTransferProblem();
			} 
			transferProblemPending = false;
		} 
	}

	protected void showTransferProblem() {
		String id = this.currentStation;
			// An empty current station opens the route view without a position.
			if (id.length() == 0) {
            showStationOnRoute(null, false);
		} else {
			RouteIterator snapshot = new RouteIterator(route);
			// searchStop starts the scan, and findStop continues it from the iterator's place
			// until a matching stop lies on a highlighted segment, or none is left.
			RoutePoint matchStop = snapshot.searchStop(id, true);
			// advance until the current segment is the highlighted one
			while (matchStop != null && !snapshot.getCurrentSegment().isHighlighted()) 
					matchStop = snapshot.findStop(id);
			if (matchStop == null) {
			    de.tormetra.tafdroid.TafLog.error("ListViewActivity", "showTransferProblem: station " + id + " not found in the route");
			    return;
			}
			RouteStep step = snapshot.getCurrentSegment();
			// When the station is the departure of the matched segment, stepping back picks the
			// segment that arrives there; for example, with station X departing segment 3 the view
			// moves to segment 2, and if segment 2 is a walk with an earlier segment, it moves on
			// to segment 1.
			if (matchStop == step.getDeparture()) {
				snapshot.stepBack();
				step = snapshot.getCurrentSegment();
			}
			if (step.isWalk() && snapshot.hasPreviousSegment())
				snapshot.stepBack();
			// This check uses the service's live position, not the snapshot; step is reused, but
			// snapshot keeps the position chosen above.
			NavigationEvent navigationInfo = navigationService.getCurrentInfo();
			boolean atDestinationStation = false;
            if (navigationInfo != null) {
            	step = navigationInfo.getRoute().getCurrentSegment();
            	RoutePoint currentStop = step.getArrival();
            	if (currentStop != null && currentStop.hasId() && currentStop.getId().equals(id))
                    atDestinationStation = true;
            } 
            // atDestinationStation is true only when the live current segment arrives at this same
            // station id.
            showStationOnRoute(snapshot, atDestinationStation);
		}
	}

	protected void showStationOnRoute(RouteIterator snapshot, boolean atDestinationStation) {
		runOnUiThread(new RouteDialogRunnable(this, snapshot, atDestinationStation));
	}

	protected void showRouteDialog(Route originalRoute, List routes) {
		RouteDirectionDialog dialog = new RouteDirectionDialog(this, originalRoute, routes);
		// The listener keeps the dialog so it can act on whatever the user picked once it closes.
		DialogInterface.OnDismissListener listener = new ResultDialogDismissListener(this, dialog);
		dialog.setOnDismissListener(listener);
		dialog.show();
	}

	
	protected void showRouteUpdate(Route selectedRoute) {
		runOnUiThread(new ShowRouteRunnable(this, selectedRoute));
	}
	
	protected void hideRouteUpdate(Route originalRoute) {
		runOnUiThread(new HideRouteRunnable(this, originalRoute));
	}

	/**
	 * A null route closes an open dialog. A route given while a dialog is open does nothing. With
	 * no dialog open, a new one is created for a route; a null route does nothing.
	 */
	protected void toggleRouteDialog(Route selectedRoute) {
		if (selectedRoute == null && routeDialog != null) {
			routeDialog.dismiss();
			routeDialog = null;
		} else if (selectedRoute != null && routeDialog == null) {
			// The dialog compares the route being followed with the one selected.
			routeDialog = new NavArrivalTimesDialog(this, this);
			routeDialog.showArrivalTimes(route, selectedRoute);
		}
	}

	/**
	 * Same open/close rules as toggleRouteDialog, for the alternative-route sheet.
	 */
	protected void toggleStationDialog(Route selectedRoute) {
		if (selectedRoute == null && stationDialog != null) {
			stationDialog.dismiss();
			stationDialog = null;
		} else if (selectedRoute != null && stationDialog == null) {
			stationDialog = new AlternativeRouteSheet(this, this);
			stationDialog.showRoute(route, selectedRoute);
		}
	}

	protected void showArrivalDialog(NavigationEvent navigationInfo) {
        // Same one-dialog rule for kind 3, with the next segment given to the dismiss listener.
        if (dialogType != null && !dialogType.equals(3)) {
        	dialogType = 3;
        	if (!(currentDialog instanceof AlreadyChangedDialog)) {
	        	if (currentDialog != null)
	    			currentDialog.dismiss();
	    		RouteStep nextConnection = navigationInfo.getRoute().getNextSegment();
	        	currentDialog = new AlreadyChangedDialog(this, navigationInfo, true, null);
	    		DialogInterface.OnDismissListener listener = createDismissListener(nextConnection);
	    		currentDialog.setOnDismissListener(listener);
	    		currentDialog.show();
        	}
        }
	}

	protected void showDepartureDialog(NavigationEvent navigationInfo) {
        // Also skipped when dialogType is 1, so kinds 1 and 2 count as the same dialog here.
        if (dialogType != null && !dialogType.equals(2) && !dialogType.equals(1)) {
        	dialogType = 2;
        	if (!(currentDialog instanceof MissedDepartureDialog)) {
	        	if (currentDialog != null)
	        		currentDialog.dismiss();
	    		RouteStep currentConnection = navigationInfo.getRoute().getCurrentSegment();
	        	currentDialog = new MissedDepartureDialog(this, navigationInfo, null);
	    		DialogInterface.OnDismissListener listener = createDismissListener(currentConnection);
	    		currentDialog.setOnDismissListener(listener);
	    		currentDialog.show();
        	}
        }
	}

	protected void showUpdateTrackingFailed() {
		// While updateDialog stays set, later tracking failures show nothing more.
		if (updateDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.update_tracking_failed_message)
			       .setTitle(R.string.update_tracking_failed_title)
			       .setIcon(R.drawable.icon_attention)
			       .setPositiveButton(R.string.dialog_ok, new NoOpClickListener(this));
			updateDialog = builder.create();
			updateDialog.show();
			updateDialog.setOnDismissListener(new ClearDialogDismissListener(this));
		}
	}

	protected void showVehicleDeterminationFailed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the alert only closes through one of its two buttons.
		builder.setMessage(R.string.determine_vehicle_failed)
			.setCancelable(false)
			.setPositiveButton(R.string.determine_vehicle_retry, new ClearRouteClickListener(this))
			.setNegativeButton(R.string.determine_vehicle_abort, new ListRefreshClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Each hint dialog's dismissal is tied to the route step that was current or next when it
	 * opened.
	 */
	private DialogInterface.OnDismissListener createDismissListener(RouteStep departure) {
		return new ResultDismissListener(this, departure);
	}
	
	
	protected void showRouteDialogAsync(Route original, List updates) {
		runOnUiThread(new SnapPassengerRunnable(this, original, updates));
	}

	protected void refreshTitle(String title) {
		runOnUiThread(new NavListResetTask(this));
	}
	
	void startConnectionSearch(GeoPoint startPosition, RoutePoint endPoint) {
    	Intent i = new Intent(this, SmartWayConnectionList.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("REGION", region12);
		i.putExtra("SUBREGION", -1);
		i.putExtra("SUBREGION_TEXT", "");
		// E6 values are integer microdegrees, so longitude 13405000 and latitude 52520000 give the
		// start id "13.405:52.52", longitude first.
		i.putExtra("STARTID", startPosition.getLongitudeE6() / 1E6 + ":" + startPosition.getLatitudeE6() / 1E6);
		i.putExtra("STARTNAME", getString(R.string.text_current_position));
		i.putExtra("STARTTYP", "GEO");
		if (endPoint != null) {
			String endId, endName, endType;
			// Points with a stop id are sent as ID, all others as their coordinate string with
			// type GEO.
			if (endPoint.hasId()) {
				endId = endPoint.getId();
				endName = endPoint.getName();
				endType = "ID";
			} else {
				endId = endPoint.toCoordinateString();
				endName = endPoint.getName();
				endType = "GEO";
			}
	        GregorianCalendar currentTime = new GregorianCalendar();
	        String time = padTwoDigits((currentTime.get(GregorianCalendar.HOUR_OF_DAY)))
	                + ":" + padTwoDigits((currentTime.get(GregorianCalendar.MINUTE)));
	        String date = currentTime.get(GregorianCalendar.YEAR) + "-"
	                + padTwoDigits((currentTime.get(GregorianCalendar.MONTH) + 1)) + "-"
	                + padTwoDigits((currentTime.get(GregorianCalendar.DATE)));
	        // DATEVALUE joins date and time with '+', while TIME and DATE also carry the two parts
	        // on their own.
	        String datetime = date + "+" + time;

			i.putExtra("ENDID", endId);
			i.putExtra("ENDNAME", endName);
			i.putExtra("ENDTYP", endType);
			i.putExtra("TRANSPORTTYPE", "00011111");
			i.putExtra("MODE", "DEP");
			i.putExtra("DATEVALUE", datetime);
			i.putExtra("TIME", time);
			i.putExtra("DATE", date);
			// Request code 4 is also used by the other two connection launches in this class.
			startActivityForResult(i, 4);
		} else {
			// Without an end point, the search form opens with no start set instead of the result
			// list.
			startConnectionFromStop(null);
		}
	}

	void startConnectionToDestination(RouteStep currentDestination) {
		RoutePoint startingPoint = null;
		String endStationId = null;
		// A null step is only logged; the search then goes on with no start stop.
		if (currentDestination == null) {
		    de.tormetra.tafdroid.TafLog.error("ListViewActivity", "getConnectionToCurrentDestination: step is null");
		} else {
			startingPoint = currentDestination.getDeparture();
		}
		if (startingPoint == null) {
			de.tormetra.tafdroid.TafLog.warn("ListViewActivity", "getConnectionToCurrentDestination: station info not available");
		}
		if (startingPoint != null) {
			de.tormetra.tafdroid.TafLog.info("ListViewActivity", "get connection from stop " + startingPoint.getName());
		}
    	Intent i = new Intent(this, SmartWayConnectionList.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("REGION", region12);
		i.putExtra("SUBREGION", -1);
		i.putExtra("SUBREGION_TEXT", "");
		// STARTID, STARTNAME and STARTTYP are left out entirely when no departure is known.
		if (startingPoint != null) {
			i.putExtra("STARTID", startingPoint.getId());
			i.putExtra("STARTNAME", startingPoint.getName());
			i.putExtra("STARTTYP", "ID");
		}
		
		try {
			InternalFile internalFile = new InternalFile(this);
			// The end point comes from the last saved destination file, not from the route.
			String lastDestination = internalFile.readText("connection_last_destination.dat");
			if (lastDestination != null) {
				lastDestination = lastDestination.trim();
				// stored as id#name#type
				String[] propertyArray = lastDestination.split("#");
				endStationId = propertyArray[0];
				String endStationName = propertyArray[1];
				String endStationType = propertyArray[2];
		        GregorianCalendar currentTime = new GregorianCalendar();
		        String time = padTwoDigits((currentTime.get(GregorianCalendar.HOUR_OF_DAY)))
		                + ":" + padTwoDigits((currentTime.get(GregorianCalendar.MINUTE)));
		        String date = currentTime.get(GregorianCalendar.YEAR) + "-"
		                + padTwoDigits((currentTime.get(GregorianCalendar.MONTH) + 1)) + "-"
		                + padTwoDigits((currentTime.get(GregorianCalendar.DATE)));
		        String datetime = date + "+" + time;
	            i.putExtra("ENDID", endStationId);
	            i.putExtra("ENDNAME", endStationName);
	            i.putExtra("ENDTYP", endStationType);
	            i.putExtra("TRANSPORTTYPE", "00011111");
	            i.putExtra("MODE", "DEP");
	            i.putExtra("DATEVALUE", datetime);
			}
		} catch (IOException e) {
			// An IO failure leaves endStationId null, so the code falls back to the search form
			// below.
			de.tormetra.tafdroid.TafLog.info("ListViewActivity", "failed to retrieve last destination", e);
		}
		// The result list opens directly only when a stored destination was read; otherwise the
		// search form opens, prefilled with the start stop if there is one.
		if (endStationId != null) {
			startActivityForResult(i, 4);
		} else {
			startConnectionFromStop(startingPoint);
		}
	}

	void startConnectionFromStop(RoutePoint currentPosition) {
        try 
        {
        	// The repository's base URL is set from the application before the search screen
        	// starts.
        	de.ixrolor.baselib.logic.TransitDataRepository.setBaseUrl(application.getBaseUrl());
    	}
        catch (de.ixrolor.navigation.types.exceptions.IdMismatchException e)
        {
        	de.tormetra.tafdroid.TafLog.error("ListViewActivity","Error during loading baseURL");
        	e.printStackTrace();
        	finish();
        }
        
    	Intent i = new Intent(this, SmartWayConnection.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("REGION", region12);
		i.putExtra("SUBREGION", -1);
		i.putExtra("SUBREGION_TEXT", "");
		if (currentPosition != null) {
			i.putExtra("STARTID", currentPosition.getId());
			i.putExtra("STARTNAME", currentPosition.getName());
			i.putExtra("STARTTYP", "ID");
		}
		// setFlags replaces all flags set so far, so the launched activity gets only
		// FLAG_ACTIVITY_NO_HISTORY and is not kept in the back stack once left.
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		
		startActivityForResult(i, 4);
	}

	final void openMap() {
		Intent intent = new Intent(this, resolveActivity(NavMapView.class));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The map receives the same connection id and the names from the intent that started this
		// list.
		intent.putExtra("CONNECTION", connectionId2);
		intent.putExtra("STARTNAME", getIntent().getStringExtra("STARTNAME"));
		intent.putExtra("ENDNAME", getIntent().getStringExtra("ENDNAME"));
		startActivity(intent);
		// finish removes this list from the back stack once the map is started.
		finish();
	}

	private void openMainMenu() {
		Intent intent = new Intent(this, resolveActivity(SmartWayMainMenu.class));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("REGION", region12);
		intent.putExtra("SUBREGION", -1);
		intent.putExtra("SUBREGION_TEXT", "");
		// Request code 10; this activity finishes right after starting the menu.
		startActivityForResult(intent, 10);
		finish();
	}

	public void highlightStep(NavigationEvent event,NavEventType type) {
		// Built from the rows currently in the list, so the list must already have an adapter for
		// anything to match.
		ArrayList<TripLeg> stations = collectStationItems();
		if (event != null) {
			logNavigation("START type=" + type + " current SNAPSHOT STEP =" + event.getRoute().getSegmentIndex());
			// event may be null only for START and DESTINATION_REACHED, since every other type
			// reads its route in matchHighlightStep.
			if (type == NavEventType.ARRIVAL) {
				de.tormetra.tafdroid.TafLog.verbose("AVD", "type " + type + " at " + event.getRoute().getCurrentSegment().getArrival().getName());
			} else if (type == NavEventType.LEFT) {
				de.tormetra.tafdroid.TafLog.verbose("AVD", "type " + type + " at " + event.getRoute().getCurrentSegment().getArrival().getName());
			} else {
				de.tormetra.tafdroid.TafLog.verbose("AVD", "type " + type + " at " + event.getRoute().getCurrentSegment().getDeparture().getName());
			}
		}
			
		if (type == NavEventType.START) {
			
			// START and DESTINATION_REACHED need at least one trip leg in the list; they highlight
			// the end row of the first or last leg.
			TripLeg triplegGui = stations.get(0);
			logNavigation("START STEP INDEX=" + triplegGui.getStartIndex());
			highlightPosition(triplegGui.getEndIndex(), currentStep, false, false);

		} else if (type == NavEventType.DESTINATION_REACHED) {
			
			TripLeg triplegGui = stations.get(stations.size() - 1);
			logNavigation("FINISH STEP Index =" + triplegGui.getStartIndex());
			highlightPosition(triplegGui.getEndIndex(), currentStep, false, false);
		
		} else {
		    // Legs are checked in list order with their successor, and the loop stops at the first
		    // one that highlights.
		    for (int i = 0; i < stations.size(); i++) {
		        TripLeg triplegGui = stations.get(i);
		        TripLeg triplegGuiNext = null;
		        if (i + 1 < stations.size() ) {
		            triplegGuiNext =  stations.get(i+1);
		        }
	
                if (matchHighlightStep(event, triplegGui, triplegGuiNext, type)) {
                    logNavigation("Highlight Successfully ");
                    break;
                }
		    }
        }
	}

    /**
     * Returns true once a row has been highlighted; a leg is matched to the active segment index
     * by its start index.
     */
    private boolean matchHighlightStep(NavigationEvent event, TripLeg triplegGui, TripLeg triplegGuiNext, NavEventType type) {
        boolean done = false;
        int activeRouteStepIndex = event.getRoute().getSegmentIndex();
        int triplegGuiIndex = triplegGui.getStartIndex();
        // 0 stands in when there is no next leg; the value is only used in the LEFT log line.
        int triplegGuiNextIndex = triplegGuiNext != null ? triplegGuiNext.getStartIndex() :0;


        switch (type) { 

        // For example, with active segment 2 and legs starting at 0, 2 and 5, DEPARTURE highlights
        // the leg starting at 2.
        case DEPARTURE:
            if (activeRouteStepIndex == triplegGuiIndex ) {// to highlight current tripleg regarding active route step

                highlightPosition(triplegGui.getEndIndex(), currentStep, false, false);
                done = true;
            }
            break;

        case LEFT:

           
            // In that example LEFT highlights the leg starting at 5, the one after the matching
            // leg; the last leg has no successor and never matches.
            if (activeRouteStepIndex == triplegGuiIndex && triplegGuiNext != null) {
                logNavigation("Highlight step=" +( triplegGuiNextIndex) + " name=" + triplegGuiNext.getName() + " type " + type);
                highlightPosition(triplegGuiNext.getEndIndex(), currentStep, false, false);
                done = true;
            }

            break;
        case ARRIVAL:

            // Arrival looks one segment ahead: with active segment 2 it needs a leg starting at 3,
            // so the example above highlights nothing.
            if ((activeRouteStepIndex + 1)  == triplegGuiIndex) {
                logNavigation("Highlight step=" + triplegGuiIndex + " name=" + triplegGui.getName() + " type " + type);
                highlightPosition(triplegGui.getEndIndex(), currentStep, false, false);
                done = true;
            }
            break;
        case TRANSFER: {

            if ((activeRouteStepIndex + 1 ) == triplegGuiIndex) {
                logNavigation("Highlight step=" + (triplegGuiIndex ) + " name=" + triplegGui.getName() + " type " + type);
                highlightPosition(triplegGui.getEndIndex(), currentStep, false, false);
                done = true;
            }

            break;
        }
        case WALKING_BY_TRANSFER: {

            // A walk at a transfer matches the same leg as a departure does.
            if (activeRouteStepIndex == triplegGuiIndex ) {
                logNavigation("Highlight step=" + (triplegGuiIndex ) + " name=" + triplegGui.getName() + " type " + type);
                highlightPosition(triplegGui.getEndIndex(), currentStep, false, false);
                done = true;
            }

            break;
        }

        default:
            // Any other type, START and DESTINATION_REACHED included, is only logged and returns
            // false.
            de.tormetra.tafdroid.TafLog.error("ListViewActivity", "Implementation Error");
        }
        return done;
    }
	
	/**
	 * Collects the trip legs shown in the list view; for transfer rows
	 * the first station of the transfer is taken.
	 */
	protected ArrayList collectStationItems() {
		ArrayList stations = new ArrayList<TripLeg>();
	
		
		for (int i = 0; i < listView.getCount(); i++) {
			// Rows of type 3 carry a TripLeg directly, rows of type 2 carry a Section, and rows of
			// any other type are skipped.
			ConnectionRow connRow = (ConnectionRow) listView.getItemAtPosition(i);

			if (connRow.getType() == 3) {
				TripLeg triplegGui = (TripLeg) connRow.getData();
				stations.add(triplegGui);
			} else if (connRow.getType() == 2) {
				Section section = (Section) connRow.getData();
				Station station = (Station) section.getPassList().get(0);
				// The first pass-list station must be a TripLeg at runtime, or this cast throws.
				stations.add((TripLeg) station);
			}
		}
		logNavigation(" List Stations= "+stations.size());
		return stations;
	}

	private void logNavigation(String string) {
		de.tormetra.tafdroid.TafLog.info("ListViewActivity", "notify NAVI: "+ string);
	}

	/**
	 * Rebuilds the list adapter around the given position and applies it
	 * on a separate thread.
	 * 
	 * @param position
	 *            list position to highlight, -1 keeps the current one
	 */
	public void highlightPosition(int position, Connection displayStep, boolean snap, boolean userNotification) {
		synchronized (lock) {
			// -1 keeps the previous adapter's selection; before the first adapter exists, it means
			// row 0.
			if (position == -1) {
				if(stationAdapter != null){
					position = stationAdapter.getSelectedIndex();
				} else {
					position = 0;
				}
			}
				// A new adapter is built on every call, carrying the current station, and is only
				// put on the list later by scrollToPosition.
				stationAdapter = new ConnectionListAdapter(displayStep, position, currentStation, this);
		}
		try {
			// The list is updated from a separate thread, so the adapter swap and scroll run after
			// this method returns.
			new NavListPostThread(this, position, snap, userNotification).start();
		} catch (IllegalStateException e) {
			synchronized(lock) {
				de.tormetra.tafdroid.TafLog.info("Index", "Couldn't highlight at position "
						+ String.valueOf(stationAdapter.getSelectedIndex()) + " 'cause of " + e);
			}
		}
	}

	/**
	 * Sets the current adapter on the list view and scrolls it, then
	 * optionally asks the navigation service to resend its notification.
	 * 
	 * @param position
	 *            list position to scroll to when auto scrolling
	 */
	final void scrollToPosition(int position, boolean snap, boolean userNotification) {
		synchronized (lock) {
			int top = 0;
			if (autoScroll) {
				// scroll to position that contains the current station
				listView.setAdapter(stationAdapter);
				// The highlighted row is placed 50 pixels below the top of the list.
				listView.setSelectionFromTop(position, 50);
			} else {
				// keep scrolling position
				int index = listView.getFirstVisiblePosition();
	            // Position and offset are read before setAdapter, which resets scrolling; for
	            // example, first row 12 with top -30 is shown again at row 12, offset -30.
	            View v = listView.getChildAt(0);
	            if (v != null)
	                top = v.getTop();
	    
	            // A result of 0 and 0 (list at the very top or still empty) uses the saved
	            // position instead.
	            if (index == 0 && top == 0) {
	                // fall back to the saved scroll position
	                index = savedScrollPosition[0];
	                top = savedScrollPosition[1];
	            }
				listView.setAdapter(stationAdapter);
				listView.setSelectionFromTop(index, top);
			}
		}
		// The resend runs outside the lock, and a failure there is only printed.
		if (userNotification && (navigationService != null)) {
		    try {
		    	navigationService.resendNotification(snap);
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_view_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
 		MenuItem startNavigationItem = menu.findItem(R.id.start_stop_navigation_list);
		if (startNavigationItem != null) {
			// The item titles name the action, not the state: while navigating it offers stop, and
			// while auto scroll is on it offers to turn it off.
			if (navigationService != null && navigationService.isNavigationActive()) {
                startNavigationItem.setTitle(R.string.menu_stop_navigation);
			} else {
                startNavigationItem.setTitle(R.string.start_navigation);
			}
		}
		MenuItem autoScrollItem = menu.findItem(R.id.autoscroll_on_off);
		if (autoScrollItem != null) {
			if (autoScroll) {
                autoScrollItem.setTitle(R.string.list_view_menu_autoscrolloff);
			} else {
                autoScrollItem.setTitle(R.string.list_view_menu_autoscrollon);
			}
		}
		MenuItem navigationInfoItem = menu.findItem(R.id.show_navigation_info);
		if (navigationInfoItem != null) {
			navigationInfoItem.setTitle(showVerboseInfo? R.string.menu_show_less_navigation_info
					: R.string.menu_show_more_navigation_info);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		if (item.getItemId() == R.id.main_menu) {
			openMainMenu();
		} else if (item.getItemId() == R.id.show_map_view) {
			openMap();
		} else if (item.getItemId() == R.id.autoscroll_on_off) {
			if (autoScroll) {
				// Both branches flip autoScroll; only turning it back on asks the service to
				// resend its notification, without snap, so the list can catch up.
				autoScroll = !autoScroll? true: false;
			} else {
				autoScroll = !autoScroll? true: false;
				navigationService.resendNotification(false);
			}
		} else if (item.getItemId() == R.id.get_connection_list) {
			startConnectionFromStop(null);
		} else if (item.getItemId() == R.id.start_stop_navigation_list) {
			if (navigationService.isNavigationActive()) {
				showStopNavigationDialog();
			} else {
				startNavigation();
			}
		} else if (item.getItemId() == R.id.show_navigation_info) {
			if (navigationInfoView != null) {
				NavigationHintView infoView = (NavigationHintView)navigationInfoView;
				// The hint view decides the new verbosity, and onPause persists it.
				showVerboseInfo = infoView.toggleHint();
			}
		} else {
			retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
	}

	final void showStopNavigationDialog() {
		Intent intent = new Intent(getApplicationContext(), SmartWayMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.ask_get_new_connection)
		       .setCancelable(true)
		       .setPositiveButton(R.string.get_connection, new NavListActionTwoListener(this, intent))
		       .setNegativeButton(R.string.exit, new NavListActionOneListener(this, intent));
		AlertDialog alert = builder.create();
		alert.show();
	}

	final void startNavigation() {
		// startRoute runs only when showIfGpsOff returns false.
		if (!GpsRequiredDialog.showIfGpsOff(this, null))
			startRoute();
	}

	public void startRoute() {
		// Three cases: no route shows a toast, no navigation starts it, and active navigation with
		// a pending connection switches to that connection; active navigation without one does
		// nothing.
		if (route == null) {
			Toast.makeText(getApplicationContext(), R.string.noRouteAvailable, Toast.LENGTH_SHORT).show();
		} else if (!navigationService.isNavigationActive()) {
			try {
				if (!(navigationService.isNavigationActive())) {
					navigationService.setNavListener(detailInfo);
					if (connectionId2 != null) {
						// The route goes to the service together with its connection id only when
						// one is pending; otherwise the service's own route is started.
						navigationService.setRoute(connectionId2, route);
					}
					navigationService.startNavigation();
					// Clearing the id marks the connection as handed over, which changes what
					// updateViewVisibility shows.
					connectionId2 = null;
					updateViewVisibility();
				}
			} catch (Exception e) {
				e.printStackTrace();
                // Start failures are also sent to the ACRA error reporter before the toast.
                org.acra.ErrorReporter.getInstance().handleException(e);
				Toast.makeText(getApplicationContext(), R.string.start_fsm_failed, Toast.LENGTH_SHORT).show();
			}
		} else if (navigationService.isNavigationActive() && connectionId2 != null) {
			try {
				navigationService.setNavListener(detailInfo);
				navigationService.setRoute(connectionId2, route);
				navigationService.startNavigation();
				connectionId2 = null;
				updateViewVisibility();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), R.string.start_fsm_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onRouteChanged(Route updatedRoute) {
		this.currentStep = stepMapper.translate(updatedRoute);
		// -1 keeps the current selection, and the worker thread then asks the service to resend
		// its notification with snap on.
		highlightPosition(-1, currentStep, true, true);
		updateViewVisibility();
		if (navigationService.canModifyConnection())
			routeTracker.showWaiting();

		NavigationHintView navView = (NavigationHintView) navigationInfoView;
		// The wait indicator is hidden when the service has its own route and no connection is
		// pending, or when the route is null or has no steps; it is shown in every other case.
		if ((connectionId2 == null && navigationService.hasRoute()) || updatedRoute == null || updatedRoute.getSteps().size() <= 0)
			navView.setWaitVisible(false);
		else
			navView.setWaitVisible(true);
	}

	final void updateVehicleState() {
		// The flag is read on the calling thread, and only the UI refresh is posted.
		boolean foundVehicle = navigationService.isResendPending();
		runOnUiThread(new NavListRefreshRunnable(this, foundVehicle));
	}

	final void reloadRoute() {
		// Stops navigation and refreshes visibility; the route itself stays as loaded.
		navigationService.stopNavigation();
		updateViewVisibility();
	}

	final void clearStatus() {
		applyStatus(null);
	}
	
	/**
	 * If stopNavigation throws, snapPassenger is not reached and no waiting dialog appears.
	 */
	void applyStatus(RouteInfo info) {
		try {
			navigationService.stopNavigation();
			navigationService.snapPassenger(info);
			routeTracker.showWaiting();
		} catch (de.tormetra.navigation.d.Section e) {
			de.tormetra.tafdroid.TafLog.error("ListViewActivity", "Exception: " + e.getMessage());
		}
	}

	private synchronized void acquireWakeLock() {
		// Wake locks count references by default, so the isHeld checks keep acquires and releases
		// paired; releasing an unheld lock would throw.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	final synchronized void releaseWakeLock() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}


}
