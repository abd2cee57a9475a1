/*
 * Constant holder for string-array resource IDs; the class is final and has only static fields.
 */
package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the arrays defined in xml-string-arrays
 *
 */
public final class ArrayResources {

	/**
	 * The five array IDs are consecutive, running from 2131296256 to 2131296260.
	 */
	public static final int provider_array = 2131296256;
	/**
	 * These are compile-time constants, so code that uses them has the values inlined.
	 */
	public static final int cardType_array = 2131296257;
	public static final int transport_type_array = 2131296258;
	public static final int months_numeric = 2131296259;
	public static final int next_ten_years = 2131296260;
}
