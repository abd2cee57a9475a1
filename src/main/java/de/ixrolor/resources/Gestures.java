package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the gestures used.
 *
 */
public final class Gestures {

	/**
	 * Compile-time constant; readers embed 2131034112 and must be recompiled if it changes.
	 */
	public static final int gestures = 2131034112;

}
