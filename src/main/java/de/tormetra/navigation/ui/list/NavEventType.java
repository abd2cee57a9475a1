/*
 * Kinds of navigation moments that are passed to the list view's highlightStep with each event.
 */
package de.tormetra.navigation.ui.list;

enum NavEventType {
	START,
	DEPARTURE,
	LEFT,
	ARRIVAL,
	TRANSFER,
	WALKING_BY_TRANSFER,
	DESTINATION_REACHED
}
