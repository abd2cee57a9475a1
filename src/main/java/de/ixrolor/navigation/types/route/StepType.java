/*
 * Step kinds: setTransportMode picks WALK only for Foot, otherwise JOURNEY.
 */
package de.ixrolor.navigation.types.route;

public enum StepType
{ 
	WALK, JOURNEY;
}
