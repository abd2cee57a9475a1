/*
 * Exposes Android view ids as public static int fields, each copying the generated R.id entry of
 * the same name, so other classes can read ids through ViewIds instead of through R. The class
 * holds no behaviour and no mutable state. Each value is assigned once when the class initialises
 * and never changes afterwards. If the R.id entry is itself a compile-time constant, the copy is
 * one too, and callers get the number compiled into their own code. Because every name matches its
 * resource name exactly, a search for an id finds both the XML and its entry here.
 */
package de.ixrolor.resources;

import de.ixrolor.R;

/**
 * View ids of the layouts, collected in one place.
 */
public final class ViewIds {

	/**
	 * Every field copies the R.id entry of the same name from de.ixrolor.R, which is generated from
	 * the resource XML. If an id is removed or renamed in the XML, this file stops compiling, so
	 * an XML change and its line here must be made together. Adding an id to the XML does not add
	 * a field here; it has to be added by hand.
	 */
	public final static int ad_date_picker = R.id.ad_date_picker;
	/**
	 * The values are integers generated by the build, not numbers chosen here. They can change
	 * whenever resources are added, removed or reordered. Compare them at runtime only against
	 * R.id or ViewIds fields, and do not persist them, for example in preferences or a database,
	 * expecting them to mean the same view after an update.
	 */
	public final static int ad_time_picker = R.id.ad_time_picker;
	public final static int agb_button_abort = R.id.agb_button_abort;
	public final static int agb_button_accept = R.id.agb_button_accept;
	public final static int agb_menu_progressbar = R.id.agb_menu_progressbar;
	/**
	 * An id name maps to one R.id value for the whole application, however many layout files
	 * declare it. So a field like this matches any view given that id, in whichever layout is
	 * inflated. Which view is found depends on the hierarchy the lookup starts from.
	 */
	public final static int agb_title = R.id.agb_title;
	public final static int android_version = R.id.android_version;
	public final static int arrow_down = R.id.arrow_down;
	public final static int babel_version = R.id.babel_version;
	public final static int bottomtext = R.id.bottomtext;
	/**
	 * Field names copy the resource names exactly, including case and camel-case. Java names are
	 * case sensitive, so btnRefresh and a hypothetical btn_refresh would be two unrelated fields
	 * with two unrelated R.id values. Mixing naming styles in this file is harmless as long as
	 * each side matches its XML name.
	 */
	public final static int btnFrueher = R.id.btnFrueher;
	public final static int btnRefresh = R.id.btnRefresh;
	public final static int btnSpaeter = R.id.btnSpaeter;
	public final static int btn_alternative_payment = R.id.btn_alternative_payment;
	public final static int btn_buy = R.id.btn_buy;
	public final static int btn_details_bottom = R.id.btn_details_bottom;
	public final static int btn_details_top = R.id.btn_details_top;
	public final static int btn_finish_registration = R.id.btn_finish_registration;
	public final static int btn_go_to_my_pos = R.id.btn_go_to_my_pos;
	public final static int btn_mytickets_refresh = R.id.btn_mytickets_refresh;
	public final static int btn_newcustomer = R.id.btn_newcustomer;
	public final static int btn_next = R.id.btn_next;
	public final static int btn_oldcustomer = R.id.btn_oldcustomer;
	public final static int btn_registration = R.id.btn_registration;
	public final static int btn_showBarcode = R.id.btn_showBarcode;
	public final static int btn_station_detailview = R.id.btn_station_detailview;
	public final static int btn_switch_view = R.id.btn_switch_view;
	public final static int build_time = R.id.build_time;
	/**
	 * A field existing here only proves that some resource declares the id, not that a given
	 * layout contains it. findViewById returns null when the hierarchy it searches has no view
	 * with this value, so callers must handle null when one id is shared by several screens.
	 */
	public final static int button_ok = R.id.button_ok;
	public final static int campaign_dialog = R.id.campaign_dialog;
	public final static int cd_header_bottom = R.id.cd_header_bottom;
	public final static int cd_header_top = R.id.cd_header_top;
	public final static int cd_row_label_container = R.id.cd_row_label_container;
	public final static int cl_noresult = R.id.cl_noresult;
	public final static int cl_row_traffic_news = R.id.cl_row_traffic_news;
	public final static int client_id = R.id.client_id;
	public final static int company_email = R.id.company_email;
	public final static int company_layout02 = R.id.company_layout02;
	public final static int company_scrollview = R.id.company_scrollview;
	public final static int company_telefon = R.id.company_telefon;
	public final static int company_web = R.id.company_web;
	public final static int configurations_page_autorefresh_checkbox = R.id.configurations_page_autorefresh_checkbox;
	public final static int connection_dropdown_layout_1 = R.id.connection_dropdown_layout_1;
	public final static int connection_dropdown_layout_2 = R.id.connection_dropdown_layout_2;
	public final static int connection_dropdown_ort_text1 = R.id.connection_dropdown_ort_text1;
	public final static int connection_menu_layout_2 = R.id.connection_menu_layout_2;
	public final static int connection_menu_scrollview = R.id.connection_menu_scrollview;
	public final static int connection_menu_text_parameter = R.id.connection_menu_text_parameter;
	public final static int connection_menu_text_start = R.id.connection_menu_text_start;
	public final static int connection_menu_text_ziel = R.id.connection_menu_text_ziel;
	public final static int connection_parameter_layout_1 = R.id.connection_parameter_layout_1;
	public final static int connection_parameter_layout_2 = R.id.connection_parameter_layout_2;
	public final static int connection_parameter_mode_layout = R.id.connection_parameter_mode_layout;
	public final static int connection_parameter_scrollview = R.id.connection_parameter_scrollview;
	public final static int connection_parameter_type_layout = R.id.connection_parameter_type_layout;
	public final static int connection_selection_layout_2 = R.id.connection_selection_layout_2;
	/**
	 * Numbered ids such as these _1, _2, _3 groups are separate scalar fields, not an array. Code
	 * that wants to loop over them has to build its own list in the right order. Adding a fourth
	 * button means adding it to the XML and adding a new line here; nothing picks it up
	 * automatically.
	 */
	public final static int connection_selection_layout_button_1_pic = R.id.connection_selection_layout_button_1_pic;
	public final static int connection_selection_layout_button_1_text = R.id.connection_selection_layout_button_1_text;
	public final static int connection_selection_layout_button_2_pic = R.id.connection_selection_layout_button_2_pic;
	public final static int connection_selection_layout_button_2_text = R.id.connection_selection_layout_button_2_text;
	public final static int connection_selection_layout_button_3_pic = R.id.connection_selection_layout_button_3_pic;
	public final static int connection_selection_layout_button_3_text = R.id.connection_selection_layout_button_3_text;
	public final static int connection_selection_scrollview = R.id.connection_selection_scrollview;
	public final static int custom_listview = R.id.custom_listview;
	public final static int departuremenu_dropdown_haltestelle_text1 = R.id.departuremenu_dropdown_haltestelle_text1;
	public final static int departuremenu_dropdown_ort_text1 = R.id.departuremenu_dropdown_ort_text1;
	public final static int departuremenu_layout_2 = R.id.departuremenu_layout_2;
	public final static int departuremenu_scrollview = R.id.departuremenu_scrollview;
	public final static int departuremenu_text_haltestelle = R.id.departuremenu_text_haltestelle;
	/**
	 * Declaration order in this class has no effect on any value, because each field reads its
	 * number from R. Entries can be moved or regrouped freely without changing behaviour. Only the
	 * name on the right-hand side decides which id a field holds.
	 */
	public final static int dt_row_container_details_layout_text = R.id.dt_row_container_details_layout_text;
	public final static int dt_row_container_linenumber_rellayout = R.id.dt_row_container_linenumber_rellayout;
	public final static int dt_row_con1 = R.id.dt_row_con1;
	public final static int dt_row_con2 = R.id.dt_row_con2;
	public final static int dt_row_con3 = R.id.dt_row_con3;
	public final static int dt_row_container_pic_layout = R.id.dt_row_container_pic_layout;
	public final static int fav_row = R.id.fav_row;
	public final static int follow_location = R.id.follow_location;
	public final static int hint_text = R.id.hint_text;
	public final static int informationen_scrollview = R.id.informationen_scrollview;
	public final static int layout_map = R.id.layout_map;
	public final static int layout_root = R.id.layout_root;
	public final static int news_row_layout = R.id.news_row_layout;
	public final static int news_row_title = R.id.news_row_title;
	public final static int nl_progressbar1 = R.id.nl_progressbar1;
	public final static int region_menu_scrollview = R.id.region_menu_scrollview;
	public final static int region_row_layout = R.id.region_row_layout;
	public final static int region_row_radiobutton = R.id.region_row_radiobutton;
	public final static int regionpage = R.id.regionpage;
	public final static int regionpage_logo = R.id.regionpage_logo;
	public final static int regionpage_progressbar = R.id.regionpage_progressbar;
	public final static int searchlist_row_layout = R.id.searchlist_row_layout;
	public final static int section_row_container = R.id.section_row_container;
	public final static int service_details_scrollview = R.id.service_details_scrollview;
	public final static int service_line_top = R.id.service_line_top;
	public final static int service_details_layout_02 = R.id.service_details_layout_02;
	public final static int service_details_adresse = R.id.service_details_adresse;
	public final static int service_details_haltestelle = R.id.service_details_haltestelle;
	public final static int service_line_middle = R.id.service_line_middle;
	/**
	 * These label ids share their suffixes with the service_details_wert_ fields declared further
	 * down. The two sets are still independent resources. Adding or removing a suffix on one side
	 * does not touch the other, so both the XML and both lines here must be edited together.
	 */
	public final static int service_details_montag = R.id.service_details_montag;
	public final static int service_details_dienstag = R.id.service_details_dienstag;
	public final static int service_details_mittwoch = R.id.service_details_mittwoch;
	public final static int service_details_donnerstag = R.id.service_details_donnerstag;
	public final static int service_details_freitag = R.id.service_details_freitag;
	public final static int service_details_samstag = R.id.service_details_samstag;
	public final static int service_details_sonntag = R.id.service_details_sonntag;
	public final static int service_row_layout_01 = R.id.service_row_layout_01;
	public final static int service_row_image = R.id.service_row_image;
	public final static int station_detailview = R.id.station_detailview;
	public final static int subregion_row_layout = R.id.subregion_row_layout;
	public final static int ticket_pin_text = R.id.ticket_pin_text;
	public final static int ticket_pin_edit = R.id.ticket_pin_edit;
	public final static int ticket_pin_button = R.id.ticket_pin_button;
	public final static int tv_zone = R.id.tv_zone;
	/**
	 * The id_ prefix belongs to the resource names themselves, and the fields keep it so that they
	 * still resolve to R.id entries of the same spelling.
	 */
	public final static int id_mp_location = R.id.id_mp_location;
	public final static int id_progress_wheel = R.id.id_progress_wheel;
	public final static int id_tv_address = R.id.id_tv_address;
	public final static int id_mp_b_accept = R.id.id_mp_b_accept;
	
