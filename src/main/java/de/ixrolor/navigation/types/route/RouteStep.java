/*
 * Models one leg of a route, either a walk or a ride on a line, with its departure and arrival
 * RoutePoints, display labels, color and polyline points. The transport mode must be settled
 * before any point is added, because both mode setters throw once points exist. Setting the mode
 * also fills in the step type and color when those are still unset. Points go either into one
 * ordered list, which drives the geometry and bounding-box checks, or into per-leg lists keyed by
 * leg index.
 */
package de.ixrolor.navigation.types.route;

import android.graphics.Color;
import android.util.Log;

import de.ixrolor.navigation.types.objects.BoundingBox;
import de.ixrolor.navigation.types.objects.TransportType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.osmdroid.util.GeoPoint;

public class RouteStep  {
	private String stepId;
	/**
	 * Stays null until setStepTypeByName or setTransportMode assigns it. While it is null, isWalk
	 * and isJourney are both false.
	 */
	private StepType type = null;
	private String iconName = "";
	/**
	 * Null means no color has been chosen yet. Only in that case does setTransportMode fill in the
	 * mode's default.
	 */
	private String colorHex = null;
	private boolean selected = false;
	private String lineName = "";
	private String longLabel = "";
	private String label = "";
	private String extraInfo = "";

	private RoutePoint departure = null;
	private RoutePoint arrival = null;
	private Integer transferCount = null;
	private String timeLabel = null;
	private LinkedList<RouteStepPoint> points = new LinkedList<RouteStepPoint>();
	/**
	 * Maps an integer leg index to a raw LinkedList of points. It is kept apart from points and
	 * does not count toward hasGeometry.
	 */
	private HashMap pointsByLeg = new HashMap();
	/**
	 * Marks points created by addStraightLine, so the step does not report real geometry.
	 */
	private boolean straightLine = false;
	private TransportType transportMode = TransportType.NotSpecified;
	private boolean highlighted = false;

	/**
	 * Walks match on both endpoints only. Journeys also compare line name, both display labels,
	 * and this step's times against the other's actual times. A step
	 * with no type takes the journey branch; non-steps fall back to identity.
	 */
	@Override
	public boolean equals(Object object) {
		boolean areEqual = true;
		if (object instanceof RouteStep) {
			RouteStep rhs = (RouteStep) object;
			if (isWalk()) {
				areEqual = areEqual && rhs.isWalk();
				areEqual = areEqual && departure.equals(rhs.getDeparture());
				areEqual = areEqual && arrival.equals(rhs.getArrival());
			} else {
				areEqual = areEqual && rhs.isJourney();
				areEqual = areEqual && lineName.equals(rhs.getLineName());
				areEqual = areEqual && getDisplayLabel().equals(rhs.getDisplayLabel());
				areEqual = areEqual && departure.equals(rhs.getDeparture());
				// Times are compared with == on the long values, so journeys whose times differ,
				// for example after applyTime on only one of them, are never equal.
				areEqual = areEqual && departure.getTime() == rhs.getDeparture().getTime();
				areEqual = areEqual && arrival.equals(rhs.getArrival());
				areEqual = areEqual && arrival.getTime() == rhs.getArrival().getTime();
			}
		} else {
			// The object here is never a RouteStep, so the identity check inherited from Object
			// always returns false.
			areEqual = areEqual && super.equals(object);
		}
		return areEqual;
    }

