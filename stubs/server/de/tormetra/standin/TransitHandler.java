/*
 * Stand-in: the transit data API of the stand-in server (see StandInServer), under
 * <base>/regions/..., as de.ixrolor.baselib.logic.TransitDataRepository calls it. Every answer is
 * computed from the request and transit-data.json. Not the real backend.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths below the base (codes are the data's region codes, e.g. dvb):
 * <pre>
 * regions/                                         the regions
 * regions/{code}/subregions | modules | agb | impress | regionPage (+ /logo.png)
 * regions/{code}/modules/stations/packages (+ /{id})  station packages, one with its stations
 * regions/{code}/modules/stations/search?type=ST|ADR&amp;searchstring=&amp;city=&amp;refineid=
 * regions/{code}/modules/stations/searchloc?longitude=&amp;latitude=
 * regions/{code}/modules/stationmonitor?hafasID=&amp;mode=DEP|ARR&amp;time=&amp;transportFilter=
 * regions/{code}/modules/connection?startID=|startlongitude=&amp;startlatitude=, stop the same,
 *                                  time=, mode=DEP|ARR, startType=ID|GEO, stopType=, transportFilter=
 * regions/{code}/modules/service/subregions/{id}/points/ | companies/
 * regions/{code}/modules/maps/subregions/{id}, modules/maps/{map}/tilesets (+ /1, /1/html)
 * </pre>
 * Search answers give coordinates in millionths of a degree, station packages in degrees.
 */
public class TransitHandler extends StandInHandler {

