/*
 * Flag holder for a route response; the flag starts false, and only classes in this package can
 * set it.
 */
package de.ixrolor.navigation.types.route;

/**
 * What the route response holds beside its steps. A poly section, the way to the first station,
 * comes as one extra step in front of the others.
 */
public class RouteProperties {
	private boolean polySection = false;

	public boolean hasPolySection() {
		return polySection;
	}

	void setPolySection(boolean polySection) {
		this.polySection = polySection;
	}
}
