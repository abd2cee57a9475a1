package de.ixrolor.navigation.types.route;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import de.ixrolor.navigation.types.objects.StopEvent;
import de.tormetra.tafdroid.TafLog;

/**
 * Cursor over a route. Segment indices are 1-based: getSegmentIndex is segmentIter.nextIndex(),
 * which is 1 on the first segment. getPointIndex is 2 on the first polyline part, after points 0
 * and 1 were read.
 */
public class RouteIterator 
{
	private Route route;

	// current segment on the route
	RouteStep currentSegment;
	
	// segment preceding the current segment
	RouteStep previousSegment;
	
	// segment following the current segment
	RouteStep nextSegment;
	
	// start point of the current polyline part
	RouteStepPoint previousPoint;
	
	// end point of the current polyline part
	RouteStepPoint currentPoint;
	
	// Iterator for the segments of the route
	ListIterator segmentIter;

	// second iterator for the segments of the route, pointing behind the current
	// segment 
	ListIterator nextSegmentIter;
	
	// second iterator for the segments of the route, pointing before the current
	// segment
	ListIterator prevSegmentIter;
	
	// Iterator on the polyline in the current segment
	ListIterator pointIter;
	
	// Max. number of further points without a closer match before the search stops
	final int maxMisses = 5;
	
	// Distance up to which the location counts as near the route
	final double maxDistance = 250;
	
	// Getter for route property
	public Route getRoute()
	{
		return route;
	}
	
	
	/**
	 * Constructs a RouteIterator at the beginning of the route
	 */
	public RouteIterator(Route route) 
	{
		this.route = route;
		// reset calls segmentIter.next(), so the route must have at least one step.
		reset();
	}
	
	public RouteIterator(RouteIterator iterator) {
		this(iterator.getRoute());
		// Same route and position, but with independent iterators.
		seekTo(iterator.getSegmentIndex(), iterator.getPointIndex());
	}
	
	public RouteIterator(Route route, int segmentIdx, int pointIdx) {
		this(route);
		seekTo(segmentIdx, pointIdx);
	}
	
	/** 
	 * Returns a list of stop events along the route of the RouteIterator.
	 * The returned list of events is in natural order, i.e. from start to end.
	 */
	public List getStops() {
		// Resets and moves this iterator. Adds two events per visited segment, departure then
		// arrival.
		List stops = new ArrayList();
		reset();
		do {
			RouteStep step = getCurrentSegment();
			RoutePoint depPoint = step.getDeparture();
			stops.add(new StopEvent(depPoint.getId(), depPoint.getTime(), depPoint.getDelay()));
			RoutePoint arrivalPoint = step.getArrival();
			stops.add(new StopEvent(arrivalPoint.getId(), arrivalPoint.getTime(), arrivalPoint.getDelay()));
			if (!hasNextSegment()) {
				break;
			}
			stepSegment();
		} while (true);
		return stops;
	}
	
