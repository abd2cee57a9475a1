package de.ixrolor.baselib.logic.model;

/**
 * Plain holder. destination has a setter only, and via may stay null.
 */
public class Connection {
	private String origin;
	private String destination;
	private String via;
	
	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}
	/**
	 * @param destination
	 *            the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}
	/**
	 * @return the via
	 */
	public String getVia() {
		return via;
	}
	
	
	/**
	 * @param via
	 *            the via to set
	 */
	public void setVia(String via) {
		this.via = via;
	}
	
}
