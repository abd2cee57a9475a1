/*
 * Android service that runs navigation for remote clients and pushes the results back to them
 * through a RemoteCallbackList. It owns a navigator from the overridable createNavigator(), a REST
 * session client, a location filter and an optional accelerometer source, and onCreate wires them
 * in a fixed order because later steps read fields set by earlier ones. Binding restores a saved
 * session if it is at most 10 minutes old and resumes location tracking. Unbinding schedules the
 * location listener to be disabled 60 seconds later unless a state machine exists, and onDestroy
 * saves the open session to preferences. readRouteFile together with logDebugTickStatus replays a
 * recorded route and its log files into the navigator.
 */
package de.tormetra.navigation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.Report;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteLeg;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.ftp.FieldDumper;
import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.location.AccelerometerListener;
import de.tormetra.navigation.location.AccelerometerSource;
import de.tormetra.navigation.location.LocationFilter;
import de.tormetra.navigation.session.NavigationSession;
import de.tormetra.navigation.rest.EasyNavRestService;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.state.RouteAccuracy;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.LogListener;
import de.tormetra.tafdroid.RandomDigitUtil;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.a.InternalFile;
import de.tormetra.tafdroid.a.TextFiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service implementation for the ixrolor Navigation interface.
 */
public class EasyNavigationService extends Service implements AccelerometerListener {
    private static final String TAG = "EasyNavService";

    /**
     * Mirrors the "allowServiceLogging" preference; applyLogging compares against it to decide
     * whether the file logger must be switched on or off.
     */
    boolean loggingEnabled = false;
    boolean verboseLogging = false;
    LogListener fileLogger;
    /**
     * Time in epoch milliseconds at which the current session was opened, or 0 when none is known;
     * saved in onDestroy and read back in onBind to judge the session's age.
     */
    private long sessionDate = 0;

    SharedPreferences preferences;
    String clientId;

    AbstractNavigationService navigator;
    EasyNavRestService session = null;
    NavigationListener routeListener = null;
    AccelerationLoggingCallbacks notifier = null;

    LocationFilter locationFilter = null;

    private LocationManager locationManager;
    private SensorManager sensorManager;
    private AccelerometerSource accelerationLogger;

    /**
     * Null until readRouteFile succeeds; while it is null, logDebugTickStatus does nothing.
     */
    private NavigationLogIterator routeLogReader;
    /**
     * Key of the next log file to replay, compared against the tick time in logDebugTickStatus;
     * replay only happens while it is above 0.
     */
    private long nextTrackingTime;

    /**
     * Epoch milliseconds of the last onTick broadcast, used by throttleUpdate to keep at least 200
     * ms between ticks.
     */
    long lastBroadcastTime = 0;

    /** Number of users of the location listener; at zero the listener is disabled after a delay */
    int listenerUsers = 0;
    /** A task which will stop the service. */
    private Handler deferredStopHandler = new Handler();
    /**
     * Only removed in onRebind, so a rebinding client cancels any pending stop.
     */
    private Runnable deferredStopTask = new DeferredStopServiceTask(this);
    /** A task to disable the location listener. */
    private Handler deferredDisableHandler = new Handler();
    /**
     * Posted with a 60 s delay by scheduleLocationDisable and removed by enableLocationListener
     * and disableLocationListener.
     */
    private Runnable deferredDisableTask = new DeferredDisableLocationTask(this);

    /** The registered remote callbacks */
    final RemoteCallbackList callbacks = new RemoteCallbackList();

