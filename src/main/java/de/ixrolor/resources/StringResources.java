/*
 * Gives each user-visible text a fixed int identifier, so callers pass a symbolic name instead of
 * a bare number to whatever lookup turns it into localized text. Every member is a public static
 * final int set from an int literal, which makes it a compile-time constant that javac copies into
 * each class that reads it. Changing a value here therefore only reaches callers that are
 * recompiled with it. The class has no state and no methods. The numbers follow neither
 * declaration order nor naming, so no constant can be derived from another.
 */
package de.ixrolor.resources;

/**
 * Alle Konstanten für die lokalisierten Strings werden in dieser Datei abgelegt.
 */
public final class  StringResources {

	/**
	 * Declaration order is not value order. text_abc is 2131165220 but the text_cancel declared
	 * after it is 2131165219, so no loop, range check or sort over these constants can assume they
	 * rise from top to bottom.
	 */
	public static final int text_hint = 2131165208;
	public static final int text_date = 2131165218;
	public static final int text_abc = 2131165220;
	public static final int text_cancel = 2131165219;
	/**
	 * Departure and arrival counterparts sit at no fixed distance from each other.
	 * text_departure_time 2131165221 and text_arrival_time 2131165242 differ by 21, as do
	 * text_departure and text_arrival, but text_departure_times (2131165225) and
	 * text_arrival_times (2131165244) differ by 19. Code that switches between the two directions
	 * has to name each constant explicitly rather than add an offset.
	 */
	public static final int text_departure_time = 2131165221;
	public static final int text_arrival_time = 2131165242;
	/**
	 * Neighbouring values are unrelated entries. For example, text_departure 2131165222 plus one
	 * is 2131165223, which is text_configs further down, so incrementing a constant selects an
	 * unrelated text.
	 */
	public static final int text_departure = 2131165222;
	public static final int text_arrival = 2131165243;
	public static final int text_departure_times = 2131165225;
	public static final int text_arrival_times = 2131165244;
	public static final int text_departure_times_from_now = 2131165226;
	public static final int text_arrival_times_from_now = 2131165245;
	public static final int text_address = 2131165227;
	public static final int text_service_address = 2131165228;
	public static final int text_select_product = 2131165265;
	public static final int text_selection = 2131165248;
	public static final int text_junction_ticket = 2131165246;
	public static final int text_transport_all = 2131165236;
	/**
	 * The boarding and alighting texts lie far apart, at 2131165295 and 2131165503, so they also
	 * cannot be reached from one another by arithmetic.
	 */
	public static final int text_connection_get_in = 2131165295;
	public static final int text_connection_get_out = 2131165503;
	public static final int text_duration = 2131165271;
	public static final int text_select_region = 2131165269;
	/**
	 * These unit entries are separate from the plain labels text_journey_duration (2131165272) and
	 * text_journey_distance (2131165301) declared further down. A screen showing both a label and
	 * a unit needs one constant of each.
	 */
	public static final int text_journey_duration_unit = 2131165385;
	public static final int text_journey_distance_unit = 2131165377;
	public static final int text_walk = 2131165334;
	public static final int text_transfers = 2131165473;
	public static final int text_enter_password = 2131165256;
	public static final int text_total = 2131165455;
	public static final int text_distance = 2131165300;
	public static final int text_tuesday = 2131165288;
	public static final int text_developer_infos = 2131165524;
	public static final int text_phone = 2131165459;
	public static final int text_transport_public = 2131165406;
	public static final int text_find_station = 2131165343;
	public static final int text_nearby = 2131165469;
	public static final int text_infoservice = 2131165437;
	public static final int text_news = 2131165438;
	public static final int text_history = 2131165484;
	public static final int text_search_online = 2131165454;
	public static final int text_servicecenter = 2131165442;
	public static final int text_no_connections = 2131165310;
	/**
	 * Constants prefixed title_ and text_ with the same stem are different entries, for example
	 * title_region 2131165432 next to text_region 2131165431, so one cannot stand in for the
	 * other.
	 */
	public static final int title_region = 2131165432;
	public static final int text_no_ixrolor_news = 2131165510;
	/**
	 * The six title_select_ constants split start from destination and stop from address. The
	 * destination variants hold 2131165502, 2131165504 and 2131165505, and the start variants hold
	 * 2131165449, 2131165451 and 2131165452, so each of the four cases must be picked by name.
	 */
	public static final int title_select_destination = 2131165502;
	public static final int title_select_start = 2131165449;
	public static final int title_select_stop_start = 2131165452;
	public static final int title_select_stop_destination = 2131165505;
	public static final int title_select_adress_start = 2131165451;
	public static final int title_select_adress_destination = 2131165504;
	public static final int text_select_destination = 2131165501;
	public static final int text_ticketprice = 2131165426;
	/**
	 * Being constant variables, these identifiers can serve as case labels in a switch. In such a
	 * switch, two constants that held the same value would be rejected by the compiler as
	 * duplicate labels.
	 */
	public static final int message_unknown_error = 2131165474;
	public static final int text_current_position = 2131165232;
	public static final int text_select_no_stationpackage = 2131165371;
	public static final int text_networkplans = 2131165402;
	public static final int text_select_subregion = 2131165285;
	public static final int text_select_no_subregion = 2131165373;
	public static final int text_other_subregions = 2131165496;
	public static final int text_subregion = 2131165458;


