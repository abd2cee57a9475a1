package de.tormetra.navigation.service;

import android.location.Location;
import android.text.TextUtils;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.Report;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteException;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteParser;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.SpeedModeTracker;
import de.tormetra.navigation.d.NavNotifier;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.rest.EasyNavRestService;
import de.tormetra.navigation.rest.EasyNavServerCommunication;
import de.tormetra.navigation.rest.EasyNavServerCommunicationImpl;
import de.tormetra.navigation.rest.ModifyConnectionTask;
import de.tormetra.navigation.rest.SnapPassengerTask;
import de.tormetra.navigation.state.NavigationException;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.state.NavigationStateMachine;
import de.tormetra.navigation.state.NoOpNavigationListener;
import de.tormetra.navigation.state.PositionChangeListener;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of the navigation service.
 */
public abstract class AbstractNavigationService implements
		PositionChangeListener, MessageListener {

	private static final DateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddHH:mm", Locale.US);
	static {
		dateFormat.setTimeZone(TimeZone.getDefault());
	}

	boolean loggingEnabled = false;

	Route route;

	String routeJson;

	private boolean recalcEnabled = false;

	private boolean snapEnabled = false;

	private long sessionStartTime = 0;

	EasyNavRestService locationSource = null;
	private EasyNavServerCommunication positioner = null;

	NavigationStateMachine stateMachine = null;

	private ModifyConnectionTask modifyTask = null;
	/**
	 * Guards modifyTask only. stateMachine is guarded by this service's own monitor.
	 */
	private Object lock = new Object();

	/**
	 * Both flags describe the last started modify request and are read by its result and error
	 * handlers.
	 */
	private boolean modifyPending = false;
	private boolean earlyArrival = false;

	private SnapPassengerTask snapTask = null;

	private NavigationListener defaultListener = null;

	NavigationListener listener = null;

	long timestamp = 0;

	NavigationState navigationState = new NavigationState();

	ReportMap reportCache;

	public AbstractNavigationService() {
		listener = new NoOpNavigationListener();
		defaultListener = createDefaultListener();
		reportCache = new ReportMap();
	}

	/**
	 * Creates the listener which is passed to the state machine.
	 * 
	 * @return Default listener
	 */
	private NavigationListener createDefaultListener() {
		return new NavServiceListener(this);
	}

	/**
	 * Enables logging of raw data and navigation steps. If this call is omitted
	 * then no data is logged.
	 * 
	 * @param enabled
	 *            If true, logging is enabled
	 */
	public void setLoggingEnabled(boolean enabled) {
		this.loggingEnabled = enabled;
	}

	/**
	 * Stops the navigation state machine and all submodules (Snap, Update)
	 */
	protected synchronized void stopNavigation() {
		TafLog.info("EasyNav", "stopNavigation");

		// Without a state machine nothing is stopped, including any running tasks.
		if (stateMachine != null) {
			// modifyConnectionForStation replaces the modify task under lock, so it is stopped
			// under the same lock.
			synchronized (lock) {
				if (modifyTask != null) {
					modifyTask.stop();
					modifyTask = null;
				}
			}
			if (snapTask != null) {
				snapTask.stop();
				snapTask = null;
			}
			// The state machine is refreshed before being dropped. startNavigation requires the
			// field to be null.
			stateMachine.refresh();
			stateMachine = null;
		}
	}

	/**
	 * Stops all submodules (Snap, Update) and drops the state machine.
	 */
	protected void onNavigationStopped() {
		TafLog.verbose("EasyNav", "onNavigationStopped");

		// Unlike stopNavigation, tasks are stopped even when no state machine exists, and the
		// state machine is dropped without a refresh.
		synchronized (lock) {
			if (modifyTask != null) {
				modifyTask.stop();
				modifyTask = null;
			}
		}
		if (snapTask != null) {
			snapTask.stop();
			snapTask = null;
		}
		stateMachine = null;

		if (loggingEnabled) {
			NavigationLogger.closeAll();
		}
	}

	/**
	 * Sets the planned route for navigation.
	 * 
	 * @param json
	 *            Service response to a route request
	 * @throws RouteException
	 * @throws ParseException
	 * @throws JSONException
	 */
	protected void setRouteFromJson(String json, boolean startNewNavigationLog)
			throws RouteException, ParseException, JSONException {
		TafLog.verbose("EasyNav", "set the route");

		// Stored before parsing, so routeJson holds the new text even when parsing throws.
		this.routeJson = json;
		if (startNewNavigationLog && loggingEnabled) {
			// A new log session is opened only if the current one already holds a route. The first
			// route goes into the existing session.
			if (NavigationLogger.hasRoute()) {
				NavigationLogger.startSession(null);
			}
			NavigationLogger.writeRoute(json);
		}
		// setRoute stops any running navigation before replacing the route.
		setRoute(new RouteParser().parseRoute(json));
	}

	/**
	 * Accepts or discards the alternative route.
	 * 
	 * @param accept
	 *            true: apply the alternative route
	 */
	public boolean acceptAlternativeRoute(boolean accept) {
		TafLog.info("EasyNav", "acceptAlternativeRoute: " + accept);

		boolean result = false;
		if (accept) {
			try {
				JSONObject update = null;
				// The alternative is looked up against the state machine's clock. Without a state
				// machine nothing is applied.
				if (stateMachine != null) {
					update = navigationState.getAlternativeRoute(stateMachine
							.getCurrentTime());
				}
				if (update == null) {
					TafLog.warn("EasyNav",
							"acceptAlternativeRoute: alternative route is not availabe");
				} else {
					if (loggingEnabled) {
						String text = "acceptAlternativeRoute," + accept;
						NavigationLogger.logAcceptRoute(text, new Date(
								stateMachine.getCurrentTime()));
					}

					applyModifiedRoute(update);
					result = true;
				}
			} catch (Exception e) {
				TafLog.error("EasyNav",
						"updateFsmWithModifiedConnection failed", e);
			}
		}

		// Reached on every path: the stored alternative is dropped whether it was accepted,
		// rejected, missing or failed to apply.
		TafLog.verbose("EasyNav", "discard alternative route");

		navigationState.setAlternativeRoute(null, 0);
		return result;
	}

	/**
	 * Accepts or discards the alternative route (in case of early arrival).
	 * On accept the alternative route is set and navigation is restarted.
	 * 
	 * @param accept
	 *            true: apply the alternative route
	 */
	public synchronized boolean acceptAlternativeRouteAtStart(boolean accept) {
		TafLog.info("EasyNav", "acceptAlternativeRouteAtStart: " + accept);

		boolean result = false;

		try {
			if (accept) {
				JSONObject update = null;
				if (stateMachine != null) {
					update = navigationState.getAlternativeRoute(
							stateMachine.getCurrentTime());
				}
				if (update == null) {
					TafLog.warn("EasyNav",
							"acceptAlternativeRouteAtStart: alternative route is not availabe");
				} else {
					if (loggingEnabled) {
						String text = "acceptAlternativeRouteAtStart," + accept;
						NavigationLogger.logAcceptRoute(text, new Date(
								stateMachine.getCurrentTime()));
					}

					// Unlike acceptAlternativeRoute, a missing alternative or a failure keeps the
					// stored alternative. Only rejection clears it.
					navigationState.clearStep();
					navigationState.clearFeedbackStep();

					// setRouteFromJson stops the old state machine through setRoute. This must
					// precede startNavigation, which throws if a state machine still exists.
					setRouteFromJson(update.toString(), false);
					// Checked on the newly parsed route. Its start info is dropped when it is not
					// idle.
					boolean running = route != null && !route.isIdle();
					if (running) {
						route.setStartInfo(null);
					}
					startNavigation();
					TafLog.info("EasyNav",
							"acceptAlternativeRouteAtStart: after startNavigation()");

					// Called on the state machine just created by startNavigation.
					stateMachine.notifyNewRoute();
					result = true;
				}
			} else {
				TafLog.verbose("EasyNav", "discard alternative route");
				navigationState.setAlternativeRoute(null, 0);
			}
		} catch (Exception e) {
			TafLog.error("EasyNav", "acceptAlternativeRouteAtStart failed", e);
		}
		return result;
	}

	/**
	 * Sends a snap passenger request.
	 * 
	 * @param destId
	 *            ID of the passenger's destination
	 * @param destName
	 *            Name of the destination
	 * @param updateJson
	 *            The complete Route JSON
	 * @param routeInfo
	 *            Passed to the request task
	 * @return connection command
	 */
	public String runRouteRequest(String destId, String destName,
			String updateJson, RouteInfo routeInfo)
			throws IdMismatchException, InterruptedException, JSONException {

		// Only one snap task exists at a time, so an earlier one is stopped first.
		if (snapTask != null) {
			snapTask.stop();
			snapTask = null;
		}

		snapTask = new NavRequestWithStationTask(
				this, destId, destName, navigationState, 0, routeInfo, updateJson);
		if (loggingEnabled) {
			NavigationLogger.startSession(null);
		}
		// Runs synchronously. The response is logged in a freshly started session and returned.
		String json = snapTask.execute();
		if (loggingEnabled) {
			NavigationLogger.logSnapPassenger(json, new Date(
					System.currentTimeMillis()));
		}
		return json;
	}

	/**
	 * Calls the service method modifyConnection. Also handles the exceptions
	 * (redirect to NavigationListener).
	 * 
	 * @param delaySeconds
	 *            Delay which is added to the current delay of the navigation
	 *            event.
	 */
	public synchronized void modifyConnection(int delaySeconds) {
		TafLog.verbose("EasyNav", "modifyConnection for connection "
				+ route.getId());

		try {
			// Tracking stays off until the modify result or error handler turns it back on. The
			// catch blocks below turn it on for failures raised here.
			stateMachine.setUpdateTrackingEnabled(false);

			NavigationEvent event = stateMachine.getNavigationState();
			RouteIterator iter = event.getRoute();
			String tpId = stateMachine.getLastStationId();

			// The requested delay plus the event's current delay, with a missing delay counted as
			// zero.
			long totalDelay = delaySeconds + event.getDelayOrZero();

			/* Iterate over the route to find our transfer problem stop */
			RouteStep segment = iter.getCurrentSegment();
			RoutePoint stop = null;
			// At step index 11 the current segment's departure is used directly, and the loop
			// below is skipped when that departure exists.
			if (navigationState.getStepIndex() == 11) {
				stop = segment.getDeparture();
			}
			// Walks arrivals forward until it reaches the transfer problem station, an arrival
			// more than 30000 ahead of the state machine clock, or the last segment. Example: an
			// adjusted time plus delay 45000 ahead gives diff 45000 > 30000, so that stop is
			// chosen.
			while (stop == null) {
				stop = segment.getArrival();
				if (stop != null) {
					if (stop.hasId() && stop.getId().equals(tpId)) {
						TafLog.verbose("EasyNav",
								"modifyConnection: transfer problem station reached");
						break;
					}
					long departure = stop.getAdjustedTime() + totalDelay;
					long diff = departure - stateMachine.getCurrentTime();

					if (diff > 30000L) {
						break;
					}
				}

				if (iter.hasNextSegment()) {
					stop = null;
					iter.stepSegment();
					segment = iter.getCurrentSegment();
				} else {
					break;
				}
			}

			// A stop without an ID cannot be requested, so it takes the same error path as other
			// failures.
			if ((stop == null) || (stop.hasId() == false)) {
				throw new IdMismatchException("no valid station found");
			}

			// The new delay is the stop's own delay plus the total delay.
			modifyConnectionForStation(stop, stop.getDelay() + totalDelay, false);

		} catch (NavigationException e) {
			/* Restore position update */
			TafLog.error("EasyNav", "modify connection failed", e);
			stateMachine.setUpdateTrackingEnabled(true);

			onModifyConnectionError(e);
		} catch (IdMismatchException e) {
			/* Restore position update */
			TafLog.error("EasyNav", "modify connection failed", e);
			stateMachine.setUpdateTrackingEnabled(true);

			onModifyConnectionError(e);
		}
	}

	/**
	 * Modifies the tracked connection for the given station. A pending
	 * modifyConnection task is cancelled and a new one is started.
	 * 
	 * @param stop
	 *            The station where the transfer problem was encountered
	 * @param totalDelay
	 *            Delay of the transfer problem end station
	 * @param isEarly
	 *            Flag indicates whether arrival is early
	 */
	private void modifyConnectionForStation(RoutePoint stop,
			long totalDelay, boolean isEarly) {

		// A null stop is logged and ignored.
		if (stop == null) {
			TafLog.error("EasyNav",
					"modifyConnectionForStation called without a station");
			return;
		}

		TafLog.verbose("EasyNav", "modifyConnectionForStation " + stop.getName()
				+ ", delay = " + totalDelay + " isEarly = " + isEarly);

		// A request is started only while the route is idle.
		if (route.isIdle()) {

			synchronized (lock) {
				// Any pending request is cancelled, so at most one modify task runs.
				if (modifyTask != null) {
					TafLog.info("EasyNav",
							"cancel an exisiting modifyConnectionTask");
					modifyTask.stop();
					modifyTask = null;
				}

				TafLog.verbose("EasyNav", "modifyConnection: delay = "
						+ totalDelay + ", stop.delay = " + stop.getDelay());

				modifyTask = new EarlyModifyConnectionTask(
						this, locationSource, route.getId(), stop, totalDelay, isEarly);
				// The flags are set before start so the result handler sees the matching request
				// type.
				modifyPending = true;
				earlyArrival = isEarly;

				modifyTask.start();
			}
		}
	}

	/**
	 * Called when a modifyConnection result is received. The connection is
	 * either kept, stored as alternative route or applied to the state machine.
	 * 
	 * @param result
	 *            Result of the modify connection request
	 */
	void onModifiedConnectionResult(String result) {
		TafLog.verbose("EasyNav", "onModifiedConnection: result = " + result);

		// Captured before handling, since handleModifiedConnection may set earlyArrival again for
		// a later result.
		boolean isEarly = earlyArrival;
		modifyPending = false;
		try {
			JSONObject stateUpdate = new JSONObject(result);
			// getBoolean throws when keepConnection is missing, which leads to the error handler.
			boolean keepRunning = stateUpdate
					.getBoolean("keepConnection");
			if (keepRunning) {
				if (isEarly) {
					TafLog.info("EasyNav", "modifyConnection for early arrival"
							+ " did not find a better connection.");
				} else {
					// An early arrival with no better connection is only logged, and the listener
					// hears nothing.
					listener.notifyKeepRoute();
				}
			} else {
				// The connection is required when it is not kept. If it is absent, the exception
				// goes to the error handler.
				JSONObject connection = stateUpdate
						.getJSONObject("connection");

				/*
				 * Copy the poly section of the current route if the update
				 * has none.
				 */
				if (route.getProperties().hasPolySection()
						&& !stateUpdate.has("polySection")) {
					// The current route's poly section is copied from routeJson into the
					// connection when the update lacks one.
					TafLog.info("EasyNav",
							"Add current polysection to modified route");
					JSONObject fullRoute = new JSONObject(routeJson);
					JSONObject polySection = fullRoute
							.getJSONObject("polySection");
					connection.put("polySection", polySection);
				}

				// Early arrival results become an alternative offered to the user. Other results
				// replace the running route at once.
				if (isEarly) {
					setAlternativeRoute(connection, false);
				} else {
					applyModifiedRoute(connection);
				}
			}
		} catch (Exception e) {
			onModifyConnectionError(e);
		} finally {
			/* Enable position updates */
			synchronized (AbstractNavigationService.this) {
				// Runs on success and on failure, so tracking turned off by modifyConnection comes
				// back on while a state machine exists.
				if (stateMachine != null) {
					stateMachine.setUpdateTrackingEnabled(true);
				}
			}
		}
	}

	/**
	 * Handles the result of a modify connection request.
	 * 
	 * @param result
	 *            JSON of the modified connection result
	 * @param isEarly
	 *            Whether the request was made for an early arrival
	 */
	public void handleModifiedConnection(String result, boolean isEarly) {
		// Entry point for results delivered from outside. It sets the request type that the result
		// handler reads.
		earlyArrival = isEarly;
		onModifiedConnectionResult(result);
	}

	/**
	 * Parses the update as {@link Route} and stores it as alternative route in
	 * the navigation state if it differs from the current route.
	 * 
	 * @param update
	 *            Modified route
	 * @param afterStart
	 *            Whether this is an alternative route at start
	 * @throws RouteException
	 * @throws ParseException
	 * @throws JSONException
	 */
	public void setAlternativeRoute(JSONObject update, boolean afterStart)
			throws RouteException, ParseException, JSONException {
		RouteParser parser = new RouteParser();
		Route newRoute = parser.parseRouteObject(update);

		RouteIterator iter = new RouteIterator(newRoute);
		// Only a route that differs from the current one is stored and announced.
		boolean differs = iter.differsFrom(route);

		if (differs) {
			// The expiry stays 0 when no departure is found.
			long expires = 0;

			RouteStep step = iter.getCurrentSegment();
			if (step.isWalk() && iter.hasNextSegment()) {
				iter.stepSegment();
				step = iter.getCurrentSegment();
			}
			RoutePoint stop = step.getDeparture();
			if (stop != null) {
				TafLog.verbose("EasyNav",
						"determine alternative route expiration date from stop "
								+ stop.getName());
				expires = stop.getAdjustedTime();
			} else {
				TafLog.info("EasyNav", "setAlternativeRoute: no departure found");
			}

			TafLog.verbose("EasyNav",
					"alternative route expiration date: "
							+ TafLog.formatFullTime(expires));

			navigationState.setAlternativeRoute(update, expires);

			// afterStart selects which listener callback announces the alternative. The route
			// itself is passed only through the navigation state.
			if (afterStart) {
				listener.notifyAlternativeRouteAtStart(null);
			} else {
				listener.notifyAlternativeRoute(null);
			}
		} else {
			TafLog.info("EasyNav",
					"setAlternativeRoute: route does not differ from actual route");
		}
	}

	/**
	 * Applies a modified route to the state machine. Update tracking is
	 * disabled while the route is applied and enabled again afterwards.
	 * 
	 * @param modifiedRouteUpdate
	 *            State update containing the modified route
	 */
	private void applyModifiedRoute(JSONObject modifiedRouteUpdate)
			throws IdMismatchException, RouteException, ParseException,
			JSONException {

		try {
			// The running state is taken from the current route before the modified one replaces
			// it in the state machine.
			boolean routeIsRunning = route != null && !route.isIdle();

			RouteParser parser = new RouteParser();
			Route modifiedRoute = parser.parseRouteObject(modifiedRouteUpdate);
			if (routeIsRunning) {
				// A running route's replacement loses its start info, as in the restart paths.
				modifiedRoute.setStartInfo(null);
			}

			// Tracking is off while the route is handed over. The finally block turns it back on,
			// even when updateRoute throws.
			synchronized (AbstractNavigationService.this) {
				if (stateMachine != null) {
					stateMachine.setUpdateTrackingEnabled(false);

					stateMachine.updateRoute(modifiedRoute,
							new RouteChangeHandler(
									this, modifiedRouteUpdate));
				} else {
					// Without a state machine the route cannot be applied, and the finally block
					// only logs.
					throw new IdMismatchException("State machine does not exist");
				}
			}
		} finally {
			/* Enable updates again */
			synchronized (AbstractNavigationService.this) {
				if (stateMachine != null) {
					stateMachine.setUpdateTrackingEnabled(true);
				} else {
					TafLog.error("EasyNav",
							"onModifyConnectionError: state machine does not exist");
				}
			}
		}
	}

	/**
	 * Called when a modify connection request fails. It reenables position
	 * updates which had been disabled and calls
	 * {@link NavigationListener#modifyConnectionFailed(String)} with the
	 * exception message unless the request was made for an early arrival.
	 * 
	 * @param e
	 *            Error which happened
	 */
	void onModifyConnectionError(Exception e) {
		TafLog.error("EasyNav", "modifyConnection failed", e);

		// Captured before modifyPending is cleared, matching the result handler.
		boolean isEarly = earlyArrival;
		modifyPending = false;

		synchronized (AbstractNavigationService.this) {
			if (stateMachine != null) {
				stateMachine.setUpdateTrackingEnabled(true);
			} else {
				TafLog.error("EasyNav",
						"onModifyConnectionError: state machine does not exist");
			}
		}

		// Early arrival failures are only logged. Transfer problem failures reach the listener.
		if (isEarly) {
			/* Part of Early Arrival */
			TafLog.error("EasyNav",
					"modifyConnection for eary arrival failed", e);
		} else {
			listener.modifyConnectionFailed(e.getMessage());
		}
	}

	public void snapPassenger(RouteInfo routeInfo, long previousIvuDelay) {
		// Needs a route whose last segment has an arrival.
		TafLog.verbose("EasyNav", "snapPassenger to destination "
				+ route.getLastStep().getArrival().getName());

		RoutePoint stop = route.getLastStep().getArrival();
		String destId;
		String destName;
		// With a station ID the type is "ID" and the ID goes in the name argument. Otherwise the
		// type is "GEO" with the coordinate string.
		if (stop.hasId()) {
			destId = "ID";
			destName = stop.getId();
		} else {
			destId = "GEO";
			destName = stop.toCoordinateString();
		}

		if (snapTask != null) {
			snapTask.stop();
			snapTask = null;
		}

		// Tracking stays off while the asynchronous snap task runs.
		if (stateMachine != null) {
			stateMachine.setUpdateTrackingEnabled(false);
		}

		snapTask = new NavRequestTask(
				this, destId, destName, navigationState, previousIvuDelay,
				routeInfo);
		snapTask.start();
	}

	/**
	 * 
	 * @param accept
	 *            user decision
	 * @return false if applying the snapped route failed
	 */
	protected boolean snapPassengerAccept(boolean accept) {

		if (accept) {
			try {
				TafLog.info("EasyNav", "snapPassengerAccept");
				if (loggingEnabled) {
					NavigationLogger.logLogcat();
				}
				// Navigation is stopped explicitly before the route is replaced and restarted.
				stopNavigation();
				navigationState.clearStep();
				navigationState.clearFeedbackStep();

				// Unlike acceptAlternativeRouteAtStart, the running state is taken from the old
				// route before it is replaced.
				boolean routeIsRunning = (route != null && !route.isIdle());
				// The stored snap route is pretty-printed with indent 3, and no new log session is
				// started.
				setRouteFromJson(navigationState.getRouteJson()
						.toString(3), false);
				if (routeIsRunning) {
					route.setStartInfo(null);
				}
				startNavigation();
				TafLog.info("EasyNav",
						"snapPassengerAccept: after startNavigation()");

				if (loggingEnabled) {
					NavigationLogger.logLogcat();
				}
			} catch (Exception e) {
				TafLog.error("EasyNav", "snapPassengerAccept failed", e);
				return false;
			}

		} else {
			// Rejection clears the snap result and still returns true.
			navigationState.setSnapResult(null, null);
		}
		return true;
	}

	protected void handleSnapResult(String json) throws JSONException {

		if (loggingEnabled) {
			NavigationLogger.logSnapPassenger(json,
					new Date(System.currentTimeMillis()));
		}

		JSONObject object = new JSONObject(json);
		JSONObject modifiedRoute = object
				.optJSONObject("connection");
		JSONArray navigationSteps = object
				.optJSONArray("routeDirections");

		// A missing connection or directions array is stored as null but passed to onRouteUpdated
		// as an empty string.
		String modifiedRouteJson = "";
		if (modifiedRoute != null) {
			modifiedRouteJson = modifiedRoute.toString();
		}

		String navigationStepsJson = "";
		if (navigationSteps != null) {
			navigationStepsJson = navigationSteps.toString();
		}

		navigationState.setSnapResult(modifiedRoute, navigationSteps);

		onRouteUpdated(modifiedRouteJson, navigationStepsJson);
	}

	protected void onSnapPassengerFailed(Exception e) {
		listener.notifySnapPassengerFailed(e.getMessage());
	}

	@Override
	public void onMessage(String message) {
		StubUtil.notImplemented();
	}

	/**
	 * Returns the cached report or calls locationSource.getReport.
	 * 
	 * @param id
	 *            ID of a response to a route request
	 * @param version
	 *            Version of the response to the route request identified by
	 *            <code>id</code>.
	 * @return The requested instance of the id-version pair.
	 */
	public Report getReport(String id, int version)
			throws IdMismatchException, JSONException {
		// The cache is keyed by id and version. On a miss only the id is sent, so the fetched
		// version can be older.
		Report report = reportCache.getReport(id, version);
		if (report == null) {
			String json = locationSource.getReport(id);
			report = new Report();
			report.parseJson(new JSONObject(json));

			if (id.equals(report.getId())) {
				// An older version is still cached, with a warning.
				if (report.getVersion() < version) {
					TafLog.warn("EasyNav", "getReport: requested version: "
							+ version + ", retrieved version: "
							+ report.getVersion());
				}
				reportCache.addReport(report);
			} else {
				// A report with a mismatched id is never cached.
				TafLog.error("EasyNav", "getReport: ID does not match. Requested = "
						+ id + ", json = " + json);
				throw new IdMismatchException("getReport: returned id does not match");
			}
		}
		return report;
	}

	/**
	 * Sets the planned route for navigation.
	 * 
	 * @param route
	 *            The planned route
	 */
	public synchronized void setRoute(Route route) {
		stopNavigation();

		// Does not start navigation. startNavigation must be called afterwards.
		this.route = route;

		// A new route starts out neither modified nor saved.
		navigationState.setRouteChanged(false);
		navigationState.setActive(false);
	}

	public Route getRoute() {
		return route;
	}

	/**
	 * Gets the planned route encoded as JSON
	 * 
	 * @return Route JSON
	 */
	public String getRouteJson() {
		return routeJson;
	}

	/*
	 * Get stops in Route.
	 */
	public List getRouteItems() {
		// Without a route an empty list is returned, never null.
		if (route == null) {
			return new ArrayList();
		} else {
			RouteIterator iter = new RouteIterator(route);
			return iter.getStops();
		}
	}

	/**
	 * Starts the navigation service. An instance of
	 * {@link NavigationStateMachine} is created and initialized after
	 * resetting the internal {@link NavigationState}.
	 * 
	 * @throws IdMismatchException
	 *             No route is set or the state machine already exists
	 * @throws NavigationException
	 */
	public synchronized void startNavigation() throws IdMismatchException,
			NavigationException {
		TafLog.info("EasyNav", "startNavigation");

		// Requires a route and no existing state machine. Callers replacing a route stop the old
		// state machine first.
		if (route == null) {
			throw new IdMismatchException("route is  not set");
		}

		if (stateMachine != null) {
			throw new IdMismatchException("the FSM already exists");
		}

		// State is reset before the new state machine is created and configured.
		navigationState.reset();

		stateMachine = new NavigationStateMachine(locationSource, this);

		/* Add configuration */
		stateMachine.setActive(recalcEnabled);
		stateMachine.setDebugOutput(snapEnabled);
		stateMachine.setListener(defaultListener);

		// The positioner comes from setLocationSource, so that must run before starting.
		stateMachine.setServerCommunication(positioner);

		// The route is set only after configuration, and navigation starts only after the route is
		// set.
		stateMachine.setRoute(route);

		// The poly section flag serves both as the logging flag and as the condition for replaying
		// the last known location.
		boolean logging = route.getProperties().hasPolySection();

		stateMachine.startNavigation(defaultListener, logging);

		if (logging && navigationState.getLastLocation() != null) {
			stateMachine.setLocation(navigationState.getLastLocation());
		}
	}

	/**
	 * Sets the location source and creates a new instance of the server
	 * communication for it.
	 * 
	 * @param service
	 *            An implementation of the EasyNavRestService interface
	 */
	public void setLocationSource(EasyNavRestService service) {
		locationSource = service;

		// Each new source gets a new server communication bound to it.
		this.positioner = new EasyNavServerCommunicationImpl(this, service);
	}

	/**
	 * Reopens the session of the location source if it has been running for
	 * more than one hour.
	 * 
	 * @throws IdMismatchException
	 */
	private void createNewSessionIfExpired() throws IdMismatchException {
		// && binds tighter than ||, so this holds when the session is closed, or when not tracking
		// and a start time is set. With a start time of 0 the elapsed value is the whole current
		// epoch time, so a closed session is always reopened.
		if (!locationSource.isSessionOpen()
				|| !hasStateMachine() && sessionStartTime != 0) {
			long runningTime = System.currentTimeMillis() - sessionStartTime;
			// 3600000 ms is 60 minutes.
			if (runningTime > 3600000L) {
				TafLog.verbose("EasyNav",
						"Create a new session after " + runningTime / 1000 / 60
								+ " minutes");
				locationSource.reopenSession();
			}
		}
	}

	/**
	 * Modifies the connection for the given stop as an early arrival.
	 * 
	 * @param nextStop
	 *            Stop for which the connection is modified
	 * @param simpleDelay
	 *            Delay at the stop
	 */
	@Override
	public void onPositionChanged(RoutePoint nextStop, long simpleDelay) {
		// Position-triggered requests are always early arrival requests.
		modifyConnectionForStation(nextStop, simpleDelay, true);
	}

	/**
	 * Returns the alternative route as JSON, or an empty string if none is
	 * available.
	 */
	public String getAlternativeRouteJson() {
		String result = "";
		// Returns an empty string when there is no state machine or no alternative.
		if (stateMachine != null) {
			JSONObject update = navigationState
					.getAlternativeRoute(stateMachine.getCurrentTime());
			result = update == null ? "" : update.toString();
		}

		return result;
	}

	/**
	 * Sends the feedback ID to the state machine.
	 * 
	 * @param id
	 *            ID as defined by the client
	 */
	public void userFeedback(int id) {
		if (stateMachine != null) {
			if (loggingEnabled) {
				NavigationLogger.logFeedback(id,
						new Date(stateMachine.getCurrentTime()));
			}
			// The pending feedback step is cleared before the state machine sees the answer.
			navigationState.clearFeedbackStep();
			stateMachine.onUserFeedback(id);
		} else {
			TafLog.warn("EasyNav", "userFeedback called, but FSM does not exist");
		}
	}

	/**
	 * Updates the timestamp of the navigation state and forwards the time to
	 * the state machine.
	 * 
	 * @param rtm
	 *            System-time in milliseconds
	 */
	public void onTimeTick(long rtm) {
		navigationState.markAwaitingLocation();

		if (stateMachine != null) {
			stateMachine.onTimeUpdate(rtm);
		}
	}

	/**
	 * Called when a location fix is available
	 * 
	 * @param location
	 *            New location
	 */
	public void onLocationUpdate(Location location, boolean isStartEvent,
			boolean isHighAccuracy) {

		// Only high accuracy fixes are kept in the navigation state, start events included.
		if (isHighAccuracy) {
			navigationState.addLocation(location);
		}

		if (isStartEvent) {
			/* Start events are not passed to the state machine */
		} else if (isHighAccuracy) {
			if (stateMachine != null) {
				stateMachine.setLocation(location);
			}
		} else {
			if (stateMachine != null) {
				stateMachine.setLowAccuracyLocation(location);
			}
		}
	}

	/**
	 * Forwards the filter instance to the state machine.
	 * 
	 * @param filter
	 *            Speed filter
	 */
	public void setPositionFilter(SpeedModeTracker filter) {
		if (stateMachine != null) {
			stateMachine.setSpeed(filter);
		}
	}

	/**
	 * Checks if stateMachine is not null and hasRoute is true
	 * 
	 * @return true if stateMachine is not null and it has a route
	 */
	public boolean isStateMachineRunning() {
		boolean result = false;
		if (stateMachine != null) {
			result = stateMachine.hasRoute();
		}
		return result;
	}

	/**
	 * Forwards the route feedback for the current route to the state machine.
	 * 
	 * @param connectionId
	 *            Not used; the id of the current route is passed instead
	 * @param result
	 *            JSON which encodes the feedback result
	 */
	public void notifyRouteFeedback(String connectionId, String result) {
		if (stateMachine != null) {
			// The connectionId argument is ignored, and the current route's id is used instead.
			stateMachine.onUpdateTracking(route.getId(), result);
		}
	}

	/**
	 * Forwards an update tracking error to the state machine.
	 * 
	 * @param errorText
	 *            Error text
	 * @param resourceId
	 *            Resource id
	 */
	public void sendFeedbackMessage(int resourceId, String errorText) {
		if (stateMachine != null) {
			stateMachine.onUpdateTrackingError(resourceId, errorText);
		}
	}

	public void setListener(NavigationListener listener) {
		this.listener = listener;
	}

	public NavigationListener getListener() {
		return listener;
	}

	public boolean hasStateMachine() {
		boolean result = false;
		if (stateMachine != null) {
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * @return whether the destination has been reached
	 */
	public boolean hasAlternativeRoute() {
		return navigationState.isRouteChanged();
	}

	/**
	 * 
	 * @return whether the navigation has stopped
	 */
	public boolean isRouteSaved() {
		return navigationState.isActive();
	}

	/**
	 * Returns whether connection modification triggered by transfer problem is
	 * running or not (not triggered by early arrival).
	 * 
	 * @return True connection modification is running
	 */
	public boolean isModifyingConnection() {
		// Early arrival requests are excluded.
		return modifyPending == true && earlyArrival == false;
	}

	/**
	 * Resends the latest status information to the listener.
	 * 
	 * @param showFeedback
	 *            If true then we also notify the client about transfer problem
	 *            and feedback
	 */
	public void resendState(boolean showFeedback) {
		NavigationStateSnapshot status = navigationState
				.getSnapshot();
		NavNotifier.notifyStep(listener, status.stepName, status.stepInfo);

		if (showFeedback) {
			// A feedbackId of 0 means no feedback question is pending.
			if (status.feedbackId != 0) {
				listener.askUserFeedback(status.feedbackId, status.stepInfo);
			}

			// A tracking failure takes precedence over the transfer problem message.
			if (navigationState.hasUpdateTrackingFailed()) {
				listener.notifyUpdateTrackingFailed();
			} else {
				String text = navigationState.getProblemText();
				if (text != null && text.length() > 0) {
					try {
						/* Resend the transfer problem message */
						NavigationEvent state = stateMachine.getNavigationState();
						listener.notifyTransferProblem(text, state);
					} catch (NavigationException e) {
						TafLog.error("EasyNav",
								"Failed to resend notifyTransferProblem", e);
					}
				}
			}

			String json = getAlternativeRouteJson();
			if (!TextUtils.isEmpty(json)) {
				listener.notifyAlternativeRoute(null);
			}
		}
		// Always sent last, whatever was resent.
		listener.resendFinished();
	}

	/**
	 * Requests connections from the location source after creating a new
	 * session if the current one has expired.
	 * 
	 * @param origId
	 *            ID of the departure station
	 * @param origName
	 *            Name of the departure station
	 * @param type
	 *            Search type
	 * @param startDate
	 *            Start date
	 * @param startTime
	 *            Start time
	 * @param destId
	 *            ID of the destination station
	 * @param destName
	 *            Name of the destination station
	 * @return Response of the request, or "GPS" if too few locations are
	 *         available for a snap request
	 */
	public String resolveLocation(String origId, String origName, String type,
			String startDate, String startTime, String destId, String destName)
			throws IdMismatchException {
		// Runs first so the request uses a live session.
		createNewSessionIfExpired();

		String json;
		// For SNAP, fewer than 5 collected locations yield the "GPS" marker instead of a request.
		if (type.equals("SNAP")) {
			/* At least 5 locations are needed */
			List entries = SnapPassengerTask.getRecentLocations(
					navigationState, 0);
			if (entries.size() < 5) {
				json = "GPS";
			} else {
				json = locationSource.getConnectionsWithSnapPassenger(
						startDate, destId, destName, entries, null);
			}
		} else {
			json = locationSource.getConnections(origId, origName, type,
					startDate, startTime, destId, destName);
		}
		return json;
	}

	/**
	 * 
	 * @return True while no location has come since the signal was lost
	 */
	public boolean hasRouteData() {
		return navigationState.isAwaitingLocation();
	}

	public Location getLocation() {
		return navigationState.getLastLocation();
	}

	/**
	 * Receives the snap route and directions JSON. Either may be an empty string.
	 */
	protected abstract void onRouteUpdated(String modifiedRouteJson,
			String navigationStepsJson);

}