	/**
	 * Modifies the route with respect to the current real time data (list or StopEvent objects).
	 * StopEvents must be in natural order,i.e. from start to end of the route.
	 * @param stops
	 */
	public void applyRealTimeData(List stops) {
		reset();
		// Consumes events in the order getStops produces them. Too few events ends in an uncaught
		// NoSuchElementException.
		ListIterator stopIter = stops.listIterator();
		try {
			do {
				RouteStep step = getCurrentSegment();
				StopEvent stopEvent = (StopEvent) stopIter.next();
				RoutePoint depPoint = step.getDeparture();
				// The id is only checked when the route point has one.
				if (depPoint.hasId() && !depPoint.getId().equals(stopEvent.getId())) {
					throw new RouteException("Real time data does not match (wrong station ID)");
				}
				depPoint.setDelay(stopEvent.getDelay());
				stopEvent = (StopEvent) stopIter.next();
				RoutePoint arrivalPoint = step.getArrival();
				if (arrivalPoint.hasId() && !arrivalPoint.getId().equals(stopEvent.getId())) {
					throw new RouteException("Real time data does not match (wrong station ID)");
				}
				arrivalPoint.setDelay(stopEvent.getDelay());
				
				if (!hasNextSegment()) {
					break;
				}
				stepSegment();
			} while (true);
		} catch (RouteException ex) {
			// Delays already applied before a mismatch stay applied.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Replaces the current route with the new route. The updated route must have
	 * the same stop and course of the connection as the original route but may use
	 * different times.
	 * @param newRoute the modified route
	 * @param unixTime the current time
	 */
	public void updateRoute(Route newRoute, long unixTime) throws RouteException {
		// remember current position
		int lastSegmentIdx = getSegmentIndex();
		// Going from a route with a poly section to one without shifts the current segment one
		// position down.
		if (route.getProperties().hasPolySection() && !newRoute.getProperties().hasPolySection()) {
			lastSegmentIdx--;
		}
		// check if the update makes sense
		if (newRoute.getSteps().size() < lastSegmentIdx) {
			throw new RouteException("modified route is too short");
		}
		// lastSegmentIdx is 1-based, so minus one gives the list position of the same segment.
		RouteStep newStep = newRoute.getSteps().get(lastSegmentIdx - 1);
		RoutePoint lastDeparture = currentSegment.getDeparture();
		// A segment already departed, or one without a departure, only needs a matching arrival.
		// Otherwise the departure must match, and a new departure in the past is only logged.
		if (lastDeparture == null || lastDeparture.getAdjustedTime() <= unixTime) {
			if (!currentSegment.getArrival().equals(newStep.getArrival())) 
			{
				throw new RouteException("arrival stop of modified route does not match");
			}
		}
		else {
			RoutePoint newDeparture = newStep.getDeparture();
			if (!lastDeparture.isSameAs(newDeparture)) 
			{
				throw new RouteException("departure stop of modified route does not match");
			}
			if (newDeparture.getAdjustedTime() < unixTime) {
				TafLog.error("RouteIterator", "departure stop '" + lastDeparture.getName() + "' of modified route is in the past: " + TafLog.formatFullTime(newDeparture.getAdjustedTime()) + " < " + TafLog.formatFullTime(unixTime));					
			}
		}
		// update real time data in the new route
		RouteIterator tmpIterator = new RouteIterator(newRoute);
		// Walks the new route from its start against the old one. Equal steps receive the old
		// delays, and the walk stops at the first differing step. The boolean result is ignored.
		tmpIterator.matchesRouteWith(route, new StopTimeMerger(this));
	
		route = newRoute;
		// restore old position
		this.seekTo(lastSegmentIdx, this.getPointIndex());
	}

	/**
	 * Indicates whether further polyline points are available in the current segment.
	 */
	public boolean hasNextPoint() {
		return pointIter.hasNext();
	}
	
	/**
	 * Indicates whether further segments are available.
	 */
	public boolean hasNextSegment() {
		return segmentIter.hasNext();
	}
	
	/**
	 * Indicates whether further polyline points or segments are available.
	 */
	public boolean hasNext() {
		return pointIter.hasNext() || segmentIter.hasNext();
	}
	
	/**
	 * Indicates whether the current segment is not the first segment in the
	 * route.
	 */
	public boolean hasPreviousSegment() {
		// nextIndex above 1 means the current segment is not the first.
		return segmentIter.nextIndex() > 1;
	}
	
	public boolean isFirstSegment() {
		return getSegmentIndex() == 1;
	}
	
	/**
	 * Moves the iterator to the next polyline point, and possibly next segment if needed
	 */
	public boolean advance() {
		// Returns true when the move crossed into a new segment. At the very end, stepSegment
		// throws NoSuchElementException.
		boolean newSegment;
		if (pointIter.hasNext()) {
			stepPoint();
			newSegment = false;
		}
		else {
			stepSegment();
			newSegment = true;
		}
		return newSegment;
	}
	
	public void stepPoint() {
		if (!pointIter.hasNext()) {
			throw new NoSuchElementException();
		}
		previousPoint = currentPoint;
		currentPoint = (RouteStepPoint)pointIter.next();
	}

	/**
	 * Moves the iterator to the next segment of the route, which must exist
	 * 
	 * Another segment must exist, otherwise a NoSuchElementException is thrown.
	 */
	public void stepSegment() 
	{
		if (!segmentIter.hasNext())
			throw new NoSuchElementException();

		currentSegment = (RouteStep)segmentIter.next();
		nextSegment = nextSegmentIter.hasNext() ? (RouteStep)nextSegmentIter.next() : null;
		if (prevSegmentIter == null) {
			// Created lazily on leaving the first segment. For example, moving to segment 2 gives
			// nextIndex 2, so position 0 yields segment 1. After that it advances in step with
			// segmentIter.
			prevSegmentIter = route.getSteps().listIterator(segmentIter.nextIndex() - 2);
		}
		previousSegment = prevSegmentIter.hasNext() ? (RouteStep)prevSegmentIter.next() : null;
		initPoints();
		verifyPrevious();
	}

	/**
	 * Moves the iterator to the previous segment of the route, which must exist
	 * 
	 * If there is no previous segment, a NoSuchElementException is thrown.
	 */
	public void stepBack() 
	{
		if (!hasPreviousSegment()) {
			throw new NoSuchElementException();
		}

		int oldIndex = segmentIter.nextIndex();
		// oldIndex is the 1-based current index, so oldIndex - 2 is the list position of the
		// previous segment. From segment 3, that is position 1, which is segment 2.
		segmentIter = route.getSteps().listIterator(oldIndex - 2);
		currentSegment = (RouteStep)segmentIter.next();
		nextSegmentIter = route.getSteps().listIterator(segmentIter.nextIndex());
		nextSegment = nextSegmentIter.hasNext() ? (RouteStep)nextSegmentIter.next() : null;
		// With oldIndex 2, the new current segment is the first, which has no predecessor.
		if (oldIndex > 2) {
			prevSegmentIter = route.getSteps().listIterator(oldIndex - 3);
			previousSegment = prevSegmentIter.hasNext() ? (RouteStep)prevSegmentIter.next() : null;
		}
		else {
			prevSegmentIter = null;
			previousSegment = null;
		}
		initPoints();
		verifyPrevious();
	}
	
	/**
	 * Updates the position of the iterator on the route to the position nearest to
	 * the provided coordinates.
	 * @param loc the location of the moving object on the route
	 * @param reset {@code true} if the whole route should be parsed, {@code false}
	 * 		to search only after the current position.
	 * @return type of the route change dependent on where the nearest position of
	 *      the route to the given location was found (eg. STEP_CHANGED if the
	 *      nearest route position is located on a later step of the route).
	 */
	public RouteChange updatePosition(Location loc, boolean reset, boolean stopAtTransfer, long unixTime) throws RouteException
	{
		if (unixTime > 0) {
			RoutePoint depPoint = currentSegment.getDeparture();
			// previousIndex 1 means the first polyline part (points 0 and 1). Before the departure
			// time, the iterator does not move.
			if (pointIter.previousIndex() == 1 && depPoint != null && unixTime < depPoint.getAdjustedTime())
			{
				// We are at the start of the current segment and not yet fully departed. Keep states. 
				return RouteChange.NO_CHANGE;
			}
		}
		
		double px = 0;
		double py = 0;
		boolean useLoc = loc != null;
		if (useLoc) {
			px = loc.getLatitude();
			py = loc.getLongitude();
		}
		
		if (reset)
			reset();
		
		// The search starts from the current position. seekTo at the end restores the best match,
		// so parts scanned past do not stick.
		int bestIdSeg = getSegmentIndex();
		int bestIdPt = getPointIndex();
		
		int niax = maxMisses;
		double minddy = 0.0;
		boolean neb = false;
		RouteChange change = RouteChange.NO_CHANGE;
		if (useLoc) {
			minddy = Route.distanceToEndpoint(px, py, previousPoint, currentPoint);
		}
		boolean wasTrstop = currentSegment.isHighlighted();
		
		// Stops at the route end, or after maxMisses consecutive worse parts. Misses only count
		// once some part came within maxDistance.
		while (this.hasNext() && niax > 0) {
			// On the last part of a segment, the next segment is not entered before the arrival
			// time.
			if (!hasNextPoint() && unixTime > 0) {
				// check if we have not yet departed from the current segment
				RoutePoint arrPoint = currentSegment.getArrival();
				if (arrPoint != null && unixTime <= arrPoint.getAdjustedTime()) 
				{
					break;
				}
			}
			boolean newSegment = advance();
			// The iterator has already moved, but the break still seeks back to the best position
			// found.
			if (newSegment && unixTime > 0) {
				RoutePoint depPoint = currentSegment.getDeparture();
				if (depPoint != null && unixTime <= depPoint.getAdjustedTime())
				{
					break;
				}
			}
			// True only when entering a segment right after a highlighted one.
			boolean trstop = newSegment && wasTrstop;
			if (stopAtTransfer && trstop) {
				break;
			}
			wasTrstop = currentSegment.isHighlighted();
			if (useLoc) {
            	double ddy = Route.distanceToSegment(px, py, previousPoint, currentPoint);
            	// A part that is no worse is re-measured to its endpoint, the same measure minddy
            	// was seeded with.
            	if (ddy <= minddy) {
            		ddy = Route.distanceToEndpoint(px, py, previousPoint, currentPoint);
            	}
            	if (ddy <= maxDistance) {
            		neb = true;
            	}
            	// <= lets a later part at equal distance win.
            	if (ddy <= minddy)
	            {
            		minddy = ddy;
            		bestIdSeg = getSegmentIndex();
               		bestIdPt = getPointIndex();
               		niax = maxMisses;
               		// combine keeps the strongest change seen during the search.
               		if (trstop) {
		    			change = change.combine(RouteChange.TRANSFER_CHANGED);
		    		}
               		else if (newSegment) {
		    			change = change.combine(RouteChange.STEP_CHANGED);
		    		}
		    		else {
		    			change = change.combine(RouteChange.POLYLINE_CHANGED);
		    		}
	            }
            	else if (neb)
            		niax--;
			}
		}
		
		seekTo(bestIdSeg, bestIdPt);
		return change;
	}
	
	/**
	 * segIdx is 1-based and pointIdx is a getPointIndex value (at least 2). For example, (2, 2)
	 * selects the second segment, points 0 and 1.
	 */
	private void seekTo(int segIdx, int pointIdx) 
	{
		segmentIter = route.getSteps().listIterator(segIdx - 1);
		currentSegment = (RouteStep) segmentIter.next();
		nextSegmentIter = route.getSteps().listIterator(segmentIter.nextIndex());
		nextSegment = nextSegmentIter.hasNext() ? (RouteStep)nextSegmentIter.next() : null;
		if (segIdx > 1) {
			prevSegmentIter = route.getSteps().listIterator(segIdx - 2);
			previousSegment = prevSegmentIter.hasNext() ? (RouteStep)prevSegmentIter.next() : null;
		}
		else {
			prevSegmentIter = null;
			previousSegment = null;
		}
		if (currentSegment.getPoints().size() > 0) {
			pointIter = currentSegment.getPoints().listIterator(pointIdx - 2);
			previousPoint = (RouteStepPoint) pointIter.next();
			currentPoint = (RouteStepPoint) pointIter.next();
		}
		else {
			pointIter = currentSegment.getPoints().listIterator();
			previousPoint = null;
			currentPoint = null;
		}
		verifyPrevious();
	}
	
	/**
	 * Finds the departure or arrival point with the given stop ID and returns that point,
	 * or null if no such stop exists on the route.
	 * If there are multiple stop matches, then the first one is returned.
	 * The route will parse only after the current position.
	 * @param stopId the stop ID of the stop to be found
	 * @return first route point with given stop ID, or null if one does not exist
	 */
	public RoutePoint findStop(String stopId) 
	{
		return searchStop(stopId, false);
	}
	
	/**
	 * With reset the first segment is examined. Without it, the search starts at the segment after
	 * the current one. The iterator is left on the segment searched last.
	 */
	public RoutePoint searchStop(String stopId, boolean reset)
	{
		if (reset)
			reset();
		do {
			if (reset) {
				// Lets the first pass examine the first segment without stepping past it.
				reset = false;
			}
			else {
				if (!hasNextSegment()) {
					return null;
				}
				stepSegment();
			}
			RouteStep step = getCurrentSegment();
			RoutePoint point = step.getDeparture();
			if (point != null && point.hasId() && point.getId().equals(stopId)) {
				return point;
			}
			point = step.getArrival();
			if (point != null && point.hasId() && point.getId().equals(stopId)) {
				return point;
			}
		} while (true);
	}

	
	private void reset() {
		segmentIter = route.getSteps().listIterator();
		currentSegment = (RouteStep) segmentIter.next();
		nextSegmentIter = route.getSteps().listIterator(segmentIter.nextIndex());
		nextSegment = nextSegmentIter.hasNext() ? (RouteStep)nextSegmentIter.next() : null;
		prevSegmentIter = null;
		previousSegment = null;
		initPoints();
		verifyPrevious();
	}

	private void initPoints() {
		// A non-empty point list needs at least two points; a single point makes the second next()
		// throw.
		pointIter = currentSegment.getPoints().listIterator();
		if (pointIter.hasNext()) {
			previousPoint = (RouteStepPoint) pointIter.next();
			currentPoint = (RouteStepPoint) pointIter.next();
		}
		else {
			previousPoint = null;
			currentPoint = null;
		}
	}
	
	/**
	 *  Getters for the segments around the current position
	 */
	public RouteStep getCurrentSegment() {
		return this.currentSegment;
	}
	
	public RouteStep getPreviousSegment() {
		return this.previousSegment;
	}
	
	public RouteStep getNextSegment() {
		verifyPrevious();
		return this.nextSegment;
	}

	/** 
	 * Returns the start point of the current polyline part
	 */
	public final RouteStepPoint getPreviousPoint() {
		return previousPoint;
	}
	
	/**
	 * Returns the end point of the current polyline part
	 */
	public final RouteStepPoint getCurrentPoint() {
		return currentPoint;
	}
	
	/**
	 * Returns a summary (route leg) describing the section of the route up to the next
	 * highlighted segment.
	 */
	public final RouteLeg getSummary() {
		// Works on a copy so this iterator does not move.
		RouteIterator it = new RouteIterator(this);
		RouteStep step = it.getCurrentSegment();
		int hops = 0;
		while (!step.isHighlighted() && it.hasNextSegment()) {
			it.stepSegment();
			step = it.getCurrentSegment();
			// hops counts segments skipped before reaching a highlighted one, or the last segment.
			++hops;
		}
		RouteStep nextStep = it.getNextSegment();
		// A same-stop walk right after the leg is looked past to the segment after it.
		if (nextStep != null && nextStep.isSameStopWalk()) {
			RouteIterator tmpIterator = new RouteIterator(it);
			tmpIterator.stepSegment();
			nextStep = tmpIterator.getNextSegment();
		}
		// With nothing following, or a non-journey next, the leg is final and has no next
		// departure.
		boolean isFinalLeg = nextStep == null || !nextStep.isJourney();
		RoutePoint arrPoint = step.getArrival();
		RoutePoint nextDepPoint = isFinalLeg ? null : nextStep.getDeparture();
		return new RouteLeg(hops, it, arrPoint, nextDepPoint);
	}
	
	/**
	 * Compares the remaining steps of this iterator with the steps of the other route.
	 * Returns {@code true} as soon as a step differs, {@code false} if the end of
	 * the route is reached without a difference.
	 * @param other the route to match with
	 */
	public boolean matchesRouteWith(Route other, RouteStepComparator cmp)
	{
		// The other route is entered at the same indices, shifted by one when exactly one route has
		// a poly section.
		int myIdx = segmentIter.nextIndex();
		int myPtIdx = pointIter.nextIndex();
		boolean reverseA = route.getProperties().hasPolySection();
		boolean reverseB = other.getProperties().hasPolySection();
		if (reverseA && !reverseB)
			myIdx--;
		else if (!reverseA && reverseB)
			myIdx++;
		RouteIterator it2 = new RouteIterator(other, myIdx, myPtIdx);
		if (cmp == null)
			cmp = new IdentityMatcher(this);
		do {
			RouteStep step1 = this.currentSegment;
			RouteStep step2 = it2.getCurrentSegment();
			// selected steps are skipped without comparing
			if (!step1.isSelected() && !cmp.isSameStep(step1, step2))
				return true;
			// Leaves this iterator on the last compared segment. it2 steps in lockstep and throws
			// if the other route is shorter.
			if (!this.hasNextSegment())
				return false;
			this.stepSegment();
			it2.stepSegment();
		} while (true);
	}
	
	public boolean differsFrom(Route other)
	{
		return matchesRouteWith( other, null );
	}
	
	/**
	 * Index of the current segment
	 */
	public int getSegmentIndex() {
		return segmentIter.nextIndex();
	}
	
	/**
	 * Index of the current polyline point in the current segment
	 */
	public int getPointIndex() {
		return pointIter.nextIndex();
	}

	/**
	 * Sanity check that previousSegment is the segment before the current one;
	 * logs an error otherwise.
	 */
	private void verifyPrevious() {
		// Compared by reference, not equals.
		RouteStep previous = null;
		int segmentIndex = segmentIter.nextIndex();
		if (segmentIndex > 1) {
			previous = route.getSteps().get(segmentIndex - 2);
		}
		if (previous != previousSegment) {
			TafLog.error("RouteIterator", "previousStep is wrong");
		}
	}
}