	/**
	 * Blank lines between blocks only group related fields for reading. The compiler ignores them,
	 * and no code can observe which block a field was declared in.
	 */
	public final static int phone_number = R.id.phone_number;
	public final static int provider = R.id.provider;
	public final static int server_url = R.id.server_url;
	public final static int user_agent = R.id.user_agent;
	
	/**
	 * From here on, most declarations use the order public static final instead of public final
	 * static. Java treats both modifier orders identically, so fields from either style behave the
	 * same.
	 */
	public static final int ll_main = R.id.ll_main; 
	public static final int tv_ok = R.id.tv_ok;
	public static final int tv_phone_number = R.id.tv_phone_number;
	public static final int et_phone_number = R.id.et_phone_number;
	public static final int td_tv_demo = R.id.td_tv_demo;
	public static final int tv_infotext = R.id.tv_infotext;
	public static final int tv_passCode = R.id.tv_passCode;
	public static final int tv_phoneNumber = R.id.tv_phoneNumber;
	public static final int tv_checkField = R.id.tv_checkField;
	public static final int tv_legalNote = R.id.tv_legalNote;
	public static final int iv_animation = R.id.iv_animation;
	public static final int tv_validTo = R.id.tv_validTo;
	public static final int tv_price = R.id.tv_price;
	public static final int iv_barcodeImage = R.id.iv_barcodeImage;
	public static final int tv_productName = R.id.tv_productName;
	public static final int barcode_key = R.id.barcode_key;
	public static final int barcode_image = R.id.barcode_image;
	public static final int tv_description = R.id.tv_description;
	/**
	 * Names starting with a capital letter are legal Java identifiers. They are kept because the
	 * R.id entry uses exactly this spelling, and renaming the field alone would leave R.id
	 * untouched but break every caller of the old name.
	 */
	public static final int Button_Ticket_Buy = R.id.Button_Ticket_Buy;
	public static final int et_password = R.id.et_password;
	public static final int tv_productPrice = R.id.tv_productPrice;
	public static final int tv_buyTime = R.id.tv_buyTime;
	public static final int tv_controlCode = R.id.tv_controlCode;
	public final static int zone_groupname = R.id.zone_groupname;
	
