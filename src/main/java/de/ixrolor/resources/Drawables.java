/*
 * Names each drawable with an int constant so callers can pass a readable name instead of a raw
 * number; the class declares only static final fields, with no methods or instance state. Because
 * the fields are constant expressions, the Java compiler copies their numbers into every class
 * that reads them, so a changed value reaches those classes only after they are recompiled.
 * Variants of one image usually sit one apart in value, as a plain name followed by its _g, _w,
 * _sel or _green form, while declaration order often differs from numeric order.
 */
package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the drawables used.
 *
 */
public final class Drawables {

	/**
	 * These row cells run 2130837509 to 2130837512; the next three values, 2130837513 to
	 * 2130837515, belong to bg_cell_gray_footer, bg_cell_header and bg_cell_header_departure_times
	 * near the end of the class.
	 */
	public static final int bg_cell_arr_dep_even = 2130837509;
	public static final int bg_cell_arr_dep_even_left = 2130837510;
	public static final int bg_cell_arr_dep_odd = 2130837511;
	public static final int bg_cell_arr_dep_odd_left = 2130837512;
	/**
	 * The linienplan cells take 2130837516 to 2130837524, each one above the constant declared
	 * before it.
	 */
	public static final int bg_cell_linienplan_even = 2130837516;
	public static final int bg_cell_linienplan_footer = 2130837517;
	public static final int bg_cell_linienplan_footer_left = 2130837518;
	public static final int bg_cell_linienplan_header = 2130837519;
	public static final int bg_cell_linienplan_header_border = 2130837520;
	public static final int bg_cell_linienplan_header_content = 2130837521;
	public static final int bg_cell_linienplan_header_left = 2130837522;
	public static final int bg_cell_linienplan_odd = 2130837523;
	public static final int bg_cell_linienplan_selected = 2130837524;
	/**
	 * 2130837525, between bg_cell_linienplan_selected and this value, is bg_cell_orange, declared
	 * further down.
	 */
	public static final int bg_cell_single_gray = 2130837526;
	public static final int bg_cell_single_gray_dark = 2130837527;
	public static final int bg_cell_single_gray_large = 2130837528;
	public static final int bg_cell_single_gray_selected = 2130837529;
	/**
	 * bg_header_line_10_11_16 at 2130837530 ends the background-cell run; bg_main follows at
	 * 2130837531.
	 */
	public static final int bg_header_line_10_11_16 = 2130837530;

	/**
	 * The four arrows hold 2130837504 to 2130837507, the lowest values in the class.
	 */
	public static final int arrow_bttm = 2130837504;
	public static final int arrow_down = 2130837505;
	public static final int arrow_right = 2130837506;
	public static final int arrow_top = 2130837507;

	public static final int bg_main = 2130837531;
	/**
	 * bottom_arrow (2130837546) is a different value from arrow_bttm (2130837504), so the two
	 * names are not interchangeable.
	 */
	public static final int bottom_arrow = 2130837546;
	public static final int button_gray = 2130837569;
	public static final int button_green = 2130837570;
	public static final int button_green_wo_borders = 2130837571;
	/**
	 * bg_tile, bg_tile_png and bg_tile_png_test take 2130837543 to 2130837545, just below
	 * bottom_arrow.
	 */
	public static final int bg_tile = 2130837543;
	public static final int bg_tile_png = 2130837544;
	public static final int bg_tile_png_test = 2130837545;
	/**
	 * Icon values are not declared in numeric order: icon_ice is 2130837606 while icon_bus,
	 * declared later, is 2130837600.
	 */
	public static final int icon_ice = 2130837606;
	public static final int icon_icec = 2130837607;
	public static final int icon_ir = 2130837610;
	public static final int icon_train = 2130837628;
	public static final int icon_s = 2130837621;
	public static final int icon_ubahn = 2130837632;
	public static final int icon_tram = 2130837629;
	public static final int icon_bus = 2130837600;
	public static final int icon_bus_gray = 2130837601;
	public static final int icon_info_blue_big = 2130837609;
	public static final int icon_notification = 2130837615;
	/**
	 * fussweg (2130837592) sits one below icon_agent (2130837593), the lowest icon_ value, and
	 * differs from list_fussweg_green (2130837644).
	 */
	public static final int fussweg = 2130837592;
	public static final int icon_clock = 2130837602;
	public static final int icon_ticket_blau = 2130837624;
	/**
	 * icon_walk_without_margins (2130837636) and icon_walk_without_borders (2130837635) are
	 * adjacent values declared apart; icon_walk is 2130837633.
	 */
	public static final int icon_walk_without_margins = 2130837636;
	public static final int icon_handy = 2130837605;
	public static final int icon_news_list = 2130837614;
	public static final int icon_babel = 2130837597;
	public static final int icon_agent = 2130837593;
	public static final int icon_walk = 2130837633;
	public static final int icon_tourist = 2130837627;
	public static final int icon_ticket_zonen = 2130837625;
	public static final int icon_walk_without_borders = 2130837635;
	public static final int icon_android = 2130837594;

