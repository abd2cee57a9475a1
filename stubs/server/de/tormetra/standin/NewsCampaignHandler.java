/*
 * Stand-in: the news, traffic news categories and campaigns of the stand-in server (see
 * StandInServer), as de.ixrolor.baselib.util.ApiRequests and de.ixrolor.main.MainActivity call
 * them for the information screens and the campaign notifications. Every answer is computed from
 * the request and the lists "news", "newsCategories" and "campaigns" of a region in
 * transit-data.json. Not the real backend.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths below the base (see StandInServer.mount):
 * <pre>
 * regions/{code}/modules/news/entries                   the region's own news (no category), 204 when none
 * regions/{code}/modules/news/entries/{id}              one news item, as a bare object
 * regions/{code}/modules/trafficnews/subregions/{n}/categories                 categories of subregion n
 * regions/{code}/modules/trafficnews/subregions/{n}/categories/{id}/entries    their news, 204 when none
 * regions/{code}/modules/campaign/pages?displayAt=&amp;freshInstall=yyyy-MM-dd[&amp;subregion=n]
 * regions/{code}/modules/campaign/pages/{id}/answers/{answerType}   POST counts an answer, GET tells the count
 * regions/{code}/modules/campaign/pages/{id}/page       the campaign page that OK and YES open
 * </pre>
 * A news item is shown from its validFrom ("yyyy-MM-dd HH:mm:ss.S", the region's time) on, newest
 * first; a subregionID of "" means every subregion.
 */
public class NewsCampaignHandler extends StandInHandler {

	private static final DateTimeFormatter VALID_FROM = DateTimeFormatter
			.ofPattern("yyyy-MM-dd HH:mm:ss.S");

	/** Answers counted per campaign page and answer type, e.g. "dvb/601/YES". */
	private static final Map<String, Integer> answers = new HashMap<String, Integer>();