	public static final int list_listview = R.id.list_listview;
	/**
	 * R.id also receives ids declared in menu resources, not only in layouts. Entries with
	 * menu-style names therefore come from the same generated class as view ids, and one int
	 * namespace covers both.
	 */
	public static final int menu_return = R.id.menu_return;
	public static final int menu_parameters = R.id.menu_parameters;
	public static final int list_layout = R.id.list_layout;
	public final static int toptext = R.id.toptext;
	public final static int leftLabel = R.id.leftLabel;
	public final static int cd_header_description = R.id.cd_header_description;
	
	public final static int icon = R.id.icon;

	
	/**
	 * Whether these fields can serve as case labels in a switch depends on R. A case label needs a
	 * compile-time constant, which each field here is only if its R.id entry is itself a constant.
	 * Where R fields are generated as non-final, callers have to compare with if/else chains
	 * instead, for example in a menu or click handler that tests several button ids.
	 */
	public final static int main_menu_button_connection = R.id.main_menu_button_connection;
	public final static int main_menu_button_departure = R.id.main_menu_button_departure;
	public final static int main_menu_button_favorit = R.id.main_menu_button_favorit;
	public final static int main_menu_button_buyticket = R.id.main_menu_button_buyticket;
	public final static int main_menu_button_information = R.id.main_menu_button_information;
	
