/*
 * Three-value classification passed to NavigationListener.onNavAccuracyChanged, declared in the
 * order ON_ROUTE, NEAR_ROUTE, OFF_ROUTE.
 */
package de.tormetra.navigation.state;

public enum RouteAccuracy {
    ON_ROUTE,
    NEAR_ROUTE,
    OFF_ROUTE,
}
