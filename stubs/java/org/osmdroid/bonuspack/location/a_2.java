// Stand-in for the shrunk Nominatim geocoder base (not served): asks a Nominatim service by HTTP, hands each result to a(JSONObject).
package org.osmdroid.bonuspack.location;

import android.content.Context;
import android.location.Address;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class a_2 {
	private final Locale locale;
	/**
	 * The default service URL is read from the system property navigation.geocoder when that
	 * property is set, and is otherwise the public Nominatim address; the osmdroid geocoder reads
	 * no system property and starts from its own fixed default.
	 */
	private String serviceUrl = System.getProperty("navigation.geocoder", "http://nominatim.openstreetmap.org/");

	public a_2(final Context context, final Locale locale) {
		this.locale = locale;
	}

	/** setService: the Nominatim base URL, ending in a slash. */
	public void a(final String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	/** buildAndroidAddress: one Nominatim result as an Address, or null to leave it out. */
	protected abstract Address a(JSONObject result) throws JSONException;

	/** getFromLocation: the address at a point. */
	public List<Address> a(final double latitude, final double longitude, final int maxResults)
			throws IOException {
		final String url = serviceUrl + "reverse?format=json&addressdetails=1&zoom=18"
				+ language() + "&lat=" + latitude + "&lon=" + longitude;
		final Object answer = fetch(url);
		final JSONArray results = new JSONArray();
		if (answer instanceof JSONObject && !((JSONObject) answer).has("error")) {
			results.put(answer);
		}
		return build(results, maxResults);
	}

	/** getFromLocationName */
	public List<Address> a(final String name, final int maxResults) throws IOException {
		return search(name, maxResults, "");
	}

	/** getFromLocationName within the box spanned by two corners. */
	public List<Address> a(final String name, final int maxResults, final double lat1,
			final double lon1, final double lat2, final double lon2) throws IOException {
		return search(name, maxResults, "&bounded=1&viewbox=" + lon1 + "," + lat1 + "," + lon2 + ","
				+ lat2);
	}

	private List<Address> search(final String name, final int maxResults, final String box)
			throws IOException {
		final String url = serviceUrl + "search?format=json&addressdetails=1" + language()
				+ "&limit=" + maxResults + "&q=" + URLEncoder.encode(name, "UTF-8") + box;
		final Object answer = fetch(url);
		if (!(answer instanceof JSONArray)) {
			throw new IOException("Nominatim answered no list: " + url);
		}
		return build((JSONArray) answer, maxResults);
	}

	private String language() throws IOException {
		return locale == null ? "" : "&accept-language="
				+ URLEncoder.encode(locale.getLanguage(), "UTF-8");
	}

	private List<Address> build(final JSONArray results, final int maxResults) throws IOException {
		final List<Address> list = new ArrayList<Address>();
		try {
			for (int i = 0; i < results.length() && list.size() < maxResults; i++) {
				final Address address = a(results.getJSONObject(i));
				if (address != null) {
					list.add(address);
				}
			}
		} catch (final JSONException e) {
			throw new IOException("Nominatim result not readable", e);
		}
		return list;
	}

	private static Object fetch(final String url) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestProperty("User-Agent", "osmdroid");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Nominatim answered " + connection.getResponseCode() + ": " + url);
			}
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			final String text = body.toString("UTF-8").trim();
			return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
		} catch (final JSONException e) {
			throw new IOException("Nominatim answer not readable: " + url, e);
		} finally {
			connection.disconnect();
		}
	}
}
