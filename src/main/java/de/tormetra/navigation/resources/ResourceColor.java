package de.tormetra.navigation.resources;

/**
 * Contains static values of all defined color resources
 * 
 */
public final class ResourceColor {
    /**
     * These are fixed literals with no link to the resources they name. The order is not by value:
     * transparent_grey is the lowest, and ixrolor_text_green lies below ixrolor_text_gray. Each must
     * be updated on its own.
     */
    public static final int dark_green = 2131099652;

    public static final int ixrolor_green = 2131099653;

    public static final int ixrolor_green2 = 2131099654;

    public static final int ixrolor_grey = 2131099655;

    public static final int ixrolor_orange = 2131099651;

    public static final int ixrolor_text_gray = 2131099657;

    public static final int ixrolor_text_green = 2131099656;

    public static final int normal_button_text_selector = 2131099658;

    public static final int projected_time = 2131099649;

    public static final int tab_text_selector = 2131099659;

    public static final int transparent_grey = 2131099648;

    public static final int transparent_white = 2131099650;
}
