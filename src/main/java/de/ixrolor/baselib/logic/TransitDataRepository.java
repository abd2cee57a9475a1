/*
 * Loads data for a regional transit service as JSON arrays through JsonArrayFetcher and turns them
 * into model objects kept in static fields. Each public getter calls a private load method, which
 * builds a URL from regionsUrl plus a site path, parses the reply and stores the result in a
 * static field that the getter then returns. setBaseUrl must run first, or every URL starts with
 * the text "null". Service points, companies and subregions are fetched again only when the first
 * cached element does not match the requested id. Loading departures also updates refreshTime and
 * pastRequestText, and the two searches share one result field.
 */
package de.ixrolor.baselib.logic;

import android.util.Log;

import de.ixrolor.baselib.logic.model.Counter;
import de.ixrolor.baselib.logic.model.Journey;
import de.ixrolor.baselib.logic.model.Notice;
import de.ixrolor.baselib.logic.model.Place;
import de.ixrolor.baselib.logic.model.Placeholder;
import de.ixrolor.baselib.logic.model.ResultLists;
import de.ixrolor.baselib.logic.model.Connection;
import de.ixrolor.baselib.logic.model.Review;
import de.ixrolor.baselib.logic.model.SearchOption;
import de.ixrolor.baselib.logic.model.Station;
import de.ixrolor.baselib.logic.model.FeatureFlags;
import de.ixrolor.baselib.logic.model.RouteLeg;
import de.ixrolor.baselib.logic.model.Departure;
import de.ixrolor.baselib.rest.JsonArrayFetcher;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitDataRepository {

	/**
	 * Both URLs are derived together in setBaseUrl and stay null until it is called.
	 */
	private static String regionsUrl = null;
	private static String updateUrl = null;
	
	private static ArrayList cachedAddressList = null;
	private static ArrayList cachedStopList = null;
	private static ArrayList cachedHaltList = null;
	private static ArrayList subregions = null;
	private static ArrayList departures = null;
	private static ArrayList connections = null;
	private static ArrayList regions = null;
	private static ArrayList servicePoints = null;
	private static ArrayList companies = null;
	/**
	 * Shared by searchStations and searchByLocation, so each search replaces the other's result.
	 */
	private static ResultLists searchResult = null;
	private static ArrayList stationPackages = null;
	private static Placeholder cachedTileSet = null;
	private static ArrayList cachedSearchList = null;
	private static String agbText = null;
	private static FeatureFlags moduleFlags = null;

	private static ArrayList cachedPointList = null;
	private static ArrayList mapTiles = null;
	
	private static String impressumText = "";
	/**
	 * Stays -1 until a departures reply is loaded, and is also -1 when that reply has no
	 * refreshTime.
	 */
	private static int refreshTime = -1;
	private static String pastRequestText = null;
	private static String[] regionPage = null;
	/**
	 * Only read and written through the accessors below, and reset to -1 by loadConnections when a
	 * connection reply cannot be parsed.
	 */
	private static int selectedId = -1;
	
	/**
	 * All "/regions/" segments are removed before both URLs are rebuilt, so "x/regions/" and "x"
	 * give the same result: regionsUrl "x/regions/" and updateUrl "x/update/?regionID=".
	 */
	public static void setBaseUrl(String url) {
		String baseUrl = url.replace("/regions/", "");
		regionsUrl = baseUrl + "/regions/";
		updateUrl = baseUrl + "/update/?regionID=";
	}
	
	public static int getSelectedId() {
		return selectedId;
	}
	
	public static void setSelectedId(int id) {
		selectedId = id;	
	}
	
	public static int getRefreshTime() {
		return refreshTime;
	}
	
	/**
	 * Also prints the new value to standard output each time.
	 */
	public static void setRefreshTime(int time) {
		refreshTime = time;	
		System.out.println(refreshTime);
	}
	
	/**
	 * Returns null when the fetch yields no array, the array is empty, or its first object lacks
	 * "resourceURI". The NullPointerException or JSONException is caught and logged.
	 */
	public static String getFirstResourceUri(String urlString) {
		
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(urlString);
		String resourceUrl = null;
		
		try {
			resourceUrl = jsonArray.getJSONObject(0).getString("resourceURI");
		} catch (Exception e) {
			Log.i("JSON FEHLER", "MAPS");
			e.printStackTrace();
		}

		return resourceUrl;
	}
	/**
	 * Gibt verschiedenste Liniennetze zurück
	 */
	public static ArrayList getMapTiles(String mapsUrl, int siteUrl) {
			
		// The string argument is used as the site path and the int as the subregion id; the result
		// is null when the fetch returned nothing.
		loadMapTiles(mapsUrl, siteUrl);
		
		return mapTiles;
		
	}
	
	/**
	 * Each call returns a new ResultLists, never null, that only has lines set when stations were
	 * found.
	 */
	public static ResultLists searchByLocation(String siteUrl, String longitude, String latitude){

		loadLocationSearch(siteUrl, longitude, latitude);
		
		return searchResult;

	}
	
	/**
	 * Always returns a new FeatureFlags; when the fetch or parse fails, every flag keeps its
	 * default.
	 */
	public static FeatureFlags getModules(String siteUrl){
		
		loadModules(siteUrl);
		
		return moduleFlags;
	}
	
	/**
	 * Returns an empty string when the text could not be loaded, so a previously loaded text is
	 * replaced.
	 */
	public static String getAgb(String siteUrl){
		
		loadAgb(siteUrl);
		
		return agbText;
	}
	
	public static String getImpressum(String siteUrl){
		
		loadImpressum(siteUrl);
		
		return impressumText;
	}
	
	/**
	 * Unlike the text getters, this keeps the previous page (null on the first call) when loading
	 * fails.
	 */
	public static String[] getRegionPage(String siteUrl){
		
		loadRegionPage(siteUrl);
		
		return regionPage;
	}	

	/**
	 * Never null; elements that fail to parse are skipped, so the list may be empty.
	 */
	public static ArrayList getStationPackages(String siteUrl) {
		
		loadStationPackages(siteUrl);
		
		return stationPackages;
		
	}

	/**
	 * The cache key is the index of the first element, which holds its subregionID. For example, a
	 * cached list whose first point has index 7 is returned for id 7 and refetched for id 8. An
	 * empty list is always refetched.
	 */
	public static ArrayList getServicePoints(String siteUrl, int id) {
		
		// reload unless the cached list already belongs to this subregion
		if(servicePoints == null || servicePoints.size() <= 0 || ((Journey)servicePoints.get(0)).getIndex() != id) {
			loadServicePoints(siteUrl, id);
		
		}
		return servicePoints;
		
	}
	
	/**
	 * Fetches on every call and returns null when the fetch produced no array.
	 */
	public static ArrayList getRegions() {
		
		loadRegions();
		
		return regions;
		
	}
	
	/**
	 * Same caching as getServicePoints, but the key is the first company's sequence, which holds
	 * its subregionID.
	 */
	public static ArrayList getCompanies(String siteUrl, int id) {
		
		// reload unless the cached list already belongs to this subregion
		if(companies == null || companies.size() <= 0 || ((RouteLeg)companies.get(0)).getSequence() != id) {
			loadCompanies(siteUrl, id);
		}
		
		return companies;
		
	}

	/**
	 * The fetch URL does not depend on the subregion argument. The argument only decides whether
	 * to refetch: it is compared with the first element's rating, which holds that subregion's
	 * elementID, and -1 always forces a reload.
	 */
	public static ArrayList getSubregions(String siteUrl, int subregion) {
		
		if(subregions == null || subregions.size() <= 0 || subregion == -1 || ((Review)subregions.get(0)).getRating() != subregion) {
			loadSubregions(siteUrl);
		}
		
		return subregions;
	}

	public static ArrayList getDepartures(String siteUrl, String hafasID, String time, String mode, String transportFilter) {
		
		// Besides filling departures, this call overwrites refreshTime and pastRequestText from
		// the same reply.
		loadDepartures(siteUrl, hafasID, time, mode, transportFilter); 
		
		return departures;
	}

	public static ArrayList getConnections(String siteUrl, String mode, String startType, String stopType, String start, String stop, String time, String transportFilter, String callOrigin) {
		
		// If the fetch returns nothing or parsing throws a JSONException, the list from an earlier
		// call is returned.
		loadConnections(siteUrl, mode, startType, stopType, start, stop, time, transportFilter, callOrigin);

		return connections; 
	}
	
	/**
	 * Returns the last stored list without fetching; it is null until a connection load has
	 * succeeded.
	 */
	public static ArrayList getLastConnections() {
		
		return (connections != null ? connections : null);
	}

	public static ResultLists searchStations(String siteUrl, String searchType, String searchString, String cityUrl, String refineId){
		
		loadSearchResults(siteUrl, searchType, searchString, cityUrl, refineId);
		
		return searchResult;

	}
	
	private static void loadStationPackages(String siteUrl) {

		ArrayList result = new ArrayList();
		// The URL has the form regionsUrl + siteUrl + "/modules/stations/packages".
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(regionsUrl
				+ siteUrl + "/modules/stations/packages");

		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {
				try {

					// Each package keeps its name as the value and its resourceURI as the label.
					Counter element = new Counter();
					element.setValue(jsonArray.getJSONObject(i).get("name")
							.toString());
					element.setLabel(jsonArray.getJSONObject(i).get(
							"resourceURI").toString());

					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "STATIONPACKAGE");
					e.printStackTrace();
				}
			}
		}
		stationPackages = result;
	}
	
	private static void loadAgb(String siteUrl) {

		String result = "";
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(regionsUrl
				+ siteUrl + "/agb");
		
		try {
			// A null array throws NullPointerException here, which is caught, so agbText becomes
			// "".
			result = jsonArray.getJSONObject(0).getString("text");
		} catch (Exception e) {
			Log.i("JSON FEHLER", "AGBS");
			e.printStackTrace();
		}

		// Assigned after the try, so a failed load still replaces the old text with "".
		agbText = result;
	}
	
	private static void loadImpressum(String siteUrl) {

		String result = "";
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(regionsUrl
				+ siteUrl + "/impress");
		
		try {
			result = jsonArray.getJSONObject(0).getString("text");
		} catch (Exception e) {
			Log.i("JSON FEHLER", "IMPRESSUM");
			e.printStackTrace();
		}

		impressumText = result;
	}
	
	private static void loadRegionPage(String siteUrl) {

		String result = "";
		String image = "";
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(regionsUrl
				+ siteUrl + "/regionPage");
		
		try {
			// Both fields are read before regionPage is replaced, so a missing field leaves the
			// previous page in place.
			result = jsonArray.getJSONObject(0).getString("pageContent");
			image = jsonArray.getJSONObject(0).getString("pageImageURI");
			regionPage = new String[2];
			regionPage[0]= result;
			regionPage[1]= image;
		} catch (Exception e) {
			Log.i("JSON FEHLER", "REGION PAGE");
			e.printStackTrace();
		}
	}
	
	private static void loadSearchResults(String siteUrl, String searchType, String searchString, String cityUrl, String refineId) {

		ResultLists result = new ResultLists();
		ArrayList result_addr = null;
		ArrayList result_lines = null;
		ArrayList result_stations = null;
		
		String city_temp = "";
		String refineId_temp = "";
		
		// The city is URL-encoded, but refineId is appended as given.
		if(cityUrl != null) {
			city_temp = "&city=" + URLEncoder.encode(cityUrl);
		}
		
		if(refineId != null) {
			refineId_temp = "&refineid=" + refineId;
		}
		
		String url = regionsUrl + siteUrl + "/modules/stations/search?";
		// The single-argument URLEncoder.encode uses the platform's default charset; for example
		// searchString "a b" becomes "searchstring=a+b".
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url
				+ "type=" + searchType
				+ "&searchstring=" + URLEncoder.encode(searchString)
				+ city_temp
				+ refineId_temp);
		
		try {
			// All three arrays must be present. If one is missing, the exception comes before any
			// list is built, and the result stays empty.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			JSONArray addressList = jsonObject.getJSONArray("addressList");
			JSONArray stationList = jsonObject.getJSONArray("stationList");
			JSONArray refinementList = jsonObject.getJSONArray("refinementList");
			
			// Stations go into result_lines and refinements into result_stations, matching
			// setLines and setStations below.
			result_addr = new ArrayList();
			result_stations = new ArrayList();
			result_lines = new ArrayList();
			
			for (int i = 0; i < addressList.length(); i++) {
				Place element = new Place();
				element.parseJson(addressList.getJSONObject(i));
				result_addr.add(element);
			}
			// Each list is set only when it is non-empty. An exception in a later loop keeps the
			// lists already set, so a result can be partly filled.
			if(result_addr.size() > 0) {
				result.setRoutes(result_addr);
			}
			
			for (int j = 0; j < stationList.length(); j++) {
				Station element = new Station();
				element.parseJson(stationList.getJSONObject(j));
				result_lines.add(element);
			}
			if(result_lines.size() > 0) {
				result.setLines(result_lines);
			}
			
			for (int k = 0; k < refinementList.length(); k++) {
				Connection element = new Connection();
				// The general-purpose Connection is reused for refinements: via holds refineID,
				// origin holds searchString and destination holds requestType.
				element.setVia(refinementList.getJSONObject(k).getString("refineID"));
				element.setOrigin(refinementList.getJSONObject(k).getString("searchString"));
				element.setDestination(refinementList.getJSONObject(k).getString("requestType"));
				result_stations.add(element);
			}
			if(result_stations.size() > 0) {
				result.setStations(result_stations);
			}
			
		} catch (Exception e) {
			Log.i("JSON FEHLER", "SEARCHLIST");
			e.printStackTrace();
		}
		
		searchResult = result;
	}
	
	private static void loadRegions() {

		ArrayList result = null;
		// The region list lives at regionsUrl itself, with no site path.
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(regionsUrl);
		if (jsonArray != null) {
			result = new ArrayList();

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					SearchOption element = new SearchOption();
					element.setDate(jsonArray.getJSONObject(i).getString(
							"description"));
					// A non-numeric elementID throws NumberFormatException, which is caught, so
					// that region is skipped.
					element.setLimit(Integer.parseInt(jsonArray.getJSONObject(i)
							.getString("elementID")));
					element.setVia(jsonArray.getJSONObject(i).getString("name"));
					element.setTo(jsonArray.getJSONObject(i).getString(
							"shortName"));
					element.setFrom(jsonArray.getJSONObject(i).getString(
							"status"));
					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "REGIONS");
					e.printStackTrace();
				}
			}
		}
		regions = result;
	}
	
	private static void loadConnections(String siteUrl, String mode, String startType, String stopType, String start, String stop, String time, String transportFilter, String callOrigin) {

		ArrayList result = new ArrayList();
		// These defaults send plain station IDs; a GEO type replaces the matching part with
		// coordinate parameters.
		String start_ = "startID="+start;
		String stop_ = "&stopID="+stop;
		
		// GEO positions are passed as "longitude:latitude"
		if("GEO".equals(startType)){
			// A GEO value must contain a colon. For example "9.9:53.5" gives
			// startlongitude=9.9&startlatitude=53.5. This split runs outside the try block.
			String[] sp = start.split(":");
			start_ = "startlongitude="+sp[0]+"&startlatitude="+sp[1];
		}
		
		if("GEO".equals(stopType)){
			String[] sp = stop.split(":");
			stop_ = "&stoplongitude="+sp[0]+"&stoplatitude="+sp[1];
		}
	
		String url = regionsUrl + siteUrl + "/modules/connection?";
		// Apart from the GEO split, every parameter is appended without URL encoding.
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url
				+ start_
				+ stop_
				+ "&time=" + time
				+ "&mode=" + mode
				+ "&startType=" + startType
				+ "&stopType=" + stopType
				+ "&transportFilter=" + transportFilter
				+ "&callOrigin=" + callOrigin);
		// A parse failure in any element discards the whole batch, because connections is assigned
		// only after the loop; the status is then -1, so screens show an error, not the old list.
		try {
			if (jsonArray != null) {
				int size = jsonArray.length();
				for(int i=0; i<size; i++){ 
					// Fully qualified because the imported model Connection has the same simple
					// name.
					de.ixrolor.journey.Connection element = new de.ixrolor.journey.Connection();
					element.parse(jsonArray.getJSONObject(i));
					result.add(element);
				}
				// the previous connections are kept when nothing could be loaded
				connections = result;
			}
		} catch (JSONException je){
			setSelectedId(-1);
		}
	}
	
	/**
	 * The fetch ignores any subregion; the whole subregion list of the site is replaced each time.
	 */
	private static void loadSubregions(String siteUrl) {

		ArrayList result = new ArrayList();
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(regionsUrl
				+ siteUrl + "/subregions");
		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					Review element = new Review();
					element.setReviewer(jsonArray.getJSONObject(i)
							.get("description").toString());
					// This elementID becomes the rating that getSubregions compares against its
					// argument.
					element.setRating(Integer.parseInt( jsonArray.getJSONObject(i)
							.get("elementID").toString()));
					element.setText(jsonArray.getJSONObject(i).get("name")
							.toString());
					element.setSummary(jsonArray.getJSONObject(i)
							.get("shortName").toString());
					element.setTitle(jsonArray.getJSONObject(i).get("status")
							.toString());
					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "SUBREGIONS");
					e.printStackTrace();
				}
			}
		}
		subregions = result;
	}
	
	private static void loadDepartures(String siteUrl, String hafasIdurl, String time, String mode, String transportFilter) {

		ArrayList result = new ArrayList();
		String url = regionsUrl + siteUrl
				+ "/modules/stationmonitor?";
		// The URL has the form
		// .../modules/stationmonitor?hafasID=..&mode=..&time=..&transportFilter=.., with values
		// appended as given.
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url
				+ "hafasID=" + hafasIdurl
				+ "&mode=" + mode
				+ "&time=" + time
				+ "&transportFilter=" + transportFilter);
		
		if (jsonArray != null) {
			try {
				// Missing keys fall back to -1 and "", so stale values from an earlier station are
				// always overwritten.
				setRefreshTime(jsonArray.optJSONObject(0).optInt("refreshTime", -1));
				setPastRequestText(jsonArray.optJSONObject(0).optString("pastRequestText",""));
				// The reply wraps the journeys in its first object, so the variable is repointed
				// at that inner array before the loop.
				jsonArray = jsonArray.getJSONObject(0).getJSONArray("journeys");
			} catch (JSONException je) {
				Log.i("JSONException", "JSONException", je);
			}
		}
		
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					Departure element = new Departure();
					element.parseJson(jsonArray.getJSONObject(i));
					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "DEPARTURE");
					e.printStackTrace();
				}
			}
		}

		// Assigned unconditionally, so a failed fetch leaves an empty list rather than the
		// previous departures.
		departures = result;
	}
	
	private static void loadServicePoints(String siteUrl, int subregion) {

		ArrayList result = new ArrayList();
		String url = regionsUrl + siteUrl
				+ "/modules/service/subregions/";
		// The URL has the form regionsUrl + siteUrl + "/modules/service/subregions/" + subregion +
		// "/points/".
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url+subregion+"/points/");
		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					Journey element = new Journey();
					// optString gives "" for absent text fields, so only the two numeric ids below
					// can make an element fail.
					element.setTransfers(jsonArray.getJSONObject(i).optString("address"));
					element.setRating(jsonArray.getJSONObject(i).optString("externalID"));
					element.setExtra(jsonArray.getJSONObject(i).optString("elementID"));
					element.setTrack(jsonArray.getJSONObject(i).optString("longTitle"));
					element.setPlatform(jsonArray.getJSONObject(i).optString("name"));
					element.setSubtitle(jsonArray.getJSONObject(i).optString("openFriday"));
					element.setCurrency(jsonArray.getJSONObject(i).optString("openMonday"));
					element.setTitle(jsonArray.getJSONObject(i).optString("openSaturday"));
					element.setName(jsonArray.getJSONObject(i).optString("openSunday"));
					element.setDuration(jsonArray.getJSONObject(i).optString("openThursday"));
					element.setPrice(jsonArray.getJSONObject(i).optString("openWednesday"));
					element.setNote(jsonArray.getJSONObject(i).optString("openTuesday"));
					element.setArrivalTime(jsonArray.getJSONObject(i).optString("phone"));
					// regionID and subregionID must be present and numeric; otherwise the
					// exception skips this point.
					element.setPriority(Integer.parseInt(jsonArray.optJSONObject(i).getString("regionID")));
					element.setDepartureTime(jsonArray.getJSONObject(i).optString("stationName"));
					// The index holds subregionID and serves as the cache key in getServicePoints.
					element.setIndex(Integer.parseInt(jsonArray.optJSONObject(i).getString("subregionID")));
					element.setStatus( jsonArray.getJSONObject(i).optString("title"));
					
					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "SERVICECPOINTS");
					e.printStackTrace();
				}
			}
		}
		servicePoints = result;
	}
	
	private static void loadCompanies(String siteUrl, int subregion) {

		ArrayList result = new ArrayList();
		String url = regionsUrl + siteUrl
				+ "/modules/service/subregions/";
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url+subregion+"/companies/");
		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					RouteLeg element = new RouteLeg();

					// The opening fields on service points and these company fields are stored in
					// setters whose names differ from the JSON keys, so readers must use this
					// mapping.
					element.setNotice(jsonArray.getJSONObject(i).optString("address"));
					element.setTrack(jsonArray.getJSONObject(i).optString("city"));
					element.setRemark(jsonArray.getJSONObject(i).optString("elementID"));
					element.setArrival(jsonArray.getJSONObject(i).optString("mail"));
					element.setMessage(jsonArray.getJSONObject(i).optString("name"));
					element.setOrigin(jsonArray.getJSONObject(i).optString("phone"));
					// optString returns "" for a missing key, and parseInt("") throws, so a
					// company without numeric regionID and subregionID is skipped.
					element.setDuration(Integer.parseInt(jsonArray.getJSONObject(i).optString("regionID")));
					// The sequence holds subregionID and serves as the cache key in getCompanies.
					element.setSequence(Integer.parseInt(jsonArray.getJSONObject(i).optString("subregionID")));
					element.setDeparture(jsonArray.getJSONObject(i).optString("web"));
					element.setPlatform(jsonArray.getJSONObject(i).optString("zipcode"));
					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "COMPANY");
					e.printStackTrace();
				}
			}
		}
		companies = result;
	}
	
	private static void loadModules(String url) {

		FeatureFlags result = new FeatureFlags();
		JSONArray jsonArray = JsonArrayFetcher
				.fetchJsonArray(regionsUrl + url + "/modules");

		try {
			
			// Each known module type turns on one flag. Unknown types are ignored, and repeated
			// types just set the same flag again.
			for (int i = 0; i < jsonArray.length(); i++) {
				
				String moduleType = jsonArray.getJSONObject(i).getString("type");
				
				if ("STATIONS".equals(moduleType)) {
					result.setEnabled(true);
				} else if ("NEWS".equals(moduleType)) {
					result.setVisible(true);
				} else if ("TRAFFICNEWS".equals(moduleType)) {
					result.setEditable(true);
				} else if ("SERVICE".equals(moduleType)) {
					result.setShared(true);
				} else if ("STATIONMONITOR".equals(moduleType)) {
					result.setPinned(true);
				} else if ("CONNECTION".equals(moduleType)) {
					result.setArchived(true);
				} else if ("MAPS".equals(moduleType)) {
					result.setHidden(true);
				}
			}	
		} catch (Exception e) {
			Log.i("FEHLER GETMODULES", "FAIL");
			e.printStackTrace();
		}
		moduleFlags = result;
	}
	
	private static void loadLocationSearch(String siteUrl, String longitude, String latitude) {
		ResultLists result = new ResultLists();
		ArrayList result_lines = null;
		
		String url = regionsUrl + siteUrl + "/modules/stations/searchloc?";	
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url
				+ "longitude="+longitude
				+ "&latitude="+latitude);
		
		// The try wraps the whole loop, so one station missing a required field drops the entire
		// list, because setLines runs only after the loop.
		try {
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			JSONArray stationList = jsonObject.getJSONArray("stationList");
			
			result_lines = new ArrayList();
			
			for (int j = 0; j < stationList.length(); j++) {
				new Station();
				Station element = new Station();
				JSONObject station = stationList.getJSONObject(j);
				// hafasID, latitude, longitude and longName are required; getString throws when
				// one is absent.
				element.setHafasId(station.getString("hafasID"));
				element.setLatitude(station.getString("latitude"));
				element.setLongitude(station.getString("longitude"));
				element.setLongName(station.getString("longName"));
				// Distance, duration and direction are optional and stay null when missing.
				element.setDistance(station.optString("distance", null));
				element.setDuration(station.optString("duration", null));
				element.setDescription(station.optString("direction", null));
				result_lines.add(element);
			}
			
			if(result_lines.size() > 0) {
				result.setLines(result_lines);
			}
			
		} catch (Exception e) {
			Log.i("JSON FEHLER", "GPSSEARCHLIST");
			e.printStackTrace();
		}
		searchResult = result;
	}
	
	private static void loadMapTiles(String siteUrl, int id) {

		ArrayList result = null;
		// The URL has the form regionsUrl + siteUrl + "/modules/maps/subregions/" + id, and it is
		// logged before the fetch.
		String url = regionsUrl + siteUrl + "/modules/maps/subregions/"
				+ id;
		Log.i("MAPS", url);
		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url);
		// mapTiles becomes null when the fetch fails and an empty list when no element parses.
		if (jsonArray != null) {
			result = new ArrayList();

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					Notice element = new Notice();
					// All five keys are required via getString; an element missing any of them is
					// logged and skipped.
					element.setTag(jsonArray.getJSONObject(i).getString("elementID"));
					element.setBody(jsonArray.getJSONObject(i).getString("name"));
					element.setFooter(jsonArray.getJSONObject(i).getString("resourceURI"));
					element.setHeadline(jsonArray.getJSONObject(i).getString("shortName"));
					element.setNote(jsonArray.getJSONObject(i).getString("tilesetsURI"));
					result.add(element);
				} catch (Exception e) {
					Log.i("JSON FEHLER", "MAPS \n", e);
					e.printStackTrace();

				}
			}
		}

		mapTiles = result;
	}
	
	/**
	 * Holds the text from the most recent departures reply, or "" when that reply had none; it is
	 * null before the first load.
	 */
	public static String getPastRequestText() {
		return pastRequestText;
	}

	public static void setPastRequestText(String pastRequestText) {
		TransitDataRepository.pastRequestText = pastRequestText;
	}
}
