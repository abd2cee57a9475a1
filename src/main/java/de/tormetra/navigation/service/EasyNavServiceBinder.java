/*
 * Implements the remote interface of the navigation service by mapping each incoming call onto the
 * shared EasyNavigationService, its navigator, session wrapper, preferences and location filter.
 * Registration calls keep a client count under the callbacks lock, and that count decides whether
 * navigator events go to the route listener for bound clients or to the notifier. Settings such as
 * base URL, region and user are committed to shared preferences before the session is renewed or
 * reopened, so later reads see the new values. Failures reach the caller either as a bare
 * RemoteException or, for result-object methods, stored inside StringResult, ReportResult or
 * RegionBoundingBox.
 */
package de.tormetra.navigation.service;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteException;
import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.navigation.session.NavigationSession;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.tafdroid.Md5Util;
import de.tormetra.tafdroid.TafLog;

import org.json.JSONException;

class EasyNavServiceBinder extends EasyNavServiceStub {

	final EasyNavigationService service;

	EasyNavServiceBinder(EasyNavigationService service) {
		this.service = service;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Without this, runtime exceptions would travel back to the caller through the binder with
		// no trace in this process. They are logged here and rethrown unchanged.
		try {
			return super.onTransact(code, data, reply, flags);
		} catch (RuntimeException e) {
			TafLog.warn("EasyNavService", "Unexpected remote exception", e);
			throw e;
		}
	}

	@Override
	public void registerCallback(EasyNavServiceCallback callback) {
		// The callbacks list also serves as the lock for listenerUsers, so counting and listener
		// switching in register and unregister never interleave.
		synchronized (service.callbacks) {
			// Only the step up from zero clients switches the navigator to routeListener, clears
			// pending notifications and starts location updates. For example, a second client only
			// raises the count from 1 to 2.
			if (service.listenerUsers == 0) {
				// the first client has been registered, activate the tracking

				service.navigator.setListener(service.routeListener);

				TafLog.verbose("EasyNavService", "BroadcastCallbackProxy");
				service.notifier.cancelAll();
				service.enableLocationListener();
			}
			TafLog.verbose("EasyNavService", "registerCallback");
			// A null callback is not registered but still counts as a user below, so it must be
			// matched by an unregister call before the count can return to zero.
			if (callback != null) {
				service.callbacks.register(callback);
			}
			service.listenerUsers++;
		}
	}

	@Override
	public void unregisterCallback(EasyNavServiceCallback callback) {
		synchronized (service.callbacks) {
			TafLog.verbose("EasyNavService", "unregisterCallback");
			if (callback != null) {
				service.callbacks.unregister(callback);
			}
			// The count never goes below zero. An extra unregister is only logged, and the zero
			// branch below then runs again.
			if (service.listenerUsers > 0) {
				service.listenerUsers--;
			} else {
				TafLog.info("EasyNavService",
						"unregisterCallback: callbackCount is already zero");
			}
			// Once the last client is gone, a running state machine keeps reporting through the
			// notifier, and resendState(true) replays the current state to it. With no state
			// machine, location updates are stopped through the scheduled disable.
			if (service.listenerUsers == 0) {
					if (service.navigator.hasStateMachine()) {
						service.navigator.setListener(service.notifier);
						service.navigator.resendState(true);
					} else {
						service.scheduleLocationDisable();
					}
			}
		}
	}

	@Override
	public String getClientId() {
		return service.clientId;
	}

	@Override
	public void setBaseUrl(String dataPath) {
		// The value is committed before resetBaseUrl, so getBaseUrl, which reads the preference
		// back with an empty-string default, returns it at once.
		SharedPreferences.Editor edit = service.preferences.edit();
		edit.putString("baseUrl", dataPath);
		edit.commit();
		service.resetBaseUrl(dataPath);
	}

	@Override
	public String getBaseUrl() {
		return service.preferences.getString("baseUrl", "");
	}

	@Override
	public void setRegion(String region) throws RemoteException {
		try {
			// A null region falls back to the default region from the session settings.
			if (region == null) {
				region = service.session.getSettings().getDefaultRegion();
				TafLog.verbose("EasyNavService", "setRegion: use default region: " + region);
			}
			String currentRegion = service.preferences.getString("region", "");
			// Only a changed region is stored and triggers a session renewal; passing the current
			// region again does nothing.
			if (!currentRegion.equals(region)) {
				SharedPreferences.Editor edit = service.preferences.edit();
				edit.putString("region", region);
				edit.commit();
				try {
					service.renewSession();
				} catch (IdMismatchException e) {
					TafLog.error("EasyNavService", "Failed to reopen the session after setting region to " + region,
							e);
					throw new RemoteException();
				}
			}
		} catch (Exception e) {
			// Every failure in the try block ends here, including the RemoteException thrown for a
			// failed renewal. The caller therefore always gets a fresh RemoteException, logged
			// with this message.
			TafLog.critical("EasyNavService", "Failed to get the default region");
			throw new RemoteException();
		}
	}

