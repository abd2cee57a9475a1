/*
 * Contract for deciding whether two route steps count as the same step.
 */
package de.ixrolor.navigation.types.route;

public interface RouteStepComparator {

	public boolean isSameStep(RouteStep a, RouteStep b);
}
