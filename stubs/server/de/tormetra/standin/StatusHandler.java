/*
 * Stand-in: part of the stand-in server that runs on this machine in place of the app's backend
 * (see StandInServer): the server status below a region base, which the app's start-up check asks
 * for. Not the real backend.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

/**
 * GET on the base itself, e.g. http://127.0.0.1:8095/dvb: 200 with {statusCode, message} while the
 * region's status in the data is ACTIVE, else 503 with the same form (the app shows the message).
 * Any other path below the base that no other handler takes is a 404.
 */
public class StatusHandler extends StandInHandler {

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		JSONObject region = StandInServer.data().region(segments(ex).get(0));
		if (segments(ex).size() != 1 || region == null) {
			notFound(ex);
			return;
		}
		boolean active = "ACTIVE".equals(region.optString("status"));
		sendJson(ex, active ? 200 : 503, new JSONObject().put("statusCode", active ? "OK" : "UNAVAILABLE")
				.put("message", region.optString("name") + (active ? " is available" : " is not available")));
	}
}