	/** The one registration line of StandInServer: the three module paths below every base. */
	static void register(HttpServer s) {
		NewsCampaignHandler handler = new NewsCampaignHandler();
		StandInServer.mount(s, "/regions/{region}/modules/news/", handler);
		StandInServer.mount(s, "/regions/{region}/modules/trafficnews/", handler);
		StandInServer.mount(s, "/regions/{region}/modules/campaign/", handler);
	}

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = relativeSegments(ex);
		JSONObject region = StandInServer.data().region(p.get(1));
		List<String> r = p.subList(3, p.size());
		String module = p.get(3);
		if (module.equals("news") && r.size() == 2 && r.get(1).equals("entries")) {
			sendList(ex, newsJson(ex, region, visibleNews(region, "", null)));
		} else if (module.equals("news") && r.size() == 3 && r.get(1).equals("entries")) {
			JSONObject item = find(TransitData.list(region, "news"), r.get(2));
			if (item == null) {
				notFound(ex);
			} else {
				sendJson(ex, 200, newsItemJson(ex, region, item));
			}
		} else if (module.equals("trafficnews") && r.size() >= 4 && r.get(1).equals("subregions")
				&& r.get(3).equals("categories")) {
			String subregion = r.get(2);
			if (r.size() == 4) {
				sendJson(ex, 200, categories(ex, region, subregion));
			} else if (r.size() == 6 && r.get(5).equals("entries")
					&& find(TransitData.list(region, "newsCategories"), r.get(4)) != null) {
				sendList(ex, newsJson(ex, region, visibleNews(region, r.get(4), subregion)));
			} else {
				notFound(ex);
			}
		} else if (module.equals("campaign") && r.size() >= 2 && r.get(1).equals("pages")) {
			serveCampaign(ex, region, r.subList(2, r.size()));
		} else {
			notFound(ex);
		}
	}

	/** 200 with the list, or 204 without a body when it is empty. */
	private static void sendList(HttpExchange ex, JSONArray list) throws Exception {
		if (list.length() == 0) {
			send(ex, 204, "application/json; charset=UTF-8", new byte[0]);
		} else {
			sendJson(ex, 200, list);
		}
	}

	private static JSONObject find(List<JSONObject> objects, String elementId) {
		for (JSONObject o : objects) {
			if (o.optString("elementID").equals(elementId)) {
				return o;
			}
		}
		return null;
	}

	private static String regionUrl(HttpExchange ex, JSONObject region) {
		return baseUrl(ex) + "/regions/" + region.optString("code");
	}

	// ---- news ---------------------------------------------------------------------------------

	/**
	 * The news of a category ("" for the region's own news) that are valid now, in the subregion
	 * (null: any), newest first.
	 */
	private static List<JSONObject> visibleNews(JSONObject region, String categoryId, String subregion) {
		LocalDateTime now = ZonedDateTime.now(TransitData.zone(region)).toLocalDateTime();
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject n : TransitData.list(region, "news")) {
			String sub = n.optString("subregionID");
			if (n.optString("categoryID").equals(categoryId)
					&& (subregion == null || sub.length() == 0 || sub.equals(subregion))
					&& !validFrom(n).isAfter(now)) {
				result.add(n);
			}
		}
		Collections.sort(result, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return validFrom(b).compareTo(validFrom(a));
			}
		});
		return result;
	}

	private static LocalDateTime validFrom(JSONObject news) {
		return LocalDateTime.parse(news.optString("validFrom"), VALID_FROM);
	}

	private static JSONArray newsJson(HttpExchange ex, JSONObject region, List<JSONObject> news)
			throws JSONException {
		JSONArray result = new JSONArray();
		for (JSONObject n : news) {
			result.put(newsItemJson(ex, region, n));
		}
		return result;
	}

	private static JSONObject newsItemJson(HttpExchange ex, JSONObject region, JSONObject n)
			throws JSONException {
		String category = n.optString("categoryID");
		return new JSONObject().put("elementID", Integer.parseInt(n.optString("elementID")))
				.put("title", n.optString("title")).put("text", n.optString("text"))
				.put("validFrom", n.optString("validFrom")).put("link", n.optString("link"))
				.put("categoryID", category.length() == 0 ? 0 : Integer.parseInt(category))
				.put("resourceURI", regionUrl(ex, region) + "/modules/news/entries/"
						+ n.optString("elementID"));
	}

	/** The categories of the subregion (or of every subregion), with their count of valid news. */
	private static JSONArray categories(HttpExchange ex, JSONObject region, String subregion)
			throws JSONException {
		JSONArray result = new JSONArray();
		String base = regionUrl(ex, region) + "/modules/trafficnews/subregions/" + subregion
				+ "/categories/";
		for (JSONObject c : TransitData.list(region, "newsCategories")) {
			String sub = c.optString("subregionID");
			if (sub.length() > 0 && !sub.equals(subregion)) {
				continue;
			}
			String id = c.optString("elementID");
			result.put(new JSONObject().put("elementID", Integer.parseInt(id))
					.put("name", c.optString("name"))
					.put("numberOfEntries", visibleNews(region, id, subregion).size())
					.put("resourceURI", base + id).put("entriesURI", base + id + "/entries")
					.put("regionID", Integer.parseInt(region.optString("elementID")))
					.put("subregionID", subregion));
		}
		return result;
	}

	// ---- campaigns ----------------------------------------------------------------------------

	private static void serveCampaign(HttpExchange ex, JSONObject region, List<String> r)
			throws Exception {
		if (r.isEmpty()) {
			sendJson(ex, 200, campaigns(ex, region, query(ex)));
			return;
		}
		JSONObject campaign = find(TransitData.list(region, "campaigns"), r.get(0));
		if (campaign == null) {
			notFound(ex);
		} else if (r.size() == 3 && r.get(1).equals("answers") && answerTypes(campaign).contains(r.get(2))) {
			String key = region.optString("code") + "/" + r.get(0) + "/" + r.get(2);
			int count;
			synchronized (answers) {
				count = answers.containsKey(key) ? answers.get(key).intValue() : 0;
				if ("POST".equals(ex.getRequestMethod())) {
					count++;
					answers.put(key, Integer.valueOf(count));
				}
			}
			sendJson(ex, 200, new JSONObject().put("elementID", r.get(0))
					.put("answerType", r.get(2)).put("count", count));
		} else if (r.size() == 2 && r.get(1).equals("page")) {
			String stats = query(ex).get("clientStats");
			sendHtml(ex, 200, "<html><body><h2>" + campaign.optString("title") + "</h2><p>"
					+ campaign.optString("body") + "</p><p>" + (stats == null ? "" : stats.replace("<", "&lt;"))
					+ "</p></body></html>");
		} else {
			notFound(ex);
		}
	}

	private static List<String> answerTypes(JSONObject campaign) {
		List<String> types = new ArrayList<String>();
		for (JSONObject a : TransitData.objects(campaign.optJSONArray("answers"))) {
			types.add(a.optString("answerType"));
		}
		return types;
	}

	/**
	 * The campaigns to show at displayAt (a campaign for BOTH fits every request), to installs at
	 * least its minDaysSinceInstall days old (freshInstall is the day of the install), in its
	 * subregion or, without one, everywhere.
	 */
	private static JSONArray campaigns(HttpExchange ex, JSONObject region, Map<String, String> q)
			throws JSONException {
		JSONArray result = new JSONArray();
		String displayAt = q.get("displayAt");
		String subregion = q.get("subregion");
		String fresh = q.get("freshInstall");
		LocalDate installed = fresh == null ? null : LocalDate.parse(fresh);
		for (JSONObject c : TransitData.list(region, "campaigns")) {
			String at = c.optString("displayAt");
			String sub = c.optString("subregionID");
			if ((at.equals("BOTH") || at.equals(displayAt) || "BOTH".equals(displayAt))
					&& (installed == null || !installed.plusDays(c.optInt("minDaysSinceInstall"))
							.isAfter(LocalDate.now(TransitData.zone(region))))
					&& (sub.length() == 0 || sub.equals(subregion))) {
				String page = regionUrl(ex, region) + "/modules/campaign/pages/" + c.optString("elementID");
				JSONArray answerList = new JSONArray();
				for (JSONObject a : TransitData.objects(c.optJSONArray("answers"))) {
					answerList.put(new JSONObject().put("answerType", a.optString("answerType"))
							.put("label", a.optString("label"))
							.put("responseURL", page + "/answers/" + a.optString("answerType")));
				}
				result.put(new JSONObject().put("elementID", Integer.parseInt(c.optString("elementID")))
						.put("title", c.optString("title")).put("body", c.optString("body"))
						.put("notificationText", c.optString("notificationText"))
						.put("url", page + "/page?clientStats=<clientStats>").put("answers", answerList));
			}
		}
		return result;
	}
}