	@Override
	public String getRegion() {
		String result = "";
		// Ensures a session and returns the service's session id. On IdMismatchException it
		// returns the empty string instead of throwing.
		try {
			service.ensureSession();
			result = service.getSessionId();
		} catch (IdMismatchException e) {
			TafLog.error("EasyNavService", "getRegion failed", e);
		}
		return result;
	}

	@Override
	public RegionBoundingBox getBoundingBox() {
		RegionBoundingBox box = new RegionBoundingBox();
		try {
			// The value from getRegion is compared case-insensitively with two fixed keys. Any
			// other value leaves the box with its defaults, and any exception is stored in the box
			// rather than thrown.
			String region = getRegion();
			// static bounding boxes of the known regions
			if (region.equalsIgnoreCase("dvb"))
				box.setBounds(51.25, 13.95, 50.9, 13.5);
			else if (region.equalsIgnoreCase("gtt"))
				box.setBounds(45.2, 7.9, 44.9, 7.4);
		} catch (Exception e) {
			box.setException(e);
		}
		return box;
	}

	@Override
	public void setUser(String user, String passwordMd5)
			throws RemoteException {
		TafLog.verbose("EasyNavService", "setUser: " + user);
		String currentUser = service.preferences.getString("userId", "");
		String currentPassword = service.preferences.getString("userPassword",
				"");
		String currentRegion = service.preferences.getString("region",
				"");
		// A null or empty user becomes the guest account, with the MD5 of "guest" as password
		// hash, so anonymous callers still get a session.
		if (user == null || user.length() == 0) {
			user = "guest";
			passwordMd5 = Md5Util.md5("guest");
		}
		try {
			// Unchanged credentials skip the preference write and only reopen a session the server
			// has closed.
			if (currentUser.equals(user) && currentPassword.equals(passwordMd5)) {
				// check if the session has been closed by the server
				// and reopen it
				if (!service.session.isOpen()) {
					service.openSession();
				}
				return;
			}
			// New credentials are committed first. Any open session is then closed, and a new one
			// is opened with the region read at entry.
			SharedPreferences.Editor edit = service.preferences.edit();
			edit.putString("userId", user);
			edit.putString("userPassword", passwordMd5);
			edit.commit();
			if (service.session.isOpen()) {
				service.session.close();
			}
			service.session.open(user, passwordMd5,
					currentRegion);
		} catch (IdMismatchException e) {
			TafLog.error("EasyNavService", "failed to open a session", e);
			throw new RemoteException();
		}
	}

	@Override
	public String getSessionId() throws RemoteException {
		try {
			// A session is ensured first; if there is still no session object afterwards, the
			// empty string is returned.
			service.ensureSession();
		} catch (IdMismatchException e) {
			throw new RemoteException();
		}
		NavigationSession session = service.session.getSession();
		return session != null ? session.getId() : "";
	}

	@Override
	public String getValue(String key) throws RemoteException {
		try {
			// Unlike getInfo, this lookup does not ensure a session first.
			return service.session.getValue(key);
		} catch (IdMismatchException e) {
			throw new RemoteException();
		}
	}

	@Override
	public StringResult runRouteRequest(String address, String lat, String lon,
			String to, String toId) {
		StringResult result = new StringResult();
		try {
			service.ensureSession();
			RouteInfo destination = null;
			// An empty destination name leaves destination null. Any failure, such as a null
			// argument, is logged and returned inside the result instead of being thrown.
			if (to.length() > 0)
				destination = new RouteInfo(to, toId);
			result.setResult(service.navigator.runRouteRequest(
					address, lat, lon, destination));
		} catch (Exception e) {
			TafLog.warn("EasyNavService", "requestSnapConnection failed", e);
			result.setException(e);
		}
		return result;
	}

	@Override
	public String getInfo(String key) throws RemoteException {
		try {
			service.ensureSession();
			return service.session.getInfo(key);
		} catch (IdMismatchException e) {
			throw new RemoteException();
		}
	}

