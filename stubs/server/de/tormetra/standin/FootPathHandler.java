/*
 * Stand-in: the foot routing service of the stand-in server (see StandInServer), in place of the
 * walking-route service that FootPathActivity names and that cannot be had. The app reaches it
 * through the setting footPathUrl (preferences ixrolor_prefs). Every answer is computed from the
 * two points of the request. Not the real service; no street routing.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GET /footpath/{lat1},{lon1},{lat2},{lon2}/foot.js (degrees): a walking route from the first
 * point to the second, as de.ixrolor.ui.footpath.FootPathActivity reads it. The walk goes first
 * along the meridian of the start, then along the parallel of the destination, with a point about
 * every 50 m:
 * <pre>
 * {"status": 0,
 *  "route_summary": {"total_distance": metres, "total_time": seconds},
 *  "route_geometry": [[lat, lon], ...],
 *  "route_instructions": [[text, time label, index of the first point, seconds], ...]}
 * </pre>
 * A start or destination that is no position on earth gives status 208 or 209, the answers for
 * which the app shows the two points alone.
 */
public class FootPathHandler extends StandInHandler {

	private static final int POINT_SPACING_METRES = 50;

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = segments(ex);
		if (p.size() != 3 || !p.get(2).equals("foot.js")) {
			notFound(ex);
			return;
		}
		String[] c = p.get(1).split(",");
		if (c.length != 4) {
			notFound(ex);
			return;
		}
		double lat1 = Double.parseDouble(c[0]);
		double lon1 = Double.parseDouble(c[1]);
		double lat2 = Double.parseDouble(c[2]);
		double lon2 = Double.parseDouble(c[3]);
		if (!onEarth(lat1, lon1)) {
			sendJson(ex, 200, new JSONObject().put("status", 208));
			return;
		}
		if (!onEarth(lat2, lon2)) {
			sendJson(ex, 200, new JSONObject().put("status", 209));
			return;
		}

		JSONArray geometry = new JSONArray();
		JSONArray instructions = new JSONArray();
		geometry.put(point(lat1, lon1));
		// the corner where the walk turns from the meridian of the start onto the destination's
		// parallel
		int metres = leg(geometry, instructions, lat1, lon1, lat2, lon1);
		metres += leg(geometry, instructions, lat2, lon1, lat2, lon2);
		if (instructions.length() == 0) {
			// start and destination coincide: one step on the spot
			geometry.put(point(lat2, lon2));
			instructions.put(new JSONArray().put("Ziel erreicht").put("0 min").put(0).put(0));
		}

		JSONObject summary = new JSONObject().put("total_distance", metres).put("total_time",
				seconds(metres));
		sendJson(ex, 200, new JSONObject().put("status", 0).put("route_summary", summary)
				.put("route_geometry", geometry).put("route_instructions", instructions));
	}

	/**
	 * Adds the points after the leg's start and its instruction; a leg shorter than a metre adds
	 * nothing.
	 */
	private static int leg(JSONArray geometry, JSONArray instructions, double fromLat,
			double fromLon, double toLat, double toLon) throws Exception {
		int metres = (int) Math.round(TransitData.distanceMetres(fromLat, fromLon, toLat, toLon));
		if (metres < 1) {
			return 0;
		}
		int first = geometry.length() - 1;
		int parts = Math.max(1, (int) Math.ceil(metres / (double) POINT_SPACING_METRES));
		for (int i = 1; i <= parts; i++) {
			geometry.put(point(fromLat + (toLat - fromLat) * i / parts,
					fromLon + (toLon - fromLon) * i / parts));
		}
		String text = "Richtung " + TransitData.direction(fromLat, fromLon, toLat, toLon)
				+ " gehen, " + metres + " m";
		instructions.put(new JSONArray().put(text)
				.put(TransitData.walkMinutes(metres) + " min").put(first).put(seconds(metres)));
		return metres;
	}

	private static int seconds(int metres) {
		return (int) Math.round(metres * 60.0 / TransitData.WALK_METRES_PER_MINUTE);
	}

	private static JSONArray point(double lat, double lon) throws Exception {
		return new JSONArray().put(lat).put(lon);
	}

	private static boolean onEarth(double lat, double lon) {
		return Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
	}
}
