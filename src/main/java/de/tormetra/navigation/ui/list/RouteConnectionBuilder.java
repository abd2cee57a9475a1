/*
 * Converts a navigation Route into a Connection made of sections, each holding a list of stations
 * with matching line infos. translate walks the route's segments with a one-segment lookahead and
 * buffers each segment's departure station. Only a highlighted step adds its arrival and closes
 * the buffered stops into a section through buildJourneyLeg. After the walk, the connection's
 * departure, arrival, reports, date and section count are filled from the sections and the route.
 * The builder keeps the connection in a field that each call replaces.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.journey.Connection;
import de.ixrolor.journey.LineInfo;
import de.ixrolor.journey.Section;
import de.ixrolor.journey.Station;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.tafdroid.TafLog;

import java.util.ArrayList;

public class RouteConnectionBuilder {
	private static String TAG = "ConnectionObjectTranslator";
	/**
	 * Rebuilt on every translate call and returned from it.
	 */
	private Connection result = null;
	private ArrayList connections = null;
	
	/**
	 * Translate a route into a Connection object
	 */
	public Connection translate(Route route) {
		result = new Connection();
		
		RouteIterator it = new RouteIterator(route);
		
		ArrayList stations = new ArrayList();
		ArrayList lineinfos = new ArrayList();
		ArrayList journeys = new ArrayList();
		
		RouteStep steps_first = null;
		RouteStep steps_second = null;
		
		// Lookahead: the iterator moves one segment ahead into steps_first, so step always holds
		// the index of the segment being processed. For segments 0, 1 and 2, the loop handles 0
		// with step 0, 1 with step 1, then 2 with step 2. With a single segment, steps_first stays
		// null and the loop runs once.
		RouteStep stepCurrent = it.getCurrentSegment();
		int step = it.getSegmentIndex();
		
		int i = 0;
		
		if (it.hasNextSegment()) {
			it.stepSegment();
			steps_first = it.getCurrentSegment();
			i = 0;
		}
		
		while (stepCurrent != null) {
			// i numbers stations across all sections. Example: a highlighted journey A and then a
			// highlighted walk B give A's departure 1 and arrival 2. i then jumps to 4, so B's
			// departure and arrival both get 5.
			i++;
			// build start first
			stations.add(buildStep(stepCurrent, true, step, i));
			lineinfos.add(buildStopInfo(stepCurrent));
			
			// only when it is highlighted, we also add the arrival and close
			// the leg
			if (stepCurrent.isHighlighted()) {
				// do we have an journey at the step ?
				if (stepCurrent.isJourney()) {
					// A journey gets its own number for the arrival; a walk reuses the departure's
					// number.
					i++;
				}
				stations.add(buildStep(stepCurrent, false, step, i));
				lineinfos.add(buildStopInfo(stepCurrent));
				journeys.add(buildJourneyLeg(stations, lineinfos, stepCurrent));
				
				// Fresh lists are needed because the finished section keeps the old ones as its
				// pass list and attributes.
				stations = new ArrayList();
				lineinfos = new ArrayList();
				
				i++;
				i++;
			}
			
			// move the pointer
			logDebug(" record iterator step=" + step);
			// Re-read after processing: the iterator already sits on the lookahead segment, which
			// becomes stepCurrent next.
			step = it.getSegmentIndex();
			logDebug(" record iterator New step=" + step);
			if (it.hasNextSegment()) {
				it.stepSegment();
				steps_second = it.getCurrentSegment();
				stepCurrent = steps_first;
				steps_first = steps_second;
			} else {
				stepCurrent = steps_first;
				steps_first = null;
			}
		}
		
		// we set all journeys to the result object
		result.setSections(journeys);
		// Requires at least one highlighted step, since departure and arrival are read from the
		// first and last section.
		result.setDeparture(result.getSections().get(0)
				.getDeparture());
		result.setArrival(result.getSections().get(
				result.getSections().size() - 1).getArrival());
		
		result.setExtra(route.getReports());
		
		result.setDate(route.getDate().toGMTString());
		// Stores the number of sections as text, e.g. "3" for three sections.
		result.setNumberOfTransfers(String.valueOf(journeys.size()));
		return result;
	}
	
	private void logDebug(String message) {
		TafLog.info(TAG, TAG + " : " + message);
	}
	
	/**
	 * A start entry takes the departure's name and id with startIndex set to stepIndex. Otherwise
	 * the arrival's are used with the negated index, so step 3 gives -3 and step 0 gives 0 either
	 * way. endIndex is the running counter i.
	 */
	private Station buildStep(RouteStep step, boolean start, int stepIndex, int i) {
		TripLeg sectionLeg = new TripLeg();
		
		logDebug("BUILD LIST: step= " + stepIndex);
		
		if (start) {
			// A failure while reading the name is printed and leaves the name unset; the id
			// lookups below are not guarded.
			try {
				logDebug("BUILD LIST:BUILD LIST: NAME="
						+ step.getDeparture().getName());
				sectionLeg.setName(step.getDeparture().getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			sectionLeg.setStartIndex(stepIndex);
			sectionLeg.setEndIndex(i);
			// A null or empty departure id is replaced by the literal "-666"; the arrival branch
			// does the same.
			sectionLeg
					.setHafasId(step.getDeparture().getId() == null ? new String(
							"-666") : step.getDeparture().getId().equals("") ? new String(
							"-666")
							: step.getDeparture().getId());
			
		} else {
			try {
				logDebug("BUILD LIST:BUILD LIST: NAME="
						+ step.getArrival().getName());
				sectionLeg.setName(step.getArrival().getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			sectionLeg.setStartIndex(stepIndex * -1);
			sectionLeg.setEndIndex(i);
			
			sectionLeg.setHafasId(step.getArrival().getId() == null ? new String(
					"-666") : step.getArrival().getId().equals("") ? new String(
					"-666") : step.getArrival().getId());
		}
		
		// Both entries of a step carry that step's own departure and arrival times as HH:mm in the
		// default time zone; a time of 0 becomes an empty string.
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"HH:mm");
		String dateString = step.getDeparture().getTime() != 0 ? formatter
				.format(new java.util.Date(step.getDeparture().getTime()))
				: "";
		sectionLeg.setDeparture(dateString);
		
		dateString = step.getArrival().getTime() != 0 ? formatter
				.format(new java.util.Date(step.getArrival().getTime())) : "";
		sectionLeg.setArrival(dateString);
		
		return sectionLeg;
	}
	
	private LineInfo buildStopInfo(RouteStep step) {
		LineInfo lineInfo = new LineInfo();
		
		String lineName = step.getLineName().trim();
		lineInfo.setColor(step.getColorHex());
		lineInfo.setIcon(step.getIconName());
		lineInfo.setLabel(step.getLabel());
		// A line name that is blank after trimming, such as "  ", falls back to the display label.
		if (lineName.equals("")) {
			lineInfo.setShortLabel(step.getDisplayLabel());
		} else {
			lineInfo.setShortLabel(lineName);
		}
		return lineInfo;
	}
	
	private Section buildJourneyLeg(ArrayList stops, ArrayList lines,
			RouteStep steps) {
		
		RouteConnection section = new RouteConnection();
		section.setRoute(steps);
		
		section.setPassList(stops);
		section.setAttributes(lines);
		// The section runs from the first to the last buffered stop.
		section.setDeparture((Station) stops.get(0));
		section.setArrival((Station) stops.get(stops.size() - 1));
		
		// Steps that are neither journeys nor walks get no type.
		if (steps.isJourney()) {
			section.setType("JOURNEY");
		} else if (steps.isWalk()) {
			section.setType("WALK");
			// set a time label
			String timeLabel = steps.getTimeLabel();
			Integer distance = steps.getTransferCount();
			
			if (timeLabel != null) {
				section.setWalkDistance(timeLabel);
			}
			if (distance != null) {
				// Integer division by 1000 and then by 60, so 125000 becomes 2.
				section.setWalkDuration(String.valueOf(distance.intValue() / 1000
						/ 60));
			}
			
		}
		return section;
	}
	
}
