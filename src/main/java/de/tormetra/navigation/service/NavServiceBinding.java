/*
 * Gives client code one object for driving a navigation service that runs behind an Android
 * bound-service interface (EasyNavService), and for getting its events back. The constructor
 * derives the intent action strings and creates one connection object and one callback object,
 * both reused for every bind. setConnectionListener starts a ServiceStarter thread that binds, and
 * the lifecycle listener is told when the connection arrives. Outgoing calls go straight to the
 * service field: a RemoteException is either turned into a Section or logged, and the method then
 * returns a default. Incoming notifications pass through the notify methods to the
 * NavigationListener or LocationCallback. The route is cached and fetched lazily, and its reports
 * are carried over when the service announces a new route.
 */
package de.tormetra.navigation.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.BoundingBox;
import de.ixrolor.navigation.types.objects.Report;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteParser;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.ixrolor.navigation.types.route.RouteXmlParser;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.state.RouteAccuracy;
import de.tormetra.tafdroid.PackageUtil;
import de.tormetra.tafdroid.TafLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * NavServiceBinding
 * 
 * sw interface to the navigation service used by nav clients
 * 
 */
public class NavServiceBinding {
	/**
	 * Action used to stop the service; it is package-visible so that code in this package can read
	 * it.
	 */
	final String serviceAction;
	/**
	 * Action used in the intent that binds to the service.
	 */
	private final String serviceInterface;
	final Context context;

	/**
	 * Receives navigation notifications. It is stored only while a service is connected (see
	 * setNavListener) and is cleared by release and removeNavListener; while it is null, the
	 * notify methods only log.
	 */
	private NavigationListener listener;
	/**
	 * Receives tracking and location callbacks; notifyTrackingTime, notifyTrackingUpdate and
	 * notifyLocationChanged do nothing while it is null.
	 */
	private LocationCallback trackingListener;

	/**
	 * Told about connects and disconnects. If it is null when the connection arrives, the service
	 * callback is unregistered instead.
	 */
	ServiceLifecycle connectionListener;

	// the current route
	Route route = null;

	// the previous route, whose reports are carried over to the next fetched route
	private Route pendingRoute_ = null;

	// ServiceConnection to our service
	private ServiceConnection connection = null;

	// the current AIDL service
	EasyNavService service = null;
	// the current AIDL service callback
	private EasyNavServiceCallback callback = null;

	/**
	 * Set only after registerCallback returns without an exception and cleared only after
	 * unregisterCallback succeeds, so the callback is never registered twice.
	 */
	private boolean callbackRegistered = false;

	/**
	 * Becomes true as soon as bindService has been called, before the connection exists, so bound
	 * being true while service is null means a connection is still pending.
	 */
	private boolean bound = false;

	// set while the service resends its notifications
	private boolean resendPending = false;

	/**
	 * Package-visible and read through getCurrentInfo().
	 */
	NavigationEvent currentInfo = null;

	/**
	 * The connection and callback objects are created once, so unbindService receives the same
	 * connection that was bound and unregisterCallback passes the same callback that was
	 * registered.
	 */
	public NavServiceBinding(Context context, String actionBase) {
		TafLog.verbose("SW_Binding", "create NavServiceBinding");
		this.context = context;

		// Without a base, the package of this class, taken from its fully qualified name by
		// PackageUtil.packageOf, is used as the action prefix.
		if (actionBase == null)
			actionBase = PackageUtil.packageOf(getClass().getName());

		// For example, the base "a.b" gives the action "a.b.NAV_SERVICE" and the interface
		// "a.b.INavService".
		serviceAction = actionBase + ".NAV_SERVICE";
		serviceInterface = actionBase + ".INavService";

		createConnection();
		createCallback();
	}

