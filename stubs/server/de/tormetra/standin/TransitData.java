/*
 * Stand-in: the data of the stand-in server (see StandInServer), read from transit-data.json,
 * and the timetable work every handler may share: stations, trips with their stop times, stop
 * events, distances and connections: one direct trip, with walks to and from it, or, where no
 * direct trip joins the places, two trips with a change at a station both pass; or a walk alone.
 * Not the real backend.
 */
package de.tormetra.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransitData {

	/**
	 * Transport types by their position in the transport filter string ("00011111"), in the order
	 * of the app's transport_type_array: '1' at a position lets that type through.
	 */
	public static final List<String> TRANSPORT_TYPES = Arrays.asList("ICE", "IC", "IR", "RE_RB",
			"S_U", "TRAM", "BUS", "TOURIST_TRAIN");

	/** Walking speed in metres per minute. */
	public static final int WALK_METRES_PER_MINUTE = 80;

	private final JSONObject root;
	private final Map<String, List<Trip>> tripCache = new HashMap<String, List<Trip>>();

	private TransitData(JSONObject root) {
		this.root = root;
	}

	public static TransitData load(InputStream in) throws IOException, JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return new TransitData(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
	}

	// ---- regions and stations -------------------------------------------------------------

	public List<JSONObject> regions() {
		return objects(root.optJSONArray("regions"));
	}

	public List<String> regionCodes() {
		List<String> codes = new ArrayList<String>();
		for (JSONObject r : regions()) {
			codes.add(r.optString("code"));
		}
		return codes;
	}

	/** The region with this code ("dvb"), or null. */
	public JSONObject region(String code) {
		for (JSONObject r : regions()) {
			if (r.optString("code").equalsIgnoreCase(code)) {
				return r;
			}
		}
		return null;
	}

	public static ZoneId zone(JSONObject region) {
		return ZoneId.of(region.optString("timeZone", "Europe/Berlin"));
	}

	public static List<JSONObject> list(JSONObject region, String key) {
		return objects(region.optJSONArray(key));
	}

	public static List<JSONObject> objects(JSONArray array) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				result.add(array.optJSONObject(i));
			}
		}
		return result;
	}

	public static JSONObject station(JSONObject region, String hafasId) {
		if (hafasId == null) {
			return null;
		}
		String id = hafasId.trim().replaceFirst("^0+(?=.)", "");
		for (JSONObject s : list(region, "stations")) {
			if (s.optString("hafasID").equals(id)) {
				return s;
			}
		}
		return null;
	}

	public static JSONObject line(JSONObject region, String lineId) {
		for (JSONObject l : list(region, "lines")) {
			if (l.optString("id").equals(lineId)) {
				return l;
			}
		}
		return null;
	}

	/** "Hauptbahnhof, Dresden" */
	public static String longName(JSONObject station) {
		return station.optString("name") + ", " + station.optString("city");
	}

	/** Lower case, without accents, ß as ss: the form names are compared in. */
	public static String fold(String s) {
		String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD)
				.replaceAll("\\p{M}", "");
		return n.toLowerCase(Locale.ROOT).replace("ß", "ss").trim();
	}

	/** True when every word of the query occurs in the text (both folded). */
	public static boolean matches(String text, String query) {
		String t = fold(text);
		for (String word : fold(query).split("[\\s,]+")) {
			if (word.length() > 0 && !t.contains(word)) {
				return false;
			}
		}
		return true;
	}

	// ---- coordinates --------------------------------------------------------------------------

	/** A coordinate in degrees, or in millionths of a degree (any value beyond 360). */
	public static double degrees(String value) {
		double v = Double.parseDouble(value.trim());
		return Math.abs(v) > 360 ? v / 1E6 : v;
	}

	/** Degrees as the integer text in millionths of a degree that the app's parsers expect. */
	public static String e6(double degrees) {
		return Long.toString(Math.round(degrees * 1E6));
	}

	public static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371000.0;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	public static int walkMinutes(double metres) {
		return Math.max(1, (int) Math.ceil(metres / WALK_METRES_PER_MINUTE));
	}

	/** Compass direction from one point to another, as N, NO, O, SO, S, SW, W, NW. */
	public static String direction(double fromLat, double fromLon, double toLat, double toLon) {
		double y = toLat - fromLat;
		double x = (toLon - fromLon) * Math.cos(Math.toRadians(fromLat));
		double bearing = (Math.toDegrees(Math.atan2(x, y)) + 360) % 360;
		String[] names = { "N", "NO", "O", "SO", "S", "SW", "W", "NW" };
		return names[(int) Math.round(bearing / 45) % 8];
	}

	/** A place a connection starts or ends at: a station, or a bare position with a name. */
	public static final class Point {
		public final double latitude;
		public final double longitude;
		public final String name;
		/** null for an address or position */
		public final JSONObject station;

		public Point(double latitude, double longitude, String name, JSONObject station) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.name = name;
			this.station = station;
		}

		public static Point of(JSONObject station) {
			return new Point(station.optDouble("latitude"), station.optDouble("longitude"),
					station.optString("name"), station);
		}

		public double distanceTo(double lat, double lon) {
			return distanceMetres(latitude, longitude, lat, lon);
		}

		public double distanceTo(JSONObject station) {
			return distanceTo(station.optDouble("latitude"), station.optDouble("longitude"));
		}
	}

	/**
	 * A position given by the app; named after the data's address or station there (within 30 m),
	 * else after its coordinates.
	 */
	public static Point position(JSONObject region, double lat, double lon) {
		List<JSONObject> places = new ArrayList<JSONObject>(list(region, "addresses"));
		places.addAll(list(region, "stations"));
		for (JSONObject p : places) {
			if (distanceMetres(lat, lon, p.optDouble("latitude"), p.optDouble("longitude")) <= 30) {
				return new Point(lat, lon, p.optString("name") + ", " + p.optString("city"), null);
			}
		}
		return new Point(lat, lon, String.format(Locale.ROOT, "%.5f, %.5f", lat, lon), null);
	}

	/** Stations within maxMetres of a position, nearest first, at most max of them. */
	public static List<JSONObject> nearestStations(JSONObject region, final double lat,
			final double lon, double maxMetres, int max) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject s : list(region, "stations")) {
			if (distanceMetres(lat, lon, s.optDouble("latitude"), s.optDouble("longitude")) <= maxMetres) {
				result.add(s);
			}
		}
		Collections.sort(result, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(
						distanceMetres(lat, lon, a.optDouble("latitude"), a.optDouble("longitude")),
						distanceMetres(lat, lon, b.optDouble("latitude"), b.optDouble("longitude")));
			}
		});
		return result.size() > max ? new ArrayList<JSONObject>(result.subList(0, max)) : result;
	}

	// ---- trips --------------------------------------------------------------------------------

	/** One run of a line on one service day, with the time at each of its stops. */
	public static final class Trip {
		public final JSONObject line;
		public final String[] stops;
		/** minutes after the start of the service day, one per stop */
		public final int[] minutes;
		public final LocalDate day;
		public final ZoneId zone;

		Trip(JSONObject line, String[] stops, int[] minutes, LocalDate day, ZoneId zone) {
			this.line = line;
			this.stops = stops;
			this.minutes = minutes;
			this.day = day;
			this.zone = zone;
		}

		public int indexOf(String hafasId) {
			for (int i = 0; i < stops.length; i++) {
				if (stops[i].equals(hafasId)) {
					return i;
				}
			}
			return -1;
		}

		public ZonedDateTime time(int stopIndex) {
			return day.atStartOfDay(zone).plusMinutes(minutes[stopIndex]);
		}

		public String destinationId() {
			return stops[stops.length - 1];
		}

		public String key() {
			return line.optString("id") + "/" + stops[0] + "/" + day + "/" + minutes[0];
		}
	}

	/** Every trip of the region on one service day, both directions of every line. */
	public synchronized List<Trip> trips(JSONObject region, LocalDate day) {
		String key = region.optString("code") + "/" + day;
		List<Trip> trips = tripCache.get(key);
		if (trips != null) {
			return trips;
		}
		trips = new ArrayList<Trip>();
		ZoneId zone = zone(region);
		for (JSONObject line : list(region, "lines")) {
			JSONArray stopArray = line.optJSONArray("stops");
			int n = stopArray.length();
			String[] forward = new String[n];
			int[] offsets = new int[n];
			for (int i = 0; i < n; i++) {
				forward[i] = stopArray.optJSONArray(i).optString(0);
				offsets[i] = stopArray.optJSONArray(i).optInt(1);
			}
			String[] backward = new String[n];
			int[] backOffsets = new int[n];
			for (int i = 0; i < n; i++) {
				backward[i] = forward[n - 1 - i];
				backOffsets[i] = offsets[n - 1] - offsets[n - 1 - i];
			}
			JSONObject service = line.optJSONObject("service");
			int first = clock(service.optString("first"));
			int last = clock(service.optString("last"));
			if (last < first) {
				last += 24 * 60;
			}
			int every = Math.max(1, service.optInt("every", 60));
			for (int start = first; start <= last; start += every) {
				trips.add(new Trip(line, forward, shift(offsets, start), day, zone));
				trips.add(new Trip(line, backward, shift(backOffsets, start), day, zone));
			}
		}
		tripCache.put(key, trips);
		return trips;
	}

	private static int[] shift(int[] offsets, int start) {
		int[] result = new int[offsets.length];
		for (int i = 0; i < offsets.length; i++) {
			result[i] = start + offsets[i];
		}
		return result;
	}

	/** "05:30" as minutes after midnight */
	static int clock(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
	}

	/** Whether the transport filter lets this line's type through; no or short filter: yes. */
	public static boolean allowed(JSONObject line, String filter) {
		int index = TRANSPORT_TYPES.indexOf(line.optString("type"));
		if (filter == null || index < 0 || index >= filter.length()) {
			return true;
		}
		return filter.charAt(index) == '1';
	}

	/**
	 * A request time: "2026-08-01 12:30" (or with '+' or 'T' between), "12:30" for today, or
	 * empty for now, in the region's zone.
	 */
	public static ZonedDateTime requestTime(String text, ZoneId zone) {
		ZonedDateTime now = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.MINUTES);
		if (text == null || text.trim().length() == 0 || "null".equals(text.trim())) {
			return now;
		}
		Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})[ T+]*(\\d{1,2}):(\\d{2})").matcher(text);
		if (m.find()) {
			return ZonedDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)),
					Integer.parseInt(m.group(5)), 0, 0, zone);
		}
		m = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(text);
		if (m.find()) {
			return now.withHour(Integer.parseInt(m.group(1))).withMinute(Integer.parseInt(m.group(2)));
		}
		return now;
	}

	// ---- stop events (station monitor) --------------------------------------------------------

	/** A trip passing a station: its departure (or arrival) there. */
	public static final class StopEvent {
		public final Trip trip;
		public final int stopIndex;
		public final ZonedDateTime time;

		StopEvent(Trip trip, int stopIndex, ZonedDateTime time) {
			this.trip = trip;
			this.stopIndex = stopIndex;
			this.time = time;
		}
	}

	/**
	 * Departures from (or, with arrivals, arrivals at) a station at or after a time, in time
	 * order, for the lines the filter lets through. A trip's last stop has no departure, its first
	 * no arrival.
	 */
	public List<StopEvent> events(JSONObject region, String hafasId, ZonedDateTime from,
			boolean arrivals, String filter) {
		List<StopEvent> result = new ArrayList<StopEvent>();
		LocalDate day = from.toLocalDate();
		for (LocalDate d = day.minusDays(1); !d.isAfter(day.plusDays(1)); d = d.plusDays(1)) {
			for (Trip trip : trips(region, d)) {
				int i = trip.indexOf(hafasId);
				if (i < 0 || !allowed(trip.line, filter)) {
					continue;
				}
				if ((!arrivals && i == trip.stops.length - 1) || (arrivals && i == 0)) {
					continue;
				}
				ZonedDateTime t = trip.time(i);
				if (!t.isBefore(from)) {
					result.add(new StopEvent(trip, i, t));
				}
			}
		}
		Collections.sort(result, new Comparator<StopEvent>() {
			public int compare(StopEvent a, StopEvent b) {
				return a.time.compareTo(b.time);
			}
		});
		return result;
	}

	// ---- connections --------------------------------------------------------------------------

	/** One part of a connection: a ride on a trip from one stop to a later one, or a walk. */
	public static final class Leg {
		/** null for a walk */
		public final Trip trip;
		public final int board;
		public final int alight;
		public final Point from;
		public final Point to;
		public final ZonedDateTime departure;
		public final ZonedDateTime arrival;
		public final int metres;

		Leg(Trip trip, int board, int alight, Point from, Point to, ZonedDateTime departure,
				ZonedDateTime arrival, int metres) {
			this.trip = trip;
			this.board = board;
			this.alight = alight;
			this.from = from;
			this.to = to;
			this.departure = departure;
			this.arrival = arrival;
			this.metres = metres;
		}

		public boolean isWalk() {
			return trip == null;
		}

		public int minutes() {
			return (int) ChronoUnit.MINUTES.between(departure, arrival);
		}
	}

	/** A connection: its legs in order, at most one change between two rides. */
	public static final class Journey {
		public final List<Leg> legs;

		Journey(List<Leg> legs) {
			this.legs = legs;
		}

		public ZonedDateTime departure() {
			return legs.get(0).departure;
		}

		public ZonedDateTime arrival() {
			return legs.get(legs.size() - 1).arrival;
		}

		public int minutes() {
			return (int) ChronoUnit.MINUTES.between(departure(), arrival());
		}

		public int transfers() {
			int rides = 0;
			for (Leg leg : legs) {
				if (!leg.isWalk()) {
					rides++;
				}
			}
			return Math.max(0, rides - 1);
		}
	}

	/** Stations a point can board or leave at, each with its walking distance (0 for itself). */
	private static List<Object[]> access(JSONObject region, Point p) {
		List<Object[]> result = new ArrayList<Object[]>();
		if (p.station != null) {
			result.add(new Object[] { p.station, Integer.valueOf(0) });
			return result;
		}
		for (JSONObject s : nearestStations(region, p.latitude, p.longitude, 1000, 3)) {
			result.add(new Object[] { s, Integer.valueOf((int) Math.round(p.distanceTo(s) / 10) * 10) });
		}
		return result;
	}

	/**
	 * Connections between two points: leave at or after the time, or with arriveBy arrive at or
	 * before it; at most max rides (one per trip, the best first), direct ones or, when no trip
	 * joins the points, with one change; plus a walk alone when the points are at most 1500 m
	 * apart; in order of departure.
	 */
	public List<Journey> connections(JSONObject region, Point start, Point stop, ZonedDateTime time,
			boolean arriveBy, String filter, int max) {
		List<Journey> candidates = new ArrayList<Journey>();
		List<Object[]> starts = access(region, start);
		List<Object[]> ends = access(region, stop);
		LocalDate day = time.toLocalDate();
		for (LocalDate d = day.minusDays(1); !d.isAfter(day.plusDays(1)); d = d.plusDays(1)) {
			for (Trip trip : trips(region, d)) {
				if (!allowed(trip.line, filter)) {
					continue;
				}
				for (Object[] s : starts) {
					JSONObject boardStation = (JSONObject) s[0];
					int i = trip.indexOf(boardStation.optString("hafasID"));
					if (i < 0) {
						continue;
					}
					for (Object[] e : ends) {
						JSONObject alightStation = (JSONObject) e[0];
						int j = trip.indexOf(alightStation.optString("hafasID"));
						if (j <= i) {
							continue;
						}
						Journey journey = ride(trip, i, j, start, stop, boardStation, alightStation,
								((Integer) s[1]).intValue(), ((Integer) e[1]).intValue());
						if (arriveBy ? !journey.arrival().isAfter(time)
								: !journey.departure().isBefore(time)) {
							candidates.add(journey);
						}
					}
				}
			}
		}
		if (candidates.isEmpty()) {
			candidates = changes(region, start, stop, time, arriveBy, filter);
		}
		Collections.sort(candidates, new Comparator<Journey>() {
			public int compare(Journey a, Journey b) {
				// best first: the earliest arrival, or for arriveBy the latest departure
				int c = arriveBy ? b.departure().compareTo(a.departure())
						: a.arrival().compareTo(b.arrival());
				return c != 0 ? c : Integer.compare(a.minutes(), b.minutes());
			}
		});
		List<Journey> result = new ArrayList<Journey>();
		Set<String> usedTrips = new HashSet<String>();
		for (Journey j : candidates) {
			if (result.size() >= max) {
				break;
			}
			String tripKey = null;
			for (Leg leg : j.legs) {
				if (!leg.isWalk()) {
					tripKey = leg.trip.key();
				}
			}
			if (usedTrips.add(tripKey)) {
				result.add(j);
			}
		}
		boolean sameStation = start.station != null && stop.station != null
				&& start.station.optString("hafasID").equals(stop.station.optString("hafasID"));
		double direct = start.distanceTo(stop.latitude, stop.longitude);
		if (!sameStation && direct <= 1500) {
			int metres = (int) Math.round(direct / 10) * 10;
			int minutes = walkMinutes(metres);
			ZonedDateTime dep = arriveBy ? time.minusMinutes(minutes) : time;
			List<Leg> legs = new ArrayList<Leg>();
			legs.add(new Leg(null, 0, 0, start, stop, dep, dep.plusMinutes(minutes), metres));
			result.add(new Journey(legs));
		}
		Collections.sort(result, new Comparator<Journey>() {
			public int compare(Journey a, Journey b) {
				return a.departure().compareTo(b.departure());
			}
		});
		return result;
	}

	/**
	 * Journeys with one change: a trip from a start station to a station where, at or after its
	 * arrival, the first trip of another line leaves that reaches an end station; first trips
	 * within three hours of the time.
	 */
	private List<Journey> changes(JSONObject region, Point start, Point stop, ZonedDateTime time,
			boolean arriveBy, String filter) {
		List<Journey> result = new ArrayList<Journey>();
		List<Object[]> ends = access(region, stop);
		for (Object[] s : access(region, start)) {
			JSONObject boardStation = (JSONObject) s[0];
			for (StopEvent first : events(region, boardStation.optString("hafasID"),
					arriveBy ? time.minusHours(3) : time, false, filter)) {
				if (first.time.isAfter(time.plusHours(3))) {
					break;
				}
				Trip trip = first.trip;
				for (int k = first.stopIndex + 1; k < trip.stops.length; k++) {
					Journey j = change(region, trip, first.stopIndex, k, ends, start, stop, s, filter);
					if (j != null && (arriveBy ? !j.arrival().isAfter(time)
							: !j.departure().isBefore(time))) {
						result.add(j);
					}
				}
			}
		}
		return result;
	}

	/** The journey that changes from the trip at its stop k to the first other line to an end. */
	private Journey change(JSONObject region, Trip trip, int i, int k, List<Object[]> ends,
			Point start, Point stop, Object[] s, String filter) {
		for (StopEvent next : events(region, trip.stops[k], trip.time(k), false, filter)) {
			if (next.trip.line == trip.line) {
				continue;
			}
			for (Object[] e : ends) {
				JSONObject alightStation = (JSONObject) e[0];
				int j = next.trip.indexOf(alightStation.optString("hafasID"));
				if (j > next.stopIndex) {
					Journey first = ride(trip, i, k, start, Point.of(station(region, trip.stops[k])),
							(JSONObject) s[0], station(region, trip.stops[k]), ((Integer) s[1]).intValue(), 0);
					Journey second = ride(next.trip, next.stopIndex, j, Point.of(station(region,
							trip.stops[k])), stop, station(region, trip.stops[k]), alightStation, 0,
							((Integer) e[1]).intValue());
					List<Leg> legs = new ArrayList<Leg>(first.legs);
					legs.addAll(second.legs);
					return new Journey(legs);
				}
			}
		}
		return null;
	}

	private static Journey ride(Trip trip, int i, int j, Point start, Point stop,
			JSONObject boardStation, JSONObject alightStation, int walkToMetres, int walkFromMetres) {
		List<Leg> legs = new ArrayList<Leg>();
		Point board = Point.of(boardStation);
		Point alight = Point.of(alightStation);
		ZonedDateTime dep = trip.time(i);
		ZonedDateTime arr = trip.time(j);
		if (start.station == null) {
			ZonedDateTime leave = dep.minusMinutes(walkMinutes(walkToMetres));
			legs.add(new Leg(null, 0, 0, start, board, leave, dep, walkToMetres));
		}
		legs.add(new Leg(trip, i, j, board, alight, dep, arr, 0));
		if (stop.station == null) {
			ZonedDateTime reach = arr.plusMinutes(walkMinutes(walkFromMetres));
			legs.add(new Leg(null, 0, 0, alight, stop, arr, reach, walkFromMetres));
		}
		return new Journey(legs);
	}
}