	public final static int main_menu_button_verlauf = R.id.main_menu_button_verlauf;
	public final static int main_menu_button_mytickets = R.id.main_menu_button_mytickets;
	public final static int main_menu_button_networkplan = R.id.main_menu_button_networkplan;
	public final static int main_menu_button_option = R.id.main_menu_button_option;
	
	public final static int mm_menuitem_mainmenu = R.id.mm_menuitem_mainmenu;
	public final static int menuitem_add_favourite = R.id.menuitem_add_favourite;
	
	public final static int menu_refresh_controlcode = R.id.menu_refresh_controlcode;
	public final static int menuitem_reset_password = R.id.menuitem_reset_password;
	public final static int menuitem_show_tariff_info = R.id.menuitem_show_tariff_info;
	public final static int menu_buyagain = R.id.menu_buyagain;
	public final static int menu_changePassword = R.id.menu_changePassword;
	
	public final static int menu_changeProvider = R.id.menu_changeProvider;
	public final static int menu_deleteHistory = R.id.menu_deleteHistory;
	
	/**
	 * The _1 and _2 layout ids and the _button_1 to _button_3 ids are separate entries. Their
	 * numbering is only part of the resource names and implies no ordering or relation between the
	 * views at runtime.
	 */
	public final static int informationen_layout_1 = R.id.informationen_layout_1;
	public final static int informationen_layout_2 = R.id.informationen_layout_2;
	public final static int informationen_layout_button_1 = R.id.informationen_layout_button_1;
	public final static int informationen_layout_button_2 = R.id.informationen_layout_button_2;
	public final static int informationen_layout_button_3 = R.id.informationen_layout_button_3;
	public final static int nl_listview = R.id.nl_listview;
	public final static int company_row_layout = R.id.company_row_layout;
	/**
	 * This name is copied letter for letter from the resource. Changing its spelling only here
	 * breaks the R.id reference and the class no longer compiles, so any rename has to happen in
	 * the XML as well as on this line and at every caller.
	 */
	public final static int company_layout_realtive = R.id.company_layout_realtive;
	public final static int company_name = R.id.company_name;
	public final static int service_details_name = R.id.service_details_name;
	public final static int service_details_telefon = R.id.service_details_telefon;
	public final static int service_details_wert_telefon = R.id.service_details_wert_telefon;
	public final static int service_details_wert_haltestelle = R.id.service_details_wert_haltestelle;
	public final static int service_details_wert_adresse = R.id.service_details_wert_adresse;
	public final static int service_details_wert_montag = R.id.service_details_wert_montag;
	public final static int service_details_wert_dienstag = R.id.service_details_wert_dienstag;
	public final static int service_details_wert_mittwoch = R.id.service_details_wert_mittwoch;
	public final static int service_details_wert_donnerstag = R.id.service_details_wert_donnerstag;
	public final static int service_details_wert_freitag = R.id.service_details_wert_freitag;
	public final static int service_details_wert_samstag = R.id.service_details_wert_samstag;
	public final static int service_details_wert_sonntag = R.id.service_details_wert_sonntag;
	public final static int service_row_label = R.id.service_row_label;
	public final static int service_row_name = R.id.service_row_name;
	
	/**
	 * The extra space after the equals sign on these lines is only whitespace and does not change
	 * the assignment.
	 */
	public static final int searchlist_row_title =  R.id.searchlist_row_title;
	public static final int searchlist_row_secondline =  R.id.searchlist_row_secondline;
	public static final int company_pb = R.id.company_pb;
	public static final int departure_time = R.id.departure_time;
	public static final int departure_time_projected = R.id.departure_time_projected;
	public static final int connection_ticket_image = R.id.connection_ticket_image;
	public static final int cl_row_departure_time = R.id.cl_row_departure_time;
	public static final int cl_row_arrival_time = R.id.cl_row_arrival_time;
	public static final int cl_row_departure_station = R.id.cl_row_departure_station;
	public static final int cl_row_arrival_station = R.id.cl_row_arrival_station;
	public static final int transport_chain = R.id.transport_chain;
	public static final int connection_duration = R.id.connection_duration;
	public static final int connection_transfers = R.id.connection_transfers;
	