	/**
	 * The parser is chosen by a plain substring test: input containing "xml" anywhere goes to
	 * RouteXmlParser, and anything else is treated as JSON. Any failure gives null, including a
	 * null argument, because contains() throws inside the try.
	 */
	public static Route parseRoute(String jsonRoute) {
		Route parsedRoute = null;

		try {
			if (jsonRoute.contains("xml")) {
				parsedRoute = new RouteXmlParser().parse(jsonRoute);
			} else {
				parsedRoute = new RouteParser().parseRoute(jsonRoute);
			}
		} catch (Exception e) {
			TafLog.error("SW_Binding", "Can't parse route json string", e);
		}

		return parsedRoute;
	}

	/**
	 * Only logs; no connection or callback is released here.
	 */
	@Override
	protected void finalize() throws Throwable {
		TafLog.verbose("SW_Binding", "finalize");

		super.finalize();
	}

	// ####################################################################################################
	// service life cycle
	// ####################################################################################################

	public synchronized void setConnectionListener(ServiceLifecycle listener) {
		// The listener is stored before the starter thread is started, so onConnected() can
		// already find it when the connection arrives.
		connectionListener = listener;

		// If not yet bound, binding is left to a ServiceStarter thread. If already connected, the
		// listener is told at once on the caller's thread, while this object's lock is held;
		// otherwise it is told when the connection arrives.
		if (bound == false) {
			Thread serviceStarter = new Thread(new ServiceStarter(this));

			serviceStarter.start();
		}
		else if (service != null) {
			listener.onConnected();
		}
	}

	/**
	 * Unbinding runs first, while service is still set, so the callback can be unregistered. Once
	 * both listeners are null, later notifications are only logged.
	 */
	public synchronized void release() {
		unbindNavService();
		connectionListener = null;
		this.listener = null;
	}

	// ####################################################################################################
	// callback handling
	// ####################################################################################################

	public synchronized void setNavListener(NavigationListener listener) {
		// A non-null listener is ignored entirely while no service is connected. The first
		// listener triggers callback registration, and a later one only replaces the reference. If
		// registration fails, the listener stays stored with callbackRegistered false, so
		// registerCallback() can retry. Passing null unregisters the callback but keeps the stored
		// listener.
		if (listener != null) {
			if (service != null) {
				if (this.listener == null) {
					this.listener = listener;

					// registration will only be done when service is bound
					if (callbackRegistered == false) {
						try {
							TafLog.verbose("SW_Binding", "registerCallback");
							service.registerCallback(callback);
							callbackRegistered = true;
						}
						catch (RemoteException ex) {
							TafLog.error("SW_Binding", "Failed to register callback", ex);
						}
					}
				}
				else {
					this.listener = listener;
				}
			}
		}
		else if (service != null) {
			unregisterCallback();
		}
	}

	public synchronized void setCallback(LocationCallback listener) {
		trackingListener = listener;
	}

	public synchronized void removeTrackingListener(LocationCallback listener) {
		// Compared by identity, so removing a listener that has already been replaced does not
		// drop the newer one.
		if (trackingListener == listener)
			trackingListener = null;
	}

	/**
	 * Retries callback registration without touching the listener. It calls service directly, so
	 * it must follow a connection.
	 */
	public synchronized void registerCallback() {
		if (callbackRegistered == false) {
			try {
				service.registerCallback(callback);
				callbackRegistered = true;
			}
			catch (RemoteException ex) {
				TafLog.error("SW_Binding", "Failed to register callback", ex);
			}
		}
	}

	/**
	 * Unregistering also clears the cached route, so the next getRoute() fetches it again.
	 */
	public synchronized void releaseCallbackIfUnset() {
		if (listener == null) {
			unregisterCallback();
		}
	}

	// ####################################################################################################
	// ####################################################################################################
	// working with service
	// ####################################################################################################
	// ####################################################################################################
	public void stopNavService() {
		// Unbinding first unregisters the callback and drops the connection. The stop intent is
		// limited to this app's package, and Context.stopService returns true only when a running
		// service was stopped, which is the only case that is logged.
		unbindNavService();

		if (context.stopService(new Intent(serviceAction).setPackage(context.getPackageName())))
			TafLog.verbose("SW_Binding", "Service stopped");
	}

	/**
	 * Returns an empty string when the remote call fails.
	 */
	public String getClientId() {
		String ret = "";
		try {
			ret = service.getClientId();
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to get the client ID", ex);
		}

		return ret;
	}

