/*
 * Kinds of route marker; matchesStation treats TransitDeparture specially.
 */
package de.tormetra.navigation.ui.overlay;

public enum RouteSegmentType {
	Entry, Transit, TransitArrival, TransitDeparture, Transfer, TransferArrival, TransferDeparture, Exit, WalkToStation, WalkToDestination, Walk, Destination;
}
