/*
 * Stand-in: the account and mobile ticket API of the stand-in server (see StandInServer), as
 * de.ixrolor.baselib.util.ApiRequests and the ticket screens call it. Sign-in and registration are
 * a plain stand-in that lets the app run: it keeps the accounts it creates, in memory, and checks
 * their passwords. Carrier and card activation and ticket purchase are billing: they answer
 * unpaid (402) until a test's own call to setPaid(true). The ticket catalogue, templates, tariff
 * texts and the tickets themselves are computed from ticket-data.json beside this file and the
 * regions of transit-data.json. Not the real backend, and no real billing, SMS or mail: the codes
 * and passwords that would be sent go to an outbox that a test reads (lastMessage).
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths below the base (see StandInServer.mount):
 * <pre>
 * userprofiles                          POST registers {msisdn?, loginName?, currentRegion, password};
 *                                       GET signs in with header authorization: login:password
 * userprofiles/passwordreset?login=     POST sets a new password and sends it
 * userprofiles/{userID}/activations     POST an activation request (billing)
 * userprofiles/{userID}/activations/{code}   GET confirms it: {customerID, note}
 * providers                             GET the mobile providers [{name, operator}]
 * customers/{customerID}/provider       PUT {newProviderIdentifier} changes the provider
 * regions/{code}/userprofiles/{userID}/password       PUT {newPassword}, authorization userID:old
 * regions/{code}/modules/ticketing/productgroups      GET the catalogue [TicketElement]
 * regions/{code}/modules/ticketing/orders             POST an order (billing): [{id, receiptLink, templateID, ticket}]
 * regions/{code}/modules/ticketing/orders/{id}/receipt   PUT {controlCode} confirms the receipt
 * regions/{code}/modules/ticketing/customers/{customerID}/tickets?controlCode=   GET my tickets
 * regions/{code}/modules/ticketing/tariffs/{productID}   GET {productID, productName, tariffDescription}
 * regions/{code}/modules/tickets/templates?startID=&amp;stopID=   GET the templates of a connection
 * regions/{code}/modules/tickets/templates/{templateID}   GET one template
 * regions/{code}/modules/tickets/junction?zones=a,b      GET the junction ticket for those zones
 * </pre>
 * Errors answer {message, statusCode}. An account is found by its login name, phone number, user
 * id or customer id; phone numbers compare in the form 49... .
 */
public class AccountTicketHandler extends StandInHandler {

	/**
	 * The billing switch and the outbox live in system properties: Robolectric loads this class
	 * once per sandbox, and a test must reach the server that another sandbox may have started.
	 */
	private static final String PAID = "standin.billing.paid";
	private static final String OUTBOX = "standin.outbox.";

	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

	private static final List<JSONObject> accounts = new ArrayList<JSONObject>();
	private static final List<JSONObject> tickets = new ArrayList<JSONObject>();
	private static JSONObject ticketData;

	/** The one registration line of StandInServer. */
	static void register(HttpServer s) {
		// Billing starts unpaid whatever the command line set: only a test's call to setPaid turns it.
		System.clearProperty(PAID);
		AccountTicketHandler handler = new AccountTicketHandler();
		StandInServer.mount(s, "/userprofiles", handler);
		StandInServer.mount(s, "/providers", handler);
		StandInServer.mount(s, "/customers/", handler);
		StandInServer.mount(s, "/regions/{region}/userprofiles/", handler);
		StandInServer.mount(s, "/regions/{region}/modules/ticketing/", handler);
		StandInServer.mount(s, "/regions/{region}/modules/tickets/", handler);
	}

	/** A test's own call: billing answers paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean paid) {
		System.setProperty(PAID, Boolean.toString(paid));
	}

	/** The last SMS or mail text sent to this phone number (any form) or mail address, or null. */
	public static String lastMessage(String recipient) {
		return System.getProperty(OUTBOX + normalize(recipient));
	}

	private static boolean paid() {
		return Boolean.parseBoolean(System.getProperty(PAID, "false"));
	}

	private static void send(String recipient, String text) {
		System.setProperty(OUTBOX + normalize(recipient), text);
	}

