/*
 * Stand-in: part of the stand-in server that runs on this machine in place of the app's backend
 * (see StandInServer). Not the real backend.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every stand-in API handler: the shared way to read the path, query parameters and
 * request body and to write JSON. A subclass implements {@link #serve}; an exception thrown there
 * becomes a 500 answer with its message, and the exchange is always closed.
 */
public abstract class StandInHandler implements HttpHandler {

	protected abstract void serve(HttpExchange ex) throws Exception;

	@Override
	public final void handle(HttpExchange ex) throws IOException {
		try {
			serve(ex);
		} catch (Exception e) {
			try {
				sendText(ex, 500, "stand-in error: " + e);
			} catch (IOException ignored) {
				// the answer had already begun
			}
		} finally {
			ex.close();
		}
	}

	/** The non-empty segments of the request path, e.g. [dvb, regions, dvb, modules]. */
	public static List<String> segments(HttpExchange ex) {
		List<String> result = new ArrayList<String>();
		for (String s : ex.getRequestURI().getPath().split("/")) {
			if (s.length() > 0) {
				result.add(s);
			}
		}
		return result;
	}

	/** The path segments after the region base (see StandInServer.mount), e.g. [regions, dvb]. */
	public static List<String> relativeSegments(HttpExchange ex) {
		List<String> all = segments(ex);
		if (!all.isEmpty() && StandInServer.data().region(all.get(0)) != null) {
			return all.subList(1, all.size());
		}
		return all;
	}

	/**
	 * The base URL this request came in under, as the client named the host, e.g.
	 * http://127.0.0.1:8095/dvb; used to build absolute resource URIs in answers.
	 */
	public static String baseUrl(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = StandInServer.HOST + ":" + StandInServer.port();
		}
		List<String> all = segments(ex);
		String base = "http://" + host;
		if (!all.isEmpty() && StandInServer.data().region(all.get(0)) != null) {
			base += "/" + all.get(0);
		}
		return base;
	}

	/** Query parameters, URL-decoded as UTF-8 ('+' is a space); a repeated name keeps the last. */
	public static Map<String, String> query(HttpExchange ex) {
		Map<String, String> result = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) {
			return result;
		}
		for (String pair : raw.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			result.put(decode(name), decode(value));
		}
		return result;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// a lone '%' or similar: take the text as it came
			return s;
		}
	}

	/** The request body as UTF-8 text ("" when there is none). */
	public static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The request body parsed as a JSON object; an empty body gives an empty object. */
	public static JSONObject bodyJson(HttpExchange ex) throws IOException, JSONException {
		String text = body(ex).trim();
		return text.length() == 0 ? new JSONObject() : new JSONObject(text);
	}

	/** Writes a JSONObject or JSONArray with the given status, as UTF-8 JSON. */
	public static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
		send(ex, status, "application/json; charset=UTF-8",
				json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Writes one JSON object wrapped in an array, the shape the transit API answers in. */
	public static void sendJsonInArray(HttpExchange ex, JSONObject json) throws IOException {
		sendJson(ex, 200, new JSONArray().put(json));
	}

	public static void sendText(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static void sendHtml(HttpExchange ex, int status, String html) throws IOException {
		send(ex, status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int status, String contentType, byte[] bytes)
			throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	public static void notFound(HttpExchange ex) throws IOException {
		sendText(ex, 404, "stand-in: no such resource " + ex.getRequestURI());
	}
}