	public static final int mot_icon = R.id.mot_icon;
	public static final int mot_line = R.id.mot_line;
	public static final int next_mot_arrow =  R.id.next_mot_arrow;
	
	public static final int connection_label_date =  R.id.connection_label_date;
	
	/**
	 * The eight futuretimes ids are eight independent fields. If calling code fills them by index,
	 * it has to map 1 to 8 onto these names itself. Increasing the count requires a new view id in
	 * the XML and a new field here, and any index-based code must also be extended by hand.
	 */
	public static final int dt_row_futuretimes_1 =  R.id.dt_row_futuretimes_1;
	public static final int dt_row_futuretimes_2 =  R.id.dt_row_futuretimes_2;
	public static final int dt_row_futuretimes_3 =  R.id.dt_row_futuretimes_3;
	public static final int dt_row_futuretimes_4 =  R.id.dt_row_futuretimes_4;
	public static final int dt_row_futuretimes_5 =  R.id.dt_row_futuretimes_5;
	public static final int dt_row_futuretimes_6 =  R.id.dt_row_futuretimes_6;
	public static final int dt_row_futuretimes_7 =  R.id.dt_row_futuretimes_7;
	public static final int dt_row_futuretimes_8 =  R.id.dt_row_futuretimes_8;
	
	/**
	 * The alt set and the alt_projected set below both run from 1 to 3 and share their numeric
	 * suffixes. Extending one set does not extend the other.
	 */
	public static final int dt_row_futuretimes_alt_1 =  R.id.dt_row_futuretimes_alt_1;
	public static final int dt_row_futuretimes_alt_2 =  R.id.dt_row_futuretimes_alt_2;
	public static final int dt_row_futuretimes_alt_3 =  R.id.dt_row_futuretimes_alt_3;
	
	public static final int dt_row_futuretimes_alt_projected_1 =  R.id.dt_row_futuretimes_alt_projected_1;
	public static final int dt_row_futuretimes_alt_projected_2 =  R.id.dt_row_futuretimes_alt_projected_2;
	public static final int dt_row_futuretimes_alt_projected_3 =  R.id.dt_row_futuretimes_alt_projected_3;
	
	/**
	 * The option menu button ids are plain ints like all the others. Reading them has no side
	 * effect, and listing them here does not make the buttons clickable or visible.
	 */
	public static final int option_menu_layout_button_region =  R.id.option_menu_layout_button_region;
	public static final int option_menu_layout_button_user =  R.id.option_menu_layout_button_user;
	public static final int option_menu_layout_button_imprint =  R.id.option_menu_layout_button_imprint;
	public static final int option_menu_layout_button_ixrolor =  R.id.option_menu_layout_button_ixrolor;
	public static final int option_menu_layout_button_settings =  R.id.option_menu_layout_button_settings;
	public static final int option_menu_layout_button_agb =  R.id.option_menu_layout_button_agb;
	
	public static final int region_menu_layout_1 =  R.id.region_menu_layout_1;
	public static final int region_menu_layout_2 =  R.id.region_menu_layout_2;
	public static final int region_menu_title =  R.id.region_menu_title;
	public static final int region_menu_listview =  R.id.region_menu_listview;
	
	public static final int user_config_menu_scrollview =  R.id.user_config_menu_scrollview;
	public static final int user_config_menu_layout_2 =  R.id.user_config_menu_layout_2;
	public static final int user_config_button_1 =  R.id.user_config_button_1;
	public static final int user_config_button_2 =  R.id.user_config_button_2;
	public static final int user_config_button_3 =  R.id.user_config_button_3;
	public static final int user_config_button_4 =  R.id.user_config_button_4;
	
	public static final int connection_menu_suchen_button =  R.id.connection_menu_suchen_button;
	/**
	 * connection_parameter_checkbox1 and 2 are distinct from the
	 * connection_parameter_type_checkbox fields declared further down. Similar prefixes do not
	 * link resources; only an identical full name would give an identical value.
	 */
	public static final int connection_parameter_checkbox1 =  R.id.connection_parameter_checkbox1;
	public static final int connection_parameter_checkbox2 =  R.id.connection_parameter_checkbox2;
	public static final int connection_selection_layout_button_1 =  R.id.connection_selection_layout_button_1;
	public static final int connection_selection_layout_button_2 =  R.id.connection_selection_layout_button_2;
	public static final int connection_selection_layout_button_3 =  R.id.connection_selection_layout_button_3;
	
	public static final int departuremenu_dropdown_haltestelle_selection =  R.id.departuremenu_dropdown_haltestelle_selection;
	public static final int departuremenu_dropdown_ort_selection =  R.id.departuremenu_dropdown_ort_selection;
	