	/** Phone numbers as the app's billing screen writes them: "0151 2" and "+49151 2" give "491512". */
	static String normalize(String number) {
		String n = number == null ? "" : number.replace(" ", "");
		if (n.startsWith("+")) {
			n = n.substring(1);
		}
		if (n.startsWith("0") && !n.startsWith("00")) {
			n = "49" + n.substring(1);
		}
		return n;
	}

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = relativeSegments(ex);
		String method = ex.getRequestMethod();
		synchronized (accounts) {
			if (p.get(0).equals("userprofiles")) {
				serveProfiles(ex, method, p);
			} else if (p.get(0).equals("providers")) {
				sendJson(ex, 200, data().getJSONArray("providers"));
			} else if (p.get(0).equals("customers") && p.size() == 3 && p.get(2).equals("provider")
					&& method.equals("PUT")) {
				changeProvider(ex, p.get(1));
			} else if (p.size() >= 4 && p.get(2).equals("userprofiles")) {
				changePassword(ex, p.get(1), p.get(3));
			} else if (p.size() >= 5 && p.get(2).equals("modules")) {
				serveTickets(ex, method, p.get(1), p.get(3), p.subList(4, p.size()));
			} else {
				notFound(ex);
			}
		}
	}

	// ---- accounts ------------------------------------------------------------------------

	private void serveProfiles(HttpExchange ex, String method, List<String> p) throws Exception {
		if (p.size() == 1 && method.equals("POST")) {
			registerAccount(ex, bodyJson(ex));
		} else if (p.size() == 1 && method.equals("GET")) {
			JSONObject account = authorized(ex);
			if (account == null) {
				error(ex, 401, "Anmeldename oder Passwort ist falsch.");
			} else {
				sendJson(ex, 200, profile(ex, account));
			}
		} else if (p.size() == 2 && p.get(1).equals("passwordreset") && method.equals("POST")) {
			resetPassword(ex, query(ex).get("login"));
		} else if (p.size() == 3 && p.get(2).equals("activations") && method.equals("POST")) {
			requestActivation(ex, account("userID", p.get(1)), bodyJson(ex));
		} else if (p.size() == 4 && p.get(2).equals("activations") && method.equals("GET")) {
			confirmActivation(ex, account("userID", p.get(1)), p.get(3));
		} else {
			notFound(ex);
		}
	}

	private void registerAccount(HttpExchange ex, JSONObject request) throws Exception {
		String msisdn = request.optString("msisdn");
		String loginName = request.optString("loginName");
		String password = request.optString("password");
		if (msisdn.length() == 0 && loginName.length() == 0 || password.length() < 4) {
			error(ex, 400, "Telefonnummer oder Anmeldename und ein Passwort ab 4 Zeichen fehlen.");
		} else if (msisdn.length() > 0 && find(msisdn) != null
				|| loginName.length() > 0 && find(loginName) != null) {
			error(ex, 409, "Diese Telefonnummer oder dieser Anmeldename ist schon registriert.");
		} else {
			JSONObject account = new JSONObject().put("userID", 1001 + accounts.size())
					.put("msisdn", msisdn).put("loginName", loginName).put("password", password)
					.put("currentRegion", request.optLong("currentRegion"));
			accounts.add(account);
			sendJson(ex, 201, profile(ex, account));
		}
	}

	private static JSONObject profile(HttpExchange ex, JSONObject account) throws JSONException {
		return new JSONObject().put("userID", account.getLong("userID"))
				.put("msisdn", account.optString("msisdn"))
				.put("loginName", account.optString("loginName"))
				.put("resourceURI", baseUrl(ex) + "/userprofiles/" + account.getLong("userID"))
				.put("currentRegion", account.optLong("currentRegion"));
	}

	private void resetPassword(HttpExchange ex, String login) throws Exception {
		JSONObject account = login == null || login.length() == 0 ? null : find(login);
		if (account == null) {
			error(ex, 404, "Zu dieser Telefonnummer oder diesem Anmeldenamen gibt es kein Konto.");
			return;
		}
		String password = digits(6);
		account.put("password", password);
		send(account.optString("msisdn").length() > 0 ? account.optString("msisdn") : login,
				"Ihr neues Passwort: " + password);
		send(ex, 204, "text/plain", new byte[0]);
	}

	/** Billing: a carrier or card activation is taken only while billing answers paid. */
	private void requestActivation(HttpExchange ex, JSONObject account, JSONObject request)
			throws Exception {
		if (account == null) {
			error(ex, 404, "Unbekanntes Konto.");
			return;
		}
		JSONObject params = new JSONObject();
		JSONArray list = request.optJSONArray("parameters");
		for (int i = 0; list != null && i < list.length(); i++) {
			params.put(list.getJSONObject(i).optString("name"), list.getJSONObject(i).optString("value"));
		}
		String method = request.optString("paymentMethod");
		String code = request.optString("activationCode");
		if (code.length() == 0) {
			error(ex, 400, "Der Freischaltcode fehlt.");
		} else if (method.equals("PROVIDER_BILLING") && (params.optString("msisdn").length() == 0
				|| provider(params.optString("providerID")) == null)) {
			error(ex, 400, "Bitte Mobilfunknummer und Anbieter angeben.");
		} else if (method.equals("CREDIT_CARD") && (!params.optString("cardNumber").matches("[0-9]{12,16}")
				|| params.optString("email").indexOf('@') < 1)) {
			error(ex, 400, "Die Kartendaten sind unvollständig.");
		} else if (!method.equals("PROVIDER_BILLING") && !method.equals("CREDIT_CARD")) {
			error(ex, 400, "Unbekanntes Bezahlverfahren.");
		} else if (!paid()) {
			error(ex, 402, "Das Bezahlverfahren wurde nicht freigegeben (Stand-in: unbezahlt).");
		} else {
			account.put("activation", new JSONObject().put("code", code).put("method", method)
					.put("controlCode", request.optString("controlCode")).put("parameters", params));
			if (method.equals("PROVIDER_BILLING")) {
				send(params.getString("msisdn"), "Ihr Freischaltcode: " + code);
			} else {
				send(params.getString("email"), "Ihr Freischaltcode: " + code
						+ " Freischalten: de.ixrolor://activation?regkey=" + code);
			}
			sendJson(ex, 201, new JSONObject().put("paymentMethod", method));
		}
	}

	private void confirmActivation(HttpExchange ex, JSONObject account, String code) throws Exception {
		JSONObject activation = account == null ? null : account.optJSONObject("activation");
		if (activation == null || !activation.optString("code").equals(code)) {
			error(ex, 404, "Der Freischaltcode ist ungültig.");
			return;
		}
		JSONObject params = activation.getJSONObject("parameters");
		account.remove("activation");
		account.put("customerID", Long.toString(500000 + account.getLong("userID")))
				.put("paymentMethod", activation.getString("method"));
		if (activation.getString("method").equals("PROVIDER_BILLING")) {
			account.put("msisdn", params.getString("msisdn")).put("provider", params.getString("providerID"));
		}
		sendJson(ex, 200, new JSONObject().put("customerID", account.getString("customerID"))
				.put("note", activation.getString("method").equals("PROVIDER_BILLING")
						? "Bezahlung über die Mobilfunkrechnung" : "Bezahlung mit Kreditkarte"));
	}

	private void changeProvider(HttpExchange ex, String customerId) throws Exception {
		JSONObject account = authorized(ex);
		String provider = bodyJson(ex).optString("newProviderIdentifier");
		if (account == null || !customerId.equals(account.optString("customerID"))) {
			error(ex, 401, "Anmeldename oder Passwort ist falsch.");
		} else if (!"PROVIDER_BILLING".equals(account.optString("paymentMethod"))) {
			error(ex, 409, "Das Konto zahlt nicht über die Mobilfunkrechnung.");
		} else if (provider(provider) == null) {
			error(ex, 400, "Unbekannter Anbieter.");
		} else {
			account.put("provider", provider);
			send(ex, 204, "text/plain", new byte[0]);
		}
	}

	private void changePassword(HttpExchange ex, String region, String userId) throws Exception {
		JSONObject account = authorized(ex);
		String password = bodyJson(ex).optString("newPassword");
		if (StandInServer.data().region(region) == null || !ex.getRequestMethod().equals("PUT")) {
			notFound(ex);
		} else if (account == null || !userId.equals(account.optString("userID"))) {
			error(ex, 401, "Das bisherige Passwort ist falsch.");
		} else if (password.length() < 4) {
			error(ex, 400, "Das neue Passwort ist zu kurz.");
		} else {
			account.put("password", password);
			send(ex, 204, "text/plain", new byte[0]);
		}
	}

	/** The account that the authorization header "name:password" names, or null. */
	private static JSONObject authorized(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("authorization");
		int colon = auth == null ? -1 : auth.indexOf(':');
		if (colon < 0) {
			return null;
		}
		JSONObject account = find(auth.substring(0, colon));
		return account != null && account.optString("password").equals(auth.substring(colon + 1))
				? account : null;
	}

	private static JSONObject find(String name) {
		for (JSONObject a : accounts) {
			if (name.equals(a.optString("loginName")) || name.equals(a.optString("userID"))
					|| name.equals(a.optString("customerID"))
					|| a.optString("msisdn").length() > 0 && normalize(name).equals(normalize(a.optString("msisdn")))) {
				return a;
			}
		}
		return null;
	}

	private static JSONObject account(String key, String value) {
		for (JSONObject a : accounts) {
			if (value.equals(a.optString(key))) {
				return a;
			}
		}
		return null;
	}

	private static JSONObject provider(String operator) throws Exception {
		for (JSONObject p : TransitData.objects(data().getJSONArray("providers"))) {
			if (p.optString("operator").equals(operator)) {
				return p;
			}
		}
		return null;
	}

	// ---- tickets -------------------------------------------------------------------------

	private void serveTickets(HttpExchange ex, String method, String code, String module,
			List<String> r) throws Exception {
		JSONObject region = StandInServer.data().region(code);
		JSONObject fares = data().getJSONObject("regions").optJSONObject(code);
		Map<String, String> q = query(ex);
		if (region == null || fares == null) {
			notFound(ex);
		} else if (module.equals("ticketing") && r.get(0).equals("productgroups") && r.size() == 1) {
			JSONArray groups = new JSONArray();
			for (JSONObject g : TransitData.objects(fares.getJSONArray("productGroups"))) {
				String uri = regionUrl(ex, code) + "/modules/ticketing/productgroups/" + g.getInt("elementID");
				groups.put(new JSONObject().put("elementID", g.getInt("elementID"))
						.put("name", g.getString("name")).put("description", g.getString("description"))
						.put("optionalDescription", g.optString("optionalDescription"))
						.put("resourceURI", uri).put("entriesURI", uri + "/templates")
						.put("ticketTemplates", groupTemplates(ex, code, fares, g)));
			}
			sendJson(ex, 200, groups);
		} else if (module.equals("ticketing") && r.get(0).equals("productgroups") && r.size() == 3
				&& r.get(2).equals("templates") && group(fares, r.get(1)) != null) {
			sendJson(ex, 200, groupTemplates(ex, code, fares, group(fares, r.get(1))));
		} else if (module.equals("ticketing") && r.get(0).equals("tariffs") && r.size() == 2) {
			JSONObject tariff = null;
			for (JSONObject t : TransitData.objects(fares.getJSONArray("tariffs"))) {
				tariff = t.optString("productID").equals(r.get(1)) ? t : tariff;
			}
			if (tariff == null) {
				error(ex, 404, "Zu diesem Produkt gibt es keine Tarifauskunft.");
			} else {
				sendJson(ex, 200, tariff);
			}
		} else if (module.equals("ticketing") && r.get(0).equals("orders") && r.size() == 1
				&& method.equals("POST")) {
			order(ex, code, region, fares, bodyJson(ex));
		} else if (module.equals("ticketing") && r.get(0).equals("orders") && r.size() == 3
				&& r.get(2).equals("receipt") && method.equals("PUT")) {
			receipt(ex, r.get(1), bodyJson(ex));
		} else if (module.equals("ticketing") && r.get(0).equals("customers") && r.size() == 3
				&& r.get(2).equals("tickets")) {
			myTickets(ex, code, region, fares, r.get(1), q.get("controlCode"));
		} else if (module.equals("tickets") && r.get(0).equals("templates") && r.size() == 1) {
			sendJson(ex, 200, connectionTemplates(ex, code, region, fares, q));
		} else if (module.equals("tickets") && r.get(0).equals("templates") && r.size() == 2
				&& find(fares, r.get(1)) != null) {
			sendJson(ex, 200, template(ex, code, fares, find(fares, r.get(1))));
		} else if (module.equals("tickets") && r.get(0).equals("junction") && r.size() == 1) {
			JSONObject junction = junction(ex, code, region, fares, q.get("zones"));
			if (junction == null) {
				error(ex, 404, "Unbekannte Tarifzone.");
			} else {
				sendJson(ex, 200, junction);
			}
		} else {
			notFound(ex);
		}
	}

	/** The templates for a trip between two stations: those for its number of zones, and the network-wide ones. */
	private JSONObject connectionTemplates(HttpExchange ex, String code, JSONObject region,
			JSONObject fares, Map<String, String> q) throws Exception {
		Set<String> zones = new LinkedHashSet<String>();
		for (String id : new String[] { q.get("startID"), q.get("stopID") }) {
			JSONObject station = TransitData.station(region, id);
			if (station != null) {
				zones.add(zoneName(region, station.optString("subregionID")));
			}
		}
		JSONArray templates = new JSONArray();
		JSONObject result = new JSONObject().put("templates", templates);
		if (zones.size() < 2 && (TransitData.station(region, q.get("startID")) == null
				|| TransitData.station(region, q.get("stopID")) == null)) {
			return result.put("message", "Für Fahrten von oder zu Adressen gibt es hier nur Netzfahrkarten.");
		}
		for (JSONObject t : TransitData.objects(fares.getJSONArray("templates"))) {
			if (!t.has("zones") || t.getInt("zones") == zones.size()) {
				templates.put(template(ex, code, fares, t));
			}
		}
		result.put("zones", new JSONArray(zones));
		if (zones.size() > 1) {
			result.put("junctionTicketURI", regionUrl(ex, code) + "/modules/tickets/junction");
		}
		return result;
	}

	private static JSONObject groupTemplates(HttpExchange ex, String code, JSONObject fares,
			JSONObject group) throws JSONException {
		JSONArray templates = new JSONArray();
		for (int i = 0; i < group.getJSONArray("templates").length(); i++) {
			templates.put(template(ex, code, fares, find(fares, group.getJSONArray("templates").getString(i))));
		}
		return new JSONObject().put("templates", templates);
	}

	private static JSONObject group(JSONObject fares, String elementId) throws JSONException {
		for (JSONObject g : TransitData.objects(fares.getJSONArray("productGroups"))) {
			if (g.optString("elementID").equals(elementId)) {
				return g;
			}
		}
		return null;
	}

	private static String zoneName(JSONObject region, String subregionId) {
		for (JSONObject s : TransitData.list(region, "subregions")) {
			if (s.optString("elementID").equals(subregionId)) {
				return s.optString("name");
			}
		}
		return subregionId;
	}

	private static JSONObject find(JSONObject fares, String templateId) throws JSONException {
		for (JSONObject t : TransitData.objects(fares.getJSONArray("templates"))) {
			if (t.getString("templateID").equals(templateId)) {
				return t;
			}
		}
		return null;
	}

	private static JSONObject template(HttpExchange ex, String code, JSONObject fares, JSONObject t)
			throws JSONException {
		JSONArray parameters = new JSONArray()
				.put(new JSONObject().put("name", "productid").put("value", t.getString("productID")))
				.put(new JSONObject().put("name", "isjunction").put("value", "false"))
				.put(new JSONObject().put("name", "templateid").put("value", t.getString("templateID")));
		return new JSONObject().put("templateID", t.getString("templateID"))
				.put("name", t.getString("name")).put("description", t.getString("description"))
				.put("optionalDescription", t.optString("optionalDescription"))
				.put("validTime", validTime(t.getInt("validMinutes")))
				.put("price", price(t.getInt("priceCents"), fares))
				.put("customerContractPartner", fares.getString("customerContractPartner"))
				.put("orderAlert", t.optString("orderAlert"))
				.put("orderURI", regionUrl(ex, code) + "/modules/ticketing/orders")
				.put("resourceURI", regionUrl(ex, code) + "/modules/tickets/templates/" + t.getString("templateID"))
				.put("parameters", parameters);
	}

	/** The junction ticket for the given zones of the region, or null when one is unknown. */
	private static JSONObject junction(HttpExchange ex, String code, JSONObject region,
			JSONObject fares, String zoneList) throws JSONException {
		Set<String> known = new LinkedHashSet<String>();
		for (JSONObject s : TransitData.list(region, "subregions")) {
			known.add(s.optString("name"));
		}
		List<String> zones = new ArrayList<String>();
		for (String z : (zoneList == null ? "" : zoneList).split(",")) {
			if (!known.contains(z) || zones.contains(z)) {
				return null;
			}
			zones.add(z);
		}
		JSONObject j = fares.getJSONObject("junction");
		String list = String.join(",", zones);
		JSONArray parameters = new JSONArray()
				.put(new JSONObject().put("name", "productid").put("value", j.getString("productID")))
				.put(new JSONObject().put("name", "isjunction").put("value", "true"))
				.put(new JSONObject().put("name", "templateid").put("value", "J"))
				.put(new JSONObject().put("name", "zones").put("value", list));
		return new JSONObject().put("templateID", "J-" + list).put("name", j.getString("name"))
				.put("description", j.getString("description")).put("optionalDescription", String.join(", ", zones))
				.put("validTime", validTime(j.getInt("validMinutes")))
				.put("price", price(j.getInt("priceCentsPerZone") * zones.size(), fares))
				.put("customerContractPartner", fares.getString("customerContractPartner"))
				.put("orderAlert", "").put("orderURI", regionUrl(ex, code) + "/modules/ticketing/orders")
				.put("resourceURI", regionUrl(ex, code) + "/modules/tickets/junction?zones="
						+ java.net.URLEncoder.encode(list, StandardCharsets.UTF_8))
				.put("parameters", parameters);
	}

	/** Billing: an order is taken only while billing answers paid; its ticket counts once the receipt is confirmed. */
	private void order(HttpExchange ex, String code, JSONObject region, JSONObject fares,
			JSONObject order) throws Exception {
		JSONObject account = authorized(ex);
		JSONObject params = new JSONObject();
		JSONArray list = order.optJSONArray("parameters");
		for (int i = 0; list != null && i < list.length(); i++) {
			params.put(list.getJSONObject(i).optString("name"), list.getJSONObject(i).optString("value"));
		}
		JSONObject template = params.optString("templateid").equals("J")
				? junction(ex, code, region, fares, params.optString("zones"))
				: find(fares, params.optString("templateid")) == null ? null
						: template(ex, code, fares, find(fares, params.optString("templateid")));
		if (account == null) {
			error(ex, 401, "Passwort falsch.");
		} else if (account.optString("customerID").length() == 0) {
			error(ex, 403, "Das Konto ist für den Ticketkauf nicht freigeschaltet.");
		} else if (template == null) {
			error(ex, 400, "Unbekannte Fahrkarte.");
		} else if (!paid()) {
			error(ex, 402, "Die Zahlung wurde nicht ausgeführt (Stand-in: unbezahlt).");
		} else {
			ZoneId zone = TransitData.zone(region);
			ZonedDateTime now = ZonedDateTime.now(zone);
			String id = Integer.toString(70001 + tickets.size());
			int minutes = Integer.parseInt(template.getString("validTime").replaceAll("[^0-9]", ""));
			String user = account.optString("msisdn").length() > 0 ? account.optString("msisdn")
					: account.optString("loginName");
			CRC32 crc = new CRC32();
			crc.update((id + "|" + user + "|" + now.toInstant().toEpochMilli()).getBytes(StandardCharsets.UTF_8));
			JSONObject ticket = new JSONObject().put("id", id).put("name", template.getString("name"))
					.put("productID", params.optString("productid"))
					.put("templateID", template.getString("templateID"))
					.put("description", template.getString("description"))
					.put("price", template.getString("price"))
					.put("buydate", Long.toString(now.toInstant().toEpochMilli()))
					.put("buydateString", now.format(DATE_TIME))
					.put("validString", "gültig bis " + now.plusMinutes(minutes).format(DATE_TIME))
					.put("dailyCode", letters(code + now.toLocalDate()))
					.put("hourlyCode", Integer.toString(10 + Math.floorMod((code + now.toLocalDate() + now.getHour()).hashCode(), 90)))
					.put("checksum", String.format("%08X", crc.getValue()))
					.put("legalNote", fares.getString("legalNote")).put("userID", user)
					.put("rebuyLink", template.getString("resourceURI"))
					.put("barcode", barcode(id + "|" + user + "|" + crc.getValue(), order.optInt("barcodeSize")));
			tickets.add(new JSONObject().put("ticket", ticket).put("customerID", account.getString("customerID"))
					.put("region", code).put("controlCode", order.optString("controlCode"))
					.put("cents", cents(template.getString("price"))).put("confirmed", false)
					.put("month", now.getYear() * 100 + now.getMonthValue()));
			sendJson(ex, 201, new JSONArray().put(new JSONObject().put("id", id)
					.put("receiptLink", regionUrl(ex, code) + "/modules/ticketing/orders/" + id + "/receipt")
					.put("templateID", template.getString("templateID")).put("ticket", ticket)));
		}
	}

	private void receipt(HttpExchange ex, String id, JSONObject body) throws Exception {
		JSONObject account = authorized(ex);
		for (JSONObject t : tickets) {
			if (t.getJSONObject("ticket").getString("id").equals(id)) {
				if (account == null || !account.optString("customerID").equals(t.getString("customerID"))) {
					error(ex, 401, "Passwort falsch.");
				} else if (!t.getString("controlCode").equals(body.optString("controlCode"))) {
					error(ex, 409, "Die Fahrkarte gehört zu einem anderen Gerät.");
				} else {
					t.put("confirmed", true);
					send(ex, 204, "text/plain", new byte[0]);
				}
				return;
			}
		}
		notFound(ex);
	}

	/** The confirmed tickets of the customer in this region bought on this device, newest first. */
	private void myTickets(HttpExchange ex, String code, JSONObject region, JSONObject fares,
			String customerId, String controlCode) throws Exception {
		if (account("customerID", customerId) == null) {
			error(ex, 403, "Unbekannter Kunde.");
			return;
		}
		ZonedDateTime now = ZonedDateTime.now(TransitData.zone(region));
		JSONArray list = new JSONArray();
		int month = 0;
		for (int i = tickets.size() - 1; i >= 0; i--) {
			JSONObject t = tickets.get(i);
			if (t.getString("customerID").equals(customerId) && t.getString("region").equals(code)
					&& t.getBoolean("confirmed") && t.getString("controlCode").equals(controlCode)) {
				list.put(t.getJSONObject("ticket"));
				month += t.getInt("month") == now.getYear() * 100 + now.getMonthValue() ? t.getInt("cents") : 0;
			}
		}
		sendJsonInArray(ex, new JSONObject().put("tickets", list)
				.put("currentMonthExpenses", price(month, fares)).put("getMoreTicketsAvailable", false));
	}

	// ---- helpers -------------------------------------------------------------------------

	private static synchronized JSONObject data() throws Exception {
		if (ticketData == null) {
			InputStream in = AccountTicketHandler.class.getResourceAsStream("ticket-data.json");
			ticketData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			in.close();
		}
		return ticketData;
	}

	private static String regionUrl(HttpExchange ex, String code) {
		return baseUrl(ex) + "/regions/" + code;
	}

	private static void error(HttpExchange ex, int status, String message) throws Exception {
		sendJson(ex, status, new JSONObject().put("message", message).put("statusCode", Integer.toString(status)));
	}

	private static String price(int cents, JSONObject fares) {
		return String.format("%d,%02d %s", cents / 100, cents % 100, fares.optString("currency"));
	}

	private static int cents(String price) {
		return Integer.parseInt(price.replaceAll("[^0-9]", ""));
	}

	private static String validTime(int minutes) {
		return "Gültig " + minutes + " Minuten ab Kauf";
	}

	private static String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append((int) (Math.random() * 10));
		}
		return s.toString();
	}

	private static String letters(String seed) {
		int h = Math.floorMod(seed.hashCode(), 26 * 26);
		return "" + (char) ('A' + h / 26) + (char) ('A' + h % 26);
	}

	/**
	 * A square PNG of the requested size (261 when none is given): 29 x 29 modules from the
	 * SHA-256 of the ticket's data, with a solid corner mark. A stand-in for the ticket's code, not
	 * a readable barcode. Base64, as the ticket carries it.
	 */
	static String barcode(String content, int size) throws Exception {
		int px = size > 0 ? Math.min(size, 1044) : 261;
		int modules = 29;
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
		BufferedImage image = new BufferedImage(px, px, BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < px; y++) {
			for (int x = 0; x < px; x++) {
				int mx = x * modules / px;
				int my = y * modules / px;
				int bit = my * modules + mx;
				boolean dark = mx < 7 && my < 7 ? (mx == 0 || my == 0 || mx == 6 || my == 6
						|| mx >= 2 && mx <= 4 && my >= 2 && my <= 4)
						: ((hash[(bit / 8) % hash.length] >> (bit % 8)) & 1) == 1;
				image.setRGB(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
