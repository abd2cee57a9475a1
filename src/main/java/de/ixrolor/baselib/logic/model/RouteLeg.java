package de.ixrolor.baselib.logic.model;

/**
 * Plain holder for one leg of a route. Nothing is validated, so every String may be null and
 * duration and sequence stay 0 until they are set.
 */
public class RouteLeg {
    private String origin;
	private String destination;
	private String lineName;
	private String departure;
	private String arrival;
	/**
	 * Kept as a bare int with no unit conversion. Only a setter exists in this class.
	 */
	private int duration;
	private String platform;
	private String track;
	private String notice;
	private String message;
	private String remark;
	/**
	 * Stored as given. Nothing here checks that values are unique or in order across legs.
	 */
	private int sequence;
	
	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}
	
	/**
	 * @param origin the origin to set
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
	 * @return the lineName
	 */
	public String getLineName() {
		return lineName;
	}
	
	/**
	 * @param departure the departure to set
	 */
	public void setDeparture(String departure) {
		this.departure = departure;
	}
	
	/**
	 * @return the departure
	 */
	public String getDeparture() {
		return departure;
	}
	
	/**
	 * @param arrival the arrival to set
	 */
	public void setArrival(String arrival) {
		this.arrival = arrival;
	}
	
	/**
	 * @return the arrival
	 */
	public String getArrival() {
		return arrival;
	}
	
	/**
	 * @param platform the platform to set
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}
	
	/**
	 * @param track the track to set
	 */
	public void setTrack(String track) {
		this.track = track;
	}
	
	/**
	 * @return the track
	 */
	public String getTrack() {
		return track;
	}
	
	/**
	 * @param notice the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}
	
	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}
	
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * @return sequence
	 */
	public int getSequence() {
		return sequence;
	}
	/**
	 * @param duration the duration to set
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}
}
