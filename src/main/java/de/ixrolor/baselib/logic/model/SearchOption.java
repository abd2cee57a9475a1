package de.ixrolor.baselib.logic.model;

/**
 * Plain search parameters. from and date have setters only, and limit is 0 until it is set.
 */
public class SearchOption {
	private String from;
	private String to;
	private String via;
	private String date;
	private int limit;
	
	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * @return the to
	 */
	public String getTo() {
		return to;
	}
	/**
	 * @param to the to to set
	 */
	public void setTo(String to) {
		this.to = to;
	}
	/**
	 * @return the via
	 */
	public String getVia() {
		return via;
	}
	/**
	 * @param via the via to set
	 */
	public void setVia(String via) {
		this.via = via;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * @param limit the limit to set
	 */
	public void setLimit(int limit) {
		// Any int is accepted, including 0 and negative values.
		this.limit = limit;
	}
	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}
	
}
