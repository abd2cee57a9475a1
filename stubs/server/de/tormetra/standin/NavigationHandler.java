/*
 * Stand-in: part of the stand-in server that runs on this machine in place of the app's backend
 * (see StandInServer): the navigation API that the service's EasyNavRestService calls. Every
 * answer is computed from the request and transit-data.json; nothing is stored between requests,
 * so a session or connection id carries what it stands for. Not the real backend.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The navigation API below a region base, e.g. http://127.0.0.1:8095/dvb/navigation/...:
 * <ul>
 * <li>POST session {clientId, user, password, region}: opens a session (any user; an empty region
 * is the base's region); DELETE session/&lt;id&gt; closes it. A session id is
 * "&lt;region&gt;.&lt;token&gt;"; every other call takes it as parameter "session", and one
 * that names no region of the data is answered 401.</li>
 * <li>GET values/&lt;key&gt;: {value}, the version of the station package with that id, name or
 * resourceURI.</li>
 * <li>GET connections?mode&amp;date&amp;startType&amp;endType&amp;startId&amp;endId&amp;transport:
 * the connections, direct or with one change (transit API form, coordinates in E6); GET
 * connections/&lt;id&gt;: the route of one, with its rides, stops, times and a polyline per hop
 * (coordinates in degrees).</li>
 * <li>POST snap {destinationType, destination, transport, routeId, locations}: the trips that
 * pass near all the fixes at their times; one direction gives {connection, routeDirections},
 * several give the routeDirections to choose from; no trip near the fixes is a 404. POST
 * connections/snap: the connections on those trips, as a connection list.</li>
 * <li>POST tracking {connectionId, stationId, time, delay, force}: a station update; a delay
 * reported on the vehicle goes to its stops, one reported on the way to the boarding stop marks
 * that stop as missed; one that brings the vehicle to a change after the next ride has left
 * marks the change at risk, with the delay of the next trip of that line.</li>
 * <li>POST connections/&lt;id&gt;/modify {stationId, delay}: the connection on its course with the
 * user at that station at its time plus the delay (early when negative): a ride the user is on
 * stays, each ride from there takes the first trip of its line that the user can reach; kept
 * when those are its trips, else answered.</li>
 * <li>GET reports/&lt;id&gt;: 404, the data holds no disruption reports.</li>
 * </ul>
 */
public class NavigationHandler extends StandInHandler {

