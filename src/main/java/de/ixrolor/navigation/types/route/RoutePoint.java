package de.ixrolor.navigation.types.route;

import org.osmdroid.util.GeoPoint;

/**
 * 
 * Holds a single route point on a route
 *
 */
public class RoutePoint {
	
	private final String name;			/* Stored name: Station or Adress */
	private final String id;			/* optional: id of staion */
	private GeoPoint position;			/* location in wgs84 */
	/**
	 * A time of 0 means "no time"; hasTime and addTime both rely on this.
	 */
	private long time = 0;					/* 0: no time */
	/**
	 * Stays UNKNOWN until setType is called.
	 */
	private RoutePointType type = RoutePointType.UNKNOWN;
	private boolean marked = false;
	private long delay;
	private boolean restricted;

	public RoutePoint(String name, String id, long time, boolean restricted) {
		this.name = name;
		this.id = id;
		this.time = time;
		this.restricted = restricted;
	}
	
	/**
	 * Compares id (or position) and time. Return true if this point is the same as the other
	 * point. The point includes "stop time and
	 * is not only a virtual passage through a station.
	 * Using the time should prevent the displaying of passout stations.
	 */
	@Override
	public boolean equals(Object o) {
		// Same identity (id or position) and the same raw time; the delay is not part of equality.
		// The cast only runs after isSameAs returned true, which requires the same class.
		return isSameAs(o) && ((RoutePoint) o).time == time;
		
	}
	
	/**
	 * Return true if id and time are equal, if time is set otherwise it compares only the id
	 * @param id
	 * @param time
	 * @return
	 */
	public boolean matches(String id, Long time) {
		boolean result = false;
		// A null time compares only the id. A given time must equal the raw stored time, not the
		// adjusted one.
		if (this.getId() != null && this.getId().equals(id)) {
			if (time != null) {
				if (time == this.getTime()) {
					result = true;
				}
			} else
				result = true;
		}
		return result;
	}
	
	/**
	 * 
	 * @param o - Additional point
	 * @return true if o is the same, id or position of this point
	 */
	public boolean isSameAs(Object o) {
		boolean result = false;
		if (o != null) {
			if (o == this) {
				result = true;
			}
			else if(o.getClass().equals(getClass())) {
				RoutePoint p = (RoutePoint) o;
				// When this point has an id, only ids count. The position is compared only when
				// this point has no id (null or empty), so the result depends on which side is
				// called.
				if (hasId()) {
					if (p.hasId() && id.equals(p.getId())) {
						result = true;
					}
				}
				else {
					result = position.equals(p.getPosition());
				}
			}
		}
		return result;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean hasId() {
		return (id != null && id.length() > 0);
	}
	public String getId() {
		return id;
	}
	
	/**
	 * Store the position
	 * @param point
	 */
	public void setPosition(GeoPoint point) {
		position = point;
	}
	
	/**
	 * Returns the stored position
	 * @return Location
	 */
	public GeoPoint getPosition() {
		return position;
	}
	
	/**
	 * Returns a coordinate text of both position values divided by 1E6, separated by a colon
	 * @return coordinates in float representation
	 */
	public String toCoordinateString() {
		// The d() value comes first and the c() value second. For example, a stored 52520000
		// becomes 52.52.
		return ((double) position.getLongitudeE6() / 1E6) + ":" + ((double) position.getLatitudeE6() / 1E6);
	}
	
	/**
	 * 
	 * @return True if this routepoint has a valid time
	 */
	public boolean hasTime() {
		return this.time != 0;
	}
	
	/**
	 * 
	 * @return Return the time plus the delay
	 */
	public synchronized long getAdjustedTime() {
		// Shares the lock with setDelay. For example, time 1000 and delay 120 give 1120.
		return time + delay;
	}
	
	/**
	 * 
	 * @return Returns the time, 0(zero) if not set
	 */
	public long getTime() {
		return time;
	}

	public void setType(RoutePointType type) {
		this.type = type;	
	}
	
	public RoutePointType getType() {
		return type;
	}
	
	public boolean isMarked() {
		return marked;
	}
	
	public void setMarked(boolean b) {
		marked = b;
	}

	public synchronized void setDelay(long delay) {
		this.delay = delay;
	}

	public synchronized long getDelay() {
		return delay;
	}

	public void addTime(long time) {
		// An unset time stays 0, so hasTime remains false after shifting.
		if (this.time != 0) {
			this.time += time;
		}
	}

	
}
