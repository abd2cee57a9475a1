/*
 * Follows a traveller along a public transport route and turns position, speed, clock and server
 * tracking updates into navigation events for a NavigationListener. The entry points setLocation,
 * setLowAccuracyLocation, onTimeUpdate and setSpeed each refresh shared state and then fire one
 * NavigationEventRelay transition. That transition is repeated for as long as requestRepeat was
 * called during it. The relay calls back through the BaseNavigationListener methods: it reads
 * distance and timing flags, moves the route position, adjusts the delay and sends notify or
 * askFeedback calls. The shared state is the routeIterator position, the step and line points that
 * updateRouteStatus takes from it, the distance flags set by updateLocationStatus, and the delay
 * and nextDeparture used for countdowns. setRoute must come before startNavigation, and location,
 * time and speed input is ignored until resumeTracking sets running.
 */
package de.tormetra.navigation.state;

import android.location.Location;
import android.text.TextUtils;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteChange;
import de.ixrolor.navigation.types.route.RouteException;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteLeg;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.MovementMode;
import de.tormetra.navigation.SpeedModeTracker;
import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.rest.EasyNavServerCommunication;
import de.tormetra.navigation.rest.ThrottledUpdateTracking;
import de.tormetra.navigation.rest.TrackingUpdater;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NavigationStateMachine implements BaseNavigationListener {
	/**
	 * Passed to engine.setActive in the constructor, so the relay starts inactive.
	 */
	private boolean autoStart = false;
	/**
	 * Gates the info-level log lines written when checkDepartureMissed reports a missed departure.
	 */
	private boolean logEnabled = true;
	/**
	 * debugState and debugRoute are always set together by setDebugOutput; they gate
	 * logLocationStatus and logRouteStatus.
	 */
	private boolean debugState = false;
	private boolean debugRoute = false;
	/**
	 * Set only by resumeTracking and cleared by pauseTracking; while false, location, time and
	 * speed input is dropped.
	 */
	private boolean running = false;
	
	/**
	 * Null until setRoute. lookAhead, findNextNearStation and restartRoute replace it with another
	 * iterator instead of moving it in place.
	 */
	private RouteIterator routeIterator;
	
	private NavigationListener listener;
	private ThrottledUpdateTracking updateTracking = null;
	private EasyNavServerCommunication serverCommunication;
	/**
	 * Summary leg up to the next transfer. Its start is the arrival stop and its end is the
	 * departure stop, as logTransferInfo labels them; both can serve as nextDeparture.
	 */
	private RouteLeg transferInfo = null;
	
	/**
	 * History of tracking updates. Its last entry is replaced when the next update is for the same
	 * station, so consecutive updates for one station keep only the newest.
	 */
	ArrayList<StationUpdate> updates = null;
	/**
	 * Accumulates reports across tracking updates; the listener is told only when mergeFrom
	 * reports a change.
	 */
	private ReportMap reports;
	/**
	 * First station at risk in the latest tracking update, or the empty string when there is none.
	 */
	private String lastStationId = "";
	/**
	 * Id of a departure stop after a walk whose time has already passed. While it is non-empty, it
	 * takes precedence over lastStationId for transfer problem notifications.
	 */
	private String departureStationId = "";
	/**
	 * Set by requestRepeat while a relay transition runs; the do/while loops in the entry points
	 * fire the transition again until no repeat is requested.
	 */
	private boolean repeatRequested;
	
	/**
	 * timeFormat prints clock times in the device time zone. durationFormat uses UTC, so
	 * formatting a millisecond count as a Date prints elapsed time, for example 90000 gives
	 * 00:01:30. Counts of 24 hours or more wrap around.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss", Locale.US);
	private static SimpleDateFormat durationFormat = new SimpleDateFormat(
			"HH:mm:ss", Locale.US);

	static {
		timeFormat.setTimeZone(TimeZone.getDefault());
		durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	// user's current position
	private Location previousLocation = null;
	/**
	 * previousLocation holds the fix before currentLocation; both are shifted on every location
	 * update.
	 */
	private Location currentLocation = null;
	// current route state
	private RouteStepPoint lineStart;
	/**
	 * lineStart and lineEnd are consecutive route points taken from the iterator; distanceToRoute
	 * is measured to the segment between them.
	 */
	private RouteStepPoint lineEnd;
	private RouteStep currentStep;
	
	/**
	 * First and last point of the current step. routeEnd is the route's last point and is captured
	 * once in setRoute.
	 */
	private RouteStepPoint stepStart;
	private RouteStepPoint stepEnd;
	private RouteStepPoint routeEnd;
	// last known speed
	private SpeedModeTracker speed;

	/**
	 * True after onTimeUpdate and false after setLocation. Only in location mode may tracking
	 * offsets and negative countdowns change the delay.
	 */
	private boolean usesCurrentTimeOnly = true;
	
	/**
	 * Last fix at which the user came closer to lineEnd. A later fix within 15 m of it still
	 * counts as approaching.
	 */
	private Location lastAccurateLocation = null;
	/**
	 * Stored when feedback is requested; isNearFeedbackLocation and isRecentFeedback compare
	 * against it so askFeedbackNear does not repeat itself.
	 */
	private Location feedbackLocation = null;
	private Location lastStationLocation = null;
	/**
	 * Nearest fix to stepEnd seen while inside the wide end range; it is cleared when the step
	 * changes.
	 */
	private Location closestToStepEndLocation = null;
	/**
	 * Anchor for isFarFromStoredLocation, which measures against a fixed 200 m.
	 */
	private Location walkStartLocation = null;
	/**
	 * walkingStartLocation and walkingStartDistance anchor hasWalkedTooFar: they hold the fix and
	 * its distance to the previous route point.
	 */
	private Location walkingStartLocation = null;
	private Double walkingStartDistance = null;

	// constants describing reactive distances
	private final double lineStartDistanceMeters = 50;
	/**
	 * The 50 m start distance above is also used for reaching the route end, for isCloseToRoute
	 * and for hasWalkedTooFar. The 15 m value marks reaching the line end and is the tolerance for
	 * the closer-to-line-end fallback.
	 */
	private final double lineEndDistanceMeters = 15;
	/**
	 * Radius for being near a station. updateLocationStatus widens it, and the mid and wide
	 * ranges, to the fix accuracy when that is larger.
	 */
	private final double nearStationDistanceMeters = 40;
	private final double midRangeDistanceMeters = 75;
	private final double wideRangeDistanceMeters = 100;
	private final double stepEndDistanceMeters = 50;
	final double walkRangeMeters = 75;

	/**
	 * Extra margin in isArrivalAhead beyond arrival time plus delay.
	 */
	final long oneMinuteMs = 60000L;
	final long maxStaleSeconds = 60;
	/**
	 * Minimum gap between true results of isContinuationMissed, and the missed-departure timeout
	 * that extendMaxDelay sets.
	 */
	final long continuationTimeoutSeconds = 180;
	final long missedDepartureSeconds = 180;
	/**
	 * departureWindowMs and arrivalWindowMs: how close to a scheduled time, in schedule-equivalent
	 * time, counts as soon or as missed.
	 */
	final long departureWindowMs = 30 * 1000L;
	final long arrivalWindowMs = 30 * 1000L;
	/**
	 * Grace period after a departure time before checkDepartureMissed reports it as missed.
	 */
	final long delayOffsetMs = 60000L;
	/**
	 * A departure more than this far in the future makes isDepartureAhead true.
	 */
	final long waitWindowMs = 30 * 1000L;
	/**
	 * checkEarlyArrival reports the user as early only when they are more than three minutes ahead
	 * of schedule.
	 */
	final long earlyArrivalMs = 3 * 60 * 1000L;
	/**
	 * Delay or countdown changes of this size or less, in whole seconds, are not reported.
	 */
	final long minDelayChangeSeconds = 20;
	final long maxStaleMinutes = 60;
	/**
	 * Scales fix accuracy into the off-route threshold of isRemoteFromRoute.
	 */
	final double accuracyFactor = 1.5;
	/**
	 * Tracking error codes at or above this value are reported to the listener.
	 */
	private int feedbackThreshold = 3;
	/**
	 * Distances start at Float.MAX_VALUE, so the first real measurement always counts as closer.
	 */
	private double distanceToRoute = Float.MAX_VALUE;
	private double distanceToLineEnd = Float.MAX_VALUE;
	private double distanceToLineStart = Float.MAX_VALUE;
	private double distanceToStepEnd = Float.MAX_VALUE;
	private double distanceToRouteEnd = Float.MAX_VALUE;
	/**
	 * Smallest stepEnd distance seen while in the wide end range; it is only meaningful while
	 * closestToStepEndLocation is non-null.
	 */
	private double minDistanceToStepEnd = Float.MAX_VALUE;
	private boolean closerToLineEnd = false;
	private boolean closerToStepStart = false;
	private boolean closerToStepEnd = false;
	private boolean closerToRouteEnd = false;
	private boolean endOfLineReached = false;
	private boolean endOfStepReached = false;
	private boolean endOfRouteReached = false;
	/**
	 * Makes onStepStart act once per step; updateRouteStatus clears it when the step changes.
	 */
	private boolean stepNotified = false;

	/**
	 * Milliseconds since the epoch. It comes from the last fix or time tick, not from the system
	 * clock.
	 */
	long currentTime = 0;
	// current state of delays
	private Long delay = null;
	/**
	 * The delay field above is null when no delay is known, and getDelay then returns 0; positive
	 * values mean the user is behind schedule. delayAtDeparture keeps the delay measured at step
	 * start for isArrivalMissed.
	 */
	private long delayAtDeparture = 0;
	/**
	 * Last delay pushed through notifyDelayChanged or captured in buildState; it is the baseline
	 * for the 20 s change test in updateDelay.
	 */
	private long lastDelay = 0;
	/**
	 * Last countdown sent through notifyTime or built into a NavigationEvent; notifyDelayIfChanged
	 * compares new countdowns against it.
	 */
	private long lastNotifiedDelay = 0;
	/**
	 * Seconds that must pass before the same missed stop is reported again. It is reset to 60 when
	 * the stop changes and raised to 180 by extendMaxDelay.
	 */
	private long missedDepartureTimeout = 60;
	/**
	 * Stop whose adjusted time getDuration counts down to, with the delay added; when null, no
	 * countdown is sent.
	 */
	private RoutePoint nextDeparture = null;
	private RoutePoint missedStop = null;
	/**
	 * Time of the last missed departure or continuation report, or the start time set by
	 * storeStartTime.
	 */
	private long lastMissedReport = 0;

	// other flags
	private boolean nearDeparture = false;
	/**
	 * Range flags recomputed by updateLocationStatus on each fix; the relay reads them through the
	 * isNear, isMid and isWide getters.
	 */
	private boolean midStartRange = false;
	private boolean wideStartRange = false;
	private boolean nearStepEnd = false;
	private boolean midEndRange = false;
	private boolean wideEndRange = false;
	private boolean nearLastStation = false;
	private boolean stationLeft = false;
	/**
	 * Set when a tracking error is reported and cleared by the next onUpdateTracking, so at most
	 * one failure is reported until an update arrives.
	 */
	private boolean trackingError = false;

	/**
	 * Receives the stop and the negative total delay when checkEarlyArrival finds the user more
	 * than three minutes early.
	 */
	private final PositionChangeListener earlyArrivalListener;
	private NavigationEventRelay engine;

	/**
	 * The listener is set to the no-op default before anything else, so callbacks fired during
	 * setup cannot hit null. The relay is built last because it receives this object.
	 */
	public NavigationStateMachine(TrackingUpdater updater,
			PositionChangeListener earlyArrivalListener) {
		this.earlyArrivalListener = earlyArrivalListener;

		setListener(null);

		initUpdateTracking(updater);
		reports = new ReportMap();

		engine = new NavigationEventRelay(this);
		engine.setActive(autoStart);
	}

	public void setActive(boolean newState) {
		engine.setDebugEnabled(newState);
	}

	/**
	 * One switch turns on both the per-fix location dump and the route dump.
	 */
	public void setDebugOutput(boolean logLocation) {
		this.debugState = logLocation;
		this.debugRoute = logLocation;
	}

	public void setListener(NavigationListener listener) {
		if (listener != null) {
			this.listener = listener;
		} else {
			// use default listener to prevent NullPointerException
			this.listener = new NoOpNavigationListener();
		}
	}

	/**
	 * A route can be set only once; later calls only log a warning. routeEnd is captured here and
	 * used for every end-of-route distance.
	 */
	public void setRoute(Route route) {
		if (routeIterator != null) {
			TafLog.warn("FSM", "Route is already set!");
		} else {
			this.routeIterator = new RouteIterator(route);
			routeEnd = route.getLastPoint();
		}
	}

	public void setServerCommunication(EasyNavServerCommunication serverCommunication) {
		this.serverCommunication = serverCommunication;
	}

	/**
	 * Requires setRoute first. Moves the iterator onto the new route at currentTime, clears any
	 * transfer problem with an empty id, and recomputes route state as if the step had changed.
	 * When the user is still at a station, not on the first step, and the previous step is
	 * highlighted or absent, the leg of the step before is used so the countdown targets its end.
	 * Otherwise the normal transfer rules apply. A countdown is always sent at the end.
	 */
	public synchronized void updateRoute(Route route, RouteChangeListener listener) throws RouteException {
		routeIterator.updateRoute(route, currentTime);
		notifyTransferProblem("");
		listener.onRouteChanged(route);

		updateRouteStatus(true);

		notifyNewRoute();
		transferInfo = null;
		if (!stationLeft && !isFirstStep() && isLastStep()) {
			RouteIterator iter = new RouteIterator(routeIterator);
			if (!iter.hasPreviousSegment()) {
				TafLog.error("FSM", "modifyConnection: no previous step after transfer!");
			} else {
				iter.stepBack();
				transferInfo = iter.getSummary();
				nextDeparture = transferInfo.getEnd();
			}
		} else {
			updateTransferState();
		}
		notifyDelayIfChanged(true);
	}

	/**
	 * Returns null when no update has arrived yet.
	 */
	StationUpdate getLastUpdate() {
		return updates.isEmpty() ? null : updates.get(updates.size() - 1);
	}

	/**
	 * Fails without a route. The known delay is dropped, and startWithLocation picks the relay's
	 * forward transition over its back transition.
	 */
	public void startNavigation(NavigationListener listener, boolean startWithLocation) throws NavigationException {
		if (routeIterator == null) {
			throw new NavigationException("route is not set");
		}

		setListener(listener);
		delay = null;
		if (startWithLocation) {
			engine.onTransitionForward();
		} else {
			engine.onTransitionBack();
		}

	}

	public void refresh() {
		engine.onTransitionNext();
	}

	/**
	 * Tracking can start only for routes with a connection id; otherwise enabling only logs.
	 */
	public void setUpdateTrackingEnabled(boolean enabled) {
		if (enabled) {
			Route route = routeIterator.getRoute();
			if (route.hasConnectionId()) {
				TafLog.verbose("FSM", "enable UpdateTracking");
				updateTracking.startTracking(route.getId());
			} else {
				TafLog.verbose("FSM",
						"Update Tracking was not started because there is no connection Id");
			}
		} else {
			TafLog.verbose("FSM", "disable UpdateTracking");
			updateTracking.stopTracking();
		}
	}

	public String getLastStationId() {
		return lastStationId;
	}

	/**
	 * The update list is created only once, so a second call keeps the history but replaces the
	 * throttled tracker.
	 */
	private void initUpdateTracking(TrackingUpdater updater) {
		if (updates == null) {
			updates = new ArrayList<StationUpdate>();
		}
		updateTracking = new ThrottledUpdateTracking(updater, new TrackingLogger(this));
	}

	/**
	 * Runs under the object lock. Any failure in parsing, id matching or delay adjustment is
	 * logged and swallowed. The transfer-problem and report notifications at the end still run,
	 * using whatever flags were set before the failure.
	 */
	public void onUpdateTracking(String connId, String json) {
		boolean stationChangedAtRisk = false;
		boolean reportsChanged = false;
		synchronized (this) {
			try {
				// A successful call clears the error latch, so the next error at or above the
				// threshold is reported again.
				trackingError = false;

				Route route = routeIterator.getRoute();
				// A route without an id accepts updates for any connection.
				if (route.getId() != null && !route.getId().equals(connId)) {
					throw new IdMismatchException(
							"onUpdateTracking: connection ID does not match!");
				}

				StationUpdate stationUpdate = new StationUpdate(json);
				StationUpdate lastUpdate = getLastUpdate();
				if (lastUpdate != null && lastUpdate.isSameStation(stationUpdate)) {
					updates.remove(lastUpdate);
					updates.add(stationUpdate);
				} else {
					updates.add(stationUpdate);
				}

				// Before the station is left, the offset is asked for the step's departure;
				// afterwards, for its arrival.
				boolean isDeparture;
				RoutePoint stop;
				if (stationLeft) {
					isDeparture = false;
					stop = currentStep.getArrival();
				} else {
					isDeparture = true;
					stop = currentStep.getDeparture();
				}
				TafLog.verbose("FSM", "Call updateDelay, get delay offset for " + stop.getName() + ", " + isDeparture);
				Long[] offsetStampPair = route.updateDelay(stationUpdate, stop, isDeparture);
				// The local delay is adjusted only when a delay is already known, the offset is
				// non-zero, and positions come from location fixes.
				if (delay != null && offsetStampPair[1] != null && offsetStampPair[1] != 0L && !usesCurrentTimeOnly) {
					TafLog.verbose("FSM", "onUpdateTracking: current delay = " + delay);
					boolean isAtLastStep = !stationLeft && isLastStep();
					// During a walk the delay is measured again against the next step's departure,
					// or this step's arrival at the end. The override flag makes an early user
					// clear the delay instead of storing a negative value.
					if (currentStep.isWalk()) {
						TafLog.verbose("FSM", "onUpdateTracking: isWalk");
						RouteStep nextStep = routeIterator.getNextSegment();
						if (nextStep != null) {
							updateDelayForStop(nextStep.getDeparture(), true);
						} else {
							updateDelayForStop(currentStep.getArrival(), true);
						}
					} else if (isAtLastStep) {
						TafLog.verbose("FSM", "onUpdateTracking: wait for departure");
						updateDelayForStop(currentStep.getDeparture(), true);
					} else {
						TafLog.verbose("FSM", "onUpdateTracking: onJourney");
						delay = delay - offsetStampPair[1];
					}
					if (delay != null) {
						TafLog.verbose("FSM", "onUpdateTracking: new delay = " + delay);
					} else {
						TafLog.verbose("FSM", "onUpdateTracking: new delay = " + delay);
					}
				}
				// A positive first element triggers a timetable refresh and a forced countdown.
				if (offsetStampPair[0] > 0) {
					notifyRouteTimeTable(stationUpdate);
					notifyDelayIfChanged(true);
				}

				// Only the first station at risk is tracked. A change of that station, or the list
				// becoming empty while one was stored, flags a notification.
				if (stationUpdate.getStationsAtRisk().size() > 0
						&& !stationUpdate.getStationsAtRisk().get(0).equals(lastStationId)) {
					lastStationId = (String) stationUpdate.getStationsAtRisk().get(0);
					stationChangedAtRisk = true;
				} else if (stationUpdate.getStationsAtRisk().size() == 0
						&& !TextUtils.isEmpty(lastStationId)) {
					lastStationId = "";
					stationChangedAtRisk = true;
				}

				reportsChanged = reports.mergeFrom(stationUpdate
						.getReports());
			} catch (Exception e) {
				TafLog.info("FSM",
						"Failed to process update tracking json string: "
								+ json, e);
			}

			// While a passed departure after a walk is stored, that stop's problem has already
			// been reported by updateCurrentDepartureStop, so at-risk changes are not forwarded.
			if (stationChangedAtRisk && TextUtils.isEmpty(departureStationId)) {
				notifyTransferProblem(lastStationId);
			}

			if (reportsChanged) {
				notifyReports(reports);
			}
		}
	}

	/**
	 * Codes below the threshold are ignored; for example 2 is dropped and 3 is reported. Later
	 * errors are muted until onUpdateTracking clears the latch.
	 */
	public void onUpdateTrackingError(int code, String message) {
		if (!trackingError) {
			if (code >= feedbackThreshold) {
				trackingError = true;
				notifyUpdateTrackingFailed();
			}
		}
	}

	public synchronized NavigationEvent getNavigationState()
			throws NavigationException {
		return buildState(routeIterator, transferInfo);
	}

	/**
	 * getDuration is called before getDelay because getDuration can itself raise the delay. Both
	 * results are stored as the new notification baselines. The event receives new instances built
	 * from the iterator, leg and location.
	 */
	private synchronized NavigationEvent buildState(RouteIterator iterator,
			RouteLeg transferInfo) throws NavigationException {
		if (iterator == null) {
			throw new NavigationException("route is not set");
		}
		lastNotifiedDelay = getDuration();
		lastDelay = getDelay();
		return new NavigationEvent(new RouteIterator(iterator),
				transferInfo != null ? new RouteLeg(transferInfo) : null,
				currentLocation != null ? new Location(currentLocation) : null,
				currentTime, lastDelay, lastNotifiedDelay);
	}

	/**
	 * Switches to location mode and takes the time from the fix. It recomputes distances with no
	 * previous fix, so the stored distances from the last call serve as the baseline for the
	 * closer flags. Then it fires the relay's previous transition until no repeat is requested. It
	 * then checks for arrival lateness, sends the countdown if it moved enough, and checks for a
	 * passed departure after a walk. Exceptions are logged and swallowed.
	 */
	public synchronized void setLocation(Location loc) {
		usesCurrentTimeOnly = false;
		if (running) {
			try {
				previousLocation = currentLocation;
				currentLocation = loc;
				setCurrentTime(loc.getTime());
				updateLocationStatus(loc, null);
				do {
					logLocationStatus();
					repeatRequested = false;
					engine.onTransitionPrevious();
				} while (repeatRequested);
				checkStationLeftDelay();
				notifyDelayIfChanged(false);
				updateCurrentDepartureStop();
			} catch (Exception e) {
				TafLog.info("FSM", "setLocation failed", e);
			}
		}
	}

	/**
	 * Same flow for fixes of poor accuracy, but through the relay's finish transition. It keeps
	 * the time/location mode, skips the arrival and departure-stop checks, and lets exceptions
	 * propagate.
	 */
	public synchronized void setLowAccuracyLocation(Location loc) {
		if (running) {
			TafLog.verbose("FSM",
					"set location with poor quality. Accuracy is: "
							+ loc.getAccuracy());
			previousLocation = currentLocation;
			currentLocation = loc;
			setCurrentTime(loc.getTime());
			updateLocationStatus(loc, null);
			do {
				logLocationStatus();
				repeatRequested = false;
				engine.onTransitionFinish();
			} while (repeatRequested);
			notifyDelayIfChanged(false);
		}
	}

	/**
	 * Advances time without a location. Distance flags keep the values from the last fix.
	 */
	public synchronized void onTimeUpdate(long millisSinceEpoch) {
		usesCurrentTimeOnly = true;
		if (running) {
			setCurrentTime(millisSinceEpoch);
			do {
				repeatRequested = false;
				engine.onTransitionStop();
			} while (repeatRequested);
			notifyDelayIfChanged(false);
		}
	}

	@Override
	public void requestRepeat() {
		repeatRequested = true;
	}

	/**
	 * Speed is stored only while running, and then drives the relay's start transition.
	 */
	public synchronized void setSpeed(SpeedModeTracker speed) {
		if (running) {
			this.speed = speed;

			TafLog.verbose("FSM", "Set speed: " + speed.getSpeed() + ":" + speed.getMode());
			try {
				do {
					repeatRequested = false;
					engine.onTransitionStart();
				} while (repeatRequested);
			} catch (Exception e) {
				TafLog.info("FSM", "setSpeed failed", e);
			}
		}
	}

	/**
	 * Feedback id 1 maps to the primary answer and 2 to the secondary; other ids are only logged.
	 */
	public synchronized void onUserFeedback(int id) {
		switch (id) {
		case 1:
			engine.onFeedbackPrimary();
			break;
		case 2:
			engine.onFeedbackSecondary();
			break;
		default:
			TafLog.error("FSM", "Unknown user feedback id: " + id);
		}
	}

	/**
	 * Returns null when the current step is the last.
	 */
	private final synchronized RouteStep getNextStep() {
		return routeIterator.getNextSegment();
	}

	private void setCurrentTime(long currentTimeMillis) {
		currentTime = currentTimeMillis;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	/**
	 * Uses whole seconds after integer division, so the change must reach 21 s: 20999 ms gives 20
	 * and is false, 21000 ms gives 21 and is true.
	 */
	private boolean isTimeDifferenceLarge(long newDelay, long oldDelay) {
		return Math.abs(newDelay - oldDelay) / 1000 > minDelayChangeSeconds;
	}

	/**
	 * Compares against getDelay, so a null delay counts as 0. With no delay and newDelay 0,
	 * nothing is reported but delay becomes 0. The listener hears only changes of more than 20 s
	 * from lastDelay: with lastDelay 0, 30000 is reported and becomes the baseline, and a
	 * following 45000 is not. Returns true whenever the value changed, whether or not it was
	 * reported.
	 */
	private boolean updateDelay(long newDelay) {
		boolean result = false;
		boolean difference = newDelay != getDelay();

		if (delay == null) {
			this.delay = newDelay;
		}

		if (difference) {
			delay = newDelay;
			result = true;

			if (isTimeDifferenceLarge(delay, lastDelay)) {
				lastDelay = delay;
				notifyDelayChanged(delay);
			}
		}
		return result;
	}

	public long getDelay() {
		return delay == null ? 0 : delay;
	}

	/**
	 * Takes line and step points from the iterator. The step counts as changed when forced or when
	 * the iterator's segment is a different object. Distances are reset to Float.MAX_VALUE and
	 * then rebased on previousLocation in updateLocationStatus, so the closer flags compare both
	 * fixes against the new targets.
	 */
	private void updateRouteStatus(boolean newNextStation) {
		lineStart = routeIterator.getPreviousPoint();
		lineEnd = routeIterator.getCurrentPoint();
		final boolean stepChanged = newNextStation
				|| currentStep != routeIterator.getCurrentSegment();
		currentStep = routeIterator.getCurrentSegment();
		stepStart = currentStep.getFirstPoint();
		stepEnd = currentStep.getLastPoint();
		distanceToRoute = Float.MAX_VALUE;
		distanceToLineEnd = Float.MAX_VALUE;
		distanceToLineStart = Float.MAX_VALUE;
		distanceToStepEnd = Float.MAX_VALUE;
		distanceToRouteEnd = Float.MAX_VALUE;
		if (stepChanged) {
			closestToStepEndLocation = null;
			stepNotified = false;
		}

		logRouteStatus();
		updateLocationStatus(currentLocation, previousLocation);
	}

	/**
	 * With prevLoc, the baselines are first recomputed from the previous fix against the current
	 * targets. Without it, the values stored by the last call are kept, or Float.MAX_VALUE after a
	 * route status reset. Nothing is computed while lineEnd is null.
	 */
	private void updateLocationStatus(Location currentLoc, Location prevLoc) {
		if (currentLoc == null) {
			TafLog.info("FSM", "updateLocationStatus: currentLoc == null");
		} else {
			if (prevLoc != null) {
				double prevLat = prevLoc.getLatitude();
				double prevLon = prevLoc.getLongitude();
				// previous distances are needed for the closerTo* flags. Their
				// initial value is the maximum float value.
				distanceToLineEnd = lineEnd.distanceToCoordinates(prevLat,
						prevLon);
				// distanceToLineStart holds the distance to stepStart, not lineStart, and
				// closerToStepStart compares against it.
				distanceToLineStart = stepStart.distanceToCoordinates(prevLat,
						prevLon);
				distanceToStepEnd = stepEnd.distanceToCoordinates(prevLat,
						prevLon);
				distanceToRouteEnd = routeEnd.distanceToCoordinates(prevLat,
						prevLon);
			}
			if (lineEnd != null) {
				double currentLat = currentLoc.getLatitude();
				double currentLon = currentLoc.getLongitude();
				float accuracy = currentLoc.getAccuracy();
				double distToLineEnd = lineEnd.distanceToCoordinates(
						currentLat, currentLon);
				double distToStepStart = stepStart.distanceToCoordinates(
						currentLat, currentLon);
				double distToStepEnd = stepEnd.distanceToCoordinates(currentLat,
						currentLon);
				double distToRouteEnd = routeEnd.distanceToCoordinates(
						currentLat, currentLon);
				try {
					distanceToRoute = Route.distanceToLine(
							currentLat, currentLon, lineStart, lineEnd);
				} catch (RouteException e) {
					TafLog.error("FSM",
							"failed to determine distance to the route");
					// A failed measurement counts as lying on the route line, which makes
					// isAtRouteLine true.
					distanceToRoute = 0;
				}

				// compare the current distances to the previous distances
				closerToLineEnd = (distToLineEnd < distanceToLineEnd);
				closerToStepStart = (distToStepStart < distanceToLineStart);
				closerToStepEnd = (distToStepEnd < distanceToStepEnd);
				closerToRouteEnd = (distToRouteEnd < distanceToRouteEnd);

				if (closerToLineEnd) {
					// lastly approached location is stored
					lastAccurateLocation = currentLoc;
				} else if (lastAccurateLocation != null) {
					float distanceToClosest = currentLoc
							.distanceTo(lastAccurateLocation);
					// A fix that is not closer, but lies within 15 m of the last approaching fix,
					// still counts as closer to the line end.
					if (distanceToClosest < lineEndDistanceMeters) {
						closerToLineEnd = true;
					}
				}
				// store the current distances
				distanceToLineEnd = distToLineEnd;
				// Stored so the next fix without prevLoc compares against these values.
				distanceToLineStart = distToStepStart;
				distanceToStepEnd = distToStepEnd;
				distanceToRouteEnd = distToRouteEnd;

				// check which threshold is valid for this location
				endOfLineReached = distanceToLineEnd <= lineEndDistanceMeters;
				// Step end needs 40 m, line end 15 m and route end 50 m. These fixed radii ignore
				// accuracy.
				endOfStepReached = distanceToStepEnd <= nearStationDistanceMeters;
				endOfRouteReached = distanceToRouteEnd <= lineStartDistanceMeters;
				// The station radii grow with poor accuracy: a fix of 60 m accuracy is near the
				// step start within 60 m instead of 40, while the mid and wide radii stay at 75
				// and 100 m.
				nearDeparture = stepStart.distanceToCoordinates(currentLat,
						currentLon) <= Math.max(nearStationDistanceMeters,
						accuracy);
				midStartRange = stepStart.distanceToCoordinates(currentLat,
						currentLon) <= Math.max(midRangeDistanceMeters,
						accuracy);
				wideStartRange = stepStart.distanceToCoordinates(currentLat,
						currentLon) <= Math.max(wideRangeDistanceMeters,
						accuracy);

				// check if user is near the step end
				nearStepEnd = endOfStepReached || (distanceToStepEnd <= accuracy);
				midEndRange = stepEnd.distanceToCoordinates(currentLat,
						currentLon) <= Math.max(midRangeDistanceMeters,
						accuracy);
				wideEndRange = stepEnd.distanceToCoordinates(currentLat,
						currentLon) <= Math.max(wideRangeDistanceMeters,
						accuracy);

				// check if user is near the last station
				if (lastStationLocation != null) {
					// Near the stored station location uses the same radius rule as nearDeparture.
					nearLastStation = lastStationLocation
							.distanceTo(currentLocation) <= Math.max(
							nearStationDistanceMeters, accuracy);
				} else {
					nearLastStation = false;
				}

				// Only fixes inside the wide end range can become the closest-to-end fix used by
				// updateDelayAtArrival.
				if (wideEndRange) {
					if (closestToStepEndLocation == null) {
						closestToStepEndLocation = currentLoc;
						minDistanceToStepEnd = distanceToStepEnd;
					} else if (distanceToStepEnd < minDistanceToStepEnd) {
						closestToStepEndLocation = currentLoc;
						minDistanceToStepEnd = distanceToStepEnd;
					}
				}
			}
		}
	}

	/**
	 * On a journey step that is not selected, once time passes the arrival plus the known delay,
	 * the delay becomes the time since arrival. For example, with arrival at 10:00, a delay of 60
	 * s and time 10:02, the delay becomes 120 s and tracking is asked for the arrival stop.
	 */
	private void checkStationLeftDelay() {
		if (stationLeft && currentStep != null && !currentStep.isSelected()
				&& currentStep.isJourney()) {
			long stopTime = currentStep.getArrival().getAdjustedTime();
			if (currentTime > (stopTime + getDelay())) {
				updateDelay(currentTime - stopTime);
				updateTrackingForArrival();
			}
		}
	}

	/**
	 * Without nextDeparture no countdown is sent. Otherwise it is sent when forced or when it
	 * moved by more than 20 s since the last one sent.
	 */
	private void notifyDelayIfChanged(boolean forced) {
		if (nextDeparture != null) {
			long newNotifiedDelay = getDuration();
			if (forced || isTimeDifferenceLarge(lastNotifiedDelay, newNotifiedDelay)) {
				lastNotifiedDelay = newNotifiedDelay;
				notifyTime((int) lastNotifiedDelay);
			}
		}
	}

	/**
	 * During a walk, a next departure with an id whose adjusted time has passed is reported once
	 * per stop id. Leaving the walk clears the stored id and reports the at-risk station again.
	 */
	private void updateCurrentDepartureStop() {
		if (isWalk()) {
			RouteStep step = routeIterator.getNextSegment();
			if (step != null) {
				RoutePoint departureStop = step.getDeparture();
				if (departureStop == null) {
					TafLog.error("FSM", "No departure stop for following step");
				} else if (!departureStop.hasId()) {
					TafLog.info("FSM", "Departure stop after walk has no station id");
				} else if ((departureStop.getAdjustedTime() - getCurrentTime()) < 0
						&& !departureStop.getId().equals(departureStationId)) {
					departureStationId = departureStop.getId();
					notifyTransferProblem(departureStationId);
				}
			}
		} else if (!TextUtils.isEmpty(departureStationId)) {
			departureStationId = "";
			notifyTransferProblem(lastStationId);
		}
	}

	/**
	 * Milliseconds until nextDeparture plus the delay: departure at 10:05, time 10:00 and a delay
	 * of 2 min give 7 min. A stop with time 0 gives 0. In location mode, a negative countdown to
	 * the leg's arrival stop raises the delay by the overrun and returns 0; for example −30 s with
	 * a 60 s delay sets the delay to 90 s.
	 */
	public long getDuration() {
		if (nextDeparture != null && nextDeparture.getTime() != 0) {
			long duration = nextDeparture.getAdjustedTime() - currentTime
					+ getDelay();
			if (!usesCurrentTimeOnly) {
				if (nextDeparture == transferInfo.getStart() && duration < 0) {
					TafLog.verbose("FSM",
							"duration: update current delay due to negative duration");
					updateDelay(getDelay() - duration);
					duration = 0;
				}
			}
			return duration;
		} else {
			return 0;
		}
	}

	@Override
	public void updateDepartureStop() {
		// The countdown moves to the leg's departure stop.
		nextDeparture = transferInfo.getEnd();
	}

	/*
	 * Logging methods
	 */
	public synchronized void logLocationStatus() {
		// Needs currentLocation to be non-null when debugState is set. The delay is formatted by
		// magnitude and the sign is prefixed, so −90000 ms prints as -00:01:30.
		if (debugState) {
			String sign = (getDelay() < 0 ? "-" : "");
			long delayMillis = Math.abs(getDelay());
			NavigationLogger
					.logLocationText("FSM Location Status: Location Status:");
			NavigationLogger
					.logLocationText("FSM Location Status:     Time:                 "
							+ timeFormat.format(new Date(currentLocation
									.getTime())));
			NavigationLogger
					.logLocationText("FSM Location Status:     Current delay:        "
							+ sign
							+ durationFormat.format(new Date(delayMillis)));
			String departureSign = (delayAtDeparture < 0 ? "-" : "");
			long departureDelayMillis = Math.abs(delayAtDeparture);
			NavigationLogger
					.logLocationText("FSM Location Status:     Delay at departure:   "
							+ departureSign
							+ durationFormat.format(new Date(
									departureDelayMillis)));
			NavigationLogger
					.logLocationText("FSM Location Status:     Coordinates:          "
							+ currentLocation.getLatitude()
							+ ", "
							+ currentLocation.getLongitude());
			NavigationLogger
					.logLocationText("FSM Location Status:     Accuracy:             "
							+ currentLocation.getAccuracy());
			NavigationLogger
					.logLocationText("FSM Location Status:     Speed:                "
							+ currentLocation.getSpeed());
			if (lineStart != null && lineEnd != null) {
				NavigationLogger
						.logLocationText("FSM Location Status:     Line start:           "
								+ lineStart.getLatitudeDegrees()
								+ ", "
								+ lineStart.getLongitudeDegrees());
				NavigationLogger
						.logLocationText("FSM Location Status:     Line start:           "
								+ lineEnd.getLatitudeDegrees()
								+ ", "
								+ lineEnd.getLongitudeDegrees());
				NavigationLogger
						.logLocationText("FSM Location Status:     Dist to line:         "
								+ distanceToRoute);
			}
			NavigationLogger
					.logLocationText("FSM Location Status: \tDist to line end:       "
							+ distanceToLineEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tDist to step end:       "
							+ distanceToStepEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tDist to route end:      "
							+ distanceToRouteEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tCloser to line end:     "
							+ closerToLineEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tCloser to step start:   "
							+ closerToStepStart);
			NavigationLogger
					.logLocationText("FSM Location Status: \tCloser to step end:     "
							+ closerToStepEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tCloser to route end:    "
							+ closerToRouteEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tend of line reached:    "
							+ endOfLineReached);
			NavigationLogger
					.logLocationText("FSM Location Status: \tend of step reached:    "
							+ endOfStepReached);
			NavigationLogger
					.logLocationText("FSM Location Status: \tend of route reached:   "
							+ endOfRouteReached);
			NavigationLogger
					.logLocationText("FSM Location Status: \tnear start of step:     "
							+ nearDeparture);

			NavigationLogger
					.logLocationText("FSM Location Status: \tmid start step range:  "
							+ midStartRange);
			NavigationLogger
					.logLocationText("FSM Location Status: \twide start step range:  "
							+ wideStartRange);
			NavigationLogger
					.logLocationText("FSM Location Status: \tnear end of step:       "
							+ nearStepEnd);
			NavigationLogger
					.logLocationText("FSM Location Status: \tmid end step range:     "
							+ midEndRange);
			NavigationLogger
					.logLocationText("FSM Location Status: \twide end step range:    "
							+ wideEndRange);
			NavigationLogger
					.logLocationText("FSM Location Status: \tnear last station:      "
							+ nearLastStation);
			NavigationLogger
					.logLocationText("FSM Location Status: \tnearest dist to end of step: "
							+ (closestToStepEndLocation == null ? "?"
									: minDistanceToStepEnd));
		}
	}

	public synchronized void logRouteStatus() {
		// Dumps the current step's mode, line, flags and both stops, then the transfer leg.
		if (debugRoute) {
			NavigationLogger.logLocationText("FSM Route Status: :");
			if (currentStep != null) {
				NavigationLogger
						.logLocationText("FSM Route Status:    MOT:       "
								+ currentStep.getTransportMode());
				NavigationLogger
						.logLocationText("FSM Route Status:    Line:      "
								+ currentStep.getLineName());
				NavigationLogger
						.logLocationText("FSM Route Status:    Direction: "
								+ currentStep.getLabel());
				NavigationLogger
						.logLocationText("FSM Route Status:    Polyline:  "
								+ currentStep.hasGeometry());
				NavigationLogger
						.logLocationText("FSM Route Status:    Transfer:  "
								+ currentStep.isHighlighted());
				NavigationLogger
						.logLocationText("FSM Route Status:    Crossing:  "
								+ currentStep.isSameStopWalk());
				NavigationLogger
						.logLocationText("FSM Route Status:    Walk:      "
								+ currentStep.isWalk());
				NavigationLogger
						.logLocationText("FSM Route Status:    Departure:");
				logStop(currentStep.getDeparture());
				NavigationLogger
						.logLocationText("FSM Route Status:    Arrival:");
				logStop(currentStep.getArrival());
			}
			logTransferInfo(transferInfo);
		}
	}

	private synchronized void logStop(RoutePoint stop) {
		if (stop == null) {
			NavigationLogger
					.logLocationText("FSM Route Status:          not available");
		} else {
			NavigationLogger.logLocationText("FSM Route Status:          "
					+ stop.getName());
			NavigationLogger
					.logLocationText("FSM Route Status:          actual time: "
							+ TafLog.formatTime(stop.getAdjustedTime()));
			NavigationLogger
					.logLocationText("FSM Route Status:          sched. time: "
							+ TafLog.formatTime(stop.getTime()));
		}
	}

	/**
	 * The leg's start is printed as its arrival and its end as its departure.
	 */
	private synchronized void logTransferInfo(RouteLeg transferInfo2) {

		NavigationLogger
				.logLocationText("FSM Route Status:    TransferInfo:");
		if (transferInfo2 == null) {
			NavigationLogger
					.logLocationText("FSM Route Status:       not available");
		} else {
			NavigationLogger
					.logLocationText("FSM Route Status:       num Stations till transfer: "
							+ transferInfo2.getIndex());
			NavigationLogger
					.logLocationText("FSM Route Status:       Arrival:");
			logStop(transferInfo2.getStart());
			NavigationLogger
					.logLocationText("FSM Route Status:       Departure:");
			logStop(transferInfo2.getEnd());
		}
	}

	/**
	 * Picks the countdown target. After leaving a station it is the leg's arrival, or its
	 * departure when the arrival has no time. On a first step that is not a walk it is the step's
	 * own departure. Otherwise it is the leg's departure.
	 */
	private void setTransferInfo(RouteIterator routeIterator) {
		TafLog.verbose("FSM", StubUtil.currentMethodName() + ", stationIsLeft="
				+ stationLeft);

		transferInfo = routeIterator.getSummary();
		if (stationLeft) {
			nextDeparture = transferInfo.getStart();
			if (nextDeparture == null || nextDeparture.getTime() == 0) {
				TafLog.verbose("FSM", StubUtil.currentMethodName()
						+ ": use departure stop");
				nextDeparture = transferInfo.getEnd();
			}
		} else if (isFirstStep() && !currentStep.isWalk()) {
			TafLog.verbose("FSM", StubUtil.currentMethodName()
					+ ": use departure stop of first step");
			nextDeparture = currentStep.getDeparture();
		} else {
			TafLog.verbose("FSM", StubUtil.currentMethodName()
					+ ": use departure stop");
			nextDeparture = transferInfo.getEnd();
		}
	}

	/**
	 * Places the iterator at the current fix and time; on failure returns false and leaves state
	 * untouched. When the fix is within the wide start range of a journey step, the countdown
	 * targets that step's departure.
	 */
	@Override
	public boolean startRouteAtLocation() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		try {
			routeIterator.updatePosition(currentLocation, true, false,
					currentTime);
			stationLeft = false;

		} catch (RouteException e) {
			e.printStackTrace();
			TafLog.error("FSM", "Failed find the route location.");
			return false;
		}

		updateRouteStatus(false);
		updateTransferState();

		if (wideStartRange && currentStep.isJourney()
				&& currentStep.getDeparture() != null) {
			nextDeparture = currentStep.getDeparture();
		}
		return true;
	}

	/**
	 * Rebuilds the iterator at the start of the same route and counts down to the first step's
	 * departure.
	 */
	@Override
	public void restartRoute() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		routeIterator = new RouteIterator(routeIterator.getRoute());
		stationLeft = false;
		updateRouteStatus(false);
		updateTransferState();
		nextDeparture = currentStep.getDeparture();
	}

	/**
	 * The leg is rebuilt unless the user is still at a station and the current departure is the
	 * very object the leg ends at.
	 */
	@Override
	public void updateTransferState() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		if (stationLeft || transferInfo == null
				|| currentStep.getDeparture() != transferInfo.getEnd()) {
			setTransferInfo(routeIterator);
		}
	}

	/**
	 * Creates a leg with index 0, no start, and the current departure as its end, and counts down
	 * to that departure.
	 */
	@Override
	public void initTransferInfo() {
		transferInfo = new RouteLeg(0, routeIterator, null,
				currentStep.getDeparture());
		nextDeparture = transferInfo.getEnd();
	}

	@Override
	public void onNoUpdate() {
	}

	@Override
	public boolean lookAheadNoDelay() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return lookAhead(false, false, 0);
	}

	@Override
	public boolean lookAheadStation() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return lookAhead(true, false, 0);
	}

	@Override
	public boolean lookAheadTransfer() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return lookAhead(true, true, 0);
	}

	/**
	 * Passes schedule-equivalent time, the current time minus the delay, to the position search.
	 */
	@Override
	public boolean lookAheadLate() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return lookAhead(true, true, currentTime - getDelay());
	}

	/**
	 * Searches on a separate iterator. The result replaces routeIterator only if skipCurrent is
	 * set or the polyline changed, and then the station counts as left. On a transfer change the
	 * delay is reset, and if the arrival of the segment found has passed, the delay is set to that
	 * lateness without notification. These delay changes stay even when the search result is not
	 * kept. The local nextDeparture shadows the field, which is not changed here.
	 */
	private boolean lookAhead(boolean skipCurrent, boolean stopAtTransfer,
			long adjustedCurrentTime) {
		RouteChange change = null;
		RouteIterator iterator = new RouteIterator(routeIterator);
		try {
			change = iterator.updatePosition(currentLocation, false,
					!stopAtTransfer, adjustedCurrentTime);
			if (change != RouteChange.NO_CHANGE) {
				if (change == RouteChange.TRANSFER_CHANGED) {
					resetDelay(false);
					RoutePoint nextDeparture = iterator.getCurrentSegment()
							.getArrival();
					if (nextDeparture != null) {
						long timeUntilDeparture = nextDeparture
								.getAdjustedTime() - getCurrentTime();
						if (timeUntilDeparture < 0) {
							delay = -timeUntilDeparture;
						}
					}
				}
				if (skipCurrent || change == RouteChange.POLYLINE_CHANGED) {
					routeIterator = iterator;
					stationLeft = true;
					updateRouteStatus(false);
					listener.onNavRouteLineChanged(lineStart, lineEnd);
					return true;
				}
			}

		} catch (RouteException e) {
			e.printStackTrace();
			TafLog.error("FSM", "LookAhead failed!");
		}
		return false;
	}

	@Override
	public boolean lookAheadNextStations() {
		return findNextNearStation(true);
	}

	/**
	 * Needs currentLocation to be non-null. Walks forward over later steps, skipping walks when
	 * asked and steps whose departure is missing or marked. The first step whose first point lies
	 * within max(40 m, accuracy) is taken; the iterator is replaced and the user is placed at that
	 * station.
	 */
	public boolean findNextNearStation(boolean skipWalkSegments) {
		RouteIterator iterator = new RouteIterator(routeIterator);
		RouteStep nextStep;
		RoutePoint departureStop;
		RouteStepPoint startOfStep;
		double currentLat = currentLocation.getLatitude();
		double currentLon = currentLocation.getLongitude();
		boolean foundNextStation = false;
		while (!foundNextStation && iterator.hasNextSegment()) {
			iterator.stepSegment();
			nextStep = iterator.getCurrentSegment();
			departureStop = nextStep.getDeparture();
			if (skipWalkSegments && nextStep.isWalk()) {
				continue;
			} else if (departureStop == null) {
				continue;
			} else if (departureStop.isMarked()) {
				continue;
			}
			startOfStep = nextStep.getFirstPoint();
			double distance = startOfStep
					.distanceToCoordinates(currentLat, currentLon);
			if (distance <= Math.max(nearStationDistanceMeters,
					currentLocation.getAccuracy())) {
				TafLog.info("FSM",
						"lookAheadNextStations: found departure station "
								+ nextStep.getDeparture().getName());
				foundNextStation = true;
				break;
			}
		}
		if (foundNextStation) {
			routeIterator = iterator;
			stationLeft = false;
			updateRouteStatus(false);
			listener.onNavRouteLineChanged(lineStart, lineEnd);
		}
		return foundNextStation;
	}

	@Override
	public void moveToNextStep() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		// At the last step only a debug line is written, but route status is still refreshed and
		// the listener still hears the line.
		if (routeIterator.hasNextSegment()) {
			routeIterator.stepSegment();
			stationLeft = false;
		} else {
			TafLog.debug("FSM", "Try to move beyond last step");
		}
		updateRouteStatus(false);
		listener.onNavRouteLineChanged(lineStart, lineEnd);
	}

	/**
	 * Reset the delay. Unless boolOnly is set, a delay of 0 is applied and
	 * reported first.
	 */
	public void resetDelay(boolean boolOnly) {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		// updateDelay(0) returns true only when a non-zero delay was known. The delay ends as null
		// in every case, so getDelay gives 0 and the next updateDelay takes its value directly.
		if (!boolOnly) {
			if (updateDelay(0)) {
				notifyDelayIfChanged(false);
			}
		}
		delay = null;
	}

	@Override
	public void clearDelay() {
		resetDelay(false);
	}

	@Override
	public void reportDelayNear() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		// Arrival is preferred when the user is near the step end; otherwise the departure is used
		// when within the wide start range.
		if (nearStepEnd) {
			updateArrivalDelay();
		} else if (wideStartRange) {
			updateDepartureDelay();
		} else {
			TafLog.verbose("FSM",
					"can't update actual delay because user is not near a station!");
		}
	}

	/**
	 * Update the current delay using the time of the arrival stop, if a
	 * location near the step end is known and the arrival stop has a time.
	 */
	@Override
	public void updateDelayAtArrival() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		// The closest-to-end fix serves only as proof that the end was approached; the delay is
		// measured from currentTime.
		if (closestToStepEndLocation != null) {
			RoutePoint arrivalStop = currentStep.getArrival();
			if (arrivalStop != null) {
				if (arrivalStop.getTime() != 0) {
					if (updateDelay(getCurrentTime()
							- arrivalStop.getAdjustedTime())) {
						notifyDelayIfChanged(false);
					}
				} else {
					TafLog.verbose("FSM",
							"can't update actual delay because arrival station is no time!");
				}
			} else {
				TafLog.verbose("FSM",
						"can't update actual delay because arrival station is not set!");
			}
		} else {
			TafLog.verbose(
					"FSM",
					"can't update actual delay because closest location to arrival station is unknown!");
		}
	}

	/**
	 * Walk steps send no tracking, because stop stays null for them. Always returns true.
	 */
	@Override
	public boolean updateTrackingForDeparture() {
		RoutePoint stop = null;
		if (stationLeft) {
			TafLog.warn("FSM",
					"updateTrackingForDepartureStation() called while stationIsLeft == true");
		}

		if (currentStep.isWalk()) {
			if (routeIterator.getNextSegment() == null) {
				TafLog.info("FSM",
						"No updateTracking because current step is a walk and there are no more steps");
			}
		} else {
			stop = currentStep.getDeparture();
		}

		if (stop != null && stop.hasId()) {
			try {
				updateTracking.updateTracking(stop, delay, stationLeft);
			} catch (IdMismatchException e) {
				TafLog.error("FSM", "UpdateTracking failed for station "
						+ stop.getName());
			}
		}
		return true;
	}

	/**
	 * A stop without time falls back to the next step's departure. The last argument is true for
	 * journey steps and false for walks. Always returns true.
	 */
	@Override
	public boolean updateTrackingForArrival() {
		RoutePoint stop = currentStep.getArrival();
		if (stop != null && stop.hasId()) {
			try {
				if (stop.getTime() == 0) {
					TafLog.verbose("FSM",
							"UpdateTracking: no time for arrival station "
									+ stop.getName());
					// track the departure of the next step instead
					RouteStep nextStep = routeIterator.getNextSegment();
					if (nextStep != null) {
						TafLog.verbose(
								"FSM",
								"UpdateTracking: use departure station instead of arrival station");
						stop = nextStep.getDeparture();
						if (stop != null) {
							updateTracking.updateTracking(stop, delay,
									currentStep.isWalk() ? false : true);
						}
					}
				} else {
					updateTracking.updateTracking(stop, delay,
							currentStep.isWalk() ? false : true);
				}
			} catch (IdMismatchException e) {
				TafLog.error("FSM", "UpdateTracking failed for station "
						+ stop.getName());
			}
		}
		return true;
	}

	@Override
	public void onStepStart() {
		if (!stepNotified) {
			TafLog.verbose("FSM", StubUtil.currentMethodName());
			updateDepartureDelay();
			stepNotified = true;
		} else {
			TafLog.verbose(
					"FSM",
					StubUtil.currentMethodName()
							+ ": ignored, already set for current step");
		}
	}

	/**
	 * When the next step is a walk, an early arrival clears the delay instead of storing a
	 * negative one.
	 */
	@Override
	public void updateArrivalDelay() {
		RouteStep nextStep = routeIterator.getNextSegment();
		boolean isFinishedWalk = nextStep != null && nextStep.isWalk();
		updateDelayForStop(currentStep.getArrival(), isFinishedWalk);
	}

	/**
	 * A final walk uses 0. Otherwise it measures lateness against the next departure during a
	 * walk, or this step's departure: departure at 10:00 and time 10:03 give 180000 ms. For walks,
	 * the step's transfer count value is added. A negative result clears the delay without
	 * notification.
	 */
	@Override
	public void updateDelayFromSchedule() {
		long adjustedDeparture;
		final RoutePoint stop;
		if (currentStep.isWalk() && isRouteEnd()) {
			adjustedDeparture = 0;
		} else {
			stop = currentStep.isWalk() ? getNextStep().getDeparture()
					: currentStep.getDeparture();
			adjustedDeparture = getCurrentTime() - stop.getAdjustedTime();
			if (currentStep.isWalk()) {
				Integer transferPenaltySeconds = currentStep.getTransferCount();
				if (transferPenaltySeconds != null) {
					adjustedDeparture += transferPenaltySeconds;
				}
			}
		}
		if (adjustedDeparture < 0) {
			resetDelay(true);
		} else {
			updateDelay(adjustedDeparture);
		}
	}

	/**
	 * Walks clear an early delay instead of keeping a negative one. The result is kept for
	 * isArrivalMissed.
	 */
	private void updateDepartureDelay() {
		final boolean override = currentStep.isWalk();
		updateDelayForStop(currentStep.getDeparture(), override);
		delayAtDeparture = getDelay();
	}

	/**
	 * A stop with time 0 has no schedule and is skipped. Stop at 10:00 and time 9:58 give −120000
	 * ms: with override the delay is cleared, without it the negative delay is stored and the
	 * countdown may be sent.
	 */
	private void updateDelayForStop(RoutePoint stop, boolean override) {
		if (stop != null) {
			if (stop.getTime() != 0) {
				long delay = getCurrentTime() - stop.getAdjustedTime();
				if (delay < 0 && override) {
					clearDelay();
				} else if (updateDelay(delay)) {
					notifyDelayIfChanged(false);
				}
			} else {
				TafLog.verbose("FSM",
						"can't udpate actual delay because the stop contains no time");
			}
		} else {
			TafLog.warn("FSM",
					"can't update actual delay because the stop is not avaiable");
		}
	}

	/**
	 * After leaving, the total is the stop's delay plus the local delay; before, it is the time
	 * since the scheduled departure. Waiting at 9:50 for a 10:00 departure gives −600000 ms, and
	 * −600000 + 180000 < 0 reports the user as early.
	 */
	@Override
	public void checkEarlyArrival() {
		boolean isUserEarly;
		long totalDelay;
		RoutePoint stop;
		if (stationLeft) {
			stop = currentStep.getArrival();
		} else {
			stop = currentStep.getDeparture();
		}

		if (stop == null) {
			TafLog.warn("FSM",
					"checkForAlternativeRouteIfUserIsEarly: stop is not available");
		} else {
			if (stationLeft) {
				totalDelay = stop.getDelay() + getDelay();
			} else {
				totalDelay = getCurrentTime() - stop.getAdjustedTime();
			}
			TafLog.verbose("FSM", "earlyArrivalCheck: wait for departure = "
					+ stationLeft + "current station delay = "
					+ stop.getDelay() + "; local delay = " + getDelay()
					+ "; totalDelay = " + totalDelay);

			isUserEarly = (totalDelay + earlyArrivalMs) < 0;
			if (isUserEarly) {
				earlyArrivalListener.onPositionChanged(stop, totalDelay);
			}
		}
	}

	@Override
	public void checkAlternativeRouteAtStart() {
		// Searches by destination station id when the last step's arrival has one, otherwise by
		// the route end's coordinates.
		if (serverCommunication != null) {
			String destinationId = routeIterator.getRoute().getLastStep().getArrival()
					.getId();
			if (destinationId != null && destinationId.length() > 0) {
				serverCommunication.getConnectionsToStation(currentLocation,
						destinationId);
			} else {
				serverCommunication.getConnectionsToCoordinates(
						currentLocation, routeEnd.getLatitudeDegrees(),
						routeEnd.getLongitudeDegrees());
			}
		} else {
			TafLog.warn(
					"FSM",
					"wanted to trigger checkForAlternativeRouteAtStart, but no serverCommunication available.");
		}
	}

	@Override
	public boolean isTransfer() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return currentStep.isHighlighted();
	}

	/**
	 * True when there is no previous step or the previous step is highlighted, the flag also read
	 * by isTransfer.
	 */
	@Override
	public boolean isLastStep() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		RouteStep previousStep = routeIterator.getPreviousSegment();
		return previousStep == null || previousStep.isHighlighted();
	}

	@Override
	public void storeStartTime() {
		lastMissedReport = getCurrentTime();
	}

	/**
	 * Lasts until checkDepartureMissed sees a different stop, which sets it back to 60.
	 */
	@Override
	public void extendMaxDelay() {
		missedDepartureTimeout = continuationTimeoutSeconds;
	}

	@Override
	public boolean isDepartureMissed() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		if (!nearDeparture) {
			TafLog.warn("FSM",
					"isDepartureMissed is called, but the user is not near the departure station!");
		}
		RoutePoint stop = currentStep.getDeparture();
		if (stop == null) {
			TafLog.warn("FSM",
					"isDepartureMissed could not get departure station of the journey");
			return false;
		}
		return isStopMissed(stop);
	}

	@Override
	public boolean isContinuationMissed() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		if (!nearDeparture) {
			TafLog.warn("FSM",
					"isContinuationMissed is called, but the user is not near the departure station!");
		}

		TafLog.verbose(
				"FSM",
				"isContinuationMissed current time: "
						+ timeFormat.format(new Date(getCurrentTime())));
		TafLog.verbose(
				"FSM",
				"isContinuationMissed last report:  "
						+ timeFormat.format(new Date(lastMissedReport)));
		// True at most once per 180 s and restarts the interval when it fires: last report at
		// 10:00:00 gives false at 10:02:59 and true at 10:03:00.
		if (((getCurrentTime() - lastMissedReport) / 1000) < this.continuationTimeoutSeconds) {
			TafLog.verbose("FSM", "isContinuationMissed = false");
			return false;
		} else {
			TafLog.verbose("FSM", "isContinuationMissed = true");
			lastMissedReport = getCurrentTime();
			return true;
		}
	}

	@Override
	public boolean isTransferMissed() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());
		// Returns false when the leg or its departure is missing.
		if (transferInfo == null) {
			TafLog.warn("FSM",
					"isTransferMissed is called, but there is no transfer info!");
		} else {
			RoutePoint stop = transferInfo.getEnd();
			if (stop == null) {
				TafLog.warn("FSM",
						"isTransferMissed could not get departure station of the next transfer");
			} else {
				return isStopMissed(stop);
			}
		}
		return false;
	}

	private boolean isStopMissed(RoutePoint stop) {
		final long timeUntilDeparture = stop.getAdjustedTime() - getCurrentTime();
		return checkDepartureMissed(stop, timeUntilDeparture);
	}

	/**
	 * A passed departure also sets the delay to the lateness. It is not missed while less than 60
	 * s have passed: −30000 ms is not missed, while −60000 and −90000 are. A repeated miss of the
	 * same stop is muted until missedDepartureTimeout seconds have passed since the last report.
	 * The stop is compared by object identity.
	 */
	private boolean checkDepartureMissed(RoutePoint stop, long timeUntilDeparture) {
		boolean result = true;
		if (timeUntilDeparture < 0) {
			updateDelay(-timeUntilDeparture);
		}
		if ((timeUntilDeparture + delayOffsetMs) > 0) {
			TafLog.verbose("FSM", "isDepatureMissed timeUntilDeparture: "
					+ timeUntilDeparture);
			TafLog.verbose("FSM", "departure is not missed");
			result = false;
		} else {
			if (this.missedStop == stop) {
				if (((getCurrentTime() - lastMissedReport) / 1000) < missedDepartureTimeout) {
					return false;
				}
			} else {
				TafLog.verbose("FSM",
						"isDepartureMissed: the stop has changed to "
								+ stop.getName());
				missedDepartureTimeout = 60;
			}
			TafLog.verbose("FSM",
					"isDepartureMissed current time: "
							+ timeFormat.format(new Date(getCurrentTime())));
			TafLog.verbose("FSM", "isDepartureMissed stop time:    "
					+ timeFormat.format(new Date(stop.getAdjustedTime())));
			TafLog.verbose("FSM", "isDepatureMissed timeUntilDeparture: "
					+ timeUntilDeparture);

			if (logEnabled) {
				TafLog.info("FSM", "departureIsMissed at "
						+ timeFormat.format(new Date(getCurrentTime())));
				TafLog.info("FSM", "last reported at "
						+ timeFormat.format(new Date(lastMissedReport)));
				TafLog.info("FSM", ": time until departue = "
						+ timeUntilDeparture + ", maxDelay = "
						+ missedDepartureTimeout);
			}
			missedStop = stop;
			lastMissedReport = getCurrentTime();
			result = true;
		}
		return result;
	}

	/*
	 * Check if the difference between current time and delay is greater than
	 * the departure time of the current departure station.
	 */
	@Override
	public boolean isDepartureLate() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		boolean result = false;
		RoutePoint departurePoint = currentStep.getDeparture();
		if (departurePoint != null) {
			long departureTime = departurePoint.getAdjustedTime();
			// Compares in schedule-equivalent time: at 10:05 with a 3 min delay, the user is at
			// 10:02 and late for a 10:01 departure.
			if ((currentTime - getDelay()) > departureTime) {
				result = true;
			}
		}
		return result;
	}

	/*
	 * Check if the user will be in departure range considering the current time
	 * and the delay.
	 */
	@Override
	public boolean isDepartureSoon() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		boolean result = false;
		RoutePoint departurePoint = currentStep.getDeparture();
		if (departurePoint != null) {
			long departureTime = departurePoint.getAdjustedTime();
			// True once schedule-equivalent time is within 30 s of the departure, and also after
			// it.
			if ((currentTime - getDelay()) > (departureTime - departureWindowMs)) {
				result = true;
			}
		}
		return result;
	}

	/*
	 * Check if the user will be in arrival range considering the current time
	 * and the delay.
	 */
	@Override
	public boolean isArrivalSoon() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		boolean result = false;
		RoutePoint arrivalPoint = currentStep.getArrival();
		if (arrivalPoint != null) {
			long arrivalTime = arrivalPoint.getAdjustedTime();
			// Same 30 s window as isDepartureSoon, applied to the arrival.
			if ((currentTime - getDelay()) > (arrivalTime - arrivalWindowMs)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isArrivalMissed() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		boolean result = false;
		RoutePoint arrivalPoint = currentStep.getArrival();
		if (arrivalPoint != null) {
			long arrivalTime = arrivalPoint.getAdjustedTime();
			// Uses the delay measured at step start, not the current one, and allows 30 s past the
			// arrival.
			if ((currentTime - delayAtDeparture) > (arrivalTime + arrivalWindowMs)) {
				result = true;
			}
		}
		return result;
	}

	/*
	 * Check the time of the next departure station to determine if the user may
	 * be early at the station.
	 */
	@Override
	public boolean isDepartureAhead() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		boolean result = false;
		// Uses raw time without the delay and needs a departure stop; more than 30 s left counts
		// as ahead.
		long departureTime = currentStep.getDeparture().getAdjustedTime();
		if (departureTime - currentTime > waitWindowMs) {
			result = true;
		}
		if (result) {
			TafLog.verbose("FSM", StubUtil.currentMethodName());
			TafLog.verbose("FSM", "   Departure time: " + timeFormat.format(new Date(departureTime)));
			TafLog.verbose("FSM", "   current time:   " + timeFormat.format(new Date(currentTime)));
		}
		return result;
	}

	/*
	 * Check if the arrival time of the current step plus the delay has passed
	 * by more than a minute.
	 */
	@Override
	public boolean isArrivalAhead() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		boolean result;
		// Needs an arrival stop; compares raw time against arrival plus delay plus one minute.
		long arrivalTime = currentStep.getArrival().getAdjustedTime();
		if (currentTime > (arrivalTime + getDelay() + oneMinuteMs)) {
			result = true;
		} else {
			result = false;
		}
		if (result) {
			TafLog.verbose("FSM", StubUtil.currentMethodName());
			TafLog.verbose("FSM", "   Arrival time: " + timeFormat.format(new Date(arrivalTime)));
			TafLog.verbose("FSM", "   current time:   " + timeFormat.format(new Date(currentTime)));
		}
		return result;
	}

	@Override
	public boolean isCrossing() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return currentStep.isSameStopWalk();
	}

	@Override
	public boolean isWalk() {
		TafLog.verbose("FSM", StubUtil.currentMethodName());

		return currentStep.isWalk();
	}

	@Override
	public boolean isTransferStep() {
		return currentStep.isJourney();
	}

	@Override
	public boolean hasArrivalStop() {
		return currentStep.getArrival() != null
				&& !currentStep.getArrival().isMarked();
	}

	@Override
	public boolean isPolylineAvailable() {
		return currentStep.hasGeometry();
	}

	@Override
	public boolean isEndOfLine() {
		return endOfLineReached;
	}

	@Override
	public boolean isEndOfStep() {
		return endOfStepReached;
	}

	@Override
	public boolean isEndOfRoute() {
		return endOfRouteReached;
	}

	@Override
	public boolean isAtRouteLine() {
		// Needs currentLocation. A failed distance measurement stores 0, so it then always counts
		// as on the line.
		return distanceToRoute <= currentLocation.getAccuracy();
	}

	@Override
	public boolean isCloseToRoute() {
		// Within the fix accuracy or within 50 m of the line segment.
		return isAtRouteLine() || distanceToRoute <= lineStartDistanceMeters;
	}

	@Override
	public boolean isRemoteFromRoute() {
		boolean result;
		if (!currentStep.hasGeometry()) {
			TafLog.warn("FSM",
					"isRemoteFromRoute() shoud not be called if there is no polyline");
			result = false;
		} else {
			try {
				// Threshold is 75 m plus 1.5 times accuracy: 20 m accuracy gives 105 m. Failures
				// count as not remote.
				double threshold = 75d + accuracyFactor
						* currentLocation.getAccuracy();
				double distance = Route.distanceToLine(
						currentLocation.getLatitude(),
						currentLocation.getLongitude(), lineStart, lineEnd);
				result = distance > threshold;
				TafLog.verbose("FSM", "user is remote from route:"
						+ " distance = " + distance + ", threshold = "
						+ threshold);
			} catch (RouteException e) {
				e.printStackTrace();
				TafLog.info("FSM", StubUtil.currentMethodName(), e);
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean isCloserToLineEnd() {
		return closerToLineEnd;
	}

	@Override
	public boolean isCloserToStepEnd() {
		return closerToStepEnd;
	}

	@Override
	public boolean isNearStepStart() {
		return nearDeparture;
	}

	@Override
	public boolean isMidStartRange() {
		return midStartRange;
	}
	@Override
	public boolean isWideStartRange() {
		return wideStartRange;
	}

	@Override
	public boolean isMidEndRange() {
		return midEndRange;
	}

	@Override
	public boolean isWideEndRange() {
		return wideEndRange;
	}

	@Override
	public boolean isNearStepEnd() {
		return nearStepEnd;
	}
	
	@Override
	public boolean isNearLastStation() {
		return nearLastStation;
	}
	
	@Override
	public boolean isNearFeedbackLocation() {
		boolean result = false;
		if (currentLocation != null && feedbackLocation != null) {
			float distance = currentLocation.distanceTo(feedbackLocation);
			// Within 40 m, or within the fix accuracy when that is larger.
			if (distance < nearStationDistanceMeters || distance <= currentLocation.getAccuracy()) {
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean isRecentFeedback() {
		// Uses the fixes' own timestamps and whole seconds, so 59.9 s still counts as recent.
		return currentLocation != null
				&& feedbackLocation != null
				&& (((currentLocation.getTime() - feedbackLocation.getTime()) / 1000) < 60);
	}
	
	@Override
	public boolean hasWalkedTooFar() {
		boolean result = false;
		// Evaluates only once the user is at least 100 m from the anchor. It is true when the
		// distance to the previous route point grew by more than 50 m, for example from 200 m to
		// 260 m. Each evaluation moves the anchor to the current fix.
		if (walkingStartLocation != null &&
				walkingStartDistance != null &&
				!(walkingStartLocation.distanceTo(currentLocation) < 100)) {
			Double walkingDistance = routeIterator.getPreviousPoint()
					.distanceToCoordinates(currentLocation.getLatitude(), currentLocation.getLongitude())
					- walkingStartDistance;
			if (walkingDistance > lineStartDistanceMeters) {
				result = true;
			}
			// use current position as new anchor
			storeWalkingStart();
		}
		return result;
	}

	@Override
	public boolean isFirstStep() {
		return routeIterator.isFirstSegment();
	}

	@Override
	public boolean isRouteEnd() {
		return !routeIterator.hasNextSegment();
	}

	@Override
	public boolean moveToNextLine() {
		boolean result = false;
		// Returns false at the route's last point without changing state.
		if (routeIterator.hasNextPoint()) {
			routeIterator.stepPoint();
			updateRouteStatus(false);
			listener.onNavRouteLineChanged(lineStart, lineEnd);
			result = true;
		}
		return result;
	}

	@Override
	public boolean isNoMove() {
		return isSpeedMode(MovementMode.NO_MOVE);
	}

	@Override
	public boolean isWalking() {
		return isSpeedMode(MovementMode.WALK);
	}

	@Override
	public boolean isDriving() {
		return isSpeedMode(MovementMode.DRIVE);
	}

	public boolean isSpeedMode(MovementMode currentMode) {
		// Without a tracker, one is built from the current fix's speed, so currentLocation must
		// then be set.
		if (speed == null) {
			TafLog.info("FSM", StubUtil.currentMethodName() + ": speed is not set!");
			speed = new SpeedModeTracker(currentLocation.getSpeed());
		}

		return speed.getMode().equals(currentMode);
	}

	@Override
	public void storeWalkStart() {
		walkStartLocation = currentLocation;
	}

	@Override
	public void clearWalkStart() {
		walkStartLocation = null;
	}

	@Override
	public void storeWalkingStart() {
		// Needs currentLocation. Without an iterator, only the location is stored and the old
		// distance stays.
		walkingStartLocation = currentLocation;
		if (routeIterator != null) {
			walkingStartDistance = routeIterator.getPreviousPoint()
					.distanceToCoordinates(currentLocation.getLatitude(), currentLocation.getLongitude());
		} else {
			TafLog.error("FSM", "storeWalkingStart: no routeIterator available!");
		}
	}

	@Override
	public void clearWalkingStart() {
		walkingStartLocation = null;
		walkingStartDistance = null;
	}

	public boolean hasRoute() {
		// True only after updateRouteStatus has run, not merely after setRoute.
		return currentStep != null;
	}

	@Override
	public boolean isFarFromStoredLocation() {
		// With no anchor it logs an error and reports far; otherwise far means more than 200 m.
		boolean result = true;
		if (walkStartLocation == null) {
			TafLog.error("FSM",
					"isFarFromStoredLocation: there is no stored location");
		} else {
			double max = 200;
			double distance = walkStartLocation.distanceTo(currentLocation);
			TafLog.verbose("FSM",
					StubUtil.currentMethodName() + ": distance is " + distance
							+ ", max: " + max);
			result = distance > max;
		}
		return result;
	}

	@Override
	public void onStateChanged(String state) {
		TafLog.verbose("FSM", "New state: " + state);
		listener.onNavStateChanged(state);
	}

	@Override
	public void onLocationLogRequested() {
		logLocationStatus();
	}

	@Override
	public void onAccuracyOnRoute() {
		listener.onNavAccuracyChanged(RouteAccuracy.ON_ROUTE);
	}

	@Override
	public void onAccuracyNearRoute() {
		listener.onNavAccuracyChanged(RouteAccuracy.NEAR_ROUTE);
	}

	@Override
	public void onAccuracyOffRoute() {
		listener.onNavAccuracyChanged(RouteAccuracy.OFF_ROUTE);
	}

	@Override
	public void pauseTracking() {
		// Blocks location, time and speed input and stops server tracking.
		running = false;
		updateTracking.stopTracking();
	}

	@Override
	public void resumeTracking() {
		// Needs a route; tracking restarts only when the route has a connection id.
		running = true;
		if (routeIterator.getRoute().hasConnectionId()) {
			updateTracking.startTracking(routeIterator.getRoute()
					.getId());
		} else {
			TafLog.verbose("FSM",
					"Update Tracking was not started because there is no connection Id");
		}
	}

	/**
	 * Interface callbacks with empty bodies here produce no action; the query, notify and ask
	 * methods carry the behavior.
	 */
	@Override
	public void onTrackingError() {
	}

	@Override
	public void onWalkToStartPositionWithoutGnss() {
	}

	@Override
	public void onWalkToStartPositionAfterDepartureTimeWithoutGnss() {
	}

	@Override
	public void onWalkingWithoutPolyline() {
	}

	@Override
	public void onWalkingWithoutGnss() {
	}

	@Override
	public void initTransferInfoAtStart() {
		// Same leg as initTransferInfo, but the countdown target is left unchanged.
		transferInfo = new RouteLeg(0, routeIterator, null,
				currentStep.getDeparture());
	}

	@Override
	public void onWalkingTowards() {
	}

	@Override
	public void onWalkingNearStation() {
	}

	@Override
	public void onWalkingNearStationAfterArrival() {
	}

	@Override
	public void onWalkToStartPositionAfterDepartureTime() {
	}

	@Override
	public void onPossiblyWalking() {
	}

	@Override
	public void onCrossing() {
	}

	@Override
	public void onDriveSpeedWhileWalking() {
	}

	@Override
	public void onBoarding() {
	}

	@Override
	public void onWaitForDeparture() {
	}

	@Override
	public void onWaitForDepartureWithoutGnss() {
	}

	@Override
	public void onWaitForDepartureAfterBoarding() {
	}

	@Override
	public void onCheckDeparture() {
	}

	@Override
	public void onCheckForEarlyDeparture() {
	}

	@Override
	public void onJourney() {
	}

	@Override
	public void onJourneyWithoutGnss() {
	}

	@Override
	public void onJourneyWithoutPolyline() {
	}

	@Override
	public void onJourneyBasedOnTime() {
	}

	@Override
	public void onJourneyOffRoute() {
	}

	@Override
	public void onLateJourneyWithoutPolyline() {
	}

	@Override
	public void onJourneyTowards() {
	}

	@Override
	public void onAtEndOfJourneyStep() {
	}

	@Override
	public void onWaitForArrivalNearTransitStation() {
	}

	@Override
	public void onWaitForArrivalAtTransitStation() {
	}

	@Override
	public void onAtTransitStationWithoutGnss() {
	}

	@Override
	public void onWaitForArrivalAtTransferStation() {
	}

	@Override
	public void onAtTransferStationWithoutGnss() {
	}

	@Override
	public void onAtStationWithoutGnss() {
	}

	@Override
	public void onAtStationWithoutCoordinates() {
	}

	@Override
	public void onWaitForArrivalAtDestination() {
	}

	@Override
	public void onWaitForContinue() {
	}

	@Override
	public void onWaitForContinueEarlyStop() {
	}

	@Override
	public void onWaitForContinueWithoutGnss() {
	}

	@Override
	public void storeLastStationLocation() {
		lastStationLocation = currentLocation;
	}

	@Override
	public void storeLastStationLocationOnStop() {
		lastStationLocation = currentLocation;
	}

	@Override
	public void onTransfer() {
	}

	@Override
	public void onWrongContinuation() {
	}

	@Override
	public void onLocationLost() {
	}

	@Override
	public void onNewPosition() {
	}

	@Override
	public void onLost() {
	}

	@Override
	public void setStationLeft() {
		stationLeft = true;
	}

	@Override
	public void setStationLeftOnArrival() {
		stationLeft = true;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onGnssLost() {
	}

	@Override
	public void onArrivalTransit() {
	}

	/**
	 * Sends the time, the countdown and the last reported delay.
	 */
	public void notifyTime(long time) {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName() + ": " + time / 1000);
		listener.notifyTime(currentTime, time, lastDelay, null, null);
	}

	public void notifyRouteTimeTable(StationUpdate update) {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		listener.notifyUpdateRouteTimeTable(update);
	}

	public void notifyUpdateTrackingFailed() {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		listener.notifyUpdateTrackingFailed();
	}

	/**
	 * An empty id clears a reported problem, as updateRoute does. Building the state also
	 * refreshes the countdown and delay baselines.
	 */
	public void notifyTransferProblem(String stationId) {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		try {
			listener.notifyTransferProblem(stationId, getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	public void notifyReports(ReportMap reports) {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		listener.notifyReports(reports);
	}

	/**
	 * The second argument is the last countdown sent, not the previous delay.
	 */
	public void notifyDelayChanged(long newDelay) {
		listener.onNavDelayChanged(currentTime, lastNotifiedDelay, newDelay);
	}

	@Override
	public void notifyWaitForLocation() {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		listener.notifyWaitForLocation();
	}

	@Override
	public void notifyNavigationStart() {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		try {
			listener.notifyNavigationStart(getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyNavigationStop() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyNavigationStop(getNavigationState());
			// After the stop event the listener is replaced by the no-op default, so later events
			// are dropped.
			setListener(null);
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyWalkToStart() {
		try {
			// The countdown is set to the first departure before the state is built, so the event
			// already counts down to it.
			nextDeparture = currentStep.getDeparture();
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyWalkToSart(getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyWalkToStationOrDestination() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			// A walk with no step after it goes to the destination; anything else goes to a
			// station.
			if (!routeIterator.hasNextSegment() && isWalk()) {
				listener.notifyWalkToDestination(getNavigationState());
			} else {
				listener.notifyWalkToStation(getNavigationState());
			}
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyCrossing() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyCrossing(getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyDeparture() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyDeparture(getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyDepartureState() {
		try {
			TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
			// Builds the event from a second iterator advanced one segment, so the listener sees
			// the step after departure while routeIterator stays put. Failures, including stepping
			// past the end, are printed and swallowed.
			RouteIterator depIter = new RouteIterator(routeIterator);
			depIter.stepSegment();
			NavigationEvent state = buildState(depIter, transferInfo);
			listener.notifyDeparture(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyWaitForArrivalAtStation() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyWaitForArrivalAtStation(getNavigationState());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyStationReached() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyStationReached(getNavigationState());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyTransfer() {
		try {
			TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
			listener.notifyTransfer(getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyDestinationReached() {
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		listener.notifyDestinationReached();
	}

	@Override
	public void onFeedbackRequiredAtStart() {
	}

	@Override
	public void onFeedbackRequiredLater() {
	}

	@Override
	public void askFeedbackAtStation() {
		try {
			TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
			// Each ask stores the fix first; the ids 2, 4, 5, 6 and 7 tell the listener which
			// question it is.
			feedbackLocation = currentLocation;
			listener.askUserFeedback(2, getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void askFeedbackNear() {
		// Asks only when the last question was more than a minute ago and away from where it was
		// asked.
		if (!isRecentFeedback() && !isNearFeedbackLocation()) {
			try {
				feedbackLocation = currentLocation;
				TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
				listener.askUserFeedback(4, getNavigationState());
			} catch (NavigationException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void askFeedbackLate() {
		try {
			TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
			feedbackLocation = currentLocation;
			listener.askUserFeedback(5, getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void askFeedbackTransfer() {
		feedbackLocation = currentLocation;
		TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
		try {
			listener.askUserFeedback(6, getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void askFeedbackDeparture() {
		try {
			TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
			feedbackLocation = currentLocation;
			listener.askUserFeedback(7, getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyStationLeftOrWalk() {
		try {
			TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
			// A walk with no step after it is reported as walking to the destination instead of as
			// leaving a station.
			if (!routeIterator.hasNextSegment() && isWalk()) {
				listener.notifyWalkToDestination(getNavigationState());
			} else {
				listener.notifyStationLeft(getNavigationState());
			}
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyRecover() {
		try {
			TafLog.info("FSM", "notify: " + StubUtil.currentMethodName());
			listener.notifyRecover(getNavigationState());
		} catch (NavigationException e) {
			e.printStackTrace();
		}
	}
	
	public void notifyNewRoute() {
		TafLog.info("FSM","notify: " + StubUtil.currentMethodName());
		listener.notifyNewRoute();
	}

	@Override
	public void discardUserFeedback() {
		TafLog.verbose("FSM","notify: " + StubUtil.currentMethodName());
		listener.discardUserFeedback();
	}
}
