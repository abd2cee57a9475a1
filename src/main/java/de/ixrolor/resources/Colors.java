/*
 * Names twelve colors with int constants for other classes to read directly; there are only static
 * final fields and no methods.
 */
package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the colors used.
 *
 */
public final class Colors {
    /**
     * The values run one apart in declaration order, from 2131099648 here to 2131099659 at
     * tab_text_selector.
     */
    public static final int transparent_grey = 2131099648;
    public static final int projected_time = 2131099649;
    public static final int transparent_white = 2131099650;
    public static final int ixrolor_orange = 2131099651;
    public static final int dark_green = 2131099652;
    public static final int ixrolor_green = 2131099653;
    public static final int ixrolor_green2 = 2131099654;
    public static final int ixrolor_grey = 2131099655;
    public static final int ixrolor_text_green = 2131099656;
    public static final int ixrolor_text_gray = 2131099657;
    public static final int normal_button_text_selector = 2131099658;
    public static final int tab_text_selector = 2131099659;
}