	public static final int icon_number = 2130837618;
	public static final int icon_provider = 2130837619;
	public static final int icon_server = 2130837622;

	public static final int icon_station = 2130837623;
	public static final int icon_too_many_stations = 2130837626;
	public static final int icon_info = 2130837608;

	/**
	 * liste_gps (2130837654) is one above list_zone_green, the highest list_ value, though its
	 * prefix is spelled liste_.
	 */
	public static final int liste_gps = 2130837654;

	/**
	 * For adresse, fahrkarte, haltestelle and verbindung the _green form is one above the plain
	 * one, e.g. list_adresse 2130837638 and list_adresse_green 2130837639.
	 */
	public static final int list_adresse = 2130837638;
	public static final int list_fahrkarte = 2130837641;
	public static final int list_from_map = 2130837643;
	public static final int list_haltestelle = 2130837645;
	public static final int list_meine_fahrkarte = 2130837647;
	public static final int list_trafficnews = 2130837650;
	public static final int list_verbindung = 2130837651;
	public static final int list_zone_green = 2130837653;
	public static final int list_verbindung_green = 2130837652;
	public static final int list_haltestelle_green = 2130837646;
	public static final int list_fussweg_green = 2130837644;
	public static final int list_fahrkarte_green = 2130837642;
	/**
	 * list_meinefahrkarten_green (2130837648) is spelled without the inner underscore of
	 * list_meine_fahrkarte (2130837647), yet the two values are one apart.
	 */
	public static final int list_meinefahrkarten_green = 2130837648;
	public static final int list_aktuelleposition_green = 2130837640;
	public static final int list_adresse_green = 2130837639;

	public static final int person = 2130837667;
	public static final int pfeil = 2130837668;

	/**
	 * Layouts also declares splash_screen, with 2130903170, so the class name must be given
	 * wherever both are in scope.
	 */
	public static final int splash_screen = 2130837685;
	public static final int splash_screen_bg = 2130837686;

	/**
	 * Each bt_ name has a _g partner one above it, here 2130837547 and 2130837548; the nine pairs
	 * fill 2130837547 to 2130837564.
	 */
	public static final int bt_einstellungen = 2130837547;
	public static final int bt_einstellungen_g = 2130837548;

	public static final int bt_haltestelle = 2130837553;
	public static final int bt_haltestelle_g = 2130837554;
	public static final int bt_info = 2130837555;
	public static final int bt_info_g = 2130837556;

	public static final int bt_meine_fahrkarte = 2130837557;
	public static final int bt_meine_fahrkarte_g = 2130837558;
	public static final int bt_netzplan = 2130837559;
	public static final int bt_netzplan_g = 2130837560;

	/**
	 * bt_verlauf (2130837563) is declared before bt_verbindung (2130837561), so declaration order
	 * here is not numeric order.
	 */
	public static final int bt_verlauf = 2130837563;
	public static final int bt_verlauf_g = 2130837564;
	public static final int bt_verbindung = 2130837561;
	public static final int bt_verbindung_g = 2130837562;

	/**
	 * The favoriten and fahrkarte pairs, declared last, hold 2130837551/2130837552 and
	 * 2130837549/2130837550, below bt_haltestelle.
	 */
	public static final int bt_favoriten = 2130837551;
	public static final int bt_favoriten_g = 2130837552;

	public static final int bt_fahrkarte = 2130837549;
	public static final int bt_fahrkarte_g = 2130837550;

	/**
	 * Each tb_ name pairs with a _w form one above it; the fifteen pairs fill 2130837703 to
	 * 2130837732 with no other constant in between.
	 */
	public static final int tb_auswahl = 2130837705;
	public static final int tb_auswahl_w = 2130837706;
	public static final int tb_verbindung = 2130837727;
	public static final int tb_verbindung_w = 2130837728;
	public static final int tb_verlauf = 2130837729;
	public static final int tb_verlauf_w = 2130837730;
	public static final int tb_netzplan = 2130837721;
	public static final int tb_netzplan_w = 2130837722;
	public static final int tb_info = 2130837717;
	public static final int tb_info_w = 2130837718;
	public static final int tb_favoriten = 2130837713;
	public static final int tb_favoriten_w = 2130837714;
	public static final int tb_einstellungen = 2130837709;
	public static final int tb_einstellungen_w = 2130837710;
	public static final int tb_haltestelle = 2130837715;
	public static final int tb_haltestelle_w = 2130837716;
	public static final int tb_umgebung = 2130837725;
	public static final int tb_umgebung_w = 2130837726;
	public static final int tb_teilregion = 2130837723;
	public static final int tb_teilregion_w = 2130837724;
	public static final int tb_fahrkarte = 2130837711;
	public static final int tb_fahrkarte_w = 2130837712;
	public static final int tb_meinefahrkarten = 2130837719;
	public static final int tb_meinefahrkarten_w = 2130837720;
	public static final int tb_zone = 2130837731;
	public static final int tb_zone_w = 2130837732;
	/**
	 * tb_ixrolor (2130837707) lies between tb_auswahl_w (2130837706) and tb_einstellungen
	 * (2130837709) by value, though declared near the end of the group.
	 */
	public static final int tb_ixrolor = 2130837707;
	public static final int tb_ixrolor_w = 2130837708;
	public static final int tb_adresse = 2130837703;
	public static final int tb_adresse_w = 2130837704;