	public void setStepTypeByName(String routeType) {
		try {
			if (StepType.JOURNEY.name().compareToIgnoreCase(routeType) == 0) {
				setStepType(StepType.JOURNEY);
			} else if (StepType.WALK.name().compareToIgnoreCase(routeType) == 0) {
				setStepType(StepType.WALK);
			} else {
				// The match ignores case. Any other name escapes as an undeclared checked
				// Exception through sneakyThrow.
				throw new Exception("Unknown route step type: " + routeType);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void setStepType(StepType routeType) {
		this.type = routeType;
	}

	public boolean isWalk() {
		return type == StepType.WALK;
	}

	public boolean isSameStopWalk() {
		if (isWalk() && departure != null && arrival != null) {
			// Only the names are compared, so two points with equal names count as the same stop.
			return (departure.getName().equals(arrival.getName()));
		}
		return false;
	}

	public void setIconName(String name) {
		iconName = name;

		// The icon only guesses a mode when none is set yet, and only three icon file names are
		// recognised. A RouteParseException from a step that already has points is only logged.
		if (transportMode == TransportType.NotSpecified) {
			try {
				if(name.equalsIgnoreCase("icon_bus.png") ) {
					setTransportMode(TransportType.Bus);
				} else if(name.equalsIgnoreCase("icon_train.png") ) {
					setTransportMode(TransportType.Train);
				} else if(name.equalsIgnoreCase("icon_tram.png") ) {
					setTransportMode(TransportType.Tram);
				} else {
					Log.e("ROUTE", "No mot for icon name " + name);
				}
			} catch (RouteParseException e) {
				Log.e("ROUTE", "Failed to set mot from icon name " + name);
			}
		}
	} 
	public String getIconName() {
		return iconName;
	}

	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
	}

	public String getColorHex() {
		return colorHex;
	}

	public int getColor() {
		// For example, "ff0000" becomes "#ff0000". Color.parseColor throws
		// IllegalArgumentException for a malformed or null value.
		return Color.parseColor("#" + colorHex);
	}

	/**
	 * Sets the means of transportation from its name.
	 * 
	 * @param mot
	 * @throws RouteParseException if points were already added or the name is unknown
	 */
	public void setTransportModeByName(String mot) throws RouteParseException {
		if (!points.isEmpty()) {
			throw new RouteParseException("MeansOfTransportation (mot) can only be set before adding points to a step");
		}
		TransportType transportType;

		// Matching ignores case. Tram and STRB both map to Tram, TAXI and HAILED_SHARED_TAXI both
		// map to Taxi, and U maps to Metro.
		if (mot.compareToIgnoreCase("Bus") == 0) {
			transportType = TransportType.Bus;
		} else if (mot.compareToIgnoreCase("Tram") == 0) {
			transportType = TransportType.Tram;
		} else if (mot.compareToIgnoreCase("STRB") == 0) {
			transportType = TransportType.Tram;
		} else if (mot.compareToIgnoreCase("S") == 0) {
			transportType = TransportType.S;
		} else if (mot.compareToIgnoreCase("U") == 0) {
			transportType = TransportType.Metro;
		} else if (mot.compareToIgnoreCase("TRAIN") == 0) {
			transportType = TransportType.Train;
		} else if (mot.compareToIgnoreCase("CABLE_CAR") == 0) {
			transportType = TransportType.CableCar;
		} else if (mot.compareToIgnoreCase("FERRY") == 0) {
			transportType = TransportType.Ferry;
		} else if (mot.compareToIgnoreCase("HAILED_SHARED_TAXI") == 0) {
			transportType = TransportType.Taxi;
		} else if (mot.compareToIgnoreCase("TAXI") == 0) {
			transportType = TransportType.Taxi;
		} else if (mot.compareToIgnoreCase("CAR") == 0) {
			transportType = TransportType.Car;
		} else if (mot.compareToIgnoreCase("BIKE") == 0) {
			transportType = TransportType.Bike;
		} else if (mot.compareToIgnoreCase("Foot") == 0) {
			transportType = TransportType.Foot;
		} else {
			throw new RouteParseException("Unknown MeansOfTransportation: " + mot);
		}
		setTransportMode(transportType);
	}
	public void setTransportMode(TransportType transportMode) throws RouteParseException {
		if (!points.isEmpty()) {
			throw new RouteParseException("MeansOfTransportation (mot) can only be set before adding points to a step");
		}
		this.transportMode = transportMode;
		if (type== null) {
			// The type is inferred only when unset: Foot gives WALK and any other mode gives
			// JOURNEY. A type already set by name stays as it is.
			this.type = this.transportMode== TransportType.Foot? StepType.WALK: StepType.JOURNEY;
		}
		if (colorHex==null) {
			colorHex = this.transportMode.getColorHex();}
	}

	public TransportType getTransportMode() {
		return transportMode;
	}

	public boolean isJourney() {
		return type == StepType.JOURNEY;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setLineName(String shortLabel) {
		if (shortLabel != null) {
			lineName = shortLabel;
		} else {
			lineName = "";
		}
	}

	public String getLineName() {
		return lineName;
	}

	public void setLabel(String label) {
		if (label != null) {
			this.label = label;
		} else {
			this.label = "";
		}

	}

	public String getLabel() {
		return label;
	}

	public void setLongLabel(String longLabel) {
		this.longLabel = longLabel;
	}

	public String getDisplayLabel() {
		if (longLabel != null && longLabel.length() != 0) {
			return longLabel;
		}

		return transportMode.toString() + " " + lineName;
	}

	public void setDeparture(RoutePoint departure) {
		// The point passed in is mutated. Reusing one RoutePoint as the arrival of another step
		// retags it.
		departure.setType(RoutePointType.DEPARTURE);
		this.departure = departure;
	}

	public RoutePoint getDeparture() {
		return departure;
	}

	public void setArrival(RoutePoint arrival) {
		arrival.setType(RoutePointType.ARRIVAL);
		this.arrival = arrival;
	}

	public RoutePoint getArrival() {
		return arrival;
	}

	public Integer getTransferCount() {
		return transferCount;
	}

	public void setTransferCount(Integer transferCount) {
		this.transferCount = transferCount;
	}

	public String getTimeLabel() {
		return timeLabel;
	}

	public void setTimeLabel(String label) {
		this.timeLabel = label;
	}

	public void setTimeLabelFromInteger(Integer w) {
		// Null stays null, and 350 becomes "350".
		this.timeLabel = w == null ? null : String.valueOf(w);
	}

	public String getStepId() {
		return stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	public void addPoint(RouteStepPoint point) {
		// Sets the point's back-reference to this step, which addPointForLeg does not do.
		point.setStep(this);
		points.add(point);
	}

	/**
	 * Adds a point to the leg with the given id, creating the leg if needed.
	 * 
	 * @param point
	 * @param legId
	 *            id of the leg
	 */
	public void addPointForLeg(RouteStepPoint point, int legId) {
		// try to get leg with obtained id
		LinkedList leg = (LinkedList) pointsByLeg.get(legId);

		// create new if doesnt exist
		if (leg == null) {
			leg = new LinkedList();
			// add to storage
			pointsByLeg.put(legId, leg);
		}

		// add new point
		leg.add(point);
	}

	public void addStraightLine(GeoPoint source, GeoPoint target) {
		// After this the points list is non-empty, so later transport-mode changes throw.
		points.add(new RouteStepPoint(source, this));
		points.add(new RouteStepPoint(target, this));
		straightLine = true;
	}

	public boolean hasGeometry() {
		// For example, two polyline points count as geometry, but two points from addStraightLine
		// do not.
		return !straightLine && points.size() >= 2;
	}

	public boolean hasPointsByLeg() {
		return pointsByLeg.size() > 0;
	}

	public LinkedList<RouteStepPoint> getPoints() {
		return points;
	}

	/** 
	 * get hash map with specified legs on route
	 */
	public HashMap getPointsByLeg() {
		return pointsByLeg;
	}

	public RouteStepPoint getFirstPoint() {
		return points.isEmpty()? null : points.getFirst();
	}

	public RouteStepPoint getLastPoint() {
		return points.isEmpty() ? null : points.getLast();
	}

	/**
	 * computes the bounding box from all points if the step has a geometry,
	 * else from departure to arrival station.
	 * 
	 * @return
	 */
	public BoundingBox getBoundingBox() {
		// A straight line or a step with fewer than two points falls back to the station
		// positions.
		return hasGeometry()? computePointsBoundingBox() : computeStopsBoundingBox();
	}
	
	private BoundingBox computePointsBoundingBox() {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;

		for (Iterator iterator = points.iterator(); iterator.hasNext();) {
			RouteStepPoint point = (RouteStepPoint) iterator.next();
			
			// X holds latitude and Y holds longitude, both in microdegrees: 52.5 degrees becomes
			// 52500000. The MAX and MIN starting values are always replaced, because this only
			// runs with at least two points.
			int px = point.getLatitudeE6();
			int py = point.getLongitudeE6();
			minX = Math.min(minX, px);
			minY = Math.min(minY, py);
			maxX = Math.max(maxX, px);
			maxY = Math.max(maxY, py);
		}
		return new BoundingBox(minX, minY, maxX, maxY);
	}
	
	private BoundingBox computeStopsBoundingBox() {
		try {
			final GeoPoint departureLatLong = getDeparture().getPosition();
			final GeoPoint arrivalLatLong = getArrival().getPosition();

			// A missing station position escapes as an undeclared checked Exception through
			// sneakyThrow.
			if (departureLatLong == null) {
				throw new Exception("coordinates are not available for station " + getDeparture().getName());
			}
			if (arrivalLatLong == null) {
				throw new Exception("coordinates are not available for station " + getArrival().getName());
			}

			int minX = Math.min(departureLatLong.getLatitudeE6(), arrivalLatLong.getLatitudeE6());
			int minY = Math.min(departureLatLong.getLongitudeE6(), arrivalLatLong.getLongitudeE6());
			int maxX = Math.max(departureLatLong.getLatitudeE6(), arrivalLatLong.getLatitudeE6());
			int maxY = Math.max(departureLatLong.getLongitudeE6(), arrivalLatLong.getLongitudeE6());
			return new BoundingBox(minX, minY, maxX, maxY);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public void applyTime(long time) {
		// The same value goes to addTime on each endpoint that is set. A missing endpoint is
		// skipped rather than failing.
		if (departure != null) {departure.addTime(time); }
		if (arrival != null) {arrival.addTime(time); }
	}

	// rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Same unchecked rethrow as in RouteParser: the original throwable propagates unchanged.
		throw (T) thrown;
	}
}