    /**
     * Returned from onBind for any intent action.
     */
    private final EasyNavServiceStub binder = new EasyNavServiceBinder(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TafLog.debug(TAG, "onStartCommand " + intent);
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to redeliver this start.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        TafLog.info(TAG, "onCreate");
        // The previous default handler is kept and handed to CrashHandler, so the replacement can
        // pass crashes on.
        final Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,
                previousUncaughtExceptionHandler));

        // Must come before applyLogging, which calls navigator.setLoggingEnabled, and before
        // initSession, which links the session to the navigator.
        navigator = createNavigator();

        preferences = getSharedPreferences("de.tormetra.easynav.service.prefs", MODE_PRIVATE);
        // Logging defaults to on and non-verbose when the preferences hold no value; applyLogging
        // also writes these values back.
        applyLogging(preferences.getBoolean("allowServiceLogging", true),
                preferences.getBoolean("verboseServiceLogging", false));
        // The client ID has to be loaded before initSession, since the REST client is built with
        // it.
        loadClientId();
        initSession();

        // Obtain the system services
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The location manager fetched above must exist before createLocationFilter builds the
        // filter on it.
        createRouteListener();
        initNotifier();
        createLocationFilter();
        TafLog.info(TAG, "onCreate finished");
    }

    @Override
    public void onDestroy() {
        TafLog.info(TAG, "onDestroy");
        // Assumes initNotifier produced a non-null notifier; createNotifier here returns null, so
        // a subclass supplies it.
        notifier.cancelAll();
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // An open session is serialised with its creation time so onBind can restore it; otherwise
        // both keys are removed so a stale session is never restored.
        if (session.isSessionOpen()) {
            try {
                prefsEditor.putString("sessionData",
                        session.getSession().toJson().toString());
                prefsEditor.putLong("sessionDate", sessionDate);
            } catch (JSONException e) {
                TafLog.info(TAG, "Failed to save current session to preferenes", e);
            }
        } else {
            prefsEditor.remove("sessionData");
            prefsEditor.remove("sessionDate");
        }
        // commit() writes synchronously, so the data is stored before the service goes away.
        prefsEditor.commit();
        // Unregister the location listener
        disableLocationListener();
        // Stop sensor listeners
        stopSensors();
        // Close the current log file
        if (loggingEnabled) {
            NavigationLogger.logLogcat();
            NavigationLogger.closeAll();
        }
    }

    /**
     * Restores the session stored in the service preferences, if it is not older than 10 minutes,
     * and resumes tracking.
     */
    @Override
    public IBinder onBind(Intent intent) {
        TafLog.info(TAG, "onBind " + intent);
        final IBinder service;
        if (EasyNavService.class.getName().equals(intent.getAction())) {
            service = binder;
        } else {
            service = binder;
            TafLog.debug(TAG, "onBind: unknown interface: "
                    + EasyNavService.class.getName() + "; " + intent.getAction());
        }

        // The saved date is read on every bind; if no session was saved it is 0 and restoring is
        // skipped. Example: saved 7 minutes ago gives dt of 420000 ms, under 600000, so it is
        // restored; after 12 minutes it is not.
        sessionDate = preferences.getLong("sessionDate", 0);
        if (sessionDate != 0) {
            // Re-use a session if it is not older as 10 minutes
            final long dt = System.currentTimeMillis() - sessionDate;
            final long maxAgeMillis = 10 * 60 * 1000;
            if (dt > maxAgeMillis) {
                TafLog.debug(TAG, "Don't restore session after "
                        + dt / 1000 / 60 + " minutes");
            } else {
                TafLog.debug(TAG, "Restore session from preferences");
                // restore the previous session information
                final String sessionJson = preferences.getString("sessionData",
                        "");
                // The stored "userId" and "userPassword" preferences are passed along with the
                // saved JSON to rebuild the session.
                session.restoreSession(JsonUtil.parseJsonObject(sessionJson),
                        preferences.getString("userId", ""), preferences.getString("userPassword", ""));
            }
        }
        // Runs on every bind, whether or not a session was restored.
        resumeTracking();
        return service;
    }

    /**
     *  When the service is rebound after onUnbind() has returned true, it will not receive
     *  onBind(), but here we should resume tracking again.
     */
    @Override
    public void onRebind(Intent intent) {
        TafLog.info(TAG, "onRebind");
        super.onRebind(intent);
        deferredStopHandler.removeCallbacks(deferredStopTask);
        resumeTracking();
    }

    /**
     * Called when all clients have disconnected. Unless a state machine is active, the deferred
     * disable of the location listener is started. Always returns true, so that onRebind() is
     * called later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        TafLog.info(TAG, "onUnbind");
        // While a state machine exists the location listener is left running; either way true is
        // returned so onRebind is called on the next bind.
        if (navigator.hasStateMachine()) {
            return true;
        }
        scheduleLocationDisable();
        return true;
    }

    /**
     * (a) (re-)start the location listener
     * (b) show the acceleration logging notification, if acceleration logging is running
     */
    private void resumeTracking() {
        // Enabling first cancels any pending disable; with no registered listener users the
        // listener is then kept on for only 60 more seconds.
        enableLocationListener();
        if (listenerUsers == 0) {
            scheduleLocationDisable();
        }
        navigator.setListener(routeListener);
        // Clears all notifications, then brings back only the acceleration one when the sensor is
        // still running.
        notifier.cancelAll();
        if (isAccelerationLogging()) {
            notifier.showAccelerationLogging();
        }
    }

    private void loadClientId() {
        // The ID is taken from preferences first, then from the file, and only then generated;
        // whichever is found is stored in preferences, so later starts skip the file and the
        // generator.
        clientId = preferences.getString("clientId", "");
        if (clientId.length() == 0) {
            // If readText throws, clientId keeps the empty string from preferences, so the
            // generator below still runs.
            try {
                final InternalFile internalFile = new InternalFile(this);
                clientId = internalFile.readText("ixrolor_client_id.dat");
                if (clientId != null) {
                    clientId = clientId.trim();
                    TafLog.debug(TAG, "Use Easy.GO client ID: " + clientId);
                } else {
                    clientId = "";
                }
            } catch (IOException e) {
                TafLog.info(TAG, "Failed to read the ixrolor client ID from file", e);
            }
            if (clientId.length() == 0) {
                TafLog.debug(TAG, "Create a new client ID");
                clientId = generateClientId();
            }
            final SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString("clientId", clientId);
            prefsEditor.commit();
        }
        TafLog.debug(TAG, "Client ID: " + clientId);
    }

    private String generateClientId() {
        // Ten random digits followed by the current epoch time in milliseconds, both as decimal
        // text.
        return String.valueOf(RandomDigitUtil.randomDigits(10)) + new Date().getTime();
    }

    /** Enable the location listener and cancel a pending deferred disable */
    final void enableLocationListener() {
        if (locationFilter == null) {
            TafLog.warn(TAG, "Can't enable the location listener because "
                    + "the location filter does not exist!");
        } else {
            TafLog.debug(TAG, "Cancel the timer for the deferred disable of the location listener");
            // removeCallbacks drops every pending post of the disable task, so a listener that was
            // scheduled to stop stays on.
            deferredDisableHandler.removeCallbacks(deferredDisableTask);
            locationFilter.start();
        }
    }

    /** Start a timer to deactivate the location listener after a given time */
    final void scheduleLocationDisable() {
        final int deferredDisableTime = 60 * 1000;
        TafLog.debug(TAG, "Start the timer for the deferred disable of the location listener");
        // Each call posts the task again; enableLocationListener or disableLocationListener remove
        // it.
        deferredDisableHandler.postDelayed(deferredDisableTask, deferredDisableTime);
    }

    /** Disable the location listener */
    final void disableLocationListener() {
        if (locationFilter == null) {
            TafLog.debug(TAG, "Can't disable the location listener because "
                    + "the location filter does not exist!");
        } else {
            // The pending deferred disable is removed so it does not run a second time after this
            // direct stop.
            deferredDisableHandler.removeCallbacks(deferredDisableTask);
            locationFilter.stop();
        }
    }

    private void createLocationFilter() {
        locationFilter = new LocationFilter(locationManager);
        // NavLocationListener receives the filtered locations for this service.
        locationFilter.addListener(new NavLocationListener(this));
    }

    final void logDebugTickStatus(long currentTime) {
        // Replay only runs after readRouteFile has built the reader and while the navigator's
        // state machine is running.
        if (routeLogReader == null || !navigator.isStateMachineRunning()) {
            return;
        }
        // A log file is replayed once the tick time passes its key. Example: nextTrackingTime 5000
        // and currentTime 5010 replays the file, then the key of the following file is loaded.
        if (nextTrackingTime > 0 && currentTime > nextTrackingTime) {
            // replay the next log file, depending on its kind
            String path = "";
            try {
                path = routeLogReader.currentLogName();
                final String content = routeLogReader.readCurrentLog();
                if (NavigationLogger.isUpdateTrackingFile(path)) {
                    TafLog.debug(TAG, "UpdateTracking: " + content);
                    final JSONObject jsonObject = new JSONObject(content);
                    // Tracking files that carry "errorCount" are replayed as feedback messages
                    // with an optional text; the others are fed back as route feedback against the
                    // current route JSON.
                    if (jsonObject.has("errorCount")) {
                        final int errorCount = jsonObject.getInt("errorCount");
                        final String errorMessage = jsonObject.optString("errorMessage", null);
                        navigator.sendFeedbackMessage(errorCount, errorMessage);
                    } else {
                        final String originalJson = navigator.getRouteJson();
                        navigator.notifyRouteFeedback(originalJson, content);
                    }
                } else if (NavigationLogger.isModifyConnectionFile(path)) {
                    TafLog.debug(TAG, "ModifyConnection: " + content);
                    navigator.handleModifiedConnection(content, false);
                } else if (NavigationLogger.isModifyConnectionEarlyFile(path)) {
                    TafLog.debug(TAG, "EarlyModifyConnection: " + content);
                    navigator.handleModifiedConnection(content, true);
                } else if (NavigationLogger.isSnapPassengerFile(path)) {
                    TafLog.debug(TAG, "SnapPassenger: " + content);
                    navigator.handleSnapResult(content);
                } else if (NavigationLogger.isFeedbackFile(path)) {
                    TafLog.debug(TAG, "UserFeedback: " + content);
                    navigator.getListener().discardUserFeedback();
                    // Feedback files hold a single integer, parsed after trimming whitespace.
                    navigator.userFeedback(Integer.parseInt(content.trim()));
                } else if (NavigationLogger.isAcceptRouteFile(path)) {
                    navigator.getListener().discardUserFeedback();
                    // Expected content is "kind,flag", e.g. "acceptAlternativeRoute,true"; any
                    // other kind goes to the at-start variant, and a missing flag throws and is
                    // logged by the general catch below.
                    String[] acceptAndAlternative = content.trim().split(",");
                    boolean alternativeAccepted = Boolean.parseBoolean(acceptAndAlternative[1]);
                    if (acceptAndAlternative[0].equalsIgnoreCase("acceptAlternativeRoute")) {
                        navigator.acceptAlternativeRoute(alternativeAccepted);
                    } else {
                        navigator.acceptAlternativeRouteAtStart(alternativeAccepted);
                    }
                    navigator.getListener().notifyAlternativeRoute(null);
                }
            } catch(IOException e) {
                TafLog.error(TAG, "Failed to read the log file " + path, e);
            } catch (Exception e) {
                TafLog.error(TAG, "Failed to process the log file " + path, e);
            }
            // find the key of the next file
            nextTrackingTime = routeLogReader.nextLogKey();
        }
    }


    /**
     * Enable or disable logging and store the settings in the service preferences.
     * @param loggingForced whether the logging should be enabled
     * @param verboseLoggingOverride whether verbose logging should be enabled
     */
    final void applyLogging(boolean loggingForced, boolean verboseLoggingOverride) {
        TafLog.info(TAG, "enableLogging " + loggingForced + "," + verboseLoggingOverride);
        // The new values are stored first, so they are used again by onCreate on the next start.
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("allowServiceLogging", loggingForced);
        prefsEditor.putBoolean("verboseServiceLogging",
                verboseLoggingOverride);
        prefsEditor.commit();
        // The file logger is only swapped when the on/off state actually changes; a change of only
        // the verbose flag just updates the fields below.
        if (loggingForced != loggingEnabled) {
            if (loggingForced) {
                NavigationLogger.startSession(null);
                fileLogger = new FilteredLogger(this);
                TafLog.setLogListener(fileLogger);
            } else {
                fileLogger = null;
                TafLog.setLogListener(fileLogger);
                NavigationLogger.closeAll();
                // When logging is turned off the open logs are closed and cleanupOldLogs is called
                // with 0.
                NavigationLogger.cleanupOldLogs(0);
            }
        }
        loggingEnabled = loggingForced;
        verboseLogging = verboseLoggingOverride;
        NavigationLogger.setEnabled(loggingForced);
        navigator.setLoggingEnabled(loggingForced);
    }

    final boolean sendLogsToFtpServer(String comment, String folderPrefix, int type) {
        boolean uploadSucceeded;
        // With a state machine present a new log session is started, so the running log is closed
        // before the upload.
        if (navigator.hasStateMachine()) {
            TafLog.info(TAG, "Close log because of sending feedback");
            NavigationLogger.startSession(null);
            TafLog.info(TAG, "Start log because of sending feedback");
        }
        try {
            // The folder name comes from getSessionId, which may open or renew the session and
            // throws IdMismatchException when none can be opened; that case returns false.
            final String id = getSessionId();
            final String versionInfo = getAppVersion();
            final String systemInfo = FieldDumper.dumpFields(Build.class);
            // The comment is the client ID, version and Build fields, each on its own line, with
            // the caller's comment appended right after the Build dump.
            final String logComment = clientId + "\n" + versionInfo + "\n"
                    + systemInfo + comment;
            final String relativePath;
            // Example: prefix "feedback" and ID "x" give "feedback/x"; a null or empty prefix
            // gives just "x".
            if ((folderPrefix != null) && (folderPrefix.length() > 0)) {
                relativePath = folderPrefix + "/" + id;
            } else {
                relativePath = id;
            }
            uploadSucceeded = NavigationLogger.uploadLogs(logComment, type, relativePath);
        } catch (IdMismatchException e) {
            TafLog.info(TAG, "sendLogsToFtpServer() failed", e);
            uploadSucceeded = false;
        }
        return uploadSucceeded;
    }

    private String getAppVersion() {
        String versionInfo = "";
        try {
            final PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Format is package name, space, version name, then the version code in parentheses;
            // on lookup failure an empty string is returned.
            versionInfo = pkgInfo.packageName + " " + pkgInfo.versionName + "(" + pkgInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // keep the empty string
        }
        return versionInfo;
    }

    final void setAccuracyLevel(int samplingRate) {
        if (accelerationLogger == null) {
            // The accelerometer source is created once and reused; start() is called again on
            // every call with the new rate.
            accelerationLogger = new AccelerometerSource(sensorManager);
        }
        accelerationLogger.start(this, samplingRate);
        // The notification is shown only if start() actually left the sensor running.
        if (accelerationLogger.isRunning()) {
            notifier.showAccelerationLogging();
        }
    }

    /** Stop the device's sensors and finish logging */
    final void stopSensors() {
        if (accelerationLogger != null && accelerationLogger.isRunning()) {
            accelerationLogger.stop();
        }
        // The acceleration log is closed even when the sensor was not running; the notifier is
        // checked for null since it may not exist.
        NavigationLogger.closeAccelerationLog();
        if (notifier != null) {
            notifier.cancelAccelerationLogging();
        }
    }

    /** Whether the service log keeps messages of this level ("V", "D", "I", ...). */
    final boolean isLoggable(String level) {
        // False whenever the file logger is not a FilteredLogger, e.g. while logging is off.
        return fileLogger instanceof FilteredLogger && !((FilteredLogger) fileLogger).isLoggable(level);
    }

    final boolean isAccelerationLogging() {
        if (accelerationLogger != null) {
            return accelerationLogger.isRunning();
        }
        return false;
    }

    private void createRouteListener() {
        // the listener receiving the events of the AbstractNavigationService
        routeListener = new NavEventListener(this);
    }

    private void initNotifier() {
        notifier = createNotifier(this);
    }

    /**
     * Returns null here; a subclass must return a notifier, since onDestroy, resumeTracking and
     * stopNavigation call it without a null check.
     */
    public AccelerationLoggingCallbacks createNotifier(Context context) {
        return null;
    }

    /**
     * Synchronized on the service, so two calls cannot interleave stopping the navigator and
     * clearing notifications.
     */
    final synchronized void stopNavigation() {
        TafLog.info(TAG, "stopNavigation");
        navigator.stopNavigation();
        notifier.cancelAll();
    }

    protected boolean readRouteFile(String fileName) {
        boolean result = false;
        try {
            final File file = new File(fileName);
            final String text = TextFiles.readText(new File(fileName));
            // Snap-passenger logs wrap the route in a "connection" object, which is extracted and
            // passed on as indented JSON; if that object is missing no route is set.
            if (NavigationLogger.isSnapPassengerFile(file.getName())) {
                final JSONObject jsonObject = new JSONObject(text);
                final JSONObject connectionObject = jsonObject.optJSONObject("connection");
                if (connectionObject != null) {
                    navigator.setRouteFromJson(connectionObject.toString(3), true);
                }
            } else {
                navigator.setRouteFromJson(text, true);
            }

            if (navigator.getRoute() != null) {
                // The start info of the loaded route is cleared after loading.
                navigator.getRoute().setStartInfo(null);
            }
            // create an iterator object for the following log files
            File folder = new File(file.getParent());
            // All log files next to the route file are listed, sorted by their numeric key, for
            // replay by logDebugTickStatus.
            final SortedMap<Long, File> logs = NavigationLogger.listLogFiles(folder);
            routeLogReader = new NavigationLogIterator(logs);
            nextTrackingTime = routeLogReader.nextLogKey();
            result = true;
        } catch (Exception e) {
            TafLog.info(TAG, "Failed to read route from file: ", e);
        }
        return result;
    }

    /**
     * Overridable factory called from onCreate before anything else is set up.
     */
    protected AbstractNavigationService createNavigator() {
        return new StoppedBackgroundHandler(this);
    }

    /** Initialize the field <code>session</code> with the client object created to the backend. */
    private void initSession() {
        final String baseUrl = preferences.getString("baseUrl", "");
        // The REST client is built from the stored "baseUrl" preference and the client ID, so
        // loadClientId must have run first.
        session = new EasyNavRestService(baseUrl, clientId);
        // link the session to the Navigator
        navigator.setLocationSource(session);
    }

    final void resetBaseUrl(String baseUrl) {
        // Create a new connection on demand
        if (session != null) {
            // A client with the same base URL is kept; otherwise it is closed and discarded. The
            // replacement is built by initSession from the stored "baseUrl" preference, not from
            // the argument.
            if (!session.getBaseUrl().equals(baseUrl)) {
                // close the session
                session.closeSession();
                session = null;
            }
        }
        if (session == null) {
            initSession();
        }
    }

    /** This method creates a new session */
    final void openSession() throws IdMismatchException {
        final String userId = preferences.getString("userId", "");
        final String userPwd = preferences.getString("userPassword", "");
        final String region = preferences.getString("region", "");
        TafLog.debug(TAG, "open session");
        // Uses the stored user ID, password and region; if the request throws, sessionDate keeps
        // its old value.
        session.createRequest(userId, userPwd, region);
        // remember the time
        sessionDate = System.currentTimeMillis();
    }

    final void renewSession() throws IdMismatchException {
        // Only an open session is renewed; a closed one is left closed.
        if (session.isSessionOpen()) {
            session.closeSession();
            openSession();
        }
    }

    private void renewSessionIfExpired() throws IdMismatchException {
        // && binds tighter than ||, so this is true for a closed session or for a session with no
        // state machine and a known date; ensureSession only calls it with an open session.
        // Example: opened 61 minutes ago gives 3660000 ms, over 3600000, so it is renewed.
        if (!session.isSessionOpen() || !navigator.hasStateMachine() && sessionDate != 0) {
            // Renew the session after 60 minutes
            final long dt = System.currentTimeMillis() - sessionDate;
            final long maxAgeMillis = 60 * 60 * 1000;
            if (dt > maxAgeMillis) {
                TafLog.debug(TAG, "Create a new session after " + dt / 1000 / 60 + " minutes");
                renewSession();
            }
        }
    }

    /**
     * This method ensures that the session is open, and renews it when it is older than
     * 60 minutes and no state machine is active.
     *
     * @throws IdMismatchException when no session could be opened
     */
    final void ensureSession() throws IdMismatchException {
        if (!session.isSessionOpen()) {
            openSession();
        } else {
            renewSessionIfExpired();
        }
    }

    final String getSessionId() throws IdMismatchException {
        ensureSession();
        // Returns the session's region, throwing if the session is still null after ensureSession.
        final NavigationSession ns = session.getSession();
        if (ns == null) {
            throw new IdMismatchException("Session is not open");
        }
        return ns.getRegion();
    }

    private void throttleUpdate(long currentTimeMillis) {
        // If the previous notification was sent less than 200 ms ago, don't notify again
        if (currentTimeMillis - lastBroadcastTime > 200) {
            lastBroadcastTime = currentTimeMillis;
            notifyTime(currentTimeMillis);
        }
    }

    /**
     * Notify a route event of type 16, carrying the given event type as text.
     * @param eventType An event code.
     * @param e A navigation event object, provided by the Navigator.
     */
    protected void notifyRouteEventWithText(int eventType, NavigationEvent e) {
        // The given event code is sent as decimal text in the extra field of a type-16 guidance
        // update.
        notifyRouteEventDetailed(16, e,
                String.valueOf(eventType));
    }

    /** Notify the listeners from an event coming from the Navigator object */
    protected void notifyRouteEvent(int type, NavigationEvent event) {
        notifyRouteEventDetailed(type, event, null);
    }

    /** Notify all subscribers for a route event based on the navigation event object */
    protected void notifyRouteEventDetailed(int eventType, NavigationEvent event, String extra) {
        // event.getRoute() must not be null here, since its indexes are read for every callback.
        final RouteIterator i = event.getRoute();
        final RouteLeg routeLeg = event.getRouteData();
        // Without leg data the leg fields are sent as 0/false, and without a location the
        // coordinates are sent as 0, together with flags so clients can tell these defaults apart
        // from real values.
        final boolean hasLegData = (routeLeg != null);
        final RouteIterator legSegment = (hasLegData) ? routeLeg.getSegment() : null;
        final int legIndex = hasLegData ? routeLeg.getIndex() : 0;
        final boolean legLast = hasLegData ? routeLeg.isLast() : false;
        final int segments = (legSegment != null) ? legSegment.getSegmentIndex() : 0;
        final int points = (legSegment != null) ? legSegment.getPointIndex() : 0;
        final Location location = event.getLocation();
        final boolean hasLocation = location != null;
        final double latitude = hasLocation ? location.getLatitude() : 0;
        final double longitude = hasLocation ? location.getLongitude() : 0;
        // beginBroadcast and finishBroadcast must be paired and may not overlap on one
        // RemoteCallbackList, so every broadcast helper runs inside this lock.
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            // Iterates from the last registered callback down to index 0.
            for (int j = N; j > 0;) {
                j--;
                try {
                    ((EasyNavServiceCallback) callbacks.getBroadcastItem(j)).onGuidanceUpdate(
                            eventType,
                            event.getTimestamp(),
                            event.getDelay() != null,
                            event.getDelayOrZero(),
                            event.getDuration(),
                            i.getSegmentIndex(),
                            i.getPointIndex(),
                            hasLegData,
                            legIndex,
                            legLast,
                            segments,
                            points,
                            hasLocation,
                            latitude,
                            longitude,
                            extra);
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing the dead object for us.
                }
            }
            callbacks.finishBroadcast();
        }
    }

    /** Notify the subscribers for navigation events not coming from the Navigator object */
    protected void notifyEvent(int type) {
        notifyTextEvent(type, "");
    }

    /** Notify the listeners for navigation events not coming from the Navigator object */
    protected void notifyTextEvent(int type, String text) {
        // A null text is sent as the empty string.
        final String p = text != null ? text : "";
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onMessage(type, p); } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyStringEvent(String text) {
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onResult(text); } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyStringPair(String p1, String p2) {
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onEvent(p1, p2); } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyNamedRouteEvent(String label, NavigationEvent event) {
        notifyRouteEventDetailed(
                25,
                event,
                label);
    }

    protected void notifyReports(ReportMap reports) {
        // The report list is built once, outside the lock; each callback gets its own array copy
        // of it.
        final ArrayList<ReportResult> eList = new ArrayList<ReportResult>();
        for (Report report : reports.values()) {
            final ReportResult result = new ReportResult();
            result.setReport(report);
            eList.add(result);
        }
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--;
                try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onReports(eList.toArray(new ReportResult[0]));
                } catch (RemoteException e) {}
            }
            callbacks.finishBroadcast();
        }
    }

    protected void notifyIntLong(int code, long value) {
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onProgress(code, value); } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyTimes(long egt, long timeFromRealGpsTime, long timeFromArtificalGpsTime) {
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onTimestamps(egt, timeFromRealGpsTime, timeFromArtificalGpsTime); } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyTimesAlt(long egt, long timeFromRealGpsTime, long timeFromArtificalGpsTime) {
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onSummary(egt, timeFromRealGpsTime, timeFromArtificalGpsTime); } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyMessage(String message) {
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i=N; i>0;) { i--; try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onError(message);
            } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyStepPoints(RouteStepPoint source, RouteStepPoint target) {
        final double lat0 = source.getLatitudeDegrees();
        final double lon0 = source.getLongitudeDegrees();
        final double lat1 = target.getLatitudeDegrees();
        final double lon1 = target.getLongitudeDegrees();
        synchronized (callbacks) {
            final int n = callbacks.beginBroadcast();
            for (int i = n; i > 0;) { i--;
                try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onPosition(lat0, lon0, lat1, lon1);
                } catch (RemoteException e) {}
            }
            callbacks.finishBroadcast();
        }
    }

    protected void notifyStateChange(RouteAccuracy state) {
        synchronized (callbacks) {
            final int n = callbacks.beginBroadcast();
            for (int i = n; i > 0;) { i--;
                // Sends the enum ordinal, so reordering RouteAccuracy changes the numbers clients
                // receive.
                try { ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onStatus(state.ordinal());
                } catch (RemoteException e) {}
            }
            callbacks.finishBroadcast();
        }
    }

    protected void notifyLocation(boolean onTour, boolean onRoute, boolean recalculated,
                                  Location location) {
        // location must be non-null; accuracy and speed are widened from float to double.
        final String provider = location.getProvider();
        final long time = location.getTime();
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        final double acc = location.getAccuracy();
        final double speed = location.getSpeed();
        synchronized (callbacks) {
            final int N = callbacks.beginBroadcast();
            for (int i = N; i > 0;) { i--; try {
                ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onRouteChanged(
                        onTour,
                        onRoute,
                        recalculated,
                        provider,
                        time,
                        lat,
                        lon,
                        acc,
                        speed);
            } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    protected void notifyTime(long currentTime) {
        synchronized (callbacks) {
            final int numberOfCallbacks = callbacks.beginBroadcast();
            for (int i = numberOfCallbacks; i > 0;) { i--; try {
                ((EasyNavServiceCallback) callbacks.getBroadcastItem(i)).onTick(currentTime);
            } catch (RemoteException e) {}}
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onAcceleration(float x, float y, float z) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Every sample is written to the acceleration log, while the tick broadcast is throttled
        // to at most one per 200 ms.
        throttleUpdate(currentTimeMillis);
        NavigationLogger.logAcceleration(x, y, z, currentTimeMillis);
    }

    final String runDebug(String extra) {
        // Age of the navigator's last location in milliseconds; getLocation() must not be null
        // here. The method always returns an empty string.
        final long ageInMilliseconds =
                System.currentTimeMillis() - navigator.getLocation().getTime();
        navigator.snapPassenger(null, ageInMilliseconds);
        TafLog.debug(TAG, "debug finished");
        return "";
    }
}
