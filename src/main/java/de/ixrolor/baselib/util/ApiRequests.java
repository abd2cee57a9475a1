/*
 * Builds the server URLs for account, ticket and news calls on top of the app id. Each call runs
 * through a new RestClient, and the finished client is handed back, so callers read status and
 * body from it. Path values from callers pass through encode, except region, which goes in as
 * given. The parse methods turn news JSON arrays into lists, and the error methods map a
 * RestClient status to a message text.
 */
package de.ixrolor.baselib.util;

import android.content.Context;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.model.NewsItem;
import de.ixrolor.baselib.logic.model.Region;
import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.d.RestClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Baut die URLs der Konto-, Ticket- und Nachrichtenabfragen und fuehrt sie mit dem RestClient aus.
 * Alle Adressen liegen unter der Server-URL der App ({@link IxroLorApplication#getAppId()}). Die
 * create...-Methoden kehren erst nach der Antwort zurueck und laufen deshalb in Hintergrund-Tasks.
 */
public class ApiRequests {

	private static String getBaseUrl() {
		// The app id doubles as the server base URL, so every address below starts with it.
		return IxroLorApplication.getInstance().getAppId();
	}

	private static String encode(String value) {
		// Null becomes an empty string; URLEncoder form-encodes with the platform default charset,
		// e.g. "a b/c" becomes "a+b%2Fc".
		return URLEncoder.encode(value == null ? "" : value);
	}

	/**
	 * Fuehrt eine Abfrage aus. Sind Benutzer und Passwort gesetzt, gehen sie als "benutzer:passwort"
	 * im authorization-Header mit, wie bei der Anmeldung; ein Rumpf wird als JSON gesendet.
	 */
	public static RestClient createPagedAuthRequest(String url, String method, String body,
			String userId, String password, int connectionTimeout, int readTimeout) {
		RestClient client = new RestClient();
		// The header needs both credentials; with either one null the call goes out without
		// authorization.
		if (userId != null && password != null) {
			client.addHeader(new BasicHeader("authorization", userId + ":" + password));
		}
		// An empty body still counts, so the password reset below is sent with a JSON content
		// type.
		if (body != null) {
			client.addHeader(new BasicHeader("Content-Type", "application/json"));
			client.setBody(body);
		}
		client.execute(url, method, connectionTimeout, readTimeout);
		return client;
	}

	public static RestClient createGetRequest(String url) {
		RestClient client = new RestClient();
		// Same as the raw request, but asks for JSON through the Accept header.
		client.addHeader(new BasicHeader("Accept", "application/json"));
		client.fetch(url);
		return client;
	}

	public static RestClient createRawGetRequest(String url) {
		RestClient client = new RestClient();
		client.fetch(url);
		return client;
	}

	// ---- Konto ----

	public static String getUserProfilesUrl() {
		return getBaseUrl() + "/userprofiles";
	}

	public static RestClient createActivationRequest(String userId, String json) {
		// Unauthenticated POST of the JSON body to the user's activations.
		return createPagedAuthRequest(getUserProfilesUrl() + "/" + encode(userId) + "/activations",
				"post", json, null, null, 0, 0);
	}

	public static RestClient createActivationLink(String userId, String activationCode) {
		return createRawGetRequest(getUserProfilesUrl() + "/" + encode(userId) + "/activations/"
				+ encode(activationCode));
	}

	public static RestClient createSupportedProvidersRequest() {
		return createGetRequest(getBaseUrl() + "/providers");
	}

	public static RestClient createPaymentProviderRequest(String userName, String json,
			String userId, String password) {
		// userId goes into the path, while userName is the login in the authorization header.
		return createPagedAuthRequest(getBaseUrl() + "/customers/" + encode(userId) + "/provider",
				"put", json, userName, password, 0, 0);
	}

	public static RestClient createPasswordRequest(String region, String json, String userId,
			String oldPassword) {
		// Authenticates with the old password; region goes in unencoded, so it must already be a
		// valid path segment.
		return createPagedAuthRequest(getBaseUrl() + "/regions/" + region + "/userprofiles/"
				+ encode(userId) + "/password", "put", json, userId, oldPassword, 0, 0);
	}

	public static RestClient createPasswordResetRequest(String loginOrPhone) {
		// The login or phone number travels in the query string, and the body is empty.
		return createPagedAuthRequest(getUserProfilesUrl() + "/passwordreset?login="
				+ encode(loginOrPhone), "post", "", null, null, 0, 0);
	}

	// ---- Tickets ----

	/**
	 * @return URL der Bestellungen mit %s fuer die Region
	 */
	public static String getPaymentOrdersUrl() {
		// Fill in with String.format, e.g. region "abc" gives base +
		// "/regions/abc/modules/ticketing/orders".
		return getBaseUrl() + "/regions/%s/modules/ticketing/orders";
	}

	public static RestClient createTicketsRequest(String region, String userId, String controlCode) {
		// controlCode is encoded too; a null one becomes an empty query value.
		return createGetRequest(getBaseUrl() + "/regions/" + region
				+ "/modules/ticketing/customers/" + encode(userId) + "/tickets?controlCode="
				+ encode(controlCode));
	}

	public static RestClient createTariffRequest(String region, String productId) {
		return createGetRequest(getBaseUrl() + "/regions/" + region
				+ "/modules/ticketing/tariffs/" + encode(productId));
	}

	public static RestClient createProductGroupsRequest(String region) {
		return createGetRequest(getBaseUrl() + "/regions/" + region
				+ "/modules/ticketing/productgroups");
	}

	// ---- Nachrichten ----

	/**
	 * @return URL der Nachrichten mit %s fuer die Region
	 */
	public static String getNewsUrl() {
		return getBaseUrl() + "/regions/%s/modules/news/entries";
	}

	public static RestClient getCategories(String region, int subregion) {
		// The subregion number is appended in decimal, e.g. 7 gives .../subregions/7/categories;
		// no Accept header is sent.
		return createRawGetRequest(getBaseUrl() + "/regions/" + region
				+ "/modules/trafficnews/subregions/" + subregion + "/categories");
	}

	/**
	 * Liest Nachrichten; Eintraege, die nicht gelesen werden koennen, fehlen in der Liste.
	 */
	public static ArrayList parseCategoryEntries(JSONArray json) {
		ArrayList items = new ArrayList();
		// A null array gives an empty list, and entries keep their server order.
		for (int i = 0; json != null && i < json.length(); i++) {
			// optJSONObject returns null for entries that are not objects; these are skipped like
			// entries that cannot be parsed.
			JSONObject object = json.optJSONObject(i);
			NewsItem item = new NewsItem();
			if (object != null && item.parseJson(object)) {
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Liest Nachrichtenkategorien; Eintraege, die nicht gelesen werden koennen, fehlen in der
	 * Liste.
	 */
	public static ArrayList parseSubregionEntries(JSONArray json) {
		ArrayList items = new ArrayList();
		for (int i = 0; json != null && i < json.length(); i++) {
			JSONObject object = json.optJSONObject(i);
			Region item = new Region();
			// Same skipping rule as parseCategoryEntries, but each entry is read as a Region.
			if (object != null && item.parseJson(object)) {
				items.add(item);
			}
		}
		return items;
	}

	// ---- Fehlermeldungen ----

	/**
	 * Meldung zu einem Status des RestClient: 1 (Ein-/Ausgabefehler) und 5 (unbekannter Server)
	 * sind Verbindungsfehler, 5xx ein Serverfehler; jeder andere Status gibt die Ersatzmeldung.
	 */
	public static String resolveErrorMessage(Context context, int status, int fallbackMessage) {
		int message = fallbackMessage;
		// Checked before the 5xx test. For example, 5 gives the connection message, 503 gives 503
		// / 100 = 5 and the server message, and 404 gives the fallback.
		if (status == 1 || status == 5) {
			message = StringResources.msg_connection_error;
		} else if (status / 100 == 5) {
			message = StringResources.msg_connection_error_500;
		}
		return context.getString(message);
	}

	public static String getErrorMessage(Context context, int status) {
		return resolveErrorMessage(context, status, StringResources.message_unknown_error);
	}
}