	/**
	 * This general connection error is one of several distinct entries. msg_connection_error_500
	 * (2131165211), msg_connection_error_mytickets (2131165278) and
	 * message_request_connection_error (2131165306) each select their own text.
	 */
	public static final int msg_connection_error = 2131165214;


	public static final int text_connection = 2131165476;
	/**
	 * Despite the _array_ in their names, each transport_type_array_ member is a single int, not
	 * an array. Eight of them (BUS, IC, ICE, IR, RE_RB, S_U, TRAM, TRENINO_TURISTICO) occupy
	 * 2131165515 to 2131165522, but in scattered declaration order, and TOURIST_TRAIN at
	 * 2131165466 lies outside that run. A table of transport types therefore has to list its
	 * constants explicitly.
	 */
	public static final int transport_type_array_ICE = 2131165517;
	public static final int title_barcode = 2131165250;
	public static final int msg_paymenterror_noconfig = 2131165252;
	public static final int msg_paymnet_enter_code_mail = 2131165253;
	public static final int msg_paymnet_enter_code_sms = 2131165254;
	public static final int msg_short_password = 2131165255;
	public static final int msg_email_not_wellformed = 2131165257;
	public static final int msg_pins_not_equal = 2131165286;
	public static final int hint_select_destination = 2131165266;
	public static final int text_accept = 2131165235;
	public static final int text_change = 2131165240;
	public static final int transport_type_array_IR = 2131165518;
	public static final int transport_type_array_BUS = 2131165515;
	public static final int transport_type_array_S_U = 2131165520;
	public static final int msg_city_station_incomplete = 2131165261;
	public static final int transport_type_array_IC = 2131165516;
	public static final int gps_menu_current_position = 2131165231;
	public static final int gps_menu_close_stations = 2131165345;
	public static final int text_hotline = 2131165351;
	public static final int title_hotline = 2131165352;
	public static final int dep_tab_menu_list = 2131165376;
	public static final int text_no_ticket_recommendations = 2131165331;
	public static final int text_service_hours = 2131165410;
	public static final int text_read_media = 2131165251;
	public static final int transport_type_array_RE_RB = 2131165519;
	public static final int transport_type_array_TRAM = 2131165521;
	public static final int text_turnover_currentmonth = 2131165470;
	public static final int text_turnover = 2131165471;
	/**
	 * TRENINO_TURISTICO (2131165522) and TOURIST_TRAIN (2131165466) are two independent entries,
	 * and choosing one never yields the other.
	 */
	public static final int transport_type_array_TRENINO_TURISTICO = 2131165522;
	public static final int transport_type_array_TOURIST_TRAIN = 2131165466;

	public static final int text_city = 2131165412;
	public static final int provider_prompt = 2131165393;

	public static final int service_center_menu_string = 2131165441;

	public static final int text_login_activate = 2131165492;
	public static final int text_new_user = 2131165354;
	public static final int connection_detail_add_as_favourite = 2131165237;
	public static final int connection_detail_buy_ticket = 2131165462;
	public static final int fav_station = 2131165339;
	public static final int fav_connection = 2131165480;
	public static final int fav_ticket = 2131165460;
	public static final int no_ticket_templates = 2131165307;
	public static final int text_no_departure_times = 2131165308;
	public static final int no_stations = 2131165309;
	public static final int no_servicecenter_news = 2131165311;
	public static final int no_hotline = 2131165312;
	public static final int no_entries = 2131165313;
	public static final int favourites_delete_entry = 2131165317;
	public static final int favourites_change_name = 2131165318;
	public static final int favourites_rename_entry = 2131165319;
	public static final int text_favourites = 2131165320;
	public static final int title_favourites = 2131165321;

