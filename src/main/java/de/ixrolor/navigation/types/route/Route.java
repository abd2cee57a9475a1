/*
 * Holds an ordered list of RouteStep objects plus trip metadata, prepares the steps for display,
 * and applies live delay updates to their stops. verify runs linkPoints, then
 * fillMissingCoordinates, then fixStepTypes; the second reads stop positions that the first may
 * have just set. Both updateDelay overloads and updateDelayForStation are synchronized and return
 * a two-element array: the number of stops whose delay changed, and a delay difference for a
 * requested stop. The static distance helpers measure how far coordinates lie from one part of a
 * polyline.
 */
package de.ixrolor.navigation.types.route;

import android.util.Log;

import de.ixrolor.navigation.types.objects.BoundingBox;
import de.ixrolor.navigation.types.objects.ChangeStation;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.RequestInfo;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.objects.StopDelayInfo;
import de.ixrolor.navigation.types.objects.TransportType;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.osmdroid.util.GeoPoint;

public class Route  {
	/**
	 * List of RouteStep in travel order. linkPoints and fixStepTypes call getFirst or
	 * getCurrentSegment without checking, so verify needs at least one step.
	 */
	private LinkedList<RouteStep> steps = new LinkedList<RouteStep>();
	private Date date = null;
	private String name = "";
	private String description = "";
	private String id = "";
	private String duration = "";
	private int numberOfTransfers = 0;
	private ReportMap updates = new ReportMap();
	private RouteProperties properties = new RouteProperties();
	private Object startInfo = null;
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public final Date getDate() {
		return this.date;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public final String getName() {
		return name;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public boolean hasDescription() {
		return description != null && description.length() > 0;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public final String getId() {
		return this.id;
	}
	
	/**
	 * A route from the server has the id of its connection; a route read from XML has none.
	 */
	public boolean hasConnectionId() {
		return id != null && id.length() > 0;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public String getDuration() {
		return duration;
	}
	
	public void setNumberOfTransfers(int numberOfTransfers) {
		this.numberOfTransfers = numberOfTransfers;
	}
	
	public int getNumberOfTransfers() {
		return numberOfTransfers;
	}
	
	/**
	 * A route is finished once the arrival of its last step, delay included, lies in the past. A
	 * last stop without a time never finishes the route.
	 */
	public boolean isFinished() {
		RouteStep last = getLastStep();
		RoutePoint arrival = last == null ? null : last.getArrival();
		return arrival != null && arrival.hasTime() && arrival.getAdjustedTime() < System.currentTimeMillis();
	}
	
	public RouteProperties getProperties() {
		return properties;
	}
	
	/**
	 * A route is idle while it holds no start info: nothing is pending from how it was started.
	 */
	public boolean isIdle() {
		return startInfo == null;
	}
	
	/**
	 * What the route was started with; a route that replaces a running one is navigated without
	 * it.
	 */
	public void setStartInfo(Object startInfo) {
		this.startInfo = startInfo;
	}
	
	/**
	 * Snap passenger asks for a connection to the arrival of the last step, so the route needs
	 * one.
	 */
	public boolean supportsSnapPassenger() {
		RouteStep last = getLastStep();
		return last != null && last.getArrival() != null;
	}
	
	public ReportMap getReports() {
		return updates;
	}
	
	public boolean isSingleWalk() {
		// A route with exactly one step that is a walk; an empty route gives false because the
		// size check comes before getFirst.
		return steps.size() == 1 && steps.getFirst().isWalk();		
	}
	
	public void addStep(RouteStep step) {
		steps.add(step);
	}
	
	/**
	 * The order matters: positions are linked from step geometry first, and only the stops still
	 * without a position are then interpolated or cause a RouteException.
	 */
	public void verify() throws RouteException {
		linkPoints();
		fillMissingCoordinates();
		fixStepTypes();
	}

	
	public synchronized Long[] updateDelay(StationUpdate updateInfo) {
		// No stop is asked for a difference, so result[1] stays null when request station data is
		// present, and falls to 0 in the fallback.
		return updateDelay(updateInfo, null, null);
	}
	
	/**
	 * With request station data the steps are walked in three phases: search for the step that
	 * touches the request station, apply the request delays to each step until a highlighted
	 * (transfer) step, then take delays from the change station data, switching at each later
	 * transfer. Without that data the call falls back to updateDelayForStation with the flat
	 * delays.
	 */
	public synchronized Long[] updateDelay(StationUpdate updateInfo, RoutePoint station, Boolean isDeparture) {
		if (updateInfo.getRequestStation() != null) {
			// result[0] counts the stops whose delay changed; result[1] is never initialised here
			// and stays null unless a given station matches.
			Long[] result = new Long [2];
			result[0] = 0L;
			RequestInfo requestInfo = updateInfo.getRequestStation();
			
			// The request data serves as the first delay source; nextDelayStation replaces it with
			// change station data after a transfer.
			StopDelayInfo stopDelay = requestInfo;
			boolean firstTransferStationFound = false;
			boolean transferStop = false;
			// after a transfer the delay of the following steps is taken from the change station data
			boolean changeStationPending = true;
			
			for (Iterator iter = steps.iterator(); iter.hasNext(); ) {
				RouteStep step = (RouteStep)iter.next();
				// The difference is taken before this step's delays are written, so it compares
				// the new delay with the stored one; a later matching step overwrites it.
				if (station != null && isDeparture != null && stopDelay != null) {
					Long diff = delayDiffForStation(step, station, isDeparture, stopDelay);
					
					if (diff != null) {
						result[1] = diff;
					}
				}
				
					
					// Phase one ends on the step whose departure or arrival matches; that step's
					// stops are already updated, so it is not passed on to phase two.
					if (!firstTransferStationFound) {			
						firstTransferStationFound = applyRequestDelay(step, updateInfo.getRequestStation(), result);	
					} else if (!transferStop) {
						applyRequestStopDelays(step, updateInfo.getRequestStation(), result);
						transferStop = step.isHighlighted();						
					} else {
						// A walk keeps the lookup pending, so the next vehicle step looks up its
						// own change station. If a lookup finds nothing, stopDelay becomes null
						// and, for a vehicle step, pending becomes false, so no later step is
						// updated or looked up.
						if (changeStationPending) {
							stopDelay = nextDelayStation(stopDelay, updateInfo, step);
							changeStationPending = step.isWalk();
						}
						if (stopDelay != null) {
							applyStopDelays(step, stopDelay, result);
							changeStationPending = changeStationPending || step.isHighlighted();
						}
					}
			}
			
			
			Log.v("ROUTE", "updateDelay returns: " + result[0] + ", " + result[1]);
			return result;
		} else {
			Log.v("ROUTE","RequestStation-part of updateDelayResponse is missing. Using fallback to old updateDelay.");
			String stopId = station != null ? station.getId() : null;
			return updateDelayForStation(updateInfo.getStationId(), updateInfo.getArrivalDelay(), updateInfo.getDepartureDelay(),
					updateInfo.getMissedDepartureDelay(), stopId, isDeparture);
		}
	}
		
	/**
	 * Looks up a vehicle step's change station by departure id, giving null when none matches; for
	 * a walk the current delay source is kept.
	 */
	private StopDelayInfo nextDelayStation(StopDelayInfo stopDelay, StationUpdate updateInfo, RouteStep nextStep) {
		if (!nextStep.isWalk()) {
			stopDelay = findChangeStation(nextStep.getDeparture().getId(), updateInfo.getChangeStations());
			if (stopDelay == null) {
				Log.v("ROUTE", "No changeStationData for station " + nextStep.getDeparture().getName());
			}
		}
		return stopDelay;
	}
	
	/**
	 * Compares the step's departure or arrival with the given station, using equals. A departure
	 * falls back to the arrival delay when it has no departure delay. Example: new delay 300 and
	 * stored delay 120 give 180; a different station or no delay gives null.
	 */
	private Long delayDiffForStation(RouteStep step ,RoutePoint station, Boolean isDeparture, StopDelayInfo stopDelay) {
		Long result = null;
		RoutePoint stationToCheck;
		if (isDeparture.booleanValue()) {
			stationToCheck = step.getDeparture();	
		} else {
			stationToCheck = step.getArrival();
		}

		Long delay = isDeparture.booleanValue() ?  stopDelay.getDepartureDelay() : stopDelay.getArrivalDelay();
		if (delay == null && isDeparture.booleanValue()) {
			delay = stopDelay.getArrivalDelay();
		}
		
		if (delay != null) {
			if (stationToCheck.equals(station)) {
				result = delay.longValue() - stationToCheck.getDelay();
				Log.v("ROUTE", "return delay diff for station " + stationToCheck.getName() + ": " + result);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true when the request station matches the step's departure or arrival. A departure
	 * match updates both stops of the step; an arrival match sets only the arrival, using the
	 * arrival delay.
	 */
	private boolean applyRequestDelay(RouteStep step, RequestInfo requestInfo, Long[] result) {
		boolean updated = step.getDeparture().matches(requestInfo.getStableIdent(), requestInfo.getRequestTime());
		
		if (updated) {
			applyRequestStopDelays(step, requestInfo, result);
		} else {
			updated = step.getArrival().matches(requestInfo.getStableIdent(), requestInfo.getRequestTime());
			if (updated) {
				setStationDelay(step.getArrival(), requestInfo.getArrivalDelay(), result);
			}
		}
		
		return updated;	
	}
	
	/**
	 * The departure delay falls back to the arrival delay. If the arrival is the request station,
	 * a vehicle step sets each stop to its own delay; otherwise both stops get the departure
	 * delay. Example: arrival 60 and departure null with no arrival match set both stops to 60.
	 */
	private void applyRequestStopDelays(RouteStep step, RequestInfo requestInfo, Long[] result) {
		RoutePoint arrival = step.getArrival();
			
		RoutePoint departure = step.getDeparture();
		
		Long arrivalDelay = requestInfo.getArrivalDelay();
		Long departureDelay = requestInfo.getDepartureDelay();
		String stationId = requestInfo.getStableIdent();
		Long requestTime = requestInfo.getRequestTime();
		
		if (departureDelay == null) {
			departureDelay = arrivalDelay;
		}
		
		if (arrival.matches(stationId, requestTime)) {
			if (step.isWalk()) {
				Log.i("ROUTE", "update tracking: don't update arrival station of a walk " + arrival.getName());
				  //we don't want delay info for a walk stops. 
			} else {
				if (arrivalDelay == null) {
					arrivalDelay = departureDelay;
				}
				setStationDelay(departure, departureDelay, result);
				setStationDelay(arrival, arrivalDelay, result);
			}
		} else {
			setStationDelay(departure, departureDelay, result);
			setStationDelay(arrival, departureDelay, result);
		}
		
	}
	
	
	/**
	 * Only the change station's departure delay is used, for both stops; a null delay leaves the
	 * step unchanged.
	 */
	private void applyStopDelays(RouteStep step, StopDelayInfo stopDelay, Long[] result) {
		RoutePoint arrival = step.getArrival();
		RoutePoint departure = step.getDeparture();
		Long delay = stopDelay.getDepartureDelay();
		
		setStationDelay(departure, delay, result);
		setStationDelay(arrival, delay, result);
	}
	
	/**
	 * Writes the delay only when it differs from the stored one, and counts each write in
	 * result[0]. Example: a stored 120 and a new 120 change nothing and add nothing to the count.
	 */
	private void setStationDelay(RoutePoint station, Long delay, Long[] result) {
		if (delay != null) {
			Long diff = delay.longValue() - station.getDelay();
			if (diff.longValue() != 0) {
				Log.v("ROUTE", "set delay for station " + station.getName() + ": " + delay + " (diff: " + diff + ")");
				station.setDelay(delay.longValue());
				result[0] = Long.valueOf(result[0].longValue() + 1);
			}
		}
		
	}
	
	/**
	 * Returns the first change station whose stable identifier equals the id, ignoring case, or
	 * null.
	 */
	private ChangeStation findChangeStation(String id, List changeStations) {
		for (Iterator iter = changeStations.iterator(); iter.hasNext();) {
			ChangeStation changeStation = (ChangeStation)iter.next();
			
			if (changeStation.getStableIdent().equalsIgnoreCase(id)) {
				return changeStation;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Up to four passes share one ListIterator, so each pass resumes where the previous one
	 * stopped. The arrival pass finds the stop station as an arrival; the departure pass applies
	 * the departure delay up to the next transfer; the missed-departure passes then move to the
	 * following leg. Station ids match ignoring case, while stopId matches exactly.
	 */
	public synchronized Long[] updateDelayForStation(String stationId,
			Long arrivalDelay, Long departureDelay, Long missedDepartureDelay, String stopId, Boolean isDeparture) {
		Long[] result = new Long[2];
		int changed = 0;
		boolean stationReached = false;
		Long delay = null;
		ListIterator iter = steps.listIterator();
		RouteStep currentStep = null;
		
		if (stopId == null) {
			stopId = "$"; //placeholder when no stop asks for a delay difference
		}

		// The search stops at the first step whose arrival id matches. The iterator then sits
		// after that step, so the departure pass starts at the next one.
		if (arrivalDelay != null) {
			while (iter.hasNext()) {
				currentStep = (RouteStep)iter.next();
				RoutePoint station = currentStep.getArrival();

				if (station != null && station.getId().equalsIgnoreCase(stationId)) {
					if (currentStep.isWalk()) {
						//we don't want delay info for a walk stops. 
						Log.i("ROUTE", "update tracking: don't update arrival station of a walk " + station.getName());
						stationReached = true;
						if (departureDelay == null) {
							departureDelay = arrivalDelay;
						}
						break;
					}
					Log.v("ROUTE", "update tracking for arrival station " + station.getName() + ", time = " + station.getTime());
				
					if (station.getId().equals(stopId) && !isDeparture.booleanValue()) {
						delay = Long.valueOf(arrivalDelay.longValue() - station.getDelay());
						Log.v("ROUTE", "return delay diff for station " + station.getName() + ": " + delay);
					}	
					// The delay is written only when it changes. The loop stops at the matched
					// station either way.
					if (arrivalDelay.longValue() - station.getDelay() != 0) {
						station.setDelay(arrivalDelay.longValue());
						changed++;
					}
					stationReached = true;
					break;
				} 
			}
			// Resetting the iterator lets the departure pass search the whole route; currentStep
			// is then the last step visited.
			if (!stationReached) {
				Log.w("ROUTE", "arrival station not found: " + stationId);
				iter = steps.listIterator();
			}
			// Without its own departure delay and away from a transfer, the arrival delay carries
			// on and stationReached stays true, so later steps update at once. Otherwise the
			// departure pass must find the station by id; a walk match lands here because its
			// departure delay was already set.
			if (departureDelay == null && !currentStep.isHighlighted()) {
				Log.v("ROUTE", "use arrival delay as departure delay");
				departureDelay = arrivalDelay;
			} else {
				stationReached = false;
			}
		}
		
		// Walks are skipped. Once a step's departure matches, that step and each later vehicle
		// step get the departure delay on both stops until a highlighted step ends the pass.
		if (departureDelay != null) {
			while (iter.hasNext()) {
				RouteStep step = (RouteStep)iter.next();
				
				if (step.isWalk()) {
					continue;
				}
				
				RoutePoint departure = step.getDeparture();
				RoutePoint arrival = step.getArrival();
				
				if (!stationReached && departure != null) {
					stationReached = departure.getId().equalsIgnoreCase(stationId);
				}
				if (stationReached) {
					//station found.
					if (departure != null) {
						Log.v("ROUTE", "update tracking for departure station " + departure.getName() + ", time = " + departure.getTime());
						if (departure.getId().equals(stopId) && isDeparture.booleanValue()) {
							delay = Long.valueOf(departureDelay.longValue() - departure.getDelay());
							Log.v("ROUTE", "return delay diff for station " + departure.getName() + ": " + delay);
							
						}
						if (departureDelay.longValue() - departure.getDelay() != 0) {
							departure.setDelay(departureDelay.longValue());
							changed++;
						}
					}
					if (arrival != null) {
						Log.v("ROUTE", "update tracking for arrival station " + arrival.getName() + ", time = " + arrival.getTime());
						if (arrival.getId().equals(stopId) && !isDeparture.booleanValue()) {
							delay = Long.valueOf(departureDelay.longValue() - arrival.getDelay());
							Log.v("ROUTE", "return delay diff for station " + arrival.getName() + ": " + delay);
						}
						if (departureDelay.longValue() - arrival.getDelay() != 0) {
							arrival.setDelay(departureDelay.longValue());
							changed++;
						}
					}
					
					if (step.isHighlighted()) {
						Log.v("ROUTE", "stop update tracking because of transfer ");
						
						if (! iter.hasNext()) {
							break;
						}
						//a walk directly after the transfer gets the same delay
						RouteStep afterStep = steps.get(iter.nextIndex());
						if (!afterStep.isWalk()) {
							break;
						}
						Log.v("ROUTE", "update walk step after transfer");
						departure = afterStep.getDeparture();
						arrival = afterStep.getArrival();
						if (departure != null) {
							departure.setDelay(departureDelay.longValue());
							changed++;
						}
						if (arrival != null) {
							arrival.setDelay(departureDelay.longValue());
							changed++;
						}
						break;
					}
				} 
			}

			if (!stationReached) {
				Log.w("ROUTE", "departure station not found: " + stationId);
			}
		}
		
		
		// With only a missed-departure delay, the iterator is advanced past the stop station's
		// departure up to and including the next highlighted step.
		if (arrivalDelay == null && departureDelay == null && missedDepartureDelay != null) {
			while (iter.hasNext()) {
				RouteStep step = (RouteStep)iter.next();
				
				if (step.isWalk()) {
					continue;
				}
				
				RoutePoint departure = step.getDeparture();
				
				if (!stationReached && departure != null) {
					stationReached = departure.getId().equalsIgnoreCase(stationId);
				}
				
				if (stationReached && !step.isWalk() && step.isHighlighted()) {
					break;
				}
			}
		}
		
		// Starting at the step after the iterator position, with one walk skipped, every step
		// through the next highlighted step gets the missed-departure delay. The loop leaves only
		// at a highlighted step.
		if (stationReached && missedDepartureDelay != null) {
			RouteStep step = (RouteStep)iter.next();
			
			if (step.isWalk()) {
				step = (RouteStep)iter.next();
			}
			
			Log.v("ROUTE", " prev transfer delay: " + step.getDeparture().getDelay() + ", new transfer delay: " + missedDepartureDelay + ", difference: " +  (missedDepartureDelay.longValue() - step.getDeparture().getDelay()));
			
			while (true) {
				RoutePoint departure = step.getDeparture();
				RoutePoint arrival = step.getArrival();
				if (departure != null) {
					Log.v("ROUTE", "update tracking after transfer for departure station " + departure.getName() + ", time = " + departure.getTime());
					if (departure.getId().equals(stopId) && isDeparture.booleanValue()) {
						delay = Long.valueOf(missedDepartureDelay.longValue() - departure.getDelay());
						Log.v("ROUTE", "return delay diff for station " + departure.getName() + ": " + delay);
						
					}
					if (missedDepartureDelay.longValue() - departure.getDelay() != 0) {
						departure.setDelay(missedDepartureDelay.longValue());
						changed++;
					}
				}
				if (arrival != null) {
					Log.v("ROUTE", "update tracking after transfer for arrival station " + arrival.getName() + ", time = " + arrival.getTime());
					if (arrival.getId().equals(stopId) && !isDeparture.booleanValue()) {
					delay = Long.valueOf(missedDepartureDelay.longValue() - arrival.getDelay());
					Log.v("ROUTE", "return delay diff for station " + arrival.getName() + ": " + delay);
					}
					if (missedDepartureDelay.longValue() - arrival.getDelay() != 0) {
						arrival.setDelay(missedDepartureDelay.longValue());
						changed++;
					}
				}
				
				if (step.isHighlighted()) {
					Log.v("ROUTE", "stop update tracking after transfer because of next transfer ");
					break;
				}
				
				step = (RouteStep)iter.next();
			}

		}
		
		// Unlike the request-data branch of updateDelay, result[1] is 0 rather than null when no
		// stop matched stopId.
		result[0] = Long.valueOf(changed);
		if (delay == null) {
			result[1] = Long.valueOf(0);
		} else {
			result[1] = delay;
		}
		Log.v("ROUTE", "result from updateDelay: " + result[0] + "," + result[1]);
		return result;
	}
	
	
	/**
	 * For each step: set the line style, set the departure and arrival positions from this or a
	 * neighbouring step's geometry, and give a step without geometry a straight line when both
	 * fallback ends are known. Walking forward lets a departure reuse the arrival position set one
	 * step earlier.
	 */
	private void linkPoints() {
	
		int steps_size = steps.size();
		RouteStep currentStep = steps.getFirst();
		RouteStep prevStep = null;
		
		for (int i = 0; i < steps_size; i++) {
			fixLineStyle(currentStep);

			RouteStep nextStep = null;
			if (i + 1 < steps_size) {
				nextStep = steps.get(i + 1);
			}
		
			GeoPoint pos;
			
			RoutePoint departure = currentStep.getDeparture();
			RoutePoint arrival = currentStep.getArrival();
			
			if (departure != null && 
					(pos = departurePoint(prevStep, currentStep)) != null) {
				departure.setPosition(pos);
			}
			
			if (arrival != null && (pos = arrivalPoint(currentStep, nextStep)) != null) {
				arrival.setPosition(pos);
			}
			
			LinkedList points = currentStep.getPoints();
			
			// One point cannot form a line, so it is dropped and the step is handled as having no
			// geometry.
			if (points.size() == 1) {
				points.remove(0);
			}
			
			if (points.size() == 0) {
				GeoPoint fallbackDeparture = fallbackDeparturePoint(prevStep, currentStep);	
				GeoPoint fallbackArrival = fallbackArrivalPoint(currentStep, nextStep);
				if (fallbackDeparture != null && fallbackArrival != null) {
					currentStep.addStraightLine(fallbackDeparture, fallbackArrival);
				}
			}
			prevStep = currentStep;
			currentStep = nextStep;
		}
	}
	
	/**
	 * Certain display labels, matched ignoring case, get a short line name and colour, and some
	 * also get a bus icon; other labels are left as they are.
	 */
	private void fixLineStyle(RouteStep currentStep) {
		String lineName = currentStep.getDisplayLabel();
		
		if (lineName.equalsIgnoreCase("Red Line")) {
			currentStep.setLineName("RL");
			currentStep.setIconName("icon_bus.png");
			currentStep.setColorHex("FF0000");
		} else if (lineName.equalsIgnoreCase("Blue Line")) {
			currentStep.setLineName("BL");
			currentStep.setIconName("icon_bus.png");
			currentStep.setColorHex("0000FF");
		} else if (lineName.equalsIgnoreCase("Yellow Line")) {
			currentStep.setLineName("YL");
			currentStep.setIconName("icon_bus.png");
			currentStep.setColorHex("FFFF00");
		} else if (lineName.equalsIgnoreCase("Pink Line")) {
			currentStep.setLineName("PL");
			currentStep.setIconName("icon_bus.png");
			currentStep.setColorHex("FF95CF");
		} else if (lineName.equalsIgnoreCase("Gray Line")) {
			currentStep.setLineName("GL");
			currentStep.setIconName("icon_bus.png");
			currentStep.setColorHex("C0C0C0");
		} else if (lineName.equalsIgnoreCase("Descent Ride Line")) {
			currentStep.setLineName("DRL");
			currentStep.setColorHex("36976E");
		} else if (lineName.equalsIgnoreCase("World Trip Line")) {
			currentStep.setLineName("WTL");
			currentStep.setColorHex("FF9600");
		} else if (lineName.equalsIgnoreCase("City Express Line")) {
			currentStep.setLineName("CEL");
			currentStep.setColorHex("000080");
		} 
	}

	
	/**
	 * Priority: the step's own first geometry point, then the previous step's last geometry point,
	 * then the previous arrival position. The first step without geometry gets null, which is
	 * logged.
	 */
	private GeoPoint departurePoint(RouteStep prevStep, RouteStep currentStep) {
		GeoPoint departurePoint = null;
		String stationName = currentStep.getDeparture().getName();
		
		if (currentStep.hasGeometry()) {
			departurePoint = currentStep.getFirstPoint();
			//take first coordinate of the step's own geometry
		} else if (prevStep != null) {
			if (prevStep.hasGeometry()) {
				departurePoint = prevStep.getLastPoint();
				//take last coordinate of previous geometry string 
			} else {
				RoutePoint arr = prevStep.getArrival();
				
				if (arr != null) {
					departurePoint = arr.getPosition();
				}
				//take arrival position of previous stop
			}
		}
		
		if (departurePoint == null) {
			Log.w("ROUTE", "failed to retrieve departure coordinates for station " + stationName);
		}
		
		return departurePoint;
	}
	
	/**
	 * Mirror of departurePoint. A next departure position is the one it had before this pass,
	 * because linkPoints sets it only on the next iteration.
	 */
	private GeoPoint arrivalPoint(RouteStep currentStep, RouteStep nextStep) {
		GeoPoint arrivalPoint = null;
		
		String stationName = currentStep.getArrival().getName();
		
		if (currentStep.hasGeometry()) {
			arrivalPoint = currentStep.getLastPoint();
		} else if (nextStep != null) {
			if (nextStep.hasGeometry()) {
				arrivalPoint = nextStep.getFirstPoint();
			} else {
				RoutePoint dep = nextStep.getDeparture();
				
				if (dep != null) {
					arrivalPoint =  dep.getPosition();
				}	
			}
		}
		
		if (arrivalPoint == null) {
			Log.w("ROUTE", "failed to retrieve arrival coordinates for station " + stationName);
		}
		
		return arrivalPoint;
		
	}
	
	/**
	 * Used only for a step without geometry, and takes the step's own departure position, which
	 * linkPoints has just set, instead of the previous arrival.
	 */
	private GeoPoint fallbackDeparturePoint(RouteStep prevStep, RouteStep currentStep) {
		GeoPoint p = null;
		RoutePoint departure = currentStep.getDeparture();

		if (prevStep != null && prevStep.hasGeometry()) {
			p = prevStep.getLastPoint();
			return p;
		}
		
		if (departure != null) {
			p = departure.getPosition();
		}
		
		return p;
	}
	
	private GeoPoint fallbackArrivalPoint(RouteStep currentStep, RouteStep nextStep) {
		GeoPoint p = null;
		RoutePoint arrival = currentStep.getArrival();

		if (nextStep != null && nextStep.hasGeometry()) {
			p = nextStep.getFirstPoint();
			return p;
		}
		
		if (arrival != null) {
			p = arrival.getPosition();
		}
		
		return p;

	}
	
	/**
	 * Starts at the first segment, or the second when the first is a walk without a departure, and
	 * needs a departure with a known position. Each arrival without a position is filled by
	 * interpolation toward the next segment whose arrival has one. A missing origin or an
	 * unreachable destination throws RouteException.
	 */
	private void fillMissingCoordinates() throws RouteException { 

		RouteIterator iter = new RouteIterator(this);
		
		RouteStep currentStep = iter.getCurrentSegment();
		
		if (currentStep.isWalk() && currentStep.getDeparture() == null) {
			if (iter.hasNextSegment()) {
				iter.stepSegment();
				currentStep = iter.getCurrentSegment();
			}
		}
		
		RoutePoint departure = currentStep.getDeparture();
		if (departure == null) {
			throw new RouteException("missing departure stop");
		}
		
		GeoPoint departureCoordinates = departure.getPosition();
		
		if (departureCoordinates == null) {
			throw new RouteException("unknown origin coordinates");
		}
		do {
			GeoPoint arrivalCoordinates;
			
			currentStep = iter.getCurrentSegment();
			RoutePoint arrivalPoint = currentStep.getArrival();
			
			if (arrivalPoint == null) {
				Log.i("ROUTE", "No arrival station for departure " + currentStep.getDeparture().getName() + "- stop checking missing coordinates");
				break;
			}
			
			arrivalCoordinates = arrivalPoint.getPosition(); 
			if (arrivalCoordinates == null) {
				// Counts the segments after the current one up to the first known arrival.
				// Example: if the next segment's arrival is known, steps is 1 and one point is
				// placed halfway.
				int steps = 0;
				RouteIterator tempIter = new RouteIterator(iter);			
				do {
					if (!tempIter.hasNextSegment()) {
						throw new RouteException("unknown destination coordinates");
					}
					steps++;
					tempIter.stepSegment();
					arrivalCoordinates = tempIter.getCurrentSegment().getArrival().getPosition();
				} while (arrivalCoordinates == null);
	
				// interpolateStops advances iter by steps segments, so the outer loop goes on from
				// the segment whose arrival was already known.
				interpolateStops(iter, currentStep.getDeparture().getPosition(), arrivalCoordinates, steps);
			}

			if (iter.hasNextSegment()) {
				iter.stepSegment();
			} else {
				break;
			}
			
		} while (true);

	}
	/**
	 * Splits the line into steps + 1 equal parts in integer microdegrees. Example: latitudes
	 * 52000000 and 52000300 with steps 2 give a lat_diff of 100 and points at 52000100 and
	 * 52000200. The truncated remainder goes into the final line to the arrival. Each point
	 * becomes a marked arrival and the next segment's marked departure.
	 */
	private void interpolateStops(RouteIterator iter, GeoPoint departure, GeoPoint arrival, int steps) {
		
		GeoPoint prevPoint = null;
		int lat_diff = (arrival.getLatitudeE6() - departure.getLatitudeE6()) / (steps + 1);
		int lon_diff = (arrival.getLongitudeE6() - departure.getLongitudeE6()) / (steps + 1);
		
		prevPoint = new GeoPoint(departure);
		RouteStep currentStep = null;
		for (int i = 0; i < steps; i++) {
			GeoPoint interpolationPoint = new GeoPoint(prevPoint.getLatitudeE6() + lat_diff, prevPoint.getLongitudeE6() + lon_diff);
			currentStep = iter.getCurrentSegment();
			currentStep.getArrival().setPosition(interpolationPoint);
			currentStep.getArrival().setMarked(true);
			currentStep.addStraightLine(prevPoint, interpolationPoint);
			prevPoint = interpolationPoint;
			iter.stepSegment();
			currentStep = iter.getCurrentSegment();
			currentStep.getDeparture().setPosition(interpolationPoint);
			currentStep.getDeparture().setMarked(true);
		}
		// steps is at least 1 when called, so currentStep is the segment that ends at the known
		// arrival.
		currentStep.addStraightLine(prevPoint, arrival);

	}
	/**
	 * Only the first step is adjusted. It keeps any colour it has; otherwise it takes the next
	 * step's colour when that is set, or the colour of TransportType.NotSpecified.
	 */
	private void fixStepTypes() {
		RouteIterator iter = new RouteIterator(this);
		RouteStep step = iter.getCurrentSegment();
		RouteStep nextStep = iter.getNextSegment();
		
		//make sure the color of the first step is always set.
		if (step.getColorHex() == null) {
			step.setColorHex(TransportType.NotSpecified.getColorHex());
			if (nextStep != null && nextStep.getColorHex() != null) {
				step.setColorHex(nextStep.getColorHex());
			}
		}
		
		
		// A selected step is highlighted when its transport type is not specified, or when the
		// next step's display label or label differs; a missing next step also highlights it.
		if (step.isSelected()) {
			if (step.getTransportMode() == TransportType.NotSpecified) {
				step.setHighlighted(true);
			} else {
				boolean stop = nextStep != null && step.getDisplayLabel().equals(nextStep.getDisplayLabel()) &&
					step.getLabel().equals(nextStep.getLabel());
				step.setHighlighted(!stop);
			}	
		}
		
	}
	
	
	/**
	 * Returns the route's own list, so changes by callers alter the route.
	 */
	public LinkedList<RouteStep> getSteps() {
		return this.steps;
	}
	
	/**
	 * Null for a route without steps.
	 */
	public RouteStepPoint getFirstPoint() {
		RouteStep step = getFirstStep();
		
		return step == null ? null : step.getFirstPoint();
	}
	
	public RouteStep getFirstStep() {
		return steps.isEmpty() ? null : steps.getFirst();
	}
	
	public RouteStepPoint getLastPoint() {
		RouteStep step = getLastStep();
		
		return step == null ? null : step.getLastPoint();
	}
	
	public RouteStep getLastStep() {
		return steps.isEmpty() ? null : steps.getLast();
	}
	
	/**
	 * Union of all step bounding boxes; null for a route without steps.
	 */
	public BoundingBox getBoundingBox() {
		BoundingBox result = null;
		
		for (ListIterator iter = steps.listIterator(); iter.hasNext(); ) {
			RouteStep step = (RouteStep) iter.next();
			
			if (result == null) {
				result = step.getBoundingBox();
			} else {
				result = result.union(step.getBoundingBox());	
			}
		}
	
		return result;
	}
	
	/**
	 * Identical points give 0.0. Otherwise the degree offset is turned into a distance by
	 * distanceToCoordinates, measured from the first point to a point shifted by that offset in
	 * longitude.
	 */
	public static double distanceToLine(double latitude, double longitude, RouteStepPoint firstPoint, RouteStepPoint secondPoint) throws RouteException {
		double distance = 0.0;
		
		if (firstPoint == null || secondPoint == null) {
			Log.e("ROUTE", "getDistance: at least one of the two points is null");
			throw new RouteException("getDistance: invalid polyline");
		}
		double lat_diff = firstPoint.getLatitudeDegrees() - secondPoint.getLatitudeDegrees();
		double lon_diff = firstPoint.getLongitudeDegrees() - secondPoint.getLongitudeDegrees();
		
		if (lat_diff != 0 || lon_diff != 0) {
			// signed perpendicular distance (in degrees) of the coordinates to the line through both points,
			// measured as a longitude offset from the first point
			double negLatDiff = -lat_diff;
			double offset = (-1.0 * (firstPoint.getLatitudeDegrees() * lon_diff + firstPoint.getLongitudeDegrees() * negLatDiff)
					+ (lon_diff * latitude + negLatDiff * longitude))
					/ Math.sqrt(negLatDiff * negLatDiff + lon_diff * lon_diff);
			
			distance = firstPoint.distanceToCoordinates(
					firstPoint.getLatitudeDegrees(), 
					offset + firstPoint.getLongitudeDegrees());
		}
		
		return distance;
	}

	/**
	 * Distance of the coordinates to the end point of a polyline part. Throws when either point is
	 * null, like distanceToSegment.
	 */
	public static double distanceToEndpoint(double latitude, double longitude,
			RouteStepPoint firstPoint, RouteStepPoint secondPoint) throws RouteException {
		if (firstPoint == null || secondPoint == null) {
			Log.e("ROUTE", "getDistance: at least one of the two points is null");
			throw new RouteException("getDistance: invalid polyline");
		}
		return secondPoint.distanceToCoordinates(latitude, longitude);
	}

	/**
	 * Latitude serves as x and longitude as y. liesOnLine is set when the foot of the
	 * perpendicular falls outside the segment; the distance is then to the nearer end point, and
	 * otherwise to the line.
	 */
	public static double distanceToSegment(double latitude, double longitude, 
			RouteStepPoint firstPoint, RouteStepPoint secondPoint) throws RouteException {
		if (firstPoint == null || secondPoint == null) {
			Log.e("ROUTE", "getDistance: at least one of the two points is null");
			throw new RouteException("getDistance: invalid polyline");
		}
		double fp_lat = firstPoint.getLatitudeDegrees();
		double fp_lon = firstPoint.getLongitudeDegrees();
		double sp_lat = secondPoint.getLatitudeDegrees();
		double sp_lon = secondPoint.getLongitudeDegrees();

		boolean liesOnLine = false;
		
		// Along a line of equal latitude only the longitude decides. Example: ends at longitudes
		// 10 and 12 and a point at 13 give the end point distance.
		if (fp_lat == sp_lat) {
			if (fp_lon < sp_lon) { 
				if (longitude < fp_lon || longitude > sp_lon) {
					liesOnLine = true;
				}
			} else {
				if (longitude < sp_lon || longitude > fp_lon) {
					liesOnLine = true;
				}
			}
		} else if (fp_lon == sp_lon) {
			if (fp_lat < sp_lat) { 
				if (latitude < fp_lat || latitude > sp_lat) {
					liesOnLine = true;
				}
			} else {
				if (latitude < sp_lat || latitude > fp_lat) {
					liesOnLine = true;
				}
			}
		} else {
			//y = mx + n
			double m1 = (fp_lon - sp_lon) / (fp_lat - sp_lat);
			double n1 = (fp_lat*sp_lon - fp_lon*sp_lat) / (fp_lat-sp_lat);
			// The perpendicular's slope; y2 is its intercept through the given point.
			double m2 = -1 / m1;
			double y2 = (longitude * sp_lon - longitude * fp_lon - 
								fp_lat * latitude + sp_lat * latitude) / (sp_lon - fp_lon);
			double n2 = y2;
			//m1 * x + n1 = m2 * x + n2;
			//m1 * x = m2 * x + n2 - n1;
			//m1 * x - m2 * x = n2 - n1;
			//x * (m1 - m2) = n2 - n1
			double x = (n2 - n1) / (m1 - m2);
			// (x, y) is the foot of the perpendicular, from solving both line equations.
			double y = (n2 * m1 - n1 * m2) / (m1 - m2);
			
			boolean xLiesOnLine = false;
			boolean yLiesOnLine = false;
			
			
			// The foot counts as outside when either coordinate leaves the range spanned by the
			// two ends.
			if (fp_lat < sp_lat) { 
				if (x < fp_lat || x > sp_lat) {
					xLiesOnLine = true;
				}
			} else {
				if (x < sp_lat || x > fp_lat) {
					xLiesOnLine = true;
				}
			}
			
			if (fp_lon < sp_lon) { 
				if (y < fp_lon || y > sp_lon) {
					yLiesOnLine = true;
				}
			} else {
				if (y < sp_lon || y > fp_lon) {
					yLiesOnLine = true;
				}
			}
			liesOnLine = xLiesOnLine || yLiesOnLine;
			
		}
		
		double retVal;
		
		if (liesOnLine) {
			double d1 = firstPoint.distanceToCoordinates(latitude, longitude);
			double d2 = secondPoint.distanceToCoordinates(latitude, longitude);
			retVal = d1 < d2 ? d1: d2;
		} else {
			retVal = distanceToLine(latitude, longitude, firstPoint, secondPoint);
		}
		
		return retVal;
	}
	
	/**
	 * Returns the first non-null departure in segment order, throwing when the route has no steps
	 * or no departure.
	 */
	public RoutePoint getDepartureStop() throws RouteException {
		RoutePoint stop;
		RouteStep step = getFirstStep();
		
		if (step == null) {
			throw new RouteException("Route contains no steps");
		}
		
		stop = step.getDeparture();
		
		if (stop == null) {
			RouteIterator iter = new RouteIterator(this);
			while (stop == null && iter.hasNextSegment()) {
				iter.stepSegment();
				stop = iter.getCurrentSegment().getDeparture();
			}
			if (stop == null) {
				throw new RouteException("Route contains no departure stop");
			}
		}
		
		return stop;
			
	}
	

	/**
	 * Moves the whole route so that the departure stop's adjusted time equals time, in the same
	 * milliseconds that isFinished compares with System.currentTimeMillis. Example: adjusted time
	 * 1000 and time 1600 shift every step by 600.
	 */
	public void shiftTime(long time) throws RouteException {
		
		RoutePoint stop = getDepartureStop();

		long offset = time - stop.getAdjustedTime();
		
		applyTimeToSteps(offset);
	}
	
	/**
	 * Each step applies the same offset itself.
	 */
	private void applyTimeToSteps(long offset) {
		for (Iterator iter = steps.iterator(); iter.hasNext(); ) {
			RouteStep step = (RouteStep)iter.next();
			step.applyTime(offset);
		}
	}



}
