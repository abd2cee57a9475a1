package de.tormetra.navigation.rest;

import android.location.Location;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.d.Connection;
import de.tormetra.navigation.session.NavigationSession;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.d.RestClient;

/**
 * Client of the navigation API under the base URL ("&lt;base&gt;navigation/..."): the session
 * (opened for a user and a region, restored, closed), connections and their routes, snap
 * passenger, disruption reports, update tracking and modify connection. Every call but the
 * session's own takes the open session's id; the server answers JSON. A status other than 2xx
 * is thrown as {@link HttpStatusException}, and a 401 also drops the session, so that it is
 * opened again.
 */
public class EasyNavRestService implements TrackingUpdater, ModifyConnectionService {
	private static final String TAG = "EasyNavRest";

	private final String baseUrl;
	private final String clientId;

	private NavigationSession session = null;
	private String user = "";
	private String password = "";
	private String region = "";

	public EasyNavRestService(String baseUrl, String clientId) {
		this.baseUrl = baseUrl;
		this.clientId = clientId;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	// ---- session ----------------------------------------------------------------------------

	public synchronized boolean isSessionOpen() {
		return session != null;
	}

	public boolean isOpen() {
		return isSessionOpen();
	}

	/**
	 * Opens a session for the user (password as MD5) in the region. An empty region gives the
	 * server's default region.
	 */
	public synchronized void createRequest(String user, String password, String region)
			throws IdMismatchException {
		this.user = user;
		this.password = password;
		this.region = region;
		try {
			JSONObject body = new JSONObject();
			body.put("clientId", clientId);
			body.put("user", user);
			body.put("password", password);
			body.put("region", region);
			session = new NavigationSession(new JSONObject(request("post", "navigation/session",
					false, body.toString())));
			TafLog.debug(TAG, "session " + session.getId() + " opened in region "
					+ session.getRegion());
		} catch (JSONException e) {
			throw new IdMismatchException("Invalid session reply: " + e.getMessage());
		}
	}

	public void open(String user, String password, String region) throws IdMismatchException {
		createRequest(user, password, region);
	}

	public synchronized void closeSession() {
		if (session != null) {
			try {
				request("delete", "navigation/session/" + encode(session.getId()), false, null);
			} catch (IdMismatchException e) {
				TafLog.info(TAG, "closeSession: " + e.getMessage());
			}
			session = null;
		}
	}

	public void close() {
		closeSession();
	}

	/**
	 * Closes the session and opens a new one with the last user and region.
	 */
	public synchronized void reopenSession() throws IdMismatchException {
		closeSession();
		createRequest(user, password, region);
	}

	public synchronized NavigationSession getSession() {
		return session;
	}

	/**
	 * The server's settings for this client come with the session, such as its default region.
	 */
	public NavigationSession getSettings() {
		return getSession();
	}

	/**
	 * Takes back a session stored by {@link NavigationSession#toJson()}, with the user and password
	 * it was opened with, which the stored form does not hold; null or a broken entry leaves the
	 * session closed.
	 */
	public synchronized void restoreSession(JSONObject json, String user, String password) {
		if (json != null) {
			try {
				session = new NavigationSession(json);
				this.user = user;
				this.password = password;
				region = session.getRegion();
			} catch (JSONException e) {
				TafLog.warn(TAG, "Failed to restore the session", e);
			}
		}
	}

	// ---- data -------------------------------------------------------------------------------

	/**
	 * A value the server keeps per region, such as the version of a station package.
	 */
	public String getValue(String key) throws IdMismatchException {
		try {
			return new JSONObject(request("get", "navigation/values/" + encode(key), true, null))
					.getString("value");
		} catch (JSONException e) {
			throw new IdMismatchException("Invalid value reply: " + e.getMessage());
		}
	}

	/**
	 * The route of a connection found by {@link #getConnections}, with its stops and polylines.
	 */
	public String getInfo(String connectionId) throws IdMismatchException {
		return request("get", "navigation/connections/" + encode(connectionId), true, null);
	}

	/**
	 * Connections between two places: a station ("ID", its id) or a position ("GEO",
	 * "longitude:latitude").
	 *
	 * @param mode "DEP" or "ARR": the date is the departure or the arrival
	 * @param date "yyyy-MM-dd+HH:mm"
	 * @param transport one flag character per means of transport
	 */
	public String getConnections(String mode, String date, String startType, String endType,
			String startId, String endId, String transport) throws IdMismatchException {
		return request("get", "navigation/connections?mode=" + encode(mode) + "&date="
				+ encode(date) + "&startType=" + encode(startType) + "&endType="
				+ encode(endType) + "&startId=" + encode(startId) + "&endId=" + encode(endId)
				+ "&transport=" + encode(transport), true, null);
	}

	/**
	 * Connections from the vehicle the user is on, found from his recent fixes, to the
	 * destination ("ID" or "GEO", as in {@link #getConnections}).
	 */
	public String getConnectionsWithSnapPassenger(String destinationType, String destinationId,
			String transport, List locations, RouteInfo routeInfo) throws IdMismatchException {
		return request("post", "navigation/connections/snap", true, snapBody(destinationType,
				destinationId, transport, locations, routeInfo));
	}

	/**
	 * Finds the trip that passes the user's recent fixes and answers {connection,
	 * routeDirections}: the connection on it to the destination, or the directions to choose
	 * from. An empty transport allows all. No trip near the fixes is thrown as
	 * {@link Connection}, so the caller tries again.
	 */
	public String snapPassenger(String destinationType, String destination, String transport,
			List locations, RouteInfo routeInfo) throws IdMismatchException {
		try {
			return request("post", "navigation/snap", true, snapBody(destinationType,
					destination, transport, locations, routeInfo));
		} catch (HttpStatusException e) {
			if (e.getMessage().startsWith("404")) {
				throw new Connection(e.getMessage());
			}
			throw e;
		}
	}

	public String getReport(String id) throws IdMismatchException {
		return request("get", "navigation/reports/" + encode(id), true, null);
	}

	@Override
	public String updateTracking(String connectionId, String stationId, long time, Long delay,
			boolean force) throws IdMismatchException {
		try {
			JSONObject body = new JSONObject();
			body.put("connectionId", connectionId);
			body.put("stationId", stationId);
			body.put("time", time);
			body.put("delay", delay == null ? JSONObject.NULL : Long.valueOf(delay / 1000));
			body.put("force", force);
			return request("post", "navigation/tracking", true, body.toString());
		} catch (JSONException e) {
			throw new IdMismatchException(e.getMessage());
		}
	}

	/**
	 * Asks for a connection that reaches the destination from the station with the given delay
	 * (milliseconds); the reply is {keepConnection, connection}.
	 */
	@Override
	public String modifyConnection(String connectionId, String stationId, long delay)
			throws HttpStatusException {
		try {
			JSONObject body = new JSONObject();
			body.put("stationId", stationId);
			body.put("delay", delay / 1000);
			return request("post", "navigation/connections/" + encode(connectionId) + "/modify",
					true, body.toString());
		} catch (HttpStatusException e) {
			throw e;
		} catch (Exception e) {
			throw new HttpStatusException(e.getMessage());
		}
	}

	// ---- helpers ----------------------------------------------------------------------------

	private String snapBody(String destinationType, String destination, String transport,
			List locations, RouteInfo routeInfo) throws IdMismatchException {
		try {
			JSONObject body = new JSONObject();
			body.put("destinationType", destinationType);
			body.put("destination", destination);
			if (transport != null && transport.length() > 0) {
				body.put("transport", transport);
			}
			if (routeInfo != null) {
				body.put("routeId", routeInfo.getId());
			}
			JSONArray fixes = new JSONArray();
			for (Object item : locations) {
				Location location = (Location) item;
				JSONObject fix = new JSONObject();
				fix.put("latitude", location.getLatitude());
				fix.put("longitude", location.getLongitude());
				fix.put("time", location.getTime());
				fix.put("accuracy", (double) location.getAccuracy());
				fixes.put(fix);
			}
			body.put("locations", fixes);
			return body.toString();
		} catch (JSONException e) {
			throw new IdMismatchException(e.getMessage());
		}
	}

	/**
	 * Sends one request and returns the body of a 2xx reply.
	 *
	 * @param withSession append the open session's id as parameter "session"
	 */
	private String request(String method, String path, boolean withSession, String body)
			throws IdMismatchException {
		String url = baseUrl + (baseUrl.endsWith("/") ? "" : "/") + path;
		if (withSession) {
			NavigationSession current = getSession();
			if (current == null) {
				throw new IdMismatchException("Session is not open");
			}
			url += (path.indexOf('?') < 0 ? "?" : "&") + "session=" + encode(current.getId());
		}
		RestClient client = new RestClient();
		if (body != null) {
			client.addHeader(new BasicHeader("Content-Type", "application/json"));
			client.setBody(body);
		}
		int status = client.execute(url, method, 30000, 30000);
		if (!client.isSuccess()) {
			if (status == 401) {
				synchronized (this) {
					session = null;
				}
			}
			String message = client.getResponseBody();
			try {
				message = new JSONObject(message).getString("error");
			} catch (Exception e) {
				// the body is no error object: keep it as it is
			}
			throw new HttpStatusException(status + " " + path + ": " + message);
		}
		return client.getResponseBody();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
