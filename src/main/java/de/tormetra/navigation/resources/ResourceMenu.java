/*
 * Holds one integer id per menu resource as compile-time constants, numbered upward by one with no
 * gaps, so each menu name maps to its own value.
 */
package de.tormetra.navigation.resources;

/**
 * Type byte 0x0A: list_view_menu = 2131361792 = 0x7F0A0000. Twelve contiguous entries run 0 to 11.
 */
public final class ResourceMenu {
    /**
     * The lowest id in the run; each later constant adds one to the one before it, so
     * map_view_menu is this value plus one.
     */
    public static final int list_view_menu = 2131361792;
    public static final int map_view_menu = 2131361793;
    public static final int menu = 2131361794;
    public static final int menu_add_favourite = 2131361795;
    public static final int menu_connection = 2131361796;
    public static final int menu_parameters = 2131361797;
    public static final int menu_refresh_controlcode = 2131361798;
    public static final int menu_reset_password = 2131361799;
    public static final int menu_show_tariff_info = 2131361800;
    public static final int menu_ticket_details = 2131361801;
    public static final int menu_tickets = 2131361802;
    public static final int menu_verlauf = 2131361803;
}