	public static final int departuremenu_button_weiter_layout =  R.id.departuremenu_button_weiter_layout;
	public static final int connection_menu_start_button =  R.id.connection_menu_start_button;
	public static final int connection_menu_ziel_button =  R.id.connection_menu_ziel_button;
	public static final int connection_menu_parameter_button_layout =  R.id.connection_menu_parameter_button_layout;
	public static final int connection_menu_parameter_button_text_1 =  R.id.connection_menu_parameter_button_text_1;
	public static final int connection_menu_parameter_button_text_2 =  R.id.connection_menu_parameter_button_text_2;
	public static final int dt_label_haltestelle =  R.id.dt_label_haltestelle;
	public static final int dt_label_time =  R.id.dt_label_time;
	public static final int connection_dropdown_adresse_selection =  R.id.connection_dropdown_adresse_selection;
	public static final int connection_dropdown_adresse_text1 =  R.id.connection_dropdown_adresse_text1;
	public static final int dt_row_line_number =  R.id.dt_row_line_number;
	public static final int dt_row_line_next =  R.id.dt_row_line_next;
	public static final int dt_row_container_linenumber_layout =  R.id.dt_row_container_linenumber_layout;
	public static final int dt_row_container_details_layout_later =  R.id.dt_row_container_details_layout_later;
	public static final int cd_header_label =  R.id.cd_header_label;
	/**
	 * The unusual spacing around the field name and the equals sign is only whitespace. The line
	 * declares connection_parameter_type_checkbox1 exactly like its neighbours.
	 */
	public static final int  connection_parameter_type_checkbox1=  R.id.connection_parameter_type_checkbox1;
	public static final int connection_parameter_type_checkbox2 =  R.id.connection_parameter_type_checkbox2;
	public static final int connection_parameter_type_checkbox3 =  R.id.connection_parameter_type_checkbox3;
	public static final int connection_parameter_type_checkbox4 =  R.id.connection_parameter_type_checkbox4;
	public static final int main_menu_layout =  R.id.main_menu_layout;
	public static final int dt_row_container_details_layout =  R.id.dt_row_container_details_layout;
	public static final int dt_row_container =  R.id.dt_row_container;
	public static final int dt_listview = R.id.dt_listview;
	public static final int cd_header = R.id.cd_header;
	public static final int connection_parameter_button_date_layout = R.id.connection_parameter_button_date_layout;
	public static final int connection_parameter_button_date_text = R.id.connection_parameter_button_date_text;
	public static final int connection_parameter_button_time_text = R.id.connection_parameter_button_time_text;
	/**
	 * Type checkboxes 5 to 8 are declared apart from 1 to 4. Because order is irrelevant here, the
	 * split has no effect, but anyone adding a checkbox should check both places to avoid
	 * declaring a name twice, which would not compile.
	 */
	public static final int connection_parameter_type_checkbox5 = R.id.connection_parameter_type_checkbox5;
	public static final int connection_parameter_type_checkbox6 = R.id.connection_parameter_type_checkbox6;
	public static final int connection_parameter_type_checkbox7 = R.id.connection_parameter_type_checkbox7;
	public static final int connection_parameter_type_checkbox8 = R.id.connection_parameter_type_checkbox8;
	public static final int impressum_progressbar = R.id.impressum_progressbar;
	public static final int impressum_text = R.id.impressum_text;
	public static final int connection_dropdown_ort_selection = R.id.connection_dropdown_ort_selection;
	public static final int connection_dropdown_layout_weiter = R.id.connection_dropdown_layout_weiter;
	
	public static final int company_info = R.id.company_info;
	public static final int company_wert_telefon = R.id.company_wert_telefon;
	public static final int company_wert_email = R.id.company_wert_email;
	public static final int company_wert_web = R.id.company_wert_web;
	public static final int company_info2 = R.id.company_info2;
	public static final int company_adresse1 = R.id.company_adresse1;
	public static final int company_adresse2 = R.id.company_adresse2;
	
	public static final int text_label1 = R.id.text_label1;
	public static final int txt_stationsearch = R.id.txt_stationsearch;
	
	public static final int provider_provider_spinner = R.id.provider_provider_spinner;
	public static final int provider_pin_edit = R.id.provider_pin_edit;
	
	public static final int list_item = R.id.list_item;
	
	/**
	 * Names like LinearLayout01 or TextView01 are generic. Several layout files may declare the
	 * same name, and all of them then share this single R.id value. A lookup must therefore start
	 * from the root of the intended layout, or it may return a view from another part of the
	 * hierarchy.
	 */
	public static final int LinearLayout01 = R.id.LinearLayout01;
	public static final int LinearLayout04 = R.id.LinearLayout04;
	public static final int ProgressBar01 = R.id.ProgressBar01;
	public static final int MapLayout = R.id.MapLayout;
	