	/**
	 * As in setRegionCode and login, the RemoteException is printed and replaced by a Section that
	 * carries a fixed message.
	 */
	public void setBaseUrl(String url) throws Section {
		try {
			service.setBaseUrl(url);
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to set the base URL");
		}
	}

	public void setRegionCode(String region) throws Section {
		try {
			service.setRegion(region);
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to set the region code");
		}
	}

	public String getRegionCode() throws Section {
		try {
			String code = service.getRegion();
			// An empty region is reported as a failure. That Section is not a RemoteException, so
			// it passes the catch below and reaches the caller.
			if (code.length() == 0) {
				throw new Section("Failed to get the region code");
			}

			return code;
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to get the region code");
		}
	}

	/**
	 * checkError runs on the service result before any field is copied. The broad catch turns
	 * every failure, whether remote, from checkError or otherwise, into a Section that includes
	 * the original message.
	 */
	public BoundingBox getBoundingBox() throws Section {
		try {
			RegionBoundingBox serverBox = service.getBoundingBox();
			serverBox.checkError();

			BoundingBox appBox = new BoundingBox(
				serverBox.minLatitude,
				serverBox.maxLatitude,
				serverBox.minLongitude,
				serverBox.maxLongitude
			);

			return appBox;
		}
		catch (Exception ex) {
			throw new Section("Failed to get the region bounding box: " + ex.getMessage());
		}
	}

	public void login(String user, String password) throws Section {
		try {
			service.setUser(user, password);
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to set user ID and password");
		}
	}

	public String getSessionId() throws Section {
		try {
			String id = service.getSessionId();
			// Null and empty ids both come back as null, so callers need only one test.
			if ((id == null) || (id.length() == 0)) {
				return null;
			}

			return id;
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to get the session ID");
		}
	}

	public String getVersion(String stationCode) throws Section {
		try {
			return service.getValue(stationCode);
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to get the station package version from the server");
		}
	}

	/**
	 * Needs a connected service. A remote failure becomes a Section. After that, checkError on the
	 * result may throw before the value is returned.
	 */
	public String getConnections(
		String srcCode, String srcName,
		String dstCode, String dstName,
		String selectedItems, String unselectedItems, String via
		) throws IdMismatchException {

		if (service == null)
			throw new Section("service is not connected");

		StringResult response = null;

		try {
			response = service.resolveLocation(srcCode, srcName, dstCode, dstName, selectedItems, unselectedItems, via);
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "getConnections failed: " + ex.getMessage());
			throw new Section("getConnections() failed");
		}

