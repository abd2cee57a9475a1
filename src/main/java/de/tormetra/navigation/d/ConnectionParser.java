/*
 * Turns a JSON array of journey results into a list of Connection objects, each with a departure
 * and arrival Station and an ordered list of Section objects. For every element it reads the
 * top-level fields, builds both endpoints, walks the sections array, and attaches a ReportMap
 * built from the element as an extra. Each endpoint comes from a station object when that reads
 * fully, else from an address object with type GEO. An element that fails anywhere else is logged
 * and skipped, so the result can be shorter than the input; a null array yields an empty list.
 */
package de.tormetra.navigation.d;

import java.util.ArrayList;

import org.json.JSONArray;

import de.ixrolor.journey.Connection;
import de.ixrolor.journey.LineInfo;
import de.ixrolor.journey.Section;
import de.ixrolor.journey.Station;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.tafdroid.TafLog;

/**
 * Diese Klasse wandelt ein JSON-Array mit einer Anzahl von Verbindungen in Connection-Objekte um.
 */
public class ConnectionParser {

	/**
	 * Returns a raw ArrayList of Connection objects in input order, never null: both the null and
	 * non-null paths return the same list instance.
	 */
	public static ArrayList parseConnections(JSONArray array){
		ArrayList connections = new ArrayList();

		if (array != null){
			for (int i = 0; i < array.length(); i++){
				// This try covers the whole element, so one missing required key drops only this
				// connection and the loop continues with the next index.
				try{
					Connection connection = new Connection();
					// All values are stored as strings, including duration and number of
					// transfers; getString throws on a missing key, which aborts this element.
					connection.setDate(array.getJSONObject(i).getString("date"));
					connection.setDuration(array.getJSONObject(i).getString("duration"));
					connection.setId(array.getJSONObject(i).getString("id"));
					connection.setNumberOfTransfers(array.getJSONObject(i).getString("numberOfTransfers"));
					Station arrivalStation = new Station();
					// Any failure in this block, even a single missing field such as id, switches
					// to the address branch. For example, an element with only arrivalAddress
					// holding arrival, latitude and longitude yields departure "n/a", name "" and
					// type GEO.
					try{
						arrivalStation.setArrival(array.getJSONObject(i).getJSONObject("arrivalStation").getString("arrival"));
						arrivalStation.setDeparture(array.getJSONObject(i).getJSONObject("arrivalStation").getString("departure"));
						arrivalStation.setHafasId(array.getJSONObject(i).getJSONObject("arrivalStation").getString("id"));
						arrivalStation.setLatitude(array.getJSONObject(i).getJSONObject("arrivalStation").getString("latitude"));
						arrivalStation.setLongitude(array.getJSONObject(i).getJSONObject("arrivalStation").getString("longitude"));
						arrivalStation.setName(array.getJSONObject(i).getJSONObject("arrivalStation").getString("name"));
						arrivalStation.setType("ID");
					}
					catch (Exception e){
						arrivalStation.setArrival(array.getJSONObject(i).getJSONObject("arrivalAddress").getString("arrival"));
						arrivalStation.setDeparture("n/a");
						arrivalStation.setLatitude(array.getJSONObject(i).getJSONObject("arrivalAddress").getString("latitude"));
						arrivalStation.setLongitude(array.getJSONObject(i).getJSONObject("arrivalAddress").getString("longitude"));
						arrivalStation.setName(array.getJSONObject(i).getJSONObject("arrivalAddress").optString("name", ""));
						arrivalStation.setType("GEO");
					}
					// Reached only when one of the two branches completed, so every kept
					// connection has an arrival Station.
					connection.setArrival(arrivalStation);
					Station departureStation = new Station();
					try{
						departureStation.setArrival(array.getJSONObject(i).getJSONObject("departureStation").getString("arrival"));
						departureStation.setDeparture(array.getJSONObject(i).getJSONObject("departureStation").getString("departure"));
						departureStation.setHafasId(array.getJSONObject(i).getJSONObject("departureStation").getString("id"));
						departureStation.setLatitude(array.getJSONObject(i).getJSONObject("departureStation").getString("latitude"));
						departureStation.setLongitude(array.getJSONObject(i).getJSONObject("departureStation").getString("longitude"));
						departureStation.setName(array.getJSONObject(i).getJSONObject("departureStation").getString("name"));
						departureStation.setType("ID");
					}
					catch (Exception e){
						departureStation.setArrival("n/a");
						departureStation.setDeparture(array.getJSONObject(i).getJSONObject("departureAddress").getString("departure"));
						departureStation.setLatitude(array.getJSONObject(i).getJSONObject("departureAddress").getString("latitude"));
						departureStation.setLongitude(array.getJSONObject(i).getJSONObject("departureAddress").getString("longitude"));
						departureStation.setName(array.getJSONObject(i).getJSONObject("departureAddress").optString("name", ""));
						departureStation.setType("GEO");
					}
					connection.setDeparture(departureStation);
					// getJSONArray throws when sections is absent, so a connection without
					// sections is skipped rather than returned with an empty list.
					JSONArray sections = array.getJSONObject(i).getJSONArray("sections");
					ArrayList sectionList = new ArrayList();
					for (int s = 0; s < sections.length(); s++){
						Section section = new Section();
						// optString makes the description optional, giving an empty string when
						// absent, while sectionType is required.
						section.setDescription(sections.getJSONObject(s).optString("sectionDescription"));
						section.setType(sections.getJSONObject(s).getString("sectionType"));
						Station sectionArrival = new Station();
						try{
							sectionArrival
									.setArrival(sections.getJSONObject(s).getJSONObject("arrivalStation").getString("arrival"));
							sectionArrival.setDeparture(sections.getJSONObject(s).getJSONObject("arrivalStation")
									.getString("departure"));
							sectionArrival.setHafasId(sections.getJSONObject(s).getJSONObject("arrivalStation")
									.getString("id"));
							sectionArrival.setLatitude(sections.getJSONObject(s).getJSONObject("arrivalStation")
									.getString("latitude"));
							sectionArrival.setLongitude(sections.getJSONObject(s).getJSONObject("arrivalStation")
									.getString("longitude"));
							sectionArrival.setName(sections.getJSONObject(s).getJSONObject("arrivalStation")
									.getString("name"));
							sectionArrival.setType("ID");
						}
						catch (Exception e){
							sectionArrival.setArrival(array.getJSONObject(i).getJSONObject("arrivalAddress")
									.getString("arrival"));
							sectionArrival.setDeparture("n/a");
							sectionArrival.setLatitude(array.getJSONObject(i).getJSONObject("arrivalAddress")
									.getString("latitude"));
							sectionArrival.setLongitude(array.getJSONObject(i).getJSONObject("arrivalAddress")
									.getString("longitude"));
							sectionArrival.setName(array.getJSONObject(i).getJSONObject("arrivalAddress")
									.optString("name", ""));
							sectionArrival.setType("GEO");
						}
						section.setArrival(sectionArrival);
						Station sectionDeparture = new Station();
						try{
							sectionDeparture.setArrival(sections.getJSONObject(s).getJSONObject("departureStation")
									.getString("arrival"));
							sectionDeparture.setDeparture(sections.getJSONObject(s).getJSONObject("departureStation")
									.getString("departure"));
							sectionDeparture.setHafasId(sections.getJSONObject(s).getJSONObject("departureStation")
									.getString("id"));
							sectionDeparture.setLatitude(sections.getJSONObject(s).getJSONObject("departureStation")
									.getString("latitude"));
							sectionDeparture.setLongitude(sections.getJSONObject(s).getJSONObject("departureStation")
									.getString("longitude"));
							sectionDeparture.setName(sections.getJSONObject(s).getJSONObject("departureStation")
									.getString("name"));
							sectionDeparture.setType("ID");
						}
						catch (Exception e){
							sectionDeparture.setArrival("n/a");
							sectionDeparture.setDeparture(array.getJSONObject(i).getJSONObject("departureAddress")
									.getString("departure"));
							sectionDeparture.setLatitude(array.getJSONObject(i).getJSONObject("departureAddress")
									.getString("latitude"));
							sectionDeparture.setLongitude(array.getJSONObject(i).getJSONObject("departureAddress")
									.getString("longitude"));
							sectionDeparture
									.setName(array.getJSONObject(i).getJSONObject("departureAddress").optString("name", ""));
							sectionDeparture.setType("GEO");
						}
						section.setDeparture(sectionDeparture);
						// Only JOURNEY sections get stops and line attributes and only WALK
						// sections get distance and duration; any other type keeps just
						// description, type and endpoints.
						if (section.getType().equals("JOURNEY")){
							// Both passList and connectionSectionAttributes are required for a
							// JOURNEY section; a missing one skips the whole connection.
							JSONArray passes = sections.getJSONObject(s).getJSONArray("passList");
							ArrayList passList = new ArrayList();
							for (int p = 0; p < passes.length(); p++){
								Station station = new Station();
								station.setArrival(passes.getJSONObject(p).getString("arrival"));
								station.setDeparture(passes.getJSONObject(p).getString("departure"));
								// A stop may lack an id; only that error is ignored, while missing
								// times, coordinates or name still fail the connection.
								try{
									station.setHafasId(passes.getJSONObject(p).getString("id"));
								}
								catch (Exception e){}
								station.setLatitude(passes.getJSONObject(p).getString("latitude"));
								station.setLongitude(passes.getJSONObject(p).getString("longitude"));
								station.setName(passes.getJSONObject(p).getString("name"));
								passList.add(station);
							}
							section.setPassList(passList);
							JSONArray attributeArray = sections.getJSONObject(s).getJSONArray("connectionSectionAttributes");
							ArrayList attributes = new ArrayList();
							for (int a = 0; a < attributeArray.length(); a++){
								LineInfo lineInfo = new LineInfo();
								// Every attribute entry needs all four keys color, icon, label and
								// shortLabel, or the connection is dropped.
								lineInfo.setColor(attributeArray.getJSONObject(a).getString("color"));
								lineInfo.setIcon(attributeArray.getJSONObject(a).getString("icon"));
								lineInfo.setLabel(attributeArray.getJSONObject(a).getString("label"));
								lineInfo.setShortLabel(attributeArray.getJSONObject(a).getString("shortLabel"));
								attributes.add(lineInfo);
							}
							section.setAttributes(attributes);
						}
						else
							if (section.getType().equals("WALK")){
								// Walk distance and duration are kept as unparsed strings.
								section.setWalkDistance(sections.getJSONObject(s).getString("walkDistance"));
								section.setWalkDuration(sections.getJSONObject(s).getString("walkDuration"));
							}
						sectionList.add(section);
					}
					connection.setExtra(ReportMap.fromJson(array.getJSONObject(i)));
					connection.setSections(sectionList);
					connections.add(connection);
				}
				catch (Exception e){
					TafLog.info("JSON FEHLER", "CONNECTIONS");
					e.printStackTrace();
				}
			}
			return connections;
		}
		else
			return connections;
	}
}
