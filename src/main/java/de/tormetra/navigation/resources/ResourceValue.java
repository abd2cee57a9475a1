/*
 * Holds fixed integer identifiers for value resources such as arrays. The values are not in
 * declaration order: provider_array is the lowest, and the three Regions entries run market, dev,
 * ext_debug by value.
 */
package de.tormetra.navigation.resources;

/**
 * Contains static values of all defined value resources<br>
 * like arrays
 * 
 */
public final class ResourceValue {
    public static final int cardType_array = 2131296257;

    public static final int provider_array = 2131296256;

    public static final int transport_type_array = 2131296258;

    public static final int months_numeric = 2131296259;

    public static final int next_ten_years = 2131296260;


    public static final int Regions_dev = 2131296262;

    public static final int Regions_ext_debug = 2131296263;

    public static final int Regions_market = 2131296261;

    public static final int URL = 2131296264;

}