	public static final int msg_cardnumber_not_wellformed = 2131165283;
	public static final int msg_cardnumber_wrong_length = 2131165284;
	public static final int msg_err_shortusername = 2131165276;
	public static final int msg_err_shortnumber = 2131165281;
	public static final int msg_err_no_provider = 2131165372;


	public static final int text_paid_tickets = 2131165335;
	public static final int no_ticket_groups = 2131165330;
	public static final int msg_wrong_zone_selection = 2131165332;
	public static final int text_saturday = 2131165435;
	public static final int text_sunday = 2131165446;
	public static final int text_later = 2131165447;
	public static final int text_creditcard_number = 2131165368;
	public static final int text_new_password = 2131165403;
	public static final int title_password = 2131165424;
	public static final int title_password_reset = 2131165423;
	public static final int text_menu_reset_password = 2131165422;
	public static final int text_region = 2131165431;
	public static final int text_ticket_type = 2131165467;
	public static final int title_tickets = 2131165465;
	public static final int title_service_center = 2131165443;
	public static final int title_parameters = 2131165414;
	public static final int text_login_phoneOrName = 2131165391;
	public static final int msg_payment_registration = 2131165262;
	public static final int text_select_stationpackage = 2131165264;
	public static final int text_login_phonenumber = 2131165389;
	public static final int text_phonenumber_username = 2131165392;

	/**
	 * Every weekday exists twice, once unprefixed and once with text_. In each of the seven pairs
	 * the unprefixed value is one below the prefixed one: monday 2131165396 and text_monday
	 * 2131165397, tuesday 2131165287 and text_tuesday 2131165288, and likewise through sunday
	 * 2131165445 and text_sunday 2131165446. The two forms are distinct entries, so a mistyped
	 * prefix silently selects the other one.
	 */
	public static final int monday = 2131165396;
	public static final int text_wednesday = 2131165388;
	public static final int text_mobilebilling_phonenumber = 2131165390;
	public static final int text_mobilebilling_carrier = 2131165394;

	public static final int text_current_password = 2131165234;
	public static final int text_login_password = 2131165417;
	public static final int text_login_username = 2131165407;
	public static final int text_password = 2131165418;
	public static final int text_menu_parameters = 2131165413;
	public static final int text_user_profile = 2131165408;


    public static final int text_monday = 2131165397;

    public static final int babelversion = 2131165249;
	public static final int title_settings = 2131165420;

	/**
	 * getting_address_from_map_error (2131165213) is a separate entry from
	 * getting_address_from_map_failed (2131165210) further down, so both names remain valid and
	 * select different texts.
	 */
	public static final int getting_address_from_map_error = 2131165213;

	public static final int accept_map_position = 2131165209;

	public static final int text_login_or = 2131165409;

	public static final int text_buy_info_2 = 2131165270;
    public static final int no_my_tickets = 2131165511;

    public static final int gps_turned_off = 2131165215;

    public static final int msg_err_select_provider = 2131165268;

	public static final int text_menu_change_provider = 2131165429;
	public static final int title_provider = 2131165428;
	public static final int text_ticket = 2131165463;
	public static final int text_mytickets = 2131165382;

    public static final int text_from_map = 2131165488;
    public static final int map_position_address_and_station_hint = 2131165217;
    public static final int sunday = 2131165445;
    public static final int text_apply = 2131165241;

