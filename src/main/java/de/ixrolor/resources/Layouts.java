/*
 * Maps each layout name to a fixed int so other classes can ask for a layout by name; the class
 * holds only static final fields. Values span 2130903043 to 2130903193 and are split over separate
 * declaration runs whose numbers interleave, so a search of the whole class shows which numbers
 * are taken before one is added or changed.
 */
package de.ixrolor.resources;

/**
 * This class is used to hold the IDs for the layouts used.
 *
 */
public final class Layouts {

	/**
	 * Compile-time constants: classes that read them embed the numbers and need recompiling after
	 * a value changes. Declaration order does not follow ID order; agb_menu (2130903044) comes
	 * before agb_ixrolor_menu (2130903043).
	 */
	public static final int agb_menu = 2130903044;
	/**
	 * From here to zones_selection_screen values ascend, except where list_item_multiple_choice
	 * and region_row drop below the value before them.
	 */
	public static final int agb_ixrolor_menu = 2130903043;
	public static final int autocomplete = 2130903047;
	public static final int barcode = 2130903050;
	public static final int barcode_screen = 2130903051;

	public static final int before_buy_screen = 2130903052;
	public static final int buy_screen = 2130903053;
	public static final int campaign_dialog = 2130903054;
	public static final int company_row = 2130903056;

	public static final int configurations = 2130903057;
	public static final int connection = 2130903058;
	/**
	 * connection_detail and its footer, header and row forms take 2130903059 to 2130903062;
	 * connection_drop_down follows at 2130903063.
	 */
	public static final int connection_detail = 2130903059;
	public static final int connection_detail_footer = 2130903060;
	public static final int connection_detail_header = 2130903061;
	public static final int connection_detail_row = 2130903062;
	public static final int connection_drop_down = 2130903063;

	public static final int connection_list = 2130903065;
	public static final int connection_list_row = 2130903066;
	public static final int connection_list_row_mot_item = 2130903067;
	public static final int connection_parameter = 2130903068;
	public static final int connection_selection = 2130903069;
	public static final int custom_list = 2130903070;
	public static final int custom_list_item = 2130903071;

	public static final int customtitle = 2130903072;
	public static final int departure_menu = 2130903076;
	public static final int departure_times = 2130903077;
	public static final int ixrolor_info = 2130903080;
	public static final int fav_row = 2130903085;
	public static final int favourites = 2130903086;
	public static final int gps_search_list = 2130903092;

	public static final int impressum = 2130903096;
	public static final int info_ixrolor_dialog = 2130903097;
	public static final int list_row_abfahrtszeit = 2130903107;
	/**
	 * list_item_multiple_choice (2130903103) is declared after list_row_abfahrtszeit (2130903107);
	 * the values 2130903099 to 2130903103 of the list layouts are spread over four places in the
	 * class.
	 */
	public static final int list_item_multiple_choice = 2130903103;
	public static final int listview_3rows_item = 2130903108;
	public static final int login_menu = 2130903109;

	/**
	 * login_old (2130903111) is one above login_new, declared near the end, which is one above
	 * login_menu (2130903109).
	 */
	public static final int login_old = 2130903111;
	public static final int main_menu = 2130903112;
	public static final int mytickets_screen = 2130903117;
	public static final int netzplan_detail = 2130903124;
	/**
	 * news_detail_web (2130903127) is one above news_detail (2130903126), declared in the later
	 * block.
	 */
	public static final int news_detail_web = 2130903127;
	public static final int news_row = 2130903128;

	public static final int password_reset_screen = 2130903134;
	public static final int payment_configuration_creditcard = 2130903138;
	public static final int payment_configuration_mobilebilling = 2130903139;
	public static final int pin_menu = 2130903141;
	public static final int productgroups_menu = 2130903142;
	public static final int provider_menu = 2130903143;

	public static final int region_configurations = 2130903144;
	public static final int region_menu = 2130903145;
	/**
	 * station_package_menu (2130903172) breaks the ascending run: region_row, next, is 2130903146.
	 */
	public static final int station_package_menu = 2130903172;
	public static final int region_row = 2130903146;
	public static final int regionpage = 2130903147;
	public static final int registration_text = 2130903148;
	public static final int searchlist_row = 2130903152;
	public static final int service_company = 2130903156;
	public static final int service_row = 2130903158;
	public static final int settings = 2130903159;
	public static final int subregion_menu = 2130903173;
	public static final int subregion_row = 2130903174;
	public static final int tab_menu = 2130903175;
	public static final int tabs_bg = 2130903176;
	public static final int tariff_info_screen = 2130903177;
	public static final int ticket_details_screen = 2130903180;
	public static final int ticket_verify_code = 2130903181;
	public static final int user_configurations = 2130903190;
	public static final int zones_selection_screen = 2130903193;
	/**
	 * list_item_2rows (2130903101) falls between list_item (2130903100) and list_item_extended
	 * (2130903102), both declared in the block below.
	 */
	public static final int list_item_2rows = 2130903101;

	public static final int service_details = 2130903157;
	public static final int list = 2130903099;

	/**
	 * This block is strictly ascending, from 2130903049 to 2130903192, and its values interleave
	 * with the first block, e.g. change_name_dialog 2130903055 lies between campaign_dialog and
	 * company_row.
	 */
	public static final int background_layout = 2130903049;
	public static final int change_name_dialog = 2130903055;
	public static final int date_time_dialog = 2130903073;
	public static final int file_browser = 2130903088;
	public static final int get_address_from_map = 2130903089;
	public static final int get_address_or_station_from_map = 2130903090;
	public static final int haltestellenliste_menu = 2130903093;
	public static final int hint_dialog = 2130903094;
	public static final int history_row = 2130903095;
	public static final int information_menu = 2130903098;
	public static final int list_item = 2130903100;
	public static final int list_item_extended = 2130903102;
	public static final int login_new = 2130903110;
	public static final int mytickets = 2130903116;
	public static final int networkplanlist = 2130903123;
	public static final int news_detail = 2130903126;
	public static final int no_entries = 2130903129;
	public static final int osmdroid_fragment = 2130903132;
	public static final int pattern_list_item = 2130903135;
	public static final int pattern_slidingdrawer = 2130903136;
	/**
	 * pin (2130903140) is one below pin_menu (2130903141).
	 */
	public static final int pin = 2130903140;
	public static final int schnellwahl = 2130903151;
	public static final int section_detail_footer = 2130903153;
	public static final int section_detail_header = 2130903154;
	public static final int section_detail_row = 2130903155;
	/**
	 * Drawables has a splash_screen too, with 2130837685; the two must be told apart by class
	 * name.
	 */
	public static final int splash_screen = 2130903170;
	/**
	 * ticket_buy (2130903179) and ticket_zonen (2130903182) surround ticket_details_screen and
	 * ticket_verify_code from the first block.
	 */
	public static final int ticket_buy = 2130903179;
	public static final int ticket_zonen = 2130903182;
	public static final int ticketmenu_row = 2130903183;
	public static final int ticketrec = 2130903184;
	public static final int tickettype_row = 2130903185;
	public static final int ticketzonen_row = 2130903186;
	public static final int waiting_dialog = 2130903191;
	public static final int zone_row = 2130903192;
}
