/*
 * Stand-in: the Nominatim geocoder of the stand-in server (see StandInServer), in place of the
 * geocoder that the address search and the map's point picking name and that cannot be had. The
 * app reaches it through the setting navigation.geocoder (a system property), which registering it
 * points here. Every answer is computed from the request and the addresses and stations of
 * transit-data.json. Not the real service; no street data.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The places of the geocoder are the addresses and stations of every region. In the answers, as
 * Nominatim gives them, lat and lon are texts in degrees, display_name is "name, city", and
 * address (with addressdetails=1) holds road and house_number of an address, or public_transport
 * with the name of a station, and the city:
 * <ul>
 * <li>GET /nominatim/search?q=&amp;limit=&amp;addressdetails=&amp;bounded=1&amp;viewbox=lon1,lat1,lon2,lat2:
 * the places whose name and city hold every word of q, addresses first, within the box when
 * bounded is 1, at most limit (default 10) of them, as a list.</li>
 * <li>GET /nominatim/reverse?lat=&amp;lon=&amp;addressdetails=: the place nearest to the point, or
 * {"error": "Unable to geocode"} when none is within 250 m.</li>
 * </ul>
 */
public class GeocoderHandler extends StandInHandler {

	private static final double REVERSE_METRES = 250;
	/** "Prager Straße 10": the road and the house number. */
	private static final Pattern HOUSE = Pattern.compile("(.+) (\\d+\\w?)");

	/** Serves /nominatim/ and points the app's geocoder at it. */
	static void register(HttpServer s) {
		StandInServer.mountRoot(s, "/nominatim/", new GeocoderHandler());
		System.setProperty("navigation.geocoder",
				"http://" + StandInServer.HOST + ":" + StandInServer.port() + "/nominatim/");
	}

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = segments(ex);
		Map<String, String> q = query(ex);
		// Only addressdetails is read among the options. Parameters such as format, zoom and
		// accept-language are ignored, and the answer is always JSON. Nominatim, by contrast,
		// answers in the format asked for, sets the detail of a reverse lookup by zoom, and picks
		// the language of names by accept-language.
		boolean details = "1".equals(q.get("addressdetails"));
		if (p.size() == 2 && p.get(1).equals("search") && q.containsKey("q")) {
			sendJson(ex, 200, search(q, details));
		} else if (p.size() == 2 && p.get(1).equals("reverse") && q.containsKey("lat")
				&& q.containsKey("lon")) {
			JSONObject nearest = reverse(Double.parseDouble(q.get("lat")),
					Double.parseDouble(q.get("lon")), details);
			sendJson(ex, 200, nearest != null ? nearest
					: new JSONObject().put("error", "Unable to geocode"));
		} else {
			notFound(ex);
		}
	}

	private static JSONArray search(Map<String, String> q, boolean details) throws JSONException {
		int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 10;
		double[] box = null;
		if ("1".equals(q.get("bounded")) && q.containsKey("viewbox")) {
			String[] c = q.get("viewbox").split(",");
			box = new double[] { Double.parseDouble(c[0]), Double.parseDouble(c[1]),
					Double.parseDouble(c[2]), Double.parseDouble(c[3]) };
		}
		JSONArray result = new JSONArray();
		for (String kind : new String[] { "addresses", "stations" }) {
			for (JSONObject region : StandInServer.data().regions()) {
				for (JSONObject o : TransitData.list(region, kind)) {
					if (result.length() < limit
							&& TransitData.matches(o.optString("name") + " " + o.optString("city"), q.get("q"))
							&& (box == null || inBox(box, o))) {
						result.put(place(o, kind.equals("stations"), details));
					}
				}
			}
		}
		return result;
	}

	/** Whether the place lies in the box of two corners, lon1,lat1,lon2,lat2. */
	private static boolean inBox(double[] box, JSONObject o) {
		double lat = o.optDouble("latitude");
		double lon = o.optDouble("longitude");
		return lon >= Math.min(box[0], box[2]) && lon <= Math.max(box[0], box[2])
				&& lat >= Math.min(box[1], box[3]) && lat <= Math.max(box[1], box[3]);
	}

	private static JSONObject reverse(double lat, double lon, boolean details) throws JSONException {
		JSONObject nearest = null;
		boolean station = false;
		double best = REVERSE_METRES;
		for (JSONObject region : StandInServer.data().regions()) {
			for (String kind : new String[] { "addresses", "stations" }) {
				for (JSONObject o : TransitData.list(region, kind)) {
					double d = TransitData.distanceMetres(lat, lon, o.optDouble("latitude"),
							o.optDouble("longitude"));
					if (d <= best) {
						best = d;
						nearest = o;
						station = kind.equals("stations");
					}
				}
			}
		}
		return nearest == null ? null : place(nearest, station, details);
	}

	/** One place as a Nominatim result. */
	private static JSONObject place(JSONObject o, boolean station, boolean details)
			throws JSONException {
		String name = o.optString("name");
		// A Nominatim result also carries fields such as place_id, osm_type, osm_id and
		// boundingbox, and its address also holds country and country_code. This stub gives only
		// the keys set here.
		JSONObject result = new JSONObject()
				.put("lat", Double.toString(o.optDouble("latitude")))
				.put("lon", Double.toString(o.optDouble("longitude")))
				.put("display_name", name + ", " + o.optString("city"));
		if (details) {
			JSONObject address = new JSONObject();
			Matcher house = HOUSE.matcher(name);
			if (station) {
				address.put("public_transport", name);
			} else if (house.matches()) {
				address.put("road", house.group(1)).put("house_number", house.group(2));
			} else {
				address.put("road", name);
			}
			result.put("address", address.put("city", o.optString("city")));
		}
		return result;
	}
}