	/**
	 * From here to the end the names run in alphabetical order, apart from text_ixrolor_info and
	 * text_ixrolor_news, which sit among the names starting text_e. A new constant in this block
	 * can be placed by its name, and its value carries no ordering.
	 */
	public static final int autorefresh_text = 2131165274;
	public static final int dep_tab_menu_map = 2131165366;
	public static final int dialog_title_notice = 2131165514;
	public static final int favourites_context_menu_title = 2131165384;
	public static final int foot_path_map_walk_destination = 2131165358;
	public static final int friday = 2131165327;
	public static final int further_information = 2131165494;
	public static final int getting_address_from_map_failed = 2131165210;
	public static final int info_tabs_menu_info_service = 2131165436;
	public static final int map_position_address_hint = 2131165216;
	public static final int message_request_connection_error = 2131165306;
	public static final int msg_city_address_incomplete = 2131165260;
	public static final int msg_connection_error_500 = 2131165211;
	public static final int msg_connection_error_mytickets = 2131165278;
	public static final int msg_critical_update = 2131165315;
	public static final int msg_err_wrong_numberformat = 2131165258;
	public static final int msg_favourite_deleted = 2131165277;
	public static final int msg_favourite_saved = 2131165475;
	public static final int msg_not_critical_update = 2131165314;
	public static final int msg_only_one_login = 2131165259;
	public static final int msg_password_was_reset = 2131165362;
	public static final int msg_payment_50_password = 2131165356;
	public static final int msg_payment_50_provider = 2131165357;
	public static final int msg_payment_no_buy_confirmation = 2131165279;
	public static final int msg_payment_registration_creditcard_ok = 2131165444;
	public static final int msg_payment_registration_failed = 2131165275;
	public static final int msg_payment_registration_ok = 2131165282;
	public static final int msg_paymenterror_1 = 2131165304;
	public static final int msg_paymenterror_buy_unknown = 2131165273;
	public static final int msg_paymenterror_noreg = 2131165468;
	public static final int msg_stationpackage_deleted = 2131165247;
	public static final int msg_stationpackage_ok = 2131165355;
	public static final int msg_too_many_stations = 2131165212;
	public static final int msg_update_region = 2131165333;
	public static final int news_menu_news = 2131165405;
	public static final int no_network_plan = 2131165509;
	public static final int no_news = 2131165512;
	public static final int no_traffic_news = 2131165513;
	public static final int saturday = 2131165434;
	public static final int text_about_ixrolor = 2131165363;
	public static final int text_activate = 2131165323;
	public static final int text_activation_code = 2131165322;
	public static final int text_add_favourite = 2131165238;
	public static final int text_agb = 2131165487;
	public static final int text_apply_settings = 2131165298;
	/**
	 * The sixteen text_bearing_ constants and the eight plain compass constants text_north through
	 * text_west together take every value from 2131165184 to 2131165207 once, interleaved.
	 * text_bearing_north is 2131165184, but 2131165184 plus 4 is text_north rather than a bearing
	 * entry. An index computed from a direction therefore cannot be added to a base constant and
	 * must be mapped to these names explicitly.
	 */
	public static final int text_bearing_east = 2131165192;
	public static final int text_bearing_eastnortheast = 2131165193;
	public static final int text_bearing_eastsoutheast = 2131165194;
	public static final int text_bearing_north = 2131165184;
	public static final int text_bearing_northeast = 2131165187;
	public static final int text_bearing_northnortheast = 2131165185;
	public static final int text_bearing_northnorthwest = 2131165186;
	public static final int text_bearing_northwest = 2131165191;
	public static final int text_bearing_south = 2131165196;
	public static final int text_bearing_southeast = 2131165199;
	public static final int text_bearing_southsoutheast = 2131165197;
	public static final int text_bearing_southsouthwest = 2131165198;
	public static final int text_bearing_southwest = 2131165203;
	public static final int text_bearing_west = 2131165204;
	public static final int text_bearing_westnorthwest = 2131165205;
	public static final int text_bearing_westsouthwest = 2131165206;
	public static final int text_before = 2131165329;
	public static final int text_buy = 2131165370;
	public static final int text_buy_info = 2131165386;
	public static final int text_change_parameters = 2131165415;
	public static final int text_configs = 2131165223;
	public static final int text_configuration = 2131165296;
	public static final int text_configurations_agb = 2131165523;
	public static final int text_connection_change = 2131165472;
	public static final int text_controlcode = 2131165374;
	public static final int text_creditcard_accept = 2131165324;
	public static final int text_creditcard_carrier = 2131165367;
	public static final int text_creditcard_cvc = 2131165375;
	public static final int text_creditcard_email = 2131165291;
	public static final int text_creditcard_firstname = 2131165490;
	public static final int text_creditcard_holder = 2131165399;
	public static final int text_creditcard_lastname = 2131165398;
	public static final int text_creditcard_month = 2131165395;
	public static final int text_creditcard_validity = 2131165337;
	public static final int text_creditcard_year = 2131165365;
	public static final int text_current_position_gps = 2131165233;
	public static final int text_date_of_purchase = 2131165369;
	public static final int text_destination = 2131165500;
	public static final int text_east = 2131165195;
	public static final int text_ixrolor_info = 2131165294;
	public static final int text_ixrolor_news = 2131165293;
	public static final int text_email = 2131165292;
	public static final int text_enter_new_password = 2131165508;
	public static final int text_find_connections = 2131165479;
	public static final int text_friday = 2131165328;
	public static final int text_get_connection_from_here = 2131165478;
	public static final int text_get_further_informations = 2131165495;
	public static final int text_imprint = 2131165360;
	public static final int text_journey_distance = 2131165301;
	public static final int text_journey_duration = 2131165272;
	public static final int text_junctionticket_available = 2131165499;
	public static final int text_main_menu = 2131165350;
	public static final int text_menu_buy_again = 2131165303;
	public static final int text_menu_change_password = 2131165419;
	public static final int text_menu_change_payment = 2131165498;
	public static final int text_menu_delete_history = 2131165486;
	public static final int text_mobile_nr = 2131165349;
	public static final int text_mobilebilling_accept = 2131165325;
	public static final int text_mobilebilling_alternative = 2131165239;
	public static final int text_myregion = 2131165378;
	public static final int text_mysubregion = 2131165380;
	public static final int text_nearest_stations = 2131165346;
	public static final int text_network_carrier = 2131165427;
	public static final int text_networkplan = 2131165400;
	public static final int text_new_password_again = 2131165404;
	public static final int text_next = 2131165493;
	public static final int text_no_gps = 2131165280;
	/**
	 * text_north, text_northeast and text_northwest (2131165188 to 2131165190) fall between
	 * text_bearing_northeast and text_bearing_northwest. They are entries of their own, not
	 * aliases of the text_bearing_ constants.
	 */
	public static final int text_north = 2131165188;
	public static final int text_northeast = 2131165189;
	public static final int text_northwest = 2131165190;
	public static final int text_ok = 2131165411;
	public static final int text_parameters = 2131165416;
	public static final int text_password_again = 2131165421;
	public static final int text_password_reset_info = 2131165316;
	public static final int text_payment_registration = 2131165489;
	public static final int text_reactivate = 2131165302;
	public static final int text_refresh = 2131165230;
	public static final int text_registered_user = 2131165353;
	public static final int text_return_journey = 2131165433;
	public static final int text_select_connection = 2131165267;
	public static final int text_select_zones = 2131165263;
	public static final int text_service_station = 2131165344;
	public static final int text_show_checkcode = 2131165430;
	public static final int text_show_tariff_info = 2131165456;
	public static final int text_south = 2131165200;
	public static final int text_southeast = 2131165201;
	public static final int text_southwest = 2131165202;
	public static final int text_start = 2131165448;
	public static final int text_station = 2131165340;
	public static final int text_stationpackage = 2131165347;
	public static final int text_street = 2131165453;
	public static final int text_this_month = 2131165359;
	public static final int text_thursday = 2131165290;
	public static final int text_ticket_price = 2131165425;
	public static final int text_ticket_terms_info = 2131165305;
	public static final int text_ticket_zone = 2131165506;
	public static final int text_traffic_info = 2131165481;
	public static final int text_valid_to = 2131165338;
	public static final int text_web = 2131165491;
	/**
	 * text_west at 2131165207 is the highest value of the compass run that begins with
	 * text_bearing_north.
	 */
	public static final int text_west = 2131165207;
	public static final int thursday = 2131165289;
	public static final int title_about_ixrolor = 2131165364;
	public static final int title_activation = 2131165326;
	public static final int title_activity_connection = 2131165477;
	public static final int title_configs = 2131165224;
	public static final int title_configuration = 2131165297;
	public static final int title_connection_searchlist = 2131165450;
	public static final int title_departure_menu = 2131165341;
	public static final int title_departure_times = 2131165342;
	public static final int title_history = 2131165485;
	public static final int title_impressum = 2131165361;
	public static final int title_info_service = 2131165439;
	public static final int title_myregion = 2131165379;
	public static final int title_mysubregion = 2131165381;
	public static final int title_mytickets = 2131165383;
	public static final int title_networkplan = 2131165401;
	public static final int title_news = 2131165440;
	public static final int title_payment_configuration = 2131165497;
	public static final int title_recommendations = 2131165299;
	public static final int title_stationpackage = 2131165348;
	public static final int title_tab_groups = 2131165336;
	public static final int title_tariff_info = 2131165457;
	public static final int title_terms = 2131165229;
	public static final int title_ticket = 2131165461;
	public static final int title_ticketpurchase = 2131165464;
	public static final int title_traffic_infos = 2131165482;
	public static final int title_zones_selection = 2131165507;
	public static final int traffic_news_menu_string = 2131165483;
	/**
	 * tuesday (2131165287) and wednesday (2131165387) are the unprefixed forms whose text_
	 * counterparts, text_tuesday and text_wednesday, hold the next higher values.
	 */
	public static final int tuesday = 2131165287;
	public static final int wednesday = 2131165387;

}
