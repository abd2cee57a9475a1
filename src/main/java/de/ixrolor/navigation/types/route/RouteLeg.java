package de.ixrolor.navigation.types.route;

/**
 * Description of a route leg. Returns the segment iterator and both points targeting/leaving
 * a leg.
 *
 */
public class RouteLeg {
	private final int index;
	private final RouteIterator segment;
	private final RoutePoint start;
	private final RoutePoint end;
	
	public RouteLeg(int index, RouteIterator segment, RoutePoint start, RoutePoint end) {
		this.index = index;
		this.segment = segment;
		this.start = start;
		this.end = end;
	}
	
	public RouteLeg(RouteLeg routeLeg) {
		this.index = routeLeg.index;
		// Builds a new RouteIterator from the source segment instead of sharing the reference.
		// Start and end points are shared.
		this.segment = new RouteIterator(routeLeg.segment);
		this.start = routeLeg.start;
		this.end = routeLeg.end;
	}

	public final int getIndex() {
		return index;
	}
	
	public final RouteIterator getSegment() {
		// Each call hands out a new iterator built from the stored one.
		return new RouteIterator(segment);
	}
	
	public final boolean isLast() {
		// A leg without an end point is the last leg of the route.
		return end == null;
	}
	
	/**
	 * @return Gives the route point from which this leg on the segment leaves
	 */
	public final RoutePoint getStart() {
		return start;
	}
	/**
	 * @return Gives the route point to which this leg on the segment targets
	 */
	public final RoutePoint getEnd() {
		return end;
	}
}