	private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
	private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = relativeSegments(ex);
		TransitData data = StandInServer.data();
		if (p.size() == 1 && p.get(0).equals("regions")) {
			JSONArray result = new JSONArray();
			for (JSONObject region : data.regions()) {
				result.put(regionJson(ex, region));
			}
			sendJson(ex, 200, result);
			return;
		}
		JSONObject region = p.size() >= 2 && p.get(0).equals("regions") ? data.region(p.get(1)) : null;
		if (region == null) {
			notFound(ex);
			return;
		}
		List<String> r = p.subList(2, p.size());
		String path = String.join("/", r);
		Map<String, String> q = query(ex);
		if (r.isEmpty()) {
			sendJson(ex, 200, new JSONArray().put(regionJson(ex, region)));
		} else if (path.equals("subregions")) {
			sendJson(ex, 200, copies(TransitData.list(region, "subregions"), region));
		} else if (path.equals("modules")) {
			sendJson(ex, 200, modules(ex, region));
		} else if (path.equals("agb") || path.equals("impress")) {
			sendJsonInArray(ex, new JSONObject().put("text", region.optString(path)));
		} else if (path.equals("regionPage")) {
			sendJsonInArray(ex, regionPage(ex, region));
		} else if (path.equals("regionPage/logo.png")) {
			send(ex, 200, "image/png", logo(region));
		} else if (path.equals("modules/stations/packages")) {
			sendJson(ex, 200, packages(ex, region, null));
		} else if (r.size() == 4 && path.startsWith("modules/stations/packages/")) {
			JSONArray found = packages(ex, region, r.get(3));
			if (found.length() == 0) {
				notFound(ex);
			} else {
				sendJson(ex, 200, found);
			}
		} else if (path.equals("modules/stations/search")) {
			sendJsonInArray(ex, search(region, q));
		} else if (path.equals("modules/stations/searchloc")) {
			sendJsonInArray(ex, searchByLocation(region, q));
		} else if (path.equals("modules/stationmonitor")) {
			sendJsonInArray(ex, stationMonitor(data, region, q));
		} else if (path.equals("modules/connection")) {
			sendJson(ex, 200, connections(ex, data, region, q));
		} else if (r.size() == 5 && path.startsWith("modules/service/subregions/")
				&& (r.get(4).equals("points") || r.get(4).equals("companies"))) {
			String key = r.get(4).equals("points") ? "servicePoints" : "companies";
			sendJson(ex, 200, copies(inSubregion(TransitData.list(region, key), r.get(3)), region));
		} else if (r.size() == 4 && path.startsWith("modules/maps/subregions/")) {
			JSONArray result = new JSONArray();
			for (JSONObject map : inSubregion(TransitData.list(region, "maps"), r.get(3))) {
				result.put(mapJson(ex, region, map));
			}
			sendJson(ex, 200, result);
		} else if (r.size() >= 3 && r.get(0).equals("modules") && r.get(1).equals("maps")) {
			serveMap(ex, region, r.subList(2, r.size()));
		} else {
			notFound(ex);
		}
	}

	// ---- regions ------------------------------------------------------------------------------

	private static String regionUrl(HttpExchange ex, JSONObject region) {
		return baseUrl(ex) + "/regions/" + region.optString("code");
	}

	private static JSONObject regionJson(HttpExchange ex, JSONObject region) throws JSONException {
		return new JSONObject().put("elementID", region.optString("elementID"))
				.put("name", region.optString("name"))
				.put("shortName", region.optString("code"))
				.put("description", region.optString("description"))
				.put("status", region.optString("status"))
				.put("resourceURI", regionUrl(ex, region));
	}

	/** Copies of the data objects with the region's elementID as regionID. */
	private static JSONArray copies(List<JSONObject> objects, JSONObject region) throws JSONException {
		JSONArray result = new JSONArray();
		for (JSONObject o : objects) {
			JSONObject copy = new JSONObject(o.toString());
			copy.put("regionID", region.optString("elementID"));
			result.put(copy);
		}
		return result;
	}

	/** The objects of a subregion; a subregion id that is no number or below 0 means all. */
	private static List<JSONObject> inSubregion(List<JSONObject> objects, String subregion) {
		int id;
		try {
			id = Integer.parseInt(subregion);
		} catch (NumberFormatException e) {
			id = -1;
		}
		if (id < 0) {
			return objects;
		}
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject o : objects) {
			if (o.optString("subregionID").equals(Integer.toString(id))) {
				result.add(o);
			}
		}
		return result;
	}

	private static JSONArray modules(HttpExchange ex, JSONObject region) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray types = region.optJSONArray("modules");
		for (int i = 0; i < types.length(); i++) {
			String type = types.optString(i);
			result.put(new JSONObject().put("elementID", Integer.toString(i + 1)).put("type", type)
					.put("name", type.toLowerCase())
					.put("resourceURI", regionUrl(ex, region) + "/modules/" + type.toLowerCase()));
		}
		return result;
	}

	private static JSONObject regionPage(HttpExchange ex, JSONObject region) throws JSONException {
		StringBuilder html = new StringBuilder();
		html.append("<h2>").append(escape(region.optString("name"))).append("</h2><p>")
				.append(escape(region.optString("description"))).append("</p><ul>");
		for (JSONObject line : TransitData.list(region, "lines")) {
			html.append("<li>").append(escape(lineLabel(line))).append(": ")
					.append(escape(terminusName(region, line, true))).append(" – ")
					.append(escape(terminusName(region, line, false))).append("</li>");
		}
		html.append("</ul><p>").append(TransitData.list(region, "stations").size())
				.append(" stations</p>");
		return new JSONObject().put("pageContent", html.toString())
				.put("pageImageURI", regionUrl(ex, region) + "/regionPage/logo.png");
	}

	/** A small PNG filled with the region's colour. */
	private static byte[] logo(JSONObject region) throws Exception {
		BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Integer.parseInt(region.optString("color", "808080"), 16);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 96, 48);
		g.setColor(Color.WHITE);
		g.fillRect(8, 20, 80, 8);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- station packages ---------------------------------------------------------------------

	/** All packages (id null: without stations), or the one with this id, with its stations. */
	private static JSONArray packages(HttpExchange ex, JSONObject region, String id) throws JSONException {
		JSONArray result = new JSONArray();
		for (JSONObject pkg : TransitData.list(region, "stationPackages")) {
			if (id != null && !pkg.optString("elementID").equals(id)) {
				continue;
			}
			JSONObject json = new JSONObject().put("elementID", pkg.optString("elementID"))
					.put("name", pkg.optString("name")).put("version", pkg.optString("version"))
					.put("resourceURI", regionUrl(ex, region) + "/modules/stations/packages/"
							+ pkg.optString("elementID"));
			if (id != null) {
				JSONArray subregions = pkg.optJSONArray("subregions");
				JSONArray stations = new JSONArray();
				for (JSONObject s : TransitData.list(region, "stations")) {
					if (subregions.length() == 0 || subregions.toString().contains(
							"\"" + s.optString("subregionID") + "\"")) {
						stations.put(new JSONObject().put("hafasID", s.optString("hafasID"))
								.put("name", s.optString("name"))
								.put("longName", TransitData.longName(s))
								.put("city", s.optString("city"))
								.put("latitude", Double.toString(s.optDouble("latitude")))
								.put("longitude", Double.toString(s.optDouble("longitude")))
								.put("regionID", region.optString("elementID"))
								.put("subregionID", s.optString("subregionID")));
					}
				}
				json.put("stations", stations);
			}
			result.put(json);
		}
		return result;
	}

	// ---- station search -----------------------------------------------------------------------

	private static JSONObject stationJson(JSONObject s) throws JSONException {
		return new JSONObject().put("hafasID", s.optString("hafasID"))
				.put("name", s.optString("name")).put("city", s.optString("city"))
				.put("longName", TransitData.longName(s))
				.put("latitude", TransitData.e6(s.optDouble("latitude")))
				.put("longitude", TransitData.e6(s.optDouble("longitude")));
	}

	/**
	 * Stations (type ST) or addresses (type ADR) whose name and city hold every word of the
	 * search string, within the city when one is given. Without a city, matches in more than one
	 * city give one refinement per city instead; its refineID, "city|search string", narrows the
	 * next search to that city.
	 */
	private static JSONObject search(JSONObject region, Map<String, String> q) throws JSONException {
		boolean addresses = "ADR".equalsIgnoreCase(q.get("type"));
		String text = q.containsKey("searchstring") ? q.get("searchstring") : "";
		String city = q.get("city");
		String refine = q.get("refineid");
		if (refine != null && refine.contains("|")) {
			city = refine.substring(0, refine.indexOf('|'));
			text = refine.substring(refine.indexOf('|') + 1);
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		Map<String, String> cities = new LinkedHashMap<String, String>();
		for (JSONObject o : TransitData.list(region, addresses ? "addresses" : "stations")) {
			String oCity = o.optString("city");
			boolean inCity = city == null || city.trim().length() == 0
					|| TransitData.fold(oCity).startsWith(TransitData.fold(city));
			if (inCity && TransitData.matches(o.optString("name") + " " + oCity, text)) {
				found.add(o);
				cities.put(TransitData.fold(oCity), oCity);
			}
		}
		JSONArray addressList = new JSONArray();
		JSONArray stationList = new JSONArray();
		JSONArray refinementList = new JSONArray();
		if (cities.size() > 1) {
			for (String c : cities.values()) {
				refinementList.put(new JSONObject().put("refineID", c + "|" + text)
						.put("searchString", text + ", " + c)
						.put("requestType", addresses ? "ADR" : "ST"));
			}
		} else {
			for (JSONObject o : found) {
				if (addresses) {
					addressList.put(new JSONObject()
							.put("name", o.optString("name") + ", " + o.optString("city"))
							.put("latitude", TransitData.e6(o.optDouble("latitude")))
							.put("longitude", TransitData.e6(o.optDouble("longitude"))));
				} else {
					stationList.put(stationJson(o));
				}
			}
		}
		return new JSONObject().put("addressList", addressList).put("stationList", stationList)
				.put("refinementList", refinementList);
	}

	/** Stations within 2 km of the position, nearest first, with distance, walk and direction. */
	private static JSONObject searchByLocation(JSONObject region, Map<String, String> q)
			throws JSONException {
		double lat = TransitData.degrees(q.get("latitude"));
		double lon = TransitData.degrees(q.get("longitude"));
		JSONArray stationList = new JSONArray();
		for (JSONObject s : TransitData.nearestStations(region, lat, lon, 2000, 10)) {
			double metres = TransitData.distanceMetres(lat, lon, s.optDouble("latitude"),
					s.optDouble("longitude"));
			stationList.put(stationJson(s)
					.put("distance", Long.toString(Math.round(metres)))
					.put("duration", Integer.toString(TransitData.walkMinutes(metres)))
					.put("direction", TransitData.direction(lat, lon, s.optDouble("latitude"),
							s.optDouble("longitude"))));
		}
		return new JSONObject().put("stationList", stationList);
	}

	// ---- station monitor ----------------------------------------------------------------------

	/**
	 * Departures (mode DEP) or arrivals (ARR) at a station from the requested time, one row per
	 * line and direction in the order of their next time, with up to eight later times. A time
	 * in the past is answered from now, with a pastRequestText that says so.
	 */
	private static JSONObject stationMonitor(TransitData data, JSONObject region,
			Map<String, String> q) throws JSONException {
		ZoneId zone = TransitData.zone(region);
		ZonedDateTime now = ZonedDateTime.now(zone).withSecond(0).withNano(0);
		ZonedDateTime from = TransitData.requestTime(q.get("time"), zone);
		String pastText = "";
		if (from.isBefore(now)) {
			if (from.plusMinutes(1).isBefore(now)) {
				pastText = "The requested time " + from.format(HHMM) + " on "
						+ from.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
						+ " lies in the past; the times from now are shown.";
			}
			from = now;
		}
		boolean arrivals = "ARR".equalsIgnoreCase(q.get("mode"));
		JSONObject station = TransitData.station(region, q.get("hafasID"));
		Map<String, List<TransitData.StopEvent>> rows = new LinkedHashMap<String, List<TransitData.StopEvent>>();
		if (station != null) {
			for (TransitData.StopEvent e : data.events(region, station.optString("hafasID"), from,
					arrivals, q.get("transportFilter"))) {
				String key = e.trip.line.optString("id") + "/"
						+ (arrivals ? e.trip.stops[0] : e.trip.destinationId());
				List<TransitData.StopEvent> row = rows.get(key);
				if (row == null) {
					if (rows.size() >= 10) {
						continue;
					}
					row = new ArrayList<TransitData.StopEvent>();
					rows.put(key, row);
				}
				if (row.size() < 9) {
					row.add(e);
				}
			}
		}
		JSONArray journeys = new JSONArray();
		for (List<TransitData.StopEvent> row : rows.values()) {
			TransitData.StopEvent first = row.get(0);
			JSONObject line = first.trip.line;
			String towards = arrivals ? first.trip.stops[0] : first.trip.destinationId();
			JSONArray others = new JSONArray();
			JSONArray othersProjected = new JSONArray();
			JSONArray othersDiff = new JSONArray();
			for (int i = 1; i < row.size(); i++) {
				others.put(row.get(i).time.format(HHMM));
				othersProjected.put("n/a");
				othersDiff.put("");
			}
			journeys.put(new JSONObject().put("label", TransitData.station(region, towards).optString("name"))
					.put("shortLabel", line.optString("shortLabel"))
					.put("color", line.optString("color")).put("icon", line.optString("icon"))
					.put("time", first.time.format(HHMM)).put("projectedTime", "n/a")
					.put("timeDiff", "").put("otherTimes", others)
					.put("otherProjectedTimes", othersProjected).put("otherTimesDiff", othersDiff)
					.put("style", new JSONObject().put("align", "left").put("timesPerLine", 1)
							.put("showTimeDiff", true).put("showOtherTimeDiff", false)));
		}
		return new JSONObject().put("refreshTime", region.optInt("refreshMinutes", 1))
				.put("pastRequestText", pastText).put("journeys", journeys);
	}

	// ---- connections --------------------------------------------------------------------------

	/** The start or stop of a connection request: a station id, or "GEO" coordinates. */
	private static TransitData.Point endpoint(JSONObject region, Map<String, String> q, String side) {
		String id = q.get(side + "ID");
		if (!"GEO".equalsIgnoreCase(q.get(side + "Type")) && id != null && id.length() > 0) {
			JSONObject station = TransitData.station(region, id);
			return station == null ? null : TransitData.Point.of(station);
		}
		String lat = q.get(side + "latitude");
		String lon = q.get(side + "longitude");
		if (lat == null || lon == null) {
			return null;
		}
		return TransitData.position(region, TransitData.degrees(lat), TransitData.degrees(lon));
	}

	private static JSONArray connections(HttpExchange ex, TransitData data, JSONObject region,
			Map<String, String> q) throws JSONException {
		JSONArray result = new JSONArray();
		TransitData.Point start = endpoint(region, q, "start");
		TransitData.Point stop = endpoint(region, q, "stop");
		if (start == null || stop == null) {
			return result;
		}
		ZonedDateTime time = TransitData.requestTime(q.get("time"), TransitData.zone(region));
		List<TransitData.Journey> journeys = data.connections(region, start, stop, time,
				"ARR".equalsIgnoreCase(q.get("mode")), q.get("transportFilter"), 4);
		int fastest = Integer.MAX_VALUE;
		int fewest = Integer.MAX_VALUE;
		for (TransitData.Journey j : journeys) {
			fastest = Math.min(fastest, j.minutes());
			fewest = Math.min(fewest, j.transfers());
		}
		for (TransitData.Journey j : journeys) {
			// the navigation API's id, so that the navigation can ask for this connection's route
			JSONObject c = new JSONObject().put("id", new NavigationHandler.Ride(j, start, stop).encode(region))
					.put("date", j.departure().format(YYYYMMDD))
					.put("duration", j.minutes() / 60 + ":" + String.format("%02d", j.minutes() % 60))
					.put("numberOfTransfers", Integer.toString(j.transfers()))
					.put("fastestConnection", j.minutes() == fastest)
					.put("hasLeastChanges", j.transfers() == fewest)
					.put("ticketListLink", regionUrl(ex, region) + "/modules/tickets/templates?startID="
							+ (start.station != null ? start.station.optString("hafasID") : "")
							+ "&stopID=" + (stop.station != null ? stop.station.optString("hafasID") : ""));
			putPlace(c, "departure", start, null, j.departure().format(HHMM));
			putPlace(c, "arrival", stop, j.arrival().format(HHMM), null);
			JSONArray sections = new JSONArray();
			for (TransitData.Leg leg : j.legs) {
				JSONObject s = new JSONObject();
				putPlace(s, "departure", leg.from, null, leg.departure.format(HHMM));
				putPlace(s, "arrival", leg.to, leg.arrival.format(HHMM), null);
				if (leg.isWalk()) {
					s.put("sectionType", "WALK").put("sectionDescription", "Walk")
							.put("walkDuration", Integer.toString(leg.minutes()))
							.put("walkDistance", Integer.toString(leg.metres));
				} else {
					JSONObject line = leg.trip.line;
					s.put("sectionType", "JOURNEY").put("sectionDescription", lineLabel(line)
							+ " towards " + TransitData.station(region, leg.trip.destinationId()).optString("name"));
					s.put("connectionSectionAttributes", new JSONArray().put(new JSONObject()
							.put("icon", line.optString("icon")).put("label", lineLabel(line))
							.put("color", line.optString("color"))
							.put("shortLabel", line.optString("shortLabel"))));
					JSONArray passList = new JSONArray();
					for (int i = leg.board; i <= leg.alight; i++) {
						JSONObject st = stationJson(TransitData.station(region, leg.trip.stops[i]));
						st.put("arrival", i == leg.board ? "" : leg.trip.time(i).format(HHMM));
						st.put("departure", i == leg.alight ? "" : leg.trip.time(i).format(HHMM));
						passList.put(st);
					}
					s.put("passList", passList);
				}
				sections.put(s);
			}
			c.put("sections", sections);
			result.put(c);
		}
		return result;
	}

	/** Puts a place as {side}Station (with hafasID) or {side}Address, coordinates in E6. */
	private static void putPlace(JSONObject target, String side, TransitData.Point p, String arrival,
			String departure) throws JSONException {
		JSONObject place = p.station != null ? stationJson(p.station)
				: new JSONObject().put("name", p.name).put("latitude", TransitData.e6(p.latitude))
						.put("longitude", TransitData.e6(p.longitude));
		if (p.station != null) {
			place.put("name", p.station.optString("name"));
		}
		place.put("arrival", arrival == null ? "" : arrival);
		place.put("departure", departure == null ? "" : departure);
		target.put(side + (p.station != null ? "Station" : "Address"), place);
	}

	private static String lineLabel(JSONObject line) {
		String type = line.optString("type");
		String word = type.equals("TRAM") ? "Tram" : type.equals("BUS") ? "Bus"
				: type.equals("S_U") ? "S-/U-Bahn" : type.equals("TOURIST_TRAIN") ? "Tourist train"
				: type;
		return word + " " + line.optString("shortLabel");
	}

	private static String terminusName(JSONObject region, JSONObject line, boolean first) {
		JSONArray stops = line.optJSONArray("stops");
		String id = stops.optJSONArray(first ? 0 : stops.length() - 1).optString(0);
		return TransitData.station(region, id).optString("name");
	}

	// ---- maps ---------------------------------------------------------------------------------

	private static JSONObject mapJson(HttpExchange ex, JSONObject region, JSONObject map)
			throws JSONException {
		String uri = regionUrl(ex, region) + "/modules/maps/" + map.optString("elementID");
		return new JSONObject().put("elementID", map.optString("elementID"))
				.put("name", map.optString("name")).put("shortName", map.optString("shortName"))
				.put("subregionID", map.optString("subregionID"))
				.put("resourceURI", uri).put("tilesetsURI", uri + "/tilesets");
	}

	/** maps/{map}, maps/{map}/tilesets, maps/{map}/tilesets/1 and its /html plan page. */
	private static void serveMap(HttpExchange ex, JSONObject region, List<String> r) throws Exception {
		JSONObject map = null;
		for (JSONObject m : TransitData.list(region, "maps")) {
			if (m.optString("elementID").equals(r.get(0))) {
				map = m;
			}
		}
		if (map == null || (r.size() >= 2 && !r.get(1).equals("tilesets"))
				|| (r.size() >= 3 && !r.get(2).equals("1")) || (r.size() == 4 && !r.get(3).equals("html"))
				|| r.size() > 4) {
			notFound(ex);
			return;
		}
		String uri = regionUrl(ex, region) + "/modules/maps/" + map.optString("elementID");
		if (r.size() == 1) {
			sendJsonInArray(ex, mapJson(ex, region, map));
		} else if (r.size() <= 3) {
			sendJson(ex, 200, new JSONArray().put(new JSONObject().put("elementID", "1")
					.put("name", map.optString("name")).put("resourceURI", uri + "/tilesets/1")));
		} else {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
					.append(escape(map.optString("name"))).append("</title></head><body><h2>")
					.append(escape(map.optString("name"))).append("</h2>");
			JSONArray lines = map.optJSONArray("lines");
			for (int i = 0; i < lines.length(); i++) {
				JSONObject line = TransitData.line(region, lines.optString(i));
				html.append("<p><b style=\"color:#").append(line.optString("color")).append("\">")
						.append(escape(lineLabel(line))).append("</b>: ");
				JSONArray stops = line.optJSONArray("stops");
				for (int k = 0; k < stops.length(); k++) {
					html.append(k > 0 ? " – " : "").append(escape(TransitData.station(region,
							stops.optJSONArray(k).optString(0)).optString("name")));
				}
				html.append("</p>");
			}
			sendHtml(ex, 200, html.append("</body></html>").toString());
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