	private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
	/** A fix counts as on a trip when it is this close to the trip's position at the fix time. */
	private static final double SNAP_METRES = 250;
	/** The hop polylines get this many points, both stations included. */
	private static final int POLYLINE_POINTS = 5;

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = relativeSegments(ex);
		if (p.isEmpty() || !p.get(0).equals("navigation")) {
			notFound(ex);
			return;
		}
		List<String> r = p.subList(1, p.size());
		String method = ex.getRequestMethod();
		TransitData data = StandInServer.data();
		if (r.size() == 1 && r.get(0).equals("session") && method.equals("POST")) {
			openSession(ex, data);
			return;
		}
		if (r.size() == 2 && r.get(0).equals("session") && method.equals("DELETE")) {
			send(ex, 204, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> q = query(ex);
		JSONObject region = sessionRegion(data, q.get("session"));
		if (region == null) {
			sendJson(ex, 401, new JSONObject().put("error", "session is not open"));
			return;
		}
		if (r.size() >= 2 && r.get(0).equals("values")) {
			// the key may be a package's resourceURI, whose encoded slashes the decoded path splits
			String raw = ex.getRequestURI().getRawPath();
			value(ex, region, URLDecoder.decode(raw.substring(raw.indexOf("/values/") + 8), "UTF-8"));
		} else if (r.size() == 1 && r.get(0).equals("connections")) {
			sendJson(ex, 200, connections(data, region, q));
		} else if (r.size() == 2 && r.get(0).equals("connections") && r.get(1).equals("snap")) {
			snapConnections(ex, data, region, bodyJson(ex));
		} else if (r.size() == 2 && r.get(0).equals("connections")) {
			Ride ride = Ride.decode(data, region, r.get(1));
			if (ride == null) {
				notFound(ex);
			} else {
				sendJson(ex, 200, route(region, ride));
			}
		} else if (r.size() == 3 && r.get(0).equals("connections") && r.get(2).equals("modify")) {
			modify(ex, data, region, r.get(1), bodyJson(ex));
		} else if (r.size() == 1 && r.get(0).equals("snap")) {
			snap(ex, data, region, bodyJson(ex));
		} else if (r.size() == 1 && r.get(0).equals("tracking")) {
			tracking(ex, data, region, bodyJson(ex));
		} else {
			notFound(ex);
		}
	}

	// ---- session ------------------------------------------------------------------------------

	private static void openSession(HttpExchange ex, TransitData data) throws Exception {
		JSONObject body = bodyJson(ex);
		List<String> all = segments(ex);
		JSONObject base = data.region(all.get(0));
		String code = body.optString("region", "");
		JSONObject region = code.length() == 0 ? base : data.region(code);
		if (region == null) {
			sendJson(ex, 404, new JSONObject().put("error", "unknown region " + code));
			return;
		}
		String user = body.optString("user", "");
		sendJson(ex, 200, new JSONObject()
				.put("id", region.optString("code") + "." + UUID.randomUUID().toString().substring(0, 8))
				.put("user", user.length() == 0 ? "guest" : user)
				.put("region", region.optString("code"))
				.put("defaultRegion", base.optString("code")));
	}

	private static JSONObject sessionRegion(TransitData data, String session) {
		if (session == null || session.indexOf('.') <= 0) {
			return null;
		}
		return data.region(session.substring(0, session.indexOf('.')));
	}

	private static void value(HttpExchange ex, JSONObject region, String key) throws Exception {
		for (JSONObject pack : TransitData.list(region, "stationPackages")) {
			if (pack.optString("elementID").equals(key) || pack.optString("name").equals(key)
					|| key.endsWith("/modules/stations/packages/" + pack.optString("elementID"))) {
				sendJson(ex, 200, new JSONObject().put("value", pack.optString("version")));
				return;
			}
		}
		sendJson(ex, 404, new JSONObject().put("error", "no value " + key));
	}

	// ---- connections --------------------------------------------------------------------------

	/** A place of a request: "ID" and a station id, or "GEO" and "longitude:latitude". */
	static TransitData.Point point(JSONObject region, String type, String id) {
		if (id == null || id.length() == 0) {
			return null;
		}
		if ("GEO".equalsIgnoreCase(type)) {
			String[] lonLat = id.split(":");
			if (lonLat.length != 2) {
				return null;
			}
			return TransitData.position(region, TransitData.degrees(lonLat[1]),
					TransitData.degrees(lonLat[0]));
		}
		JSONObject station = TransitData.station(region, id);
		return station == null ? null : TransitData.Point.of(station);
	}

	private static JSONArray connections(TransitData data, JSONObject region, Map<String, String> q)
			throws JSONException {
		JSONArray result = new JSONArray();
		TransitData.Point start = point(region, q.get("startType"), q.get("startId"));
		TransitData.Point stop = point(region, q.get("endType"), q.get("endId"));
		if (start == null || stop == null) {
			return result;
		}
		ZonedDateTime time = TransitData.requestTime(q.get("date"), TransitData.zone(region));
		for (TransitData.Journey journey : data.connections(region, start, stop, time,
				"ARR".equalsIgnoreCase(q.get("mode")), q.get("transport"), 4)) {
			result.put(connection(region, new Ride(journey, start, stop)));
		}
		return result;
	}

	/** One entry of a connection list, in the form of the transit API's connection search. */
	private static JSONObject connection(JSONObject region, Ride ride) throws JSONException {
		TransitData.Journey j = ride.journey;
		JSONObject c = new JSONObject().put("id", ride.encode(region))
				.put("date", j.departure().format(YYYYMMDD))
				.put("duration", j.minutes() / 60 + ":" + String.format("%02d", j.minutes() % 60))
				.put("numberOfTransfers", Integer.toString(j.transfers()));
		putListPlace(c, "departure", ride.start, "", j.departure().format(HHMM));
		putListPlace(c, "arrival", ride.stop, j.arrival().format(HHMM), "");
		JSONArray sections = new JSONArray();
		for (TransitData.Leg leg : j.legs) {
			JSONObject s = new JSONObject();
			putListPlace(s, "departure", leg.from, "", leg.departure.format(HHMM));
			putListPlace(s, "arrival", leg.to, leg.arrival.format(HHMM), "");
			if (leg.isWalk()) {
				s.put("sectionType", "WALK").put("sectionDescription", "")
						.put("walkDuration", Integer.toString(leg.minutes()))
						.put("walkDistance", Integer.toString(leg.metres));
			} else {
				s.put("sectionType", "JOURNEY").put("sectionDescription", label(leg.trip.line));
				s.put("connectionSectionAttributes", new JSONArray().put(attributes(leg.trip.line)));
				JSONArray passList = new JSONArray();
				for (int i = leg.board; i <= leg.alight; i++) {
					JSONObject station = TransitData.station(region, leg.trip.stops[i]);
					passList.put(new JSONObject().put("id", leg.trip.stops[i])
							.put("name", station.optString("name"))
							.put("latitude", TransitData.e6(station.optDouble("latitude")))
							.put("longitude", TransitData.e6(station.optDouble("longitude")))
							.put("arrival", leg.trip.time(i).format(HHMM))
							.put("departure", leg.trip.time(i).format(HHMM)));
				}
				s.put("passList", passList);
			}
			sections.put(s);
		}
		c.put("sections", sections);
		return c;
	}

	private static void putListPlace(JSONObject target, String side, TransitData.Point p,
			String arrival, String departure) throws JSONException {
		JSONObject place = new JSONObject().put("name", p.station != null
				? p.station.optString("name") : p.name)
				.put("latitude", TransitData.e6(p.latitude))
				.put("longitude", TransitData.e6(p.longitude))
				.put("arrival", arrival).put("departure", departure);
		if (p.station != null) {
			place.put("id", p.station.optString("hafasID"));
		}
		target.put(side + (p.station != null ? "Station" : "Address"), place);
	}

	// ---- routes -------------------------------------------------------------------------------

	/**
	 * The route of a connection as the navigation reads it: its rides as JOURNEY sections with
	 * every stop and a polyline per hop, and the walks to and from a position as departure and
	 * arrival addresses. Times are "HH:mm" after the route's date, beyond 24:00 on the next day.
	 */
	static JSONObject route(JSONObject region, Ride ride) throws JSONException {
		TransitData.Journey j = ride.journey;
		ZonedDateTime day = j.departure().truncatedTo(ChronoUnit.DAYS);
		JSONObject route = new JSONObject().put("id", ride.encode(region))
				.put("date", j.departure().format(YYYYMMDD))
				.put("duration", j.minutes() / 60 + ":" + String.format("%02d", j.minutes() % 60))
				.put("numberOfTransfers", j.transfers());
		JSONArray sections = new JSONArray();
		for (TransitData.Leg leg : j.legs) {
			if (leg.isWalk()) {
				continue;
			}
			JSONArray passList = new JSONArray();
			JSONArray polylines = new JSONArray();
			for (int i = leg.board; i <= leg.alight; i++) {
				passList.put(stop(region, leg.trip, i, day));
				if (i > leg.board) {
					polylines.put(new JSONObject().put("coordinates",
							line(station(region, leg.trip, i - 1), station(region, leg.trip, i))));
				}
			}
			sections.put(new JSONObject().put("sectionType", "JOURNEY")
					.put("sectionDescription", label(leg.trip.line))
					.put("departureStation", stop(region, leg.trip, leg.board, day))
					.put("arrivalStation", stop(region, leg.trip, leg.alight, day))
					.put("connectionSectionAttributes", new JSONArray().put(attributes(leg.trip.line)))
					.put("passList", passList).put("polylines", polylines));
		}
		route.put("sections", sections);
		TransitData.Leg first = j.legs.get(0);
		TransitData.Leg last = j.legs.get(j.legs.size() - 1);
		if (sections.length() == 0 || first.isWalk()) {
			route.put("departureAddress", address(first.from, first, "departure",
					clock(first.departure, day)));
		}
		if (sections.length() == 0 || last.isWalk()) {
			route.put("arrivalAddress", address(last.to, last, "arrival", clock(last.arrival, day)));
		}
		return route;
	}

	private static JSONObject stop(JSONObject region, TransitData.Trip trip, int i,
			ZonedDateTime day) throws JSONException {
		JSONObject station = station(region, trip, i);
		String time = clock(trip.time(i), day);
		return new JSONObject().put("id", trip.stops[i]).put("name", station.optString("name"))
				.put("latitude", station.optDouble("latitude"))
				.put("longitude", station.optDouble("longitude"))
				.put("arrival", time).put("departure", time);
	}

	private static JSONObject address(TransitData.Point p, TransitData.Leg walk, String timeKey,
			String time) throws JSONException {
		return new JSONObject().put("latitude", p.latitude).put("longitude", p.longitude)
				.put("name", p.name).put(timeKey, time)
				.put("walkDistance", walk.isWalk() ? walk.metres : 0)
				.put("walkDuration", walk.isWalk() ? walk.minutes() : 0);
	}

	private static JSONObject station(JSONObject region, TransitData.Trip trip, int i) {
		return TransitData.station(region, trip.stops[i]);
	}

	/** A straight line between two stations. */
	private static JSONArray line(JSONObject from, JSONObject to) throws JSONException {
		JSONArray points = new JSONArray();
		for (int k = 0; k < POLYLINE_POINTS; k++) {
			double f = k / (double) (POLYLINE_POINTS - 1);
			points.put(new JSONObject()
					.put("latitude", from.optDouble("latitude")
							+ f * (to.optDouble("latitude") - from.optDouble("latitude")))
					.put("longitude", from.optDouble("longitude")
							+ f * (to.optDouble("longitude") - from.optDouble("longitude"))));
		}
		return points;
	}

	private static String clock(ZonedDateTime time, ZonedDateTime day) {
		long minutes = ChronoUnit.MINUTES.between(day, time);
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	private static JSONObject attributes(JSONObject line) throws JSONException {
		String type = line.optString("type");
		String mode = type.equals("TRAM") ? "Tram" : type.equals("BUS") ? "Bus"
				: type.equals("S_U") ? "S" : "TRAIN";
		return new JSONObject().put("shortLabel", line.optString("shortLabel"))
				.put("label", label(line)).put("icon", line.optString("icon"))
				.put("color", line.optString("color")).put("meansOfTransportation", mode);
	}

	private static String label(JSONObject line) {
		String type = line.optString("type");
		String word = type.equals("TRAM") ? "Tram" : type.equals("BUS") ? "Bus"
				: type.equals("S_U") ? "S-/U-Bahn" : "Train";
		return word + " " + line.optString("shortLabel");
	}

	// ---- snap passenger -----------------------------------------------------------------------

	/** The trips that were near every fix at its time: the position between two stops. */
	private static List<TransitData.Trip> tripsNear(TransitData data, JSONObject region,
			JSONArray fixes, String filter) {
		List<TransitData.Trip> result = new ArrayList<TransitData.Trip>();
		if (fixes == null || fixes.length() == 0) {
			return result;
		}
		ZoneId zone = TransitData.zone(region);
		LocalDate day = Instant.ofEpochMilli(fixes.optJSONObject(0).optLong("time"))
				.atZone(zone).toLocalDate();
		for (LocalDate d = day.minusDays(1); !d.isAfter(day); d = d.plusDays(1)) {
			for (TransitData.Trip trip : data.trips(region, d)) {
				if (!TransitData.allowed(trip.line, filter)) {
					continue;
				}
				boolean near = true;
				for (int k = 0; k < fixes.length() && near; k++) {
					JSONObject fix = fixes.optJSONObject(k);
					double[] at = position(region, trip, Instant.ofEpochMilli(fix.optLong("time")));
					near = at != null && TransitData.distanceMetres(at[0], at[1],
							fix.optDouble("latitude"), fix.optDouble("longitude")) <= SNAP_METRES;
				}
				if (near) {
					result.add(trip);
				}
			}
		}
		return result;
	}

	/** Where a trip is at a time, on the straight line between its stops; null when not running. */
	private static double[] position(JSONObject region, TransitData.Trip trip, Instant time) {
		for (int i = 0; i + 1 < trip.stops.length; i++) {
			Instant a = trip.time(i).toInstant();
			Instant b = trip.time(i + 1).toInstant();
			if (!time.isBefore(a) && !time.isAfter(b)) {
				double f = a.equals(b) ? 0 : (time.toEpochMilli() - a.toEpochMilli())
						/ (double) (b.toEpochMilli() - a.toEpochMilli());
				JSONObject s = station(region, trip, i);
				JSONObject t = station(region, trip, i + 1);
				return new double[] {
						s.optDouble("latitude") + f * (t.optDouble("latitude") - s.optDouble("latitude")),
						s.optDouble("longitude") + f * (t.optDouble("longitude") - s.optDouble("longitude")) };
			}
		}
		return null;
	}

	/** "&lt;line id&gt;&gt;&lt;terminus id&gt;": a line in one direction. */
	private static String directionId(TransitData.Trip trip) {
		return trip.line.optString("id") + ">" + trip.destinationId();
	}

	/**
	 * The ride on the trip from the last stop it passed before the last fix to the stop nearest
	 * the destination, with a walk from there when the destination is a position; null when that
	 * stop is not ahead.
	 */
	private static Ride rideTo(JSONObject region, TransitData.Trip trip, JSONArray fixes,
			TransitData.Point destination) {
		Instant last = Instant.ofEpochMilli(fixes.optJSONObject(fixes.length() - 1).optLong("time"));
		int board = 0;
		while (board + 1 < trip.stops.length && !trip.time(board + 1).toInstant().isAfter(last)) {
			board++;
		}
		int alight = -1;
		double best = Double.MAX_VALUE;
		for (int i = board + 1; i < trip.stops.length; i++) {
			double d = destination.distanceTo(station(region, trip, i));
			if (d < best) {
				best = d;
				alight = i;
			}
		}
		if (alight < 0 || (destination.station == null && best > 1500)
				|| (destination.station != null && best > 0)) {
			return null;
		}
		return Ride.of(region, trip, board, alight,
				TransitData.Point.of(station(region, trip, board)), destination);
	}

	private static void snap(HttpExchange ex, TransitData data, JSONObject region, JSONObject body)
			throws Exception {
		JSONArray fixes = body.optJSONArray("locations");
		TransitData.Point destination = point(region, body.optString("destinationType"),
				body.optString("destination"));
		String routeId = body.optString("routeId", "");
		Map<String, TransitData.Trip> directions = new LinkedHashMap<String, TransitData.Trip>();
		for (TransitData.Trip trip : tripsNear(data, region, fixes, body.optString("transport", null))) {
			if (routeId.length() == 0 || routeId.equals(directionId(trip))) {
				directions.put(directionId(trip), trip);
			}
		}
		if (directions.isEmpty() || destination == null) {
			sendJson(ex, 404, new JSONObject().put("error", "no trip passes near the positions"));
			return;
		}
		JSONArray routeDirections = new JSONArray();
		for (Map.Entry<String, TransitData.Trip> e : directions.entrySet()) {
			JSONObject line = e.getValue().line;
			routeDirections.put(attributes(line).put("id", e.getKey()).put("label", label(line)
					+ " " + TransitData.station(region, e.getValue().destinationId()).optString("name")));
		}
		JSONObject result = new JSONObject().put("routeDirections", routeDirections);
		if (directions.size() == 1) {
			Ride ride = rideTo(region, directions.values().iterator().next(), fixes, destination);
			if (ride == null) {
				sendJson(ex, 409, new JSONObject().put("error", "the trip does not reach the destination"));
				return;
			}
			result.put("connection", route(region, ride));
		}
		sendJson(ex, 200, result);
	}

	private static void snapConnections(HttpExchange ex, TransitData data, JSONObject region,
			JSONObject body) throws Exception {
		JSONArray fixes = body.optJSONArray("locations");
		TransitData.Point destination = point(region, body.optString("destinationType"),
				body.optString("destination"));
		JSONArray result = new JSONArray();
		if (destination != null) {
			for (TransitData.Trip trip : tripsNear(data, region, fixes, body.optString("transport", null))) {
				Ride ride = rideTo(region, trip, fixes, destination);
				if (ride != null) {
					result.put(connection(region, ride));
				}
			}
		}
		sendJson(ex, 200, result);
	}

	// ---- tracking and modify connection -------------------------------------------------------

	private static void tracking(HttpExchange ex, TransitData data, JSONObject region,
			JSONObject body) throws Exception {
		Ride ride = Ride.decode(data, region, body.optString("connectionId"));
		if (ride == null) {
			sendJson(ex, 404, new JSONObject().put("error", "unknown connection"));
			return;
		}
		String stationId = body.optString("stationId");
		long delay = body.isNull("delay") ? 0 : body.optLong("delay");
		JSONObject update = new JSONObject().put("stationID", stationId).put("reports", new JSONArray());
		TransitData.Leg leg = ride.rideLeg(stationId, body.optLong("time"));
		int index = leg == null ? -1 : leg.trip.indexOf(stationId);
		if (leg != null && index > leg.board && index <= leg.alight) {
			// the user is on the vehicle: its delay holds for this stop and the ones after; it
			// departs from here with the user unless the ride ends here
			update.put("arrivalDelay", delay);
			if (index < leg.alight) {
				update.put("departureDelay", delay);
			}
			String change = leg.trip.stops[leg.alight];
			TransitData.Leg next = ride.rideLeg(change, -1);
			if (next != leg && leg.arrival.plusSeconds(delay).isAfter(next.departure)) {
				// late at the change: the next ride has left, the next trip of its line is later
				TransitData.Leg instead = later(data, region, next, leg.arrival.plusSeconds(delay));
				update.put("missedTransferStationID", change).put("missedDepartureDelay",
						ChronoUnit.SECONDS.between(next.departure, instead.departure));
			}
		} else {
			// on the way to the boarding stop the vehicle keeps its time; late means missed
			update.put("arrivalDelay", 0).put("departureDelay", 0);
			if (leg != null && index == leg.board && delay > 0) {
				update.put("missedTransferStationID", stationId).put("missedDepartureDelay", delay);
			}
		}
		sendJson(ex, 200, update);
	}

	/**
	 * The connection on its course from the station on, with the user there at its planned time
	 * plus the delay: a ride the user is on is kept, each ride from there on is the first trip
	 * of its line that leaves its boarding stop at or after the user can be there.
	 */
	private static void modify(HttpExchange ex, TransitData data, JSONObject region, String id,
			JSONObject body) throws Exception {
		Ride ride = Ride.decode(data, region, id);
		JSONObject station = TransitData.station(region, body.optString("stationId"));
		if (ride == null || station == null || ride.rideLeg() == null) {
			sendJson(ex, 404, new JSONObject().put("error", "unknown connection or station"));
			return;
		}
		String stationId = station.optString("hafasID");
		TransitData.Leg from = ride.rideLeg(stationId, -1);
		int index = from.trip.indexOf(stationId);
		long delay = body.optLong("delay");
		ZonedDateTime ready = (index >= 0 ? from.trip.time(index) : from.departure).plusSeconds(delay);
		List<TransitData.Leg> rides = new ArrayList<TransitData.Leg>();
		boolean keep = true;
		boolean reached = false;
		for (TransitData.Leg leg : ride.journey.legs) {
			if (leg.isWalk()) {
				continue;
			}
			reached |= leg == from;
			TransitData.Leg next = leg;
			if (leg == from && index > leg.board) {
				// the user is on this vehicle: it stays, late by the delay
				ready = leg.arrival.plusSeconds(delay);
			} else if (reached) {
				next = later(data, region, leg, ready);
				ready = next.arrival;
			}
			keep &= next.trip.key().equals(leg.trip.key());
			rides.add(next);
		}
		JSONObject result = new JSONObject().put("keepConnection", keep);
		if (!keep) {
			result.put("connection", route(region, Ride.of(region, rides, ride.start, ride.stop)));
		}
		sendJson(ex, 200, result);
	}

	/**
	 * The ride on the first trip of the leg's line and direction that leaves its boarding stop at
	 * or after the time; the leg itself when there is none.
	 */
	static TransitData.Leg later(TransitData data, JSONObject region, TransitData.Leg leg,
			ZonedDateTime time) {
		String on = leg.trip.stops[leg.board];
		for (TransitData.StopEvent e : data.events(region, on, time, false, null)) {
			int alight = e.trip.indexOf(leg.trip.stops[leg.alight]);
			if (e.trip.line == leg.trip.line && alight > e.stopIndex) {
				return new TransitData.Leg(e.trip, e.stopIndex, alight, leg.from, leg.to, e.time,
						e.trip.time(alight), 0);
			}
		}
		return leg;
	}

	// ---- connection ids -----------------------------------------------------------------------

	/**
	 * A connection and the places it was asked for. Its id holds the trip (line, first stop,
	 * service day, first minute), the boarding and alighting stop and both places, then the trip
	 * after a change in the same form, so any request can rebuild it.
	 */
	static final class Ride {
		final TransitData.Journey journey;
		final TransitData.Point start;
		final TransitData.Point stop;

		Ride(TransitData.Journey journey, TransitData.Point start, TransitData.Point stop) {
			this.journey = journey;
			this.start = start;
			this.stop = stop;
		}

		TransitData.Leg rideLeg() {
			for (TransitData.Leg leg : journey.legs) {
				if (!leg.isWalk()) {
					return leg;
				}
			}
			return null;
		}

		/**
		 * The ride that passes the station from its boarding to its alighting stop at the time
		 * (epoch milliseconds), else the last that passes it (at a change the one that leaves),
		 * else the first ride.
		 */
		TransitData.Leg rideLeg(String stationId, long time) {
			TransitData.Leg found = null;
			for (TransitData.Leg leg : journey.legs) {
				int index = leg.isWalk() ? -1 : leg.trip.indexOf(stationId);
				if (index >= leg.board && index <= leg.alight && (found == null || found.trip
						.time(found.trip.indexOf(stationId)).toInstant().toEpochMilli() != time)) {
					found = leg;
				}
			}
			return found != null ? found : rideLeg();
		}

		String encode(JSONObject region) {
			TransitData.Leg leg = rideLeg();
			String trip = leg == null ? "-~-~-~-~0~0" : trip(leg);
			String walk = leg == null ? "~" + journey.departure().toEpochSecond() : "";
			for (TransitData.Leg next : journey.legs) {
				if (next != leg && !next.isWalk()) {
					walk += "~" + trip(next);
				}
			}
			return region.optString("code") + "~" + trip + "~" + place(start) + "~" + place(stop)
					+ walk;
		}

		private static String trip(TransitData.Leg leg) {
			return leg.trip.line.optString("id") + "~" + leg.trip.stops[0] + "~" + leg.trip.day + "~"
					+ leg.trip.minutes[0] + "~" + leg.board + "~" + leg.alight;
		}

		private static String place(TransitData.Point p) {
			return p.station != null ? "ID~" + p.station.optString("hafasID")
					: "GEO~" + p.longitude + ":" + p.latitude;
		}

		static Ride decode(TransitData data, JSONObject region, String id) {
			String[] f = id.split("~");
			if (f.length < 11 || !f[0].equalsIgnoreCase(region.optString("code"))) {
				return null;
			}
			TransitData.Point start = point(region, f[7], f[8]);
			TransitData.Point stop = point(region, f[9], f[10]);
			if (start == null || stop == null) {
				return null;
			}
			if (f[1].equals("-")) {
				if (f.length < 12) {
					return null;
				}
				int metres = (int) Math.round(start.distanceTo(stop.latitude, stop.longitude) / 10) * 10;
				ZonedDateTime dep = Instant.ofEpochSecond(Long.parseLong(f[11]))
						.atZone(TransitData.zone(region));
				List<TransitData.Leg> legs = new ArrayList<TransitData.Leg>();
				legs.add(new TransitData.Leg(null, 0, 0, start, stop, dep,
						dep.plusMinutes(TransitData.walkMinutes(metres)), metres));
				return new Ride(new TransitData.Journey(legs), start, stop);
			}
			List<TransitData.Leg> rides = new ArrayList<TransitData.Leg>();
			for (int at = 1; at + 5 < f.length; at += at == 1 ? 10 : 6) {
				TransitData.Leg ride = ride(data, region, f, at);
				if (ride == null) {
					return null;
				}
				rides.add(ride);
			}
			return of(region, rides, start, stop);
		}

		/** The ride that the six fields from f[at] name: line, first stop, day, minute, stops. */
		private static TransitData.Leg ride(TransitData data, JSONObject region, String[] f, int at) {
			String key = f[at] + "/" + f[at + 1] + "/" + f[at + 2] + "/" + f[at + 3];
			for (TransitData.Trip trip : data.trips(region, LocalDate.parse(f[at + 2]))) {
				if (trip.key().equals(key)) {
					int board = Integer.parseInt(f[at + 4]);
					int alight = Integer.parseInt(f[at + 5]);
					return new TransitData.Leg(trip, board, alight,
							TransitData.Point.of(station(region, trip, board)),
							TransitData.Point.of(station(region, trip, alight)), trip.time(board),
							trip.time(alight), 0);
				}
			}
			return null;
		}

		/** The ride from stop board to stop alight, with walks from and to the places. */
		static Ride of(JSONObject region, TransitData.Trip trip, int board, int alight,
				TransitData.Point start, TransitData.Point stop) {
			List<TransitData.Leg> rides = new ArrayList<TransitData.Leg>();
			rides.add(new TransitData.Leg(trip, board, alight,
					TransitData.Point.of(station(region, trip, board)),
					TransitData.Point.of(station(region, trip, alight)), trip.time(board),
					trip.time(alight), 0));
			return of(region, rides, start, stop);
		}

		/** The rides, with walks from the start to the first and from the last to the stop. */
		static Ride of(JSONObject region, List<TransitData.Leg> rides, TransitData.Point start,
				TransitData.Point stop) {
			List<TransitData.Leg> legs = new ArrayList<TransitData.Leg>(rides);
			TransitData.Leg first = rides.get(0);
			TransitData.Leg last = rides.get(rides.size() - 1);
			TransitData.Point on = first.from;
			TransitData.Point off = last.to;
			if (start.station == null) {
				int metres = (int) Math.round(start.distanceTo(on.latitude, on.longitude) / 10) * 10;
				legs.add(0, new TransitData.Leg(null, 0, 0, start, on,
						first.departure.minusMinutes(TransitData.walkMinutes(metres)),
						first.departure, metres));
			}
			if (stop.station == null) {
				int metres = (int) Math.round(off.distanceTo(stop.latitude, stop.longitude) / 10) * 10;
				legs.add(new TransitData.Leg(null, 0, 0, off, stop, last.arrival,
						last.arrival.plusMinutes(TransitData.walkMinutes(metres)), metres));
			}
			return new Ride(new TransitData.Journey(legs), start, stop);
		}
	}
}