	@Override
	public StringResult resolveLocation(String fromAddress, String fromLat,
			String fromLon, String toAddress, String toLat, String toLon,
			String accessibility) {
		StringResult result = new StringResult();
		try {
			// Only IdMismatchException is captured in the result; other runtime exceptions
			// propagate out through onTransact.
			result.setResult(service.navigator.resolveLocation(fromAddress, fromLat,
					fromLon, toAddress, toLat, toLon, accessibility));
		} catch (IdMismatchException e) {
			TafLog.error("EasyNavService", "getConnections failed", e);
			result.setException(e);
		}
		return result;
	}

	@Override
	public void modifyConnection() {
		service.navigator.modifyConnection(0);
	}

	@Override
	public boolean isModifyingConnection() {
		return service.navigator.isModifyingConnection();
	}

	@Override
	public void snapPassenger() {
		Route route = service.navigator.getRoute();
		// If there is no route, or the route does not support it, an empty JSON object is fed to
		// handleSnapResult so the result path runs as if a reply had arrived. A JSONException
		// there is only printed.
		if (route == null || !route.supportsSnapPassenger()) {
			// mock the reply
			try {
				service.navigator.handleSnapResult("{}");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			service.navigator.snapPassenger((RouteInfo) null, 0L);
		}
	}

	@Override
	public void snapPassenger(String snapPassenger, String qrCodeData) {
		Route route = service.navigator.getRoute();
		// Same fallback as the overload without arguments. Otherwise the name and QR data become
		// the destination passed to the navigator.
		if (route == null || !route.supportsSnapPassenger()) {
			// mock the reply
			try {
				service.navigator.handleSnapResult("{}");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			RouteInfo destination = new RouteInfo(snapPassenger, qrCodeData);
			service.navigator.snapPassenger(destination, 0L);
		}
	}

	@Override
	public boolean snapPassengerAccept(boolean enabled) {
		return service.navigator.snapPassengerAccept(enabled);
	}

	@Override
	public void setRouteFromJson(String route) throws RemoteException {
		try {
			// The second argument is always true here. Any failure is logged and becomes a bare
			// RemoteException.
			service.navigator.setRouteFromJson(route, true);
		} catch (Exception e) {
			TafLog.error("EasyNavService", "setRoute failed", e);
			throw new RemoteException();
		}
	}

	@Override
	public String getRouteJson() {
		return service.navigator.getRouteJson();
	}

	@Override
	public RealtimeDataResult getRealtimeData() {
		return new RealtimeDataResult(service.navigator.getRouteItems());
	}

	@Override
	public String getAlternativeRouteJson() {
		return service.navigator.getAlternativeRouteJson();
	}

	@Override
	public boolean acceptAlternativeRoute(boolean accept)
			throws RemoteException {
		try {
			return service.navigator.acceptAlternativeRoute(accept);
		} catch (Exception e) {
			TafLog.error("EasyNavService",
					"Failed to use the alternative route to modify the current connection", e);
			throw new RemoteException();
		}
	}

	@Override
	public boolean acceptAlternativeRouteAtStart(boolean accept)
			throws RemoteException {
		try {
			return service.navigator.acceptAlternativeRouteAtStart(accept);
		} catch (Exception e) {
			TafLog.error("EasyNavService",
					"Failed to use the alternative route to modify the current connection", e);
			throw new RemoteException();
		}
	}

	@Override
	public ReportResult getReport(String time, int duration) {
		ReportResult result = new ReportResult();
		// Report failures are returned inside the ReportResult rather than thrown.
		try {
			result.setReport(service.navigator.getReport(time,
					duration));
		} catch (Exception e) {
			TafLog.warn("EasyNavService", "getReport failed", e);
			result.setException(e);
		}
		return result;
	}

	@Override
	public void deleteRoute() throws RemoteException {
		// The route cannot be cleared while a state machine exists, that is, while isRunning()
		// returns true.
		if (service.navigator.hasStateMachine()) {
			TafLog.critical("EasyNavService",
					"Can't delete route is the navigation is started");
			throw new RemoteException();
		}
		service.navigator.setRoute((Route) null);
	}

	@Override
	public boolean hasRoute() {
		return service.navigator.getRoute() != null;
	}

	@Override
	public void setDepartureTime(long timestamp) throws RemoteException {
		// A departure time can only be set on an existing route. shiftTime moves the route to the
		// timestamp, and a RouteException there becomes a RemoteException.
		if (service.navigator.getRoute() == null) {
			TafLog.error("EasyNavService", "Route is not available, can't set the departure time");
			throw new RemoteException();
		}
		try {
			service.navigator.getRoute().shiftTime(timestamp);
		} catch (RouteException e) {
			TafLog.critical("EasyNavService", "Failed to set the route departure time");
			e.printStackTrace();
			throw new RemoteException();
		}
	}

	@Override
	public long getDepartureTime() throws RemoteException {
		if (service.navigator.getRoute() == null) {
			TafLog.critical("EasyNavService", "Route is not available, can't set the departure time");
			throw new RemoteException();
		}
		try {
			// The departure time is read from the route's departure stop and requires a route,
			// just like the setter.
			return service.navigator.getRoute().getDepartureStop().getTime();
		} catch (RouteException e) {
			TafLog.critical("EasyNavService", "Failed to get route departure time: " + e.getMessage());
			e.printStackTrace();
			throw new RemoteException();
		}
	}

	@Override
	public void startNavigation() throws RemoteException {
		try {
			service.navigator.startNavigation();
		} catch (Exception e) {
			TafLog.error("EasyNavService", "startNavigation failed", e);
			throw new RemoteException();
		}
	}

	@Override
	public void stopNavigation() {
		service.stopNavigation();
	}

	@Override
	public boolean isRouteSaved() {
		return service.navigator.isRouteSaved();
	}

	@Override
	public boolean isRunning() {
		return service.navigator.hasStateMachine();
	}

	@Override
	public boolean hasAlternativeRoute() {
		return service.navigator.hasAlternativeRoute();
	}

	@Override
	public boolean hasRouteData() {
		return service.navigator.hasRouteData();
	}

	@Override
	public boolean notifyLocation() {
		// Returns false when the navigator has no last location. Otherwise it forces one location
		// callback with accepted false and locationRequired true, and returns true.
		boolean result = true;
		Location location = service.navigator.getLocation();
		if (location != null) {
			// at least force a callback with the last valid position
			service.notifyLocation(false, true,
					service.navigator.hasRouteData(), location);
		}
		return location == null ? false : result;
	}

	@Override
	public void resendState(boolean force) {
		service.navigator.resendState(force);
	}

	@Override
	public void userFeedback(int alternativeRequest) {
		service.navigator.userFeedback(alternativeRequest);
	}

	@Override
	public boolean processLocation(long timestamp, double latitude, double longitude,
			double accuracy, double speed) {
		boolean result = false;
		try {
			// The coordinates are wrapped in a Location with provider "mock" and run through the
			// same location filter as real fixes, with accuracy and speed narrowed to float. Any
			// exception gives false.
			Location location = new Location("mock");
			location.setTime(timestamp);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setAccuracy((float) accuracy);
			location.setSpeed((float) speed);
			result = service.locationFilter.processLocation(location);
		} catch (Exception e) {
			TafLog.error("EasyNavService", "setMockLocation failed", e);
		}
		return result;
	}

	@Override
	public void resetLocationFilter() {
		service.locationFilter.reset();
	}

	@Override
	public boolean sendLogsToFtpServer(String serverHost, String serverTarget,
			int deleteAfterSend) {
		boolean result = service.sendLogsToFtpServer(serverHost,
				serverTarget, deleteAfterSend);
		TafLog.verbose("EasyNavService", "sendLogsToFtpServer result = " + result);
		return result;
	}

	@Override
	public void logLogcat() {
		NavigationLogger.logLogcat();
	}

	@Override
	public void applyLogging(boolean enable, boolean verbose) {
		service.applyLogging(enable, verbose);
	}

	@Override
	public void cleanupOldLogs(int days) {
		NavigationLogger.cleanupOldLogs(days);
	}

	@Override
	public void setAccuracyLevel(int level) {
		service.setAccuracyLevel(level);
	}

	@Override
	public void stopSensors() {
		service.stopSensors();
	}

	@Override
	public boolean isAccelerationLogging() {
		return service.isAccelerationLogging();
	}

	@Override
	public boolean isLoggable(String level) {
		return service.isLoggable(level);
	}

	@Override
	public void logToFile(String level, String tag, String msg, String error) {
		try {
			// Without a file logger the call is ignored. Failures are reported through
			// android.util.Log and swallowed, so a client's log call never raises a remote error.
			if (service.fileLogger != null) {
				service.fileLogger.log(level, tag, msg, error);
			}
		} catch (Exception e) {
			Log.e("EasyNavService", "logPrinter.log failed", e);
		}
	}

	@Override
	public String runDebug(String params) {
		return service.runDebug(params);
	}

	@Override
	public void notifyNewRoute() {
		// Event code 20 is the same code NavEventListener sends for notifyNewRoute.
		service.notifyEvent(20);
	}
}
