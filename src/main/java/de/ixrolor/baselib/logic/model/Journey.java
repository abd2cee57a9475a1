/*
 * Plain mutable holder for one journey result: index and priority as ints, and every other detail,
 * including times, duration, price and transfer count, as unparsed strings. It does no validation
 * or formatting, so each value comes back exactly as it was set.
 */
package de.ixrolor.baselib.logic.model;

public class Journey {
	/**
	 * Both ints stay at 0 until their setters are called.
	 */
	private int index;
	private int priority;
	private String name;
	private String title;
	private String subtitle;
	/**
	 * Duration, price and transfers are kept as text, so no arithmetic or currency conversion
	 * happens here; the currency is held apart from the price.
	 */
	private String duration;
	private String price;
	private String currency;
	private String note;
	private String departureTime;
	private String arrivalTime;
	private String transfers;
	/**
	 * Platform and track are separate strings, each with its own setter.
	 */
	private String platform;
	private String track;
	private String status;
	private String rating;
	private String extra;

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param lineName
	 *            the name to set
	 */
	public void setName(String lineName) {
		// The parameter is called lineName but ends up in name, which getName returns.
		this.name = lineName;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getCurrency() {
		return currency;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setTransfers(String transfers) {
		this.transfers = transfers;
	}

	public String getTransfers() {
		return transfers;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getNote() {
		return note;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