		response.checkError();
		return response.getValue();
	}

	public String requestConnection(String connectId) throws Section {
		if (service == null)
			throw new Section("service is not connected");

		String routeData = null;

		try {
			// A null id is logged and gives null instead of throwing; otherwise the service's
			// answer is returned unchanged.
			if (connectId == null) {
				TafLog.error("SW_Binding", "No connectionId");
			}
			else {
				String response = service.getInfo(connectId);
				routeData = response;
			}
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("requestConnection() failed");
		}

		return routeData;
	}

	public void modifyConnection() {
		try {
			service.modifyConnection();
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "modifyConnection failed", ex);
		}
	}

	/**
	 * False when the remote call fails; otherwise the service's isModifyingConnection answer.
	 */
	public boolean canModifyConnection() {
		boolean navRunning = false;

		try {
			navRunning = service.isModifyingConnection();
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "modifyConnection failed", ex);
		}

		return navRunning;
	}

	/**
	 * The cache takes the parsed route only after the service has accepted the raw data. On a
	 * failure the previous route stays cached. The caller supplies the parsed form, so the data is
	 * not parsed again here.
	 */
	public void setRoute(String routeData, Route parsedRoute) throws Section {
		try {
			service.setRouteFromJson(routeData);
			route = parsedRoute;
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to set the route. May be a json parse error? " + ex.getMessage());
		}
	}

	/**
	 * Once a route is cached, it is returned without contacting the service. A RemoteException
	 * reaches the caller directly here, unlike in most methods of this class. With null or empty
	 * JSON, the cache stays null, so the next call asks again.
	 */
	public Route getRoute() throws RemoteException, Section {
		if (route == null) {
			String routeJson = service.getRouteJson();

			if ((routeJson == null) || (routeJson.length() == 0))
				throw new Section("service returned no route");

			// full update
			route = parseRoute(routeJson);

			// Real-time entries from the service are applied to the freshly parsed route before it
			// is handed out.
			new RouteIterator(route).applyRealTimeData(service.getRealtimeData().getEntries());

			// pendingRoute_ holds the route replaced by notification 20. Its reports are merged
			// once, and then it is dropped so a later fetch does not merge them again.
			if (pendingRoute_ != null) {
				route.getReports().mergeFrom(pendingRoute_.getReports());
				pendingRoute_ = null;
			}
		}

		return route;
	}

	public void deleteRoute() throws Section {
		try {
			service.deleteRoute();
			// The cache is cleared only once service.deleteRoute() has succeeded.
			route = null;
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to delete route", ex);
			throw new Section("Failed to delete the route");
		}
	}

	/**
	 * Asks the service rather than the cache. False when no service is connected or when the call
	 * fails.
	 */
	public boolean hasRoute() {
		boolean have = false;

		if (service == null) {
			TafLog.error("SW_Binding", "hasRoute called without a service");
		}
		else {
			try {
				have = service.hasRoute();
			}
			catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}

		return have;
	}

	public void startNavigation() throws Section {
		try {
			service.startNavigation();
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
			throw new Section("Failed to start the navigation: " + ex.getMessage());
		}
	}

	/**
	 * Does nothing when disconnected, and only logs on failure, so it is safe to call during
	 * teardown.
	 */
	public void stopNavigation() {
		try {
			if (service != null) {
				service.stopNavigation();
			}
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to stop the navigation: " + ex.getMessage());
		}
	}

	/**
	 * False when disconnected or when the remote call fails.
	 */
	public boolean isNavigationActive() {
		boolean active = false;

		if (service == null) {
			TafLog.error("SW_Binding", "Service is not connected");
		}
		else {
			try {
				active = service.isRunning();
			}
			catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}

		return active;
	}

	public boolean isNavigationStopped() {
		// The defaults differ by case: true when no service is connected, false when the call
		// fails, and otherwise the service's isRouteSaved answer.
		boolean stopped = true;

		try {
			if (service != null) {
				stopped = service.isRouteSaved();
			}
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to check if navigation is stopped: " + ex.getMessage());
			stopped = false;
		}

		return stopped;
	}

	public boolean isLegacyMode() {
		return false;
	}

	/**
	 * Reports only that a bind was requested; the service may still be null.
	 */
	public boolean isBound() {
		return bound;
	}

	public void snapPassenger(RouteInfo routeInfo) throws Section {
		try {
			// Null clears through the argument-less service.snapPassenger() instead of sending an id and label.
			if (routeInfo == null) {
				service.snapPassenger();
			}
			else {
				service.snapPassenger(routeInfo.getId(), routeInfo.getLabel());
			}
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "snapPassenger failed: " + ex.getMessage());
			throw new Section("snapPassenger failed: " + ex.getMessage());
		}
	}

	/**
	 * A null RouteInfo sends empty strings for id and label. A RemoteException is logged and
	 * rethrown unchanged, and checkError may throw before the value is returned.
	 */
	public String requestSnapPassengerRoute(String srcCode, String srcName, String dstCode, RouteInfo snapPassengerInfo) throws RemoteException, IdMismatchException {
		if (service == null)
			throw new Section("service is not connected");

		StringResult response = null;

		try {
			String id = "";
			String label = "";

			if (snapPassengerInfo != null) {
				id = snapPassengerInfo.getId();
				label = snapPassengerInfo.getLabel();
			}

			response = service.runRouteRequest(srcCode, srcName, dstCode, id, label);
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "snapPassenger failed: " + ex.getMessage());
			throw ex;
		}

		response.checkError();
		return response.getValue();
	}

	public boolean acceptSnapPassenger(Route newRoute) {
		boolean accepted = true;

		try {
			// The new route is put in place before the service is asked, which is told only
			// whether a route was given. If the service declines, the previous route is restored.
			Route oldRoute = this.route;
			this.route = newRoute;
			accepted = service.snapPassengerAccept(newRoute != null);
			if (!accepted) {
				this.route = oldRoute;
			}
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "snapPassengerAccept failed: " + ex.getMessage());
			accepted = false;
		}

		return accepted;
	}

	/**
	 * False when the remote call fails; otherwise the service's answer. acceptAlternativeRoute
	 * follows the same pattern.
	 */
	public boolean acceptAlternativeRouteAtStart(boolean accept) {
		boolean accepted = true;
		try {
			accepted = service.acceptAlternativeRouteAtStart(accept);
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to accept the alternative route at start");
			accepted = false;
		}

		return accepted;
	}

	public boolean acceptAlternativeRoute(boolean accept) {
		boolean accepted = true;

		try {
			accepted = service.acceptAlternativeRoute(accept);
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to accept the alternative route");
			accepted = false;
		}

		return accepted;
	}

	public void submitReport(Report report) throws IdMismatchException {
		ReportResult result = null; 
		try {
			// The service is asked for the current state of the report with this id and version,
			// and a remote failure is raised as an IdMismatchException.
			result = service.getReport(report.getId(), report.getVersion());
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "getReport failed: " + ex.getMessage());
			throw new IdMismatchException(ex.getMessage());
		}

		// As in getConnections, a failure here propagates. The report is updated only after the
		// check passes.
		result.checkError();
		report.update(result.getReport());
		// Only a report whose id is already in the cached route's map is replaced; a new id is not
		// added. The map is locked because notifyReports merges into the same map while holding
		// its lock.
		if (route != null) {
			ReportMap reportMap = route.getReports();
			synchronized(reportMap) {
				if(reportMap.containsKey(report.getId())) {
					reportMap.addReport(report);
				}
			}
		}
	}

	/**
	 * A failure is only logged, so the caller gets no signal.
	 */
	public void sendUserFeedback(int value) {
		try {
			service.userFeedback(value);
		}
		catch (RemoteException ex) {
			TafLog.error("SW_Binding", "Failed to send user feedback to the service", ex);
		}
	}

	/**
	 * Defaults to false when disconnected or when the call fails.
	 */
	public boolean isStatusFlagT() {
		boolean flag = false;

		try {
			if (service != null) {
				flag = service.hasAlternativeRoute();
			}
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
		}

		return flag;
	}

	public boolean isStatusFlagU() {
		// Unlike the other two flag queries, this one defaults to true when disconnected or when
		// the call fails.
		boolean flag = true;

		try {
			if (service != null) {
				flag = service.hasRouteData();
			}
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
		}

		return flag;
	}

	public boolean isStatusFlagV() {
		boolean flag = false;

		try {
			if (service != null) {
				flag = service.notifyLocation();
			}
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
		}

		return flag;
	}

	public void resendNotification(boolean activate) {
		try {
			if (service != null) {
				// The flag is set before the remote call, so a fast notification 28 that clears it
				// cannot be overwritten afterwards.
				resendPending = true;
				service.resendState(activate);
			}
			else {
				TafLog.error("SW_Binding", "resendNotification failed: mService = null");
			}
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True from resendNotification() until notification 28 arrives.
	 */
	public boolean isResendPending() {
		return resendPending;
	}

	public NavigationEvent getCurrentInfo() {
		return currentInfo;
	}

	// notifications from application to service
	public void logError(String origin, String msg, String className, Throwable ex) {
		StringWriter errors = new StringWriter();
		ex.printStackTrace(new PrintWriter(errors));
		String exceptionAsString = errors.toString();

		sendLogMessage(origin, msg, className, exceptionAsString);
	}

	/**
	 * When disconnected, the message is not queued; only a warning goes to the Android log.
	 */
	public void sendLogMessage(String cmp, String rph, String gid, String msg) {
		if (service == null) {
			Log.w("SW_Binding", "failed to send log message to service: service is not connected");
		}
		else {
			try {
				service.logToFile(cmp, rph, gid, msg);
			}
			catch (RemoteException ex) {
				Log.e("SW_Binding", "failed to send log message to service", ex);
			}
		}
	}

	public void saveLogCat() {
		if (service == null) {
			TafLog.warn("SW_Binding", "saveLogCat failed: service is not connected");
		}
		else {
			try {
				service.logLogcat();
			}
			catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void enableLogging(boolean active, boolean saveLog) {
		if (service == null) {
			TafLog.warn("SW_Binding", "enableLogging failed: service is not connected");
		}
		else {
			try {
				service.applyLogging(active, saveLog);
			}
			catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The number of days is passed to the service unchanged.
	 */
	public void deleteOldLogs(int days) {
		if (service == null) {
			TafLog.warn("SW_Binding", "deleteOldLogs failed: service is not connected");
		}
		else {
			try {
				service.cleanupOldLogs(days);
			}
			catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the result of the service's sendLogsToFtpServer, and false if the remote call fails.
	 */
	public boolean updateSetting(String action, String message, int milliseconds) {
		boolean ret = false;

		try {
			ret = service.sendLogsToFtpServer(action, message, milliseconds);
		}
		catch (RemoteException ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	// ####################################################################################################
	// helper methods
	// ####################################################################################################
	private synchronized void createConnection() {
		// The connection keeps a reference to this binding, through which the connection and
		// disconnection events reach onConnected and onDisconnected.
		connection = new ServiceConnectionListener(this);
	}

	/**
	 * With no lifecycle listener to tell, the callback is unregistered so that service events are
	 * not delivered to nobody.
	 */
	protected void onConnected() {
		if (connectionListener == null) {
			TafLog.warn("SW_Binding", "NavServiceBinding.onServiceConnected: no listner! Unregister service callback.");
			unregisterCallback();
		}
		else {
			connectionListener.onConnected();
		}
	}

	protected void onDisconnected() {
		if (connectionListener == null) {
			TafLog.warn("SW_Binding", "NavServiceBinding.onServiceDisconnected: no listner!");
		}
		else {
			connectionListener.onDisconnected();
		}
	}

	private void createCallback() {
		callback = new NavCallbackAdapter(this);
	}

	/**
	 * The guard and the flag make repeated calls do nothing until unbindNavService runs.
	 * BIND_AUTO_CREATE lets the system create the service if it is not running.
	 */
	final void bindNavService() {
		if (!bound) {
			TafLog.verbose("SW_Binding", "before bind service");
			context.bindService(new Intent(serviceInterface).setPackage(context.getPackageName()), connection, Context.BIND_AUTO_CREATE);
			bound = true;
			TafLog.verbose("SW_Binding", "after bind service");
		}
	}

	/**
	 * The callback is unregistered before service is nulled, because unregisterCallback does
	 * nothing without a service.
	 */
	private void unbindNavService() {
		if (bound) {
			TafLog.verbose("SW_Binding", "before unbind service");

			unregisterCallback();
			context.unbindService(connection);
			bound = false;
			service = null;
			TafLog.verbose("SW_Binding", "after unbind service");
		}
	}

	// user requested from outside
	public void removeNavListener(NavigationListener listener) {
		// Only the listener that is currently set, compared by identity, is removed. The callback
		// is unregistered first, and that also clears the cached route.
		if (listener != null) {
			if (listener == this.listener) {
				unregisterCallback();
				this.listener = null;
			}
		}
		else {
			TafLog.error("SW_Binding", "Try to unregister NULL callback");
		}
	}

	// internal request
	private synchronized void unregisterCallback() {
		if ((service != null) && callbackRegistered) {
			try {
				TafLog.verbose("SW_Binding", "unregisterCallback");
				service.unregisterCallback(callback);
				callbackRegistered = false;
				route = null;
			}
			catch (RemoteException ex) {}
		}
	}

	// forwards service notifications that carry navigation event data
	void notifyMessage(int code, String message, NavigationEvent e) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			// Each code maps to one listener method, and unknown codes are only logged. For code
			// 16 the message must be a decimal id: "42" gives askUserFeedback(42, e), while text
			// such as "x" is logged and dropped.
			switch (code) {
			case 4:
				listener.notifyNavigationStart(e);
				break;
			case 5:
				listener.notifyNavigationStop(e);
				break;
			case 7:
				listener.notifyWalkToSart(e);
				break;
			case 8:
				listener.notifyWalkToStation(e);
				break;
			case 9:
				listener.notifyCrossing(e);
				break;
			case 10:
				listener.notifyWalkToDestination(e);
				break;
			case 11:
				listener.notifyDeparture(e);
				break;
			case 12:
				listener.notifyWaitForArrivalAtStation(e);
				break;
			case 13:
				listener.notifyStationReached(e);
				break;
			case 14:
				listener.notifyTransfer(e);
				break;
			case 15:
				listener.notifyStationLeft(e);
				break;
			case 16:
				try {
					listener.askUserFeedback(Integer.parseInt(message), e);
				}
				catch (NumberFormatException ex) {
					TafLog.error("SW_Binding", "optParam contains no valid id: " + message);
				}
				break;
			case 18:
				listener.notifyRecover(e);
				break;
			case 25:
				listener.notifyTransferProblem(message, e);
				break;
			default:
				TafLog.warn("SW_Binding", "Notify: unknown id " + code);
				break;
			}
		}
	}

	// forwards service notifications without navigation event data
	void notifyMessage(int code, String message) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			// These codes carry at most a message string and no event. Codes 24 and 26 fetch the
			// same alternative route but report it through different listener methods.
			switch (code) {
			case 3:
				listener.notifyWaitForLocation();
				break;
			case 6:
				listener.onNavError();
				break;
			case 17:
				listener.discardUserFeedback();
				break;
			case 19:
				listener.notifyDestinationReached();
				break;
			case 20:
				pendingRoute_ = route; // the new route is fetched lazily by getRoute()
				route = null;
				listener.notifyNewRoute();
				break;
			case 21:
				listener.notifyKeepRoute();
				break;
			case 22:
				listener.modifyConnectionFailed(message);
				break;
			case 23:
				listener.notifySnapPassengerFailed(message);
				break;
			case 24:
				try {
					String routeJson = service.getAlternativeRouteJson();
					// An empty string gives the listener null. A parse failure does too, since
					// parseRoute() returns null. If getAlternativeRouteJson() throws, the listener is not
					// called.
					if (routeJson.length() > 0) {
						Route parsedRoute = parseRoute(routeJson);
						listener.notifyAlternativeRoute(parsedRoute);
					}
					else {
						TafLog.warn("SW_Binding", "Received emtpy string from getAlternativeRoute()");
						listener.notifyAlternativeRoute(null);
					}
				}
				catch (Exception ex) {
					TafLog.error("SW_Binding", "NOTIFY_BETTER_ROUTE: Failed to parse route");
				}
				break;
			case 26:
				try {
					String routeJson = service.getAlternativeRouteJson();
					if (routeJson.length() > 0) {
						Route parsedRoute = parseRoute(routeJson);
						listener.notifyAlternativeRouteAtStart(parsedRoute);
					}
					else {
						TafLog.warn("SW_Binding", "Received emtpy string from getAlternativeRoute()");
						listener.notifyAlternativeRouteAtStart(null);
					}
				}
				catch (Exception ex) {
					TafLog.error("SW_Binding", "NOTIFY_BETTER_ROUTE: Failed to parse route");
				}
				break;
			case 27:
				listener.notifyUpdateTrackingFailed();
				break;
			case 28:
				// The flag is cleared before the listener runs, so isResendPending() already
				// returns false inside resendFinished().
				resendPending = false;
				listener.resendFinished();
				break;
			default:
				TafLog.warn("SW_Binding", "Notify: unknown id " + code);
				break;
			}
		}
	}

	protected void notifyRouteTimeTable(StationUpdate stationUpdate) {
		if (listener == null) {
			TafLog.warn("SW_Binding", "NavServiceBinding.notifyUpdateTracking: no listner!");
		}
		else {
			// Passes the update through unchanged.
			listener.notifyUpdateRouteTimeTable(stationUpdate);
		}
	}

	protected void notifyReports(ReportResult[] reports) {
		if (listener == null) {
			TafLog.warn("SW_Binding", "NavServiceBinding.notifyReports: no listner!");
		}
		else {
			try {
				// The incoming results are first gathered into their own map. They are merged into
				// the cached route's reports under that map's lock, and the listener receives only
				// the incoming batch, and only when the merge reports a change. Every failure is
				// logged, and then the listener is not called.
				ReportMap reportList = new ReportMap();
				for(ReportResult result : reports) {
					reportList.addReport(result.getReport());
				}

				ReportMap reportMap = route.getReports();
				boolean changed;
				synchronized(reportMap) {
					changed = reportMap.mergeFrom(reportList);
				}
				if (changed) {
					listener.notifyReports(reportList);
				}
			}
			catch (Exception ex) {
				TafLog.error("SW_Binding", "Failed to notify about reports", ex);
			}
		}
	}

	protected void notifySnapPassengerResult(String routeJson, String infoJson) {
		if (listener == null) {
			TafLog.warn("SW_Binding", "NavServiceBinding.notifySnapPassengerResult: no listner!");
		}
		else {
			try {
				Route parsedRoute = null;
				// Null or empty input becomes a null argument for the listener. The route is
				// always parsed as JSON, without the xml test in parseRoute. A parse failure is
				// logged, and the listener is not called.
				if ((routeJson != null) && (routeJson.length() > 0)) {
					parsedRoute = new RouteParser().parseRoute(routeJson);
				}

				// infoJson is an array of RouteInfo
				List<RouteInfo> infoList = null;
				if ((infoJson != null) && (infoJson.length() > 0)) {
					infoList = RouteInfo.parseList(infoJson);
				}

				listener.notifySnapPassenger(parsedRoute, infoList);
			}
			catch (Exception ex) {
				TafLog.error("SW_Binding", "Failed to notify about snap passenger result", ex);
			}
		}
	}

	protected void notifyTrackingTime(int error, long time) {
		if (trackingListener != null) {
			// Only the time reaches onUpdateFinished; the error value is not passed on.
			trackingListener.onUpdateFinished(time);
		}
	}

	protected void notifyTime(long leftTime, long departure, long arrival) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			// The two trailing arguments are always null here.
			listener.notifyTime(leftTime, departure, arrival, null, null);
		}
	}

	protected void notifyNavDelayChanged(long delay, long leftTime, long arrival) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			listener.onNavDelayChanged(delay, leftTime, arrival);
		}
	}

	protected void notifyNavStateChanged(String info) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			listener.onNavStateChanged(info);
		}
	}

	protected void notifyRouteLineChanged(RouteStepPoint before, RouteStepPoint after) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			listener.onNavRouteLineChanged(before, after);
		}
	}

	protected void notifyAccuracyChanged(int accuracy) {
		if (listener == null) {
			TafLog.error("SW_Binding", "NavServiceBinding.notify: no listner!");
		}
		else {
			// The integer is used as an ordinal into RouteAccuracy.values(): 0 gives the first
			// constant, and an index outside the array throws ArrayIndexOutOfBoundsException.
			listener.onNavAccuracyChanged(RouteAccuracy.values()[accuracy]);
		}
	}

	protected void notifyTrackingUpdate(long delay) {
		if (trackingListener != null) {
			trackingListener.onUpdateStarted(delay);
		}
	}

	protected void notifyLocationChanged(boolean available, boolean real, boolean offroute, Location bestLocation) {
		if (trackingListener != null) {
			// All four location values are passed through unchanged, and only when a tracking
			// listener is set.
			trackingListener.onLocationStateChanged(available, real, offroute, bestLocation);
		}
	}
}