	public static final int TextView01 =  R.id.TextView01;
	
	public static final int ScrollView01 = R.id.ScrollView01;
	
	public static final int campaign_dialog_buttons = R.id.campaign_dialog_buttons;
	public static final int change_edit = R.id.change_edit;
	public static final int campaign_body = R.id.campaign_body;
	
	/**
	 * These fields carry only view ids, never the text typed into the views. The widget type is
	 * fixed by the XML element, not by the et_ or spinner_ prefix, so the cast applied after a
	 * lookup must match the element declared in the layout.
	 */
	public static final int et_creditcard_number = R.id.et_creditcard_number;
	public static final int et_creditcard_lastname = R.id.et_creditcard_lastname;
	public static final int et_creditcard_firstname = R.id.et_creditcard_firstname;
	
	public static final int et_creditcard_holder = R.id.et_creditcard_holder;
	public static final int spinner_creditcard_carrier = R.id.spinner_creditcard_carrier;
	public static final int spinner_creditcard_month = R.id.spinner_creditcard_month;
	public static final int spinner_creditcard_year = R.id.spinner_creditcard_year;
	public static final int et_creditcard_cvc = R.id.et_creditcard_cvc;
	public static final int et_creditcard_email = R.id.et_creditcard_email;
	public static final int spinner_mobilebilling_carrier = R.id.spinner_mobilebilling_carrier;
	public static final int et_mobilebilling_number  = R.id.et_mobilebilling_number;

	public static final int waiting_dialog = R.id.waiting_dialog;
	
	public static final int ticket_verify_code = R.id.ticket_verify_code;
	public static final int ticket_verify_code_edit = R.id.ticket_verify_code_edit;
	public static final int ticket_verify_code_button = R.id.ticket_verify_code_button;
	public static final int ticket_verify_code_regbutton = R.id.ticket_verify_code_regbutton;
	
	/**
	 * The id is only a number. Whatever the view with this id is configured to load or show is set
	 * elsewhere, not here.
	 */
	public static final int webview = R.id.webview;

