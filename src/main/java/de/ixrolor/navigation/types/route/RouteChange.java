/*
 * Change kinds ordered by significance; combine keeps whichever one ranks later.
 */
package de.ixrolor.navigation.types.route;

public enum RouteChange {
	NO_CHANGE,
	POLYLINE_CHANGED,
	STEP_CHANGED,
	TRANSFER_CHANGED;
	
	public RouteChange combine(RouteChange other) {
		return this.compareTo(other) < 0 ? other : this;
	}
}
