/*
 * Gives ten menu names int values that run without break from 2131361794 to 2131361803; the class
 * has only static final fields.
 */
package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the menus used.
 *
 */
public final class Menus {

	/**
	 * Values rise in alphabetical order of name, so menu_add_favourite is 2131361795, one above
	 * menu.
	 */
	public static final int menu = 2131361794;
	public static final int menu_tickets = 2131361802;
	public static final int menu_parameters = 2131361797;
	public static final int menu_reset_password = 2131361799;
	public static final int menu_verlauf = 2131361803;
	public static final int menu_connection = 2131361796;
	public static final int menu_show_tariff_info = 2131361800;
	public static final int menu_ticket_details = 2131361801;
	public static final int menu_add_favourite = 2131361795;
	public static final int menu_refresh_controlcode = 2131361798;
}
