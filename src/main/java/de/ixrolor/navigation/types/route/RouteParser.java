/*
 * Turns a route JSON response into a Route by appending RouteSteps in travel order: an optional
 * polyline section, a walk from the departure address, the steps of each section, then a walk to
 * the arrival address. parseRouteObject stores the response date in routeDate first. Each later
 * time conversion appends an HH:mm string to it and parses the result with dateTimeFormat, so the
 * helpers can only run after that assignment. Connection attributes are applied to a step before
 * its polyline, because RouteStep rejects transport-mode changes once points exist.
 */
package de.ixrolor.navigation.types.route;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.TransportType;
import de.tormetra.tafdroid.TafLog;

/**
 * Parses route responses in JSON form into {@link Route} objects.
 */
public class RouteParser {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	static {
		dateFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * Takes the yyyyMMdd route date directly followed by an HH:mm time. For example, the date
	 * followed by "14:05" gives that local minute as epoch milliseconds.
	 */
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHH:mm");

	static {
		dateTimeFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * Shared with RouteAddress and the step builders. It is overwritten on each parseRouteObject
	 * call.
	 */
	String routeDate;

	public Route parseRoute(String jsonStr) throws RouteException, ParseException, JSONException {
		Route route;
		// A JSON array is only checked for by its first character, so leading whitespace sends the
		// text to the object branch. An empty array throws JSONException from getJSONObject(0).
		if (jsonStr.startsWith("[")) {
			JSONArray routes = new JSONArray(jsonStr);
			TafLog.verbose("ROUTE_JSON", "length: " + routes.length());
			route = parseRouteObject(routes.getJSONObject(0));
		} else {
			JSONObject object = new JSONObject(jsonStr);
			route = parseRouteObject(object);
		}
		return route;
	}

	/**
	 * Only the given route object is parsed; when the server sends an array
	 * of routes, the caller passes the first one.
	 */
	public Route parseRouteObject(JSONObject responseJson) throws RouteException, ParseException, JSONException {

		Route route = new Route();

		routeDate = responseJson.getString("date");
		route.setDate(dateFormat.parse(responseJson.getString("date")));
		route.setDuration(responseJson.getString("duration"));
		route.setId(responseJson.optString("id"));
		route.setNumberOfTransfers(responseJson.getInt("numberOfTransfers"));

		JSONArray sections = responseJson.getJSONArray("sections");

		// The polyline section is added before any other step, so it is always the first step of
		// the route.
		if (responseJson.has("polySection")) {
			JSONObject polySection = responseJson.getJSONObject("polySection");
			addPolySection(polySection, route);
		}

		if (responseJson.has("departureAddress")) {
			RouteAddress address = new RouteAddress(this).readAddress(responseJson, "departureAddress");

			// With sections present, the walk ends at the first section's departure station, and
			// the arrival walk is handled after the loop.
			if (sections.length() > 0) {
				JSONObject departureStation = sections.getJSONObject(0).getJSONObject("departureStation");
				RouteStation station = parseStation(departureStation, false);
				addWalkFromAddress(address, station, route, false);
			} else {
				// With no sections, the route is walking only. If there is a second address, one
				// walk joins both addresses. Otherwise the walk goes to a top-level arrival
				// station parsed without times, so its time is 0.
				if (responseJson.has("arrivalAddress")) {
					RouteAddress arrivalAddress = new RouteAddress(this).readAddress(responseJson, "arrivalAddress");

					addWalkBetweenAddresses(address, arrivalAddress, route, true);
				} else {
					JSONObject arrivalStation = responseJson.getJSONObject("arrivalStation");
					RouteStation station = parseStation(arrivalStation, true);
					addWalkFromAddress(address, station, route, true);
				}
			}
		}

		// Sections are added in response order, and Route keeps steps in the order addStep is
		// called.
		if (sections.length() > 0) {
			for (int i = 0; i < sections.length(); i++) {
				addSection(sections.getJSONObject(i), route);
			}
		}

		if (responseJson.has("arrivalAddress")) {
			RouteAddress arrivalAddress = new RouteAddress(this).readAddress(responseJson, "arrivalAddress");

			if (sections.length() > 0) {
				JSONObject arrivalStation = sections.getJSONObject(sections.length() - 1).getJSONObject("arrivalStation");
				RouteStation station = parseStation(arrivalStation, false);
				addWalkToAddress(station, arrivalAddress, route, false);
			} else {
				// With no sections, the final walk starts at a top-level departure station. Only
				// its departure time is read, and the true flag makes the builder use that time.
				if (responseJson.has("departureStation")) {
					JSONObject stationJson = responseJson.getJSONObject("departureStation");
					RouteStation station = parseStation(stationJson, false, true);
					addWalkToAddress(station, arrivalAddress, route, true);
				}
			}
		}

		// Verification runs only after every step is added, and reports are merged afterwards.
		route.verify();

		ReportMap reports = ReportMap.fromJson(responseJson);
		route.getReports().mergeFrom(reports);

		return route;
	}

	private void addPolySection(JSONObject polySection, Route route) throws ParseException, JSONException {

		// Both stations skip their times, so the step's endpoint times are 0.
		RouteStation departureStation = parseStation(polySection.getJSONObject("departureStation"), true);
		RouteStation arrivalStation = parseStation(polySection.getJSONObject("arrivalStation"), true);
		RouteStep step = buildJourneyStep(departureStation, arrivalStation);
		step.setStepTypeByName("JOURNEY");

		if (polySection.has("connectionSectionAttributes")) {
			ConnectionAttributes connectionAttribute = new ConnectionAttributes(this);
			connectionAttribute.readAttributes(polySection);
			applyConnectionAttributes(step, connectionAttribute);
		}

		addPolyline(polySection.getJSONObject("polyline"), step);

		// The only step marked selected by this parser.
		step.setHighlighted(true);
		step.setSelected(true);
		route.addStep(step);
		route.getProperties().setPolySection(true);

	}

	private void addSection(JSONObject section, Route route) {
		try {
			String sectionType = section.getString("sectionType");

			if (sectionType.equals("JOURNEY")) {

				addJourneySections(section, route);

			} else if (sectionType.equals("WALK")) {

				addWalkSection(section, route);

			} else {
				// Thrown as a checked Exception through sneakyThrow, so parseRouteObject callers
				// can receive it even though it is not declared.
				throw new Exception("Invalid section type: " + sectionType);
			}
		} catch (Throwable thrown) {
			// Checked JSON, parse and route exceptions pass out unchanged instead of being
			// wrapped.
			throw sneakyThrow(thrown);
		}
	}

	private void addJourneySections(JSONObject section, Route route) throws RouteException, ParseException, JSONException {

		ConnectionAttributes connectionAttribute = new ConnectionAttributes(this);
		connectionAttribute.readAttributes(section);

		JSONArray passList = section.getJSONArray("passList");
		int numStations = passList.length();

		JSONArray polylines = section.optJSONArray("polylines");
		// For a pass list of N stations, the section must have either no polylines or exactly N-1.
		// For example, 4 stations give 3 steps, and polyline i-1 belongs to the step that ends at
		// station i.
		int numPolylines = (polylines == null) ? 0 : polylines.length();

		if (numPolylines > 0 && numPolylines != numStations - 1) {
			throw new RouteException("Parse error: number of polylines does not match number of stations (" + numPolylines + " != " + numStations + "-1");
		}

		// An empty pass list throws JSONException here. A single station yields no steps.
		RouteStation prevStationObj = parseStation(passList.getJSONObject(0), false);
		for (int i = 1; i < numStations; i++) {
			RouteStation stationObj = parseStation(passList.getJSONObject(i), false);
			RouteStep step = buildJourneyStep(prevStationObj, stationObj);
			step.setStepTypeByName("JOURNEY");

			// Must come before addPolyline. Otherwise setTransportModeByName throws,
			// applyConnectionAttributes logs it, and the mode stays unset.
			applyConnectionAttributes(step, connectionAttribute);
			// Only the step reaching the section's last station is highlighted.
			step.setHighlighted(i == numStations - 1);

			if (numPolylines > 0) {
				JSONObject polyline = polylines.getJSONObject(i - 1);
				addPolyline(polyline, step);
			}

			route.addStep(step);
			prevStationObj = stationObj;
		}
	}

	private void addWalkFromAddress(RouteAddress address, RouteStation station, Route route, boolean io) throws RouteParseException, ParseException {
		RouteStep step = RouteParser.this.buildWalkStepFromAddress(address, station);
		route.addStep(step);
	}

	private void addWalkToAddress(RouteStation station, RouteAddress address, Route route, boolean io) throws RouteParseException, ParseException {
		RouteStep step = RouteParser.this.buildWalkStepToAddress(station, address, io);
		route.addStep(step);
	}

	private void addWalkBetweenAddresses(RouteAddress addressA, RouteAddress addressB, Route route, boolean io) throws RouteParseException {
		RouteStep step = RouteParser.this.buildWalkStepBetweenAddresses(addressA, addressB);
		route.addStep(step);
	}

	private void addWalkSection(JSONObject section, Route route) throws RouteException, ParseException, JSONException {

		RouteStation departureStation = parseStation(section.getJSONObject("departureStation"), false);
		RouteStation arrivalStation = parseStation(section.getJSONObject("arrivalStation"), false);
		RouteStep step = buildJourneyStep(departureStation, arrivalStation);

		JSONArray polylines = section.optJSONArray("polylines");
		int numPolylines = (polylines == null) ? 0 : polylines.length();

		// A walk section carries at most one polyline.
		if (numPolylines > 0 && numPolylines != 1) {
			throw new RouteException("Parse error: number of polylines (" + numPolylines + ") must be 1");
		}

		step.setStepTypeByName("WALK");
		// Set before addPolyline, because setTransportMode throws once the step has points.
		step.setTransportMode(TransportType.Foot);
		step.setHighlighted(true);

		if (numPolylines > 0) {
			JSONObject polyline = polylines.getJSONObject(0);
			addPolyline(polyline, step);
		}

		route.addStep(step);
	}

	private RouteStation parseStation(JSONObject stationJson, boolean ignoreDate) throws JSONException {
		// One flag controls both times: true drops both the departure and the arrival time.
		return parseStation(stationJson, ignoreDate, ignoreDate);
	}

	private RouteStation parseStation(JSONObject stationJson, boolean ignoreDeparture, boolean ignoreArrival) throws JSONException {

		// The name key fills the value passed as the first id and the id key fills stationId; the
		// names are kept as they stand.
		String id = stationJson.getString("name");
		String stationId = stationJson.getString("id");
		// optDouble returns NaN for a missing or non-numeric value, which the NaN check below
		// turns into a null position.
		double longitude = stationJson.optDouble("longitude");
		double latitude = stationJson.optDouble("latitude");
		// A time that is not ignored is required, and its absence throws JSONException.
		String departure = (ignoreDeparture) ? null : stationJson.getString("departure");
		String arrival = (ignoreArrival) ? null : stationJson.getString("arrival");
		GeoPoint position = null;
		if (!Double.isNaN(longitude) && !Double.isNaN(latitude)) {
			position = new GeoPoint(latitude, longitude);
		}

		return new RouteStation(this, id, stationId, position, departure, arrival, false);
	}

	private void addPolyline(JSONObject polyline, RouteStep step) throws JSONException {

		// The main coordinates and the alternative polylines are both optional and independent.
		// Main points go to the step's point list, and alternative polyline e fills leg e.
		JSONArray coordinates = polyline.optJSONArray("coordinates");
		JSONArray altPolylines = polyline.optJSONArray("altPolylines");

		if (coordinates == null) {
			// A missing main polyline is only logged, and the step keeps its points empty.
			TafLog.verbose("ROUTE_JSON", "no polyline for step from " + step.getDeparture().getName() + " to " + step.getArrival().getName());
		} else {
			int numPoints = coordinates.length();
			for (int i = 0; i < numPoints; i++) {

				JSONObject coordinate = coordinates.getJSONObject(i);
				RouteStepPoint point = parseStepPoint(coordinate);
				step.addPoint(point);
			}
		}

		if (altPolylines != null) {
			int numAltPolylines = altPolylines.length();
			for (int e = 0; e < numAltPolylines; e++) {

				JSONObject altPolyline = altPolylines.getJSONObject(e);
				JSONArray altCoordinates = altPolyline.optJSONArray("coordinates");

				int altNumPoints = altCoordinates.length();
				for (int i = 0; i < altNumPoints; i++) {

					JSONObject coordinate = altCoordinates.getJSONObject(i);
					RouteStepPoint point = parseStepPoint(coordinate);
					step.addPointForLeg(point, e);
				}
			}
		}
	}

	private RouteStepPoint parseStepPoint(JSONObject coordinate) throws JSONException {
		double longitude = coordinate.getDouble("longitude");
		double latitude = coordinate.getDouble("latitude");
		return new RouteStepPoint(latitude, longitude);
	}

	/**
	 * A missing time becomes 0 rather than failing. The departure end uses the departure station's
	 * departure time, and the arrival end uses the arrival station's arrival time.
	 */
	private final RouteStep buildJourneyStep(RouteStation departure, RouteStation arrival) throws ParseException {
		long departureTime = 0;
		long arrivalTime = 0;
		if (departure.departure != null) {
			departureTime = dateTimeFormat.parse(routeDate + departure.departure).getTime();
		}
		RoutePoint from = new RoutePoint(departure.name, departure.id, departureTime, departure.realTime);
		from.setPosition(departure.position);

		if (arrival.arrival != null) {
			arrivalTime = dateTimeFormat.parse(routeDate + arrival.arrival).getTime();
		}
		RoutePoint to = new RoutePoint(arrival.name, arrival.id, arrivalTime, arrival.realTime);
		to.setPosition(arrival.position);

		RouteStep step = new RouteStep();
		step.setDeparture(from);
		step.setArrival(to);

		return step;
	}

	/**
	 * The walk ends when the first vehicle leaves, so the station end takes the station's
	 * departure time rather than its arrival time.
	 */
	private final RouteStep buildWalkStepFromAddress(RouteAddress address, RouteStation arrival) throws RouteParseException, ParseException {

		// Address endpoints have empty name and id strings and are never marked real time.
		RoutePoint from = new RoutePoint("", "", address.time, false);
		from.setPosition(address.getLocation());

		long time = 0;
		if (arrival.departure != null) {
			time = dateTimeFormat.parse(routeDate + arrival.departure).getTime();
		}
		RoutePoint to = new RoutePoint(arrival.name, arrival.id, time, arrival.realTime);
		to.setPosition(arrival.position);

		RouteStep step = new RouteStep();
		step.setDeparture(from);
		step.setArrival(to);
		step.setTransferCount(address.getWalkDuration());
		step.setTimeLabelFromInteger(address.getWalkDistance());
		step.setStepTypeByName("WALK");
		step.setTransportMode(TransportType.Foot);
		step.setHighlighted(true);
		return step;
	}

	private final RouteStep buildWalkStepToAddress(RouteStation departure, RouteAddress address, boolean departureOrArrival)
			throws RouteParseException, ParseException {
		long time = 0;
		RoutePoint from;
		// True uses the station's departure time, for a top-level station read without an arrival.
		// False uses its arrival time, for the last section's arrival station.
		if (departureOrArrival) {
			if (departure.departure != null) {
				time = dateTimeFormat.parse(routeDate + departure.departure).getTime();
			}
			from = new RoutePoint(departure.name, departure.id, time, departure.realTime);
			from.setPosition(departure.position);
		} else {
			if (departure.arrival != null) {
				time = dateTimeFormat.parse(routeDate + departure.arrival).getTime();
			}
			from = new RoutePoint(departure.name, departure.id, time, departure.realTime);
			from.setPosition(departure.position);
		}
		RoutePoint to = new RoutePoint("", "", address.time, false);
		to.setPosition(address.getLocation());

		RouteStep step = new RouteStep();
		step.setDeparture(from);
		step.setArrival(to);
		step.setTransferCount(address.getWalkDuration());
		step.setTimeLabelFromInteger(address.getWalkDistance());
		step.setStepTypeByName("WALK");
		step.setTransportMode(TransportType.Foot);
		step.setHighlighted(true);
		return step;
	}

	private final RouteStep buildWalkStepBetweenAddresses(RouteAddress departure, RouteAddress arrival) throws RouteParseException {

		RoutePoint from = new RoutePoint("", "", departure.time, false);
		from.setPosition(departure.location);
		RoutePoint to = new RoutePoint("", "", arrival.time, false);
		to.setPosition(arrival.getLocation());

		RouteStep step = new RouteStep();
		step.setDeparture(from);
		step.setArrival(to);
		// Walk duration and distance come only from the departure address.
		step.setTransferCount(departure.getWalkDuration());
		step.setTimeLabelFromInteger(departure.getWalkDistance());
		step.setStepTypeByName("WALK");
		step.setTransportMode(TransportType.Foot);
		step.setHighlighted(true);
		return step;
	}

	private void applyConnectionAttributes(RouteStep step, ConnectionAttributes connectionAttribute) {
		step.setLineName(connectionAttribute.getShortLabel());
		// An empty means of transportation means the key was absent, so the mode is left for
		// setIconName to infer. An unknown name is logged and does not abort parsing.
		if (connectionAttribute.getMeansOfTransportation().length() > 0) {
			try {
				step.setTransportModeByName(connectionAttribute.getMeansOfTransportation());
			} catch (Exception e) {
				TafLog.info("ROUTE_JSON", "unknown means of transportation: " + connectionAttribute.getMeansOfTransportation());
			}
		}
		// An empty long label is skipped, so the step keeps "" and getDisplayLabel falls back to
		// mode and line name.
		if (connectionAttribute.getLongLabel().length() > 0) {
			step.setLongLabel(connectionAttribute.getLongLabel());
		}
		step.setLabel(connectionAttribute.getLabel());
		// The icon is set after the mode, so the icon-based guess applies only when no mode was
		// set from the name.
		step.setIconName(connectionAttribute.getIcon());
		// Set last, so the section color replaces any default color that setTransportMode filled
		// in.
		step.setColorHex(connectionAttribute.getColor());
	}

	// rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable propagates unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