	/**
	 * From here to the end, the fields are in ASCII order, with uppercase names first and then
	 * lowercase, unlike the topic groups above. Keeping new entries in sorted position makes a
	 * duplicate easy to see. A name already declared anywhere in the class would fail to compile.
	 */
	public static final int Button01 = R.id.Button01;
	public static final int LinearLayout02 = R.id.LinearLayout02;
	public static final int ListView01 = R.id.ListView01;
	public static final int RelativeLayout01 = R.id.RelativeLayout01;
	public static final int cd_footer_label = R.id.cd_footer_label;
	public static final int cd_header_left_label = R.id.cd_header_left_label;
	public static final int cd_header_middle = R.id.cd_header_middle;
	public static final int cd_listview = R.id.cd_listview;
	public static final int cd_row_button = R.id.cd_row_button;
	public static final int cd_row_container = R.id.cd_row_container;
	public static final int cd_row_label = R.id.cd_row_label;
	public static final int cd_row_left_label = R.id.cd_row_left_label;
	public static final int cl_listview = R.id.cl_listview;
	public static final int company_row_title = R.id.company_row_title;
	public static final int con_det_head_img = R.id.con_det_head_img;
	public static final int connection_parameter_weiter_button_layout = R.id.connection_parameter_weiter_button_layout;
	public static final int customTitle = R.id.customTitle;
	public static final int customTitle_right = R.id.customTitle_right;
	public static final int dt_row_container_details_layout_latertimes_1 = R.id.dt_row_container_details_layout_latertimes_1;
	public static final int dt_row_container_details_layout_latertimes_2 = R.id.dt_row_container_details_layout_latertimes_2;
	public static final int dt_row_container_details_text = R.id.dt_row_container_details_text;
	public static final int dt_row_image = R.id.dt_row_image;
	public static final int et_login = R.id.et_login;
	public static final int et_login_msisdn = R.id.et_login_msisdn;
	public static final int et_login_username = R.id.et_login_username;
	public static final int et_password_repeat = R.id.et_password_repeat;
	public static final int informationen_layout_button_ixrolor = R.id.informationen_layout_button_ixrolor;
	public static final int informationen_layout_button_hotline = R.id.informationen_layout_button_hotline;
	public static final int iv_icon = R.id.iv_icon;
	/**
	 * list_item_extended is a different resource from list_item declared earlier. Sharing a prefix
	 * gives no shared value, and removing one of them leaves the other valid.
	 */
	public static final int list_item_extended = R.id.list_item_extended;
	public static final int list_progressbar = R.id.list_progressbar;
	public static final int list_row = R.id.list_row;
	public static final int listvieweinezone = R.id.listvieweinezone;
	public static final int lv_mytickets = R.id.lv_mytickets;
	public static final int lv_productgroups = R.id.lv_productgroups;
	public static final int lv_zones = R.id.lv_zones;
	public static final int mytickets_aktualisieren = R.id.mytickets_aktualisieren;
	public static final int mytickets_label1 = R.id.mytickets_label1;
	public static final int mytickets_label2 = R.id.mytickets_label2;
	public static final int mytickets_listview = R.id.mytickets_listview;
	public static final int mytickets_umsatz = R.id.mytickets_umsatz;
	public static final int mytickets_umsatz_label1 = R.id.mytickets_umsatz_label1;
	public static final int mytickets_umsatz_label2 = R.id.mytickets_umsatz_label2;
	public static final int mytickets_umsatz_label_price = R.id.mytickets_umsatz_label_price;
	public static final int mytickets_umsatz_pic = R.id.mytickets_umsatz_pic;
	public static final int news_detail_date = R.id.news_detail_date;
	public static final int news_detail_headline = R.id.news_detail_headline;
	public static final int news_detail_layout = R.id.news_detail_layout;
	public static final int news_detail_scrollview = R.id.news_detail_scrollview;
	public static final int news_detail_text = R.id.news_detail_text;
	public static final int news_row_imageview = R.id.news_row_imageview;
	public static final int no_entries = R.id.no_entries;
	public static final int option_menu_layout_2 = R.id.option_menu_layout_2;
	public static final int option_menu_scrollview = R.id.option_menu_scrollview;
	public static final int pin_menu_aktuell_edit = R.id.pin_menu_aktuell_edit;
	public static final int pin_menu_button = R.id.pin_menu_button;
	public static final int pin_menu_new_pin1_edit = R.id.pin_menu_new_pin1_edit;
	public static final int pin_menu_new_pin2_edit = R.id.pin_menu_new_pin2_edit;
	public static final int pin_progressbar = R.id.pin_progressbar;
	public static final int provider_button = R.id.provider_button;
	/**
	 * The three region_config_button ids follow the same pattern as the other numbered groups: one
	 * scalar field per resource, with nothing here tying them together or fixing how many exist.
	 */
	public static final int region_config_button_1 = R.id.region_config_button_1;
	public static final int region_config_button_2 = R.id.region_config_button_2;
	public static final int region_config_button_3 = R.id.region_config_button_3;
	public static final int region_menu_progressbar = R.id.region_menu_progressbar;
	public static final int regionpage_text = R.id.regionpage_text;
	public static final int service_details_oeffnungszeiten = R.id.service_details_oeffnungszeiten;
	public static final int subregion_row_title = R.id.subregion_row_title;
	public static final int tabsImage = R.id.tabsImage;
	public static final int tabsLayout = R.id.tabsLayout;
	public static final int tabsText = R.id.tabsText;
	public static final int ticket_reg_linear_outer = R.id.ticket_reg_linear_outer;
	public static final int ticket_reg_relative_inner = R.id.ticket_reg_relative_inner;
	public static final int ticketbuy_header_1 = R.id.ticketbuy_header_1;
	public static final int ticketbuy_header_2 = R.id.ticketbuy_header_2;
	public static final int ticketmenu_relativebutton = R.id.ticketmenu_relativebutton;
	public static final int ticketrec_listview = R.id.ticketrec_listview;
	public static final int ticketrec_progress = R.id.ticketrec_progress;
	public static final int ticketrec_text = R.id.ticketrec_text;
	public static final int ticketrow_label1 = R.id.ticketrow_label1;
	public static final int ticketrow_label2 = R.id.ticketrow_label2;
	public static final int ticketrow_label3 = R.id.ticketrow_label3;
	public static final int ticketrow_pic = R.id.ticketrow_pic;
	public static final int tickettype_relativebutton = R.id.tickettype_relativebutton;
	public static final int too_many_stations = R.id.too_many_stations;
	public static final int transport_chain_scroll_view = R.id.transport_chain_scroll_view;
	public static final int tv_junctionTicket = R.id.tv_junctionTicket;
	public static final int tv_mytickets_total = R.id.tv_mytickets_total;
	public static final int tv_optionaldescription = R.id.tv_optionaldescription;
	/**
	 * Adding an id is a two-step change: declare it in the XML so the build generates R.id, then
	 * add a line here copying it under the same name. Removing one needs the reverse, deleting
	 * this line and its callers before or along with the XML, or the class will not compile.
	 */
	public static final int tv_title = R.id.tv_title;

}