	// /// *** Button Bilder *///
	public static final int button_verbindung = 2130837585;
	/**
	 * In this block every button_ image except button_tarifzonen has a _sel form one above it, as
	 * with button_verbindung 2130837585 and this 2130837586.
	 */
	public static final int button_verbindung_sel = 2130837586;

	public static final int button_verlauf = 2130837587;
	public static final int button_verlauf_sel = 2130837588;

	public static final int button_networkplane = 2130837577;
	public static final int button_networkplane_sel = 2130837578;

	/**
	 * button_information (2130837572) is the lowest value of the block, and
	 * button_map_follow_location (2130837574) lies between its pair and button_mytickets.
	 */
	public static final int button_information = 2130837572;
	public static final int button_information_sel = 2130837573;
	public static final int button_optionen_new = 2130837580;
	public static final int button_optionen_new_sel = 2130837581;

	public static final int button_departure = 2130837565;
	public static final int button_departure_sel = 2130837566;

	public static final int button_favoriten = 2130837567;
	public static final int button_favoriten_sel = 2130837568;

	public static final int button_tickets = 2130837583;
	public static final int button_tickets_sel = 2130837584;

	public static final int button_mytickets = 2130837575;
	public static final int button_mytickets_sel = 2130837576;

	/**
	 * button_tarifzonen has no _sel form; 2130837583, one above it, is button_tickets.
	 */
	public static final int button_tarifzonen = 2130837582;

	// Button Map
	public static final int button_map_follow_location = 2130837574;

	// ////*** Marker ***///////
	public static final int marker_default = 2130837658;
	/**
	 * marker_start (2130837660) is declared before marker_destination (2130837659); marker_default
	 * is 2130837658.
	 */
	public static final int marker_start = 2130837660;
	public static final int marker_destination = 2130837659;

	// *** Tabs ***//
	public static final int tab_divider = 2130837693;
	/**
	 * Tab selectors and tab_bg_ states fill 2130837689 to 2130837702, from tab_auswahl_selector to
	 * tab_zone_selector, with tab_divider at 2130837693 among them.
	 */
	public static final int tab_haltestelle_selector = 2130837696;
	public static final int tab_verlauf_selector = 2130837701;
	public static final int tab_umgebung_selector = 2130837700;
	public static final int tab_fahrkarte_selector = 2130837695;
	public static final int tab_teilregion_selector = 2130837699;
	public static final int tab_einstellungen_selector = 2130837694;
	public static final int tab_info_selector = 2130837697;
	public static final int tab_auswahl_selector = 2130837689;
	public static final int tab_netzplan_selector = 2130837698;
	public static final int tab_zone_selector = 2130837702;

	public static final int custom_shape = 2130837589;

	public static final int direction_arrow = 2130837590;

	/**
	 * The three tab_bg_ states take 2130837690 to 2130837692, right after tab_auswahl_selector.
	 */
	public static final int tab_bg_selected = 2130837690;
	public static final int tab_bg_selector = 2130837691;
	public static final int tab_bg_unselected = 2130837692;

	/**
	 * mdv (2130837666) and swb (2130837688) are far apart in value though declared together.
	 */
	public static final int mdv = 2130837666;
	public static final int swb = 2130837688;

	/**
	 * test holds 2130837733, the highest value in the class, one above tb_zone_w.
	 */
	public static final int test = 2130837733;
	public static final int red_shape = 2130837669;

	/**
	 * The thirteen selector_ constants fill 2130837670 to 2130837682, with values rising in
	 * alphabetical order of name up to selector_verlauf.
	 */
	public static final int selector_departure = 2130837674;
	public static final int selector_favoriten = 2130837675;
	public static final int selector_networkplan = 2130837679;
	public static final int selector_information = 2130837676;
	public static final int selector_optionen = 2130837680;
	public static final int selector_connection = 2130837673;
	public static final int selector_verlauf = 2130837682;

	public static final int selector_tickets = 2130837681;

	/**
	 * selector_meinetickets (2130837677) and selector_mytickets (2130837678) are separate values
	 * one apart.
	 */
	public static final int selector_meinetickets = 2130837677;
	public static final int selector_mytickets = 2130837678;
	public static final int selector_button_single_gray = 2130837671;
	public static final int selector_color = 2130837672;
	/**
	 * These four bg_cell_ constants take the values passed over in the run at the top: 2130837513
	 * to 2130837515 and, for bg_cell_orange, 2130837525.
	 */
	public static final int bg_cell_gray_footer = 2130837513;
	public static final int bg_cell_header = 2130837514;
	public static final int bg_cell_orange = 2130837525;
	public static final int bg_cell_header_departure_times = 2130837515;

	/**
	 * This is the lowest selector_ value, one above red_shape (2130837669).
	 */
	public static final int selector_bg_cell_linienplan_odd = 2130837670;

}
