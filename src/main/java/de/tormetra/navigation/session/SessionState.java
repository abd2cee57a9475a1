/*
 * Holds the fields as protected so subclasses such as NavigationSession read them directly; it has
 * setters only. The strings stay null and count stays zero until set.
 */
package de.tormetra.navigation.session;

/**
 * Plain holder of the five values that describe a server-side state: id, role, region, a detail
 * text and a count.
 */
public class SessionState {
	protected String id;
	protected String role;
	protected String region;
	protected String detail;
	protected int count;

	public void setId(String id) {
		this.id = id;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
