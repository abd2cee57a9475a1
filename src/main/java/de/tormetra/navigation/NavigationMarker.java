package de.tormetra.navigation;

/**
 * Marker class for the navigation module.
 */
public class NavigationMarker {
}
