package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the animations used.
 *
 */
public final class Animations {

	/**
	 * Hex literal, equal to 2130968576 in the decimal style the other classes use.
	 */
	public static final int horizontal_image_animation = 0x7f040000;
}
