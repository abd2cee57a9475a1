/*
 * Immutable value for one stop's real-time data; all fields are final and set only by the
 * constructor, with plain getters.
 */
package de.ixrolor.navigation.types.objects;

/**
 * Real time data of one stop along a route: stop id, planned time and delay, both in ms.
 */
public class StopEvent {
	private final String id;
	private final long time;
	private final long delay;

	public StopEvent(String id, long time, long delay) {
		this.id = id;
		this.time = time;
		this.delay = delay;
	}

	public String getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public long getDelay() {
		return delay;
	}
}
