/*
 * Supplies 615 named int constants, all public static final and set from integer literals, which
 * the class comment ties to string resources. Each field is a constant variable in the Java sense,
 * so javac copies its value into every class that reads it, and such a class keeps the old number
 * until it is recompiled. The class has no methods and no mutable state, so nothing here looks up,
 * checks or changes an id at run time. Values follow neither declaration order nor any naming
 * pattern that arithmetic could use, so each id must be read from its own field.
 */
package de.tormetra.navigation.resources;

/**
 * Information about string resources inside strings.xml.
 */
public final class StringIds {

    /**
     * Because each field is a constant expression, it can serve as a case label in a switch on an
     * int. Two fields can appear as separate labels of one switch only when their values differ,
     * as accept_map_position (2131165209) and accept_pause_dialog_header (2131165560) do.
     */
    public static final int accept_map_position = 2131165209;
    /**
     * The header and info ids of this dialog are adjacent, 2131165560 and 2131165561, but
     * adjacency is no rule in this class. The feedbackdialog header and info pairs further down
     * lie far apart, so an info id must not be reached by adding one to a header id.
     */
    public static final int accept_pause_dialog_header = 2131165560;
    public static final int accept_pause_dialog_info = 2131165561;
    /**
     * actual_arrival_time, arr and arrival are three separate ids with the consecutive values
     * 2131165616, 2131165617 and 2131165618, followed by osm_info_arrival at 2131165619. Nothing
     * here maps one to another, so the field a caller names decides which text it refers to.
     */
    public static final int actual_arrival_time = 2131165616;
    /**
     * Declaration order does not follow the values: adjust_route_schedule (2131165530) is declared
     * between adjust_date (2131165538) and adjust_time (2131165539). Reading the source in order
     * is therefore no way to find a range of related ids.
     */
    public static final int adjust_date = 2131165538;
    public static final int adjust_route_schedule = 2131165530;
    public static final int adjust_time = 2131165539;
    public static final int and = 2131165566;
    public static final int arr = 2131165617;
    public static final int arrival = 2131165618;
    public static final int ask_already_boarded = 2131165759;
    public static final int ask_get_new_connection = 2131165727;
    public static final int ask_optional_stationpackage_update = 2131165665;
    public static final int autorefresh_text = 2131165274;
    public static final int babelversion = 2131165249;
    public static final int back_to_current_navigation = 2131165794;
    public static final int base = 2131165593;
    public static final int better_route_is_available = 2131165664;
    public static final int boarding = 2131165666;
    /**
     * cloudmade_small (2131165597) is declared before cloudmade_standard (2131165596) but holds
     * the higher value. Together with osmarender, mapnik, cyclemap, fiets, base, topo and hills,
     * these nine fields take the consecutive values 2131165589 to 2131165597, although they are
     * declared far apart.
     */
    public static final int cloudmade_small = 2131165597;
    public static final int cloudmade_standard = 2131165596;
    public static final int connection_detail_add_as_favourite = 2131165237;
    public static final int connection_detail_buy_ticket = 2131165462;
    public static final int continue_without_gps = 2131165691;
    public static final int cyclemap = 2131165591;
    public static final int debug_navigation = 2131165527;
    /**
     * debug_off is 2131165543 and debug_on is 2131165544, so here the on id is one above the off
     * id. For autoscroll the order is reversed: list_view_menu_autoscrollon is 2131165629 and
     * list_view_menu_autoscrolloff is 2131165630. Code that toggles a label must therefore name
     * both fields rather than step from one value to the other.
     */
    public static final int debug_off = 2131165543;
    public static final int debug_on = 2131165544;
    public static final int delete_logcat = 2131165720;
    /**
     * dep (2131165611) and departure (2131165614) are distinct ids three apart, with dialog_cancel
     * (2131165612) and notification_ask_feedback_departure_missed_ticker (2131165613) between
     * them. A short name and a long name for similar wording do not share a value here.
     */
    public static final int dep = 2131165611;
    public static final int dep_tab_menu_list = 2131165376;
    public static final int dep_tab_menu_map = 2131165366;
    public static final int departure = 2131165614;
    public static final int destination_reached = 2131165757;
    /**
     * The three vehicle determination outcomes are far apart: determine_vehicle_failed is
     * 2131165672, determine_vehicle_abort is 2131165733 and determine_vehicle_retry is 2131165791.
     */
    public static final int determine_vehicle_abort = 2131165733;
    public static final int determine_vehicle_failed = 2131165672;
    public static final int determine_vehicle_retry = 2131165791;
    /**
     * The dialog_* ids are separate from the similarly named text_* ones. dialog_cancel is
     * 2131165612 while text_cancel is 2131165219, and dialog_ok is 2131165752 while text_ok is
     * 2131165411, so moving a button from one family to the other changes the resource it refers
     * to.
     */
    public static final int dialog_cancel = 2131165612;
    public static final int dialog_end = 2131165734;
    public static final int dialog_exit = 2131165631;
    public static final int dialog_no = 2131165738;
    public static final int dialog_ok = 2131165752;
    public static final int dialog_repeat = 2131165588;
    public static final int dialog_title_notice = 2131165514;
    public static final int dialog_yes = 2131165712;
    public static final int direction = 2131165599;
    public static final int discard_alternative_route = 2131165787;
    /**
     * disembark (2131165623) and exit_at_station (2131165624) are adjacent, as are transfer
     * (2131165769) and transfer_at_station (2131165770). Each pair still holds two separate
     * resources.
     */
    public static final int disembark = 2131165623;
    public static final int disembark_now = 2131165703;
    public static final int disembark_now_and_walk = 2131165638;
    /**
     * The disturbance report ids do not form a run: removed is 2131165652, changed is 2131165670
     * and close is 2131165756.
     */
    public static final int disturbance_reports_changed = 2131165670;
    public static final int disturbance_reports_close = 2131165756;
    public static final int disturbance_reports_removed = 2131165652;
    public static final int do_not_show_message_again = 2131165659;
    /**
     * Each evaluation answer sits one above a dialog answer: dialog_yes is 2131165712 and
     * evaluation_answer_yes is 2131165713, while dialog_no is 2131165738 and evaluation_answer_no
     * is 2131165739. They stay distinct ids, so using the dialog ones in the evaluation flow would
     * refer to other resources.
     */
    public static final int evaluation_answer_no = 2131165739;
    public static final int evaluation_answer_yes = 2131165713;
    public static final int evaluation_comment = 2131165704;
    public static final int evaluation_email = 2131165790;
    /**
     * The numeric suffixes carry no order into the values. evaluation_text_4 (2131165658) is below
     * evaluation_text_3 (2131165660), and evaluation_text_5 jumps to 2131165725, so a loop over
     * suffix numbers cannot compute these ids.
     */
    public static final int evaluation_text_3 = 2131165660;
    public static final int evaluation_text_4 = 2131165658;
    public static final int evaluation_text_5 = 2131165725;
    public static final int exit = 2131165632;
    public static final int exit_at_station = 2131165624;
    public static final int expiration_date = 2131165559;
    /**
     * expire_info is 2131165609 and expire_date_elapsed_info is 2131165610, one apart but in the
     * reverse of their declaration order. expiration_date, at 2131165559, stands well away from
     * both.
     */
    public static final int expire_date_elapsed_info = 2131165610;
    public static final int expire_info = 2131165609;
    /**
     * The four external storage ids are spread out. is_full is 2131165641, while being_checked,
     * not_writeable and not_available take 2131165673, 2131165674 and 2131165675 in that order,
     * which again differs from the declaration order.
     */
    public static final int external_storage_is_being_checked = 2131165673;
    public static final int external_storage_is_full = 2131165641;
    public static final int external_storage_not_available = 2131165675;
    public static final int external_storage_not_writeable = 2131165674;
    public static final int failed_to_install_default_station_package = 2131165680;
    public static final int failed_to_open_smartway_session = 2131165784;
    public static final int fav_connection = 2131165480;
    public static final int fav_station = 2131165339;
    public static final int fav_ticket = 2131165460;
    /**
     * The favourites entry ids run delete_entry 2131165317, change_name 2131165318 and
     * rename_entry 2131165319. favourites_context_menu_title is far off at 2131165384.
     */
    public static final int favourites_change_name = 2131165318;
    public static final int favourites_context_menu_title = 2131165384;
    public static final int favourites_delete_entry = 2131165317;
    public static final int favourites_rename_entry = 2131165319;
    /**
     * The feedback ids form one run: feedback_log_info 2131165567, feedback_enable_logging
     * 2131165568, feedback_send_now 2131165569 and feedback_send_failed 2131165570. They are
     * declared in a different order: enable, log, send_failed, send_now.
     */
    public static final int feedback_enable_logging = 2131165568;
    public static final int feedback_log_info = 2131165567;
    public static final int feedback_send_failed = 2131165570;
    public static final int feedback_send_now = 2131165569;
    /**
     * Nine feedbackdialog headers are declared, but only four have an info field: already_changed,
     * early_departure, missed_continuation and missed_departure. Those pairs are not adjacent; for
     * example feedbackdialog_missed_departure_header is 2131165695 while its info is 2131165649.
     */
    public static final int feedbackdialog_already_changed_header = 2131165763;
    public static final int feedbackdialog_already_changed_info = 2131165647;
    public static final int feedbackdialog_bad_continuation_header = 2131165698;
    public static final int feedbackdialog_continue_navigation_header = 2131165726;
    public static final int feedbackdialog_correct_vehicle_header = 2131165764;
    public static final int feedbackdialog_early_departure_header = 2131165762;
    public static final int feedbackdialog_early_departure_info = 2131165648;
    public static final int feedbackdialog_missed_continuation_header = 2131165758;
    public static final int feedbackdialog_missed_continuation_info = 2131165651;
    public static final int feedbackdialog_missed_departure_header = 2131165695;
    public static final int feedbackdialog_missed_departure_info = 2131165649;
    public static final int feedbackdialog_missed_vehicle_header = 2131165692;
    public static final int feedbackdialog_want_new_connection_header = 2131165728;
    public static final int fiets = 2131165592;
    public static final int foot_path_map_walk_destination = 2131165358;
    public static final int footway_to_destination = 2131165688;
    /**
     * Each of the seven weekdays has a bare id and a text_ id exactly one higher. For example
     * friday is 2131165327 and text_friday is 2131165328, monday is 2131165396 and text_monday is
     * 2131165397, and tuesday is 2131165287 and text_tuesday is 2131165288. The days themselves
     * are not consecutive, so no day id can be computed from another day.
     */
    public static final int friday = 2131165327;
    public static final int further_information = 2131165494;
    public static final int get_connection = 2131165783;
    /**
     * The two address-from-map ids sit together by name but not by value:
     * getting_address_from_map_failed is 2131165210 and getting_address_from_map_error is
     * 2131165213, with other ids between them.
     */
    public static final int getting_address_from_map_error = 2131165213;
    public static final int getting_address_from_map_failed = 2131165210;
    /**
     * The GPS ids are scattered. gps_not_available (2131165642) and gps_not_enabled_at_start
     * (2131165643) are adjacent, while gps_not_enabled is 2131165765 and gps_is_required is
     * 2131165682. switch_on_gps (2131165690) and continue_without_gps (2131165691) are adjacent
     * again.
     */
    public static final int gps_is_required = 2131165682;
    public static final int gps_menu_close_stations = 2131165345;
    public static final int gps_menu_current_position = 2131165231;
    public static final int gps_not_available = 2131165642;
    public static final int gps_not_enabled = 2131165765;
    public static final int gps_not_enabled_at_start = 2131165643;
    public static final int gps_turned_off = 2131165215;
    public static final int hide_unknown_location = 2131165546;
    public static final int hills = 2131165595;
    public static final int hint_select_destination = 2131165266;
    /**
     * hour is 2131165563 but hours is 2131165562, while minute is 2131165564 and minutes is
     * 2131165565. The plural lies below the singular for hours and above it for minutes, so
     * choosing by count means naming the right field for each unit rather than offsetting from
     * one.
     */
    public static final int hour = 2131165563;
    public static final int hours = 2131165562;
    public static final int info_tabs_menu_info_service = 2131165436;
    public static final int internal_error = 2131165661;
    public static final int internet_access_is_not_available = 2131165644;
    /**
     * list_view_menu_mapview (2131165716) and map_view_menu_listview (2131165719) are three apart,
     * with main_menu_start_map and main_menu_options at 2131165717 and 2131165718 between them.
     */
    public static final int list_view_menu_autoscrolloff = 2131165630;
    public static final int list_view_menu_autoscrollon = 2131165629;
    public static final int list_view_menu_mapview = 2131165716;
    public static final int location_unknown = 2131165708;
    public static final int main_menu_connection = 2131165781;
    public static final int main_menu_end_app = 2131165620;
    public static final int main_menu_favourites = 2131165677;
    public static final int main_menu_options = 2131165718;
    public static final int main_menu_start_map = 2131165717;
    public static final int map_position_address_and_station_hint = 2131165217;
    public static final int map_position_address_hint = 2131165216;
    public static final int map_view_menu_listview = 2131165719;
    public static final int mapnik = 2131165590;
    public static final int menu_disable_log_acceleration = 2131165548;
    public static final int menu_enable_log_acceleration = 2131165547;
    /**
     * The more and less variants of the navigation info menu are far apart: 2131165722 for more
     * and 2131165788 for less.
     */
    public static final int menu_show_less_navigation_info = 2131165788;
    public static final int menu_show_more_navigation_info = 2131165722;
    public static final int menu_stop_navigation = 2131165735;
    public static final int message_request_connection_error = 2131165306;
    public static final int message_unknown_error = 2131165474;
    public static final int meter = 2131165724;
    public static final int minute = 2131165564;
    public static final int minutes = 2131165565;
    public static final int monday = 2131165396;
    /**
     * The two card number checks are adjacent ids, msg_cardnumber_not_wellformed 2131165283 and
     * msg_cardnumber_wrong_length 2131165284. Code reporting which check failed must name the
     * matching field itself.
     */
    public static final int msg_cardnumber_not_wellformed = 2131165283;
    public static final int msg_cardnumber_wrong_length = 2131165284;
    public static final int msg_city_address_incomplete = 2131165260;
    public static final int msg_city_station_incomplete = 2131165261;
    public static final int msg_connection_error = 2131165214;
    public static final int msg_connection_error_500 = 2131165211;
    public static final int msg_connection_error_mytickets = 2131165278;
    /**
     * msg_critical_update (2131165315) is one above msg_not_critical_update (2131165314), even
     * though it is declared first.
     */
    public static final int msg_critical_update = 2131165315;
    public static final int msg_email_not_wellformed = 2131165257;
    public static final int msg_err_no_provider = 2131165372;
    public static final int msg_err_select_provider = 2131165268;
    public static final int msg_err_shortnumber = 2131165281;
    public static final int msg_err_shortusername = 2131165276;
    public static final int msg_err_wrong_numberformat = 2131165258;
    public static final int msg_favourite_deleted = 2131165277;
    public static final int msg_favourite_saved = 2131165475;
    public static final int msg_not_critical_update = 2131165314;
    public static final int msg_only_one_login = 2131165259;
    public static final int msg_password_was_reset = 2131165362;
    public static final int msg_payment_50_password = 2131165356;
    public static final int msg_payment_50_provider = 2131165357;
    public static final int msg_payment_no_buy_confirmation = 2131165279;
    public static final int msg_payment_registration = 2131165262;
    public static final int msg_payment_registration_creditcard_ok = 2131165444;
    public static final int msg_payment_registration_failed = 2131165275;
    public static final int msg_payment_registration_ok = 2131165282;
    public static final int msg_paymenterror_1 = 2131165304;
    public static final int msg_paymenterror_buy_unknown = 2131165273;
    public static final int msg_paymenterror_noconfig = 2131165252;
    public static final int msg_paymenterror_noreg = 2131165468;
    /**
     * The mail and SMS variants are the adjacent ids 2131165253 and 2131165254. Which one is shown
     * depends wholly on which field the caller names.
     */
    public static final int msg_paymnet_enter_code_mail = 2131165253;
    public static final int msg_paymnet_enter_code_sms = 2131165254;
    public static final int msg_pins_not_equal = 2131165286;
    public static final int msg_short_password = 2131165255;
    public static final int msg_stationpackage_deleted = 2131165247;
    public static final int msg_stationpackage_ok = 2131165355;
    public static final int msg_too_many_stations = 2131165212;
    public static final int msg_update_favourites_deleted = 2131165576;
    public static final int msg_update_region = 2131165333;
    public static final int msg_wrong_zone_selection = 2131165332;
    /**
     * new_departure_station (2131165743) and new_arrival_time (2131165744) are adjacent, in the
     * reverse of their declaration order.
     */
    public static final int new_arrival_time = 2131165744;
    public static final int new_departure_station = 2131165743;
    public static final int news_menu_news = 2131165405;
    public static final int next = 2131165786;
    public static final int next_stop = 2131165731;
    public static final int noRouteAvailable = 2131165537;
    public static final int no_entries = 2131165313;
    public static final int no_hotline = 2131165312;
    public static final int no_my_tickets = 2131165511;
    public static final int no_network_plan = 2131165509;
    public static final int no_news = 2131165512;
    public static final int no_servicecenter_news = 2131165311;
    public static final int no_stations = 2131165309;
    public static final int no_ticket_groups = 2131165330;
    public static final int no_ticket_templates = 2131165307;
    public static final int no_traffic_news = 2131165513;
    /**
     * Notifications here come as ticker, title and text ids that need not be adjacent. For the
     * alternative route, the ticker and title are 2131165662 and 2131165663 while the text is
     * 2131165634, so building one notification means naming all three fields.
     */
    public static final int notification_alternative_route_text = 2131165634;
    public static final int notification_alternative_route_ticker = 2131165662;
    public static final int notification_alternative_route_title = 2131165663;
    /**
     * The ask-feedback notifications give each case its own ticker and title, but all of them
     * share notification_ask_feedback_text (2131165635). The ticker and title of one case can be
     * far apart, as with bad_continuation at 2131165755 and 2131165697.
     */
    public static final int notification_ask_feedback_bad_continuation_ticker = 2131165755;
    public static final int notification_ask_feedback_bad_continuation_title = 2131165697;
    public static final int notification_ask_feedback_departure_missed_ticker = 2131165613;
    public static final int notification_ask_feedback_departure_missed_title = 2131165694;
    public static final int notification_ask_feedback_early_departure_ticker = 2131165760;
    public static final int notification_ask_feedback_early_departure_title = 2131165761;
    public static final int notification_ask_feedback_text = 2131165635;
    public static final int notification_ask_feedback_transfer_missed_ticker = 2131165778;
    public static final int notification_ask_feedback_transfer_missed_tile = 2131165693;
    /**
     * The text ids of the boarding, disembark, transfer problem, transfer and walk-to-stop
     * notifications take consecutive values: 2131165600 for boarding, 2131165601 for disembark,
     * 2131165602 for transfer problem, 2131165603 for transfer and 2131165604 for walk to stop.
     * These values are far from their tickers and titles.
     */
    public static final int notification_boarding_text_time_direction = 2131165600;
    public static final int notification_boarding_ticker_vehicle = 2131165667;
    public static final int notification_boarding_title_vehicle = 2131165668;
    public static final int notification_departure_problem_ticker = 2131165585;
    public static final int notification_departure_problem_title = 2131165586;
    public static final int notification_destination_reached_text = 2131165795;
    public static final int notification_destination_reached_ticker = 2131165792;
    public static final int notification_destination_reached_title = 2131165793;
    /**
     * Disembark tickers and titles pair up by value, ticker first. now is 2131165621 and
     * 2131165622, next_stop is 2131165625 and 2131165626, and minutes is 2131165627 and
     * 2131165628. Declaration order differs, with ticker_minutes declared before ticker_next_stop
     * and ticker_now.
     */
    public static final int notification_disembark_text_time_stop = 2131165601;
    public static final int notification_disembark_ticker_minutes = 2131165627;
    public static final int notification_disembark_ticker_next_stop = 2131165625;
    public static final int notification_disembark_ticker_now = 2131165621;
    public static final int notification_disembark_title_minutes = 2131165628;
    public static final int notification_disembark_title_next_stop = 2131165626;
    public static final int notification_disembark_title_now = 2131165622;
    public static final int notification_new_reports_text = 2131165671;
    public static final int notification_new_reports_ticker = 2131165745;
    public static final int notification_new_reports_title = 2131165767;
    public static final int notification_transfer_problem_text_time_station = 2131165602;
    public static final int notification_transfer_problem_ticker = 2131165775;
    public static final int notification_transfer_problem_title = 2131165776;
    /**
     * Transfer tickers and titles also pair ticker first, but across two separate ranges. now is
     * at 2131165705 and 2131165706, next_stop at 2131165771 and 2131165772, and minutes at
     * 2131165773 and 2131165774. These are not the transfer_problem ids, whose ticker and title
     * are 2131165775 and 2131165776.
     */
    public static final int notification_transfer_text_time_stop = 2131165603;
    public static final int notification_transfer_ticker_minutes = 2131165773;
    public static final int notification_transfer_ticker_next_stop = 2131165771;
    public static final int notification_transfer_ticker_now = 2131165705;
    public static final int notification_transfer_title_minutes = 2131165774;
    public static final int notification_transfer_title_next_stop = 2131165772;
    public static final int notification_transfer_title_now = 2131165706;
    /**
     * The tracking failure notification uses ticker 2131165580, title 2131165581 and text
     * 2131165582. The separate update_tracking_failed_title and update_tracking_failed_message
     * fields further down are 2131165583 and 2131165584, so the two families never share an id.
     */
    public static final int notification_update_tracking_failed_text = 2131165582;
    public static final int notification_update_tracking_failed_ticker = 2131165580;
    public static final int notification_update_tracking_failed_title = 2131165581;
    /**
     * wait_for_location has ticker 2131165753, title 2131165754 and text 2131165785. The similarly
     * named wait_for_location_data is yet another id, 2131165645.
     */
    public static final int notification_wait_for_location_text = 2131165785;
    public static final int notification_wait_for_location_ticker = 2131165753;
    public static final int notification_wait_for_location_title = 2131165754;
    /**
     * The two walking notifications keep ticker and title adjacent but their texts apart.
     * walk_to_destination uses 2131165686 and 2131165687 with text 2131165796, and walk_to_stop
     * uses 2131165684 and 2131165685 with text 2131165604.
     */
    public static final int notification_walk_to_destination_text = 2131165796;
    public static final int notification_walk_to_destination_ticker = 2131165686;
    public static final int notification_walk_to_destination_title = 2131165687;
    public static final int notification_walk_to_stop_text_time_vehicle = 2131165604;
    public static final int notification_walk_to_stop_ticker = 2131165684;
    public static final int notification_walk_to_stop_title = 2131165685;
    /**
     * Three of the missed-departure answers are consecutive: no_another_mot 2131165740,
     * no_correct_mot 2131165741 and not_left 2131165742. yes_new_navigation is 2131165714, and the
     * matching header is 2131165696.
     */
    public static final int notify_answer_stop_navigation = 2131165736;
    public static final int notify_departure_missed_answer_no_another_mot = 2131165740;
    public static final int notify_departure_missed_answer_no_correct_mot = 2131165741;
    public static final int notify_departure_missed_answer_not_left = 2131165742;
    public static final int notify_departure_missed_answer_yes_new_navigation = 2131165714;
    public static final int notify_departure_missed_header = 2131165696;
    public static final int notify_departure_missed_no_stop_info_available = 2131165797;
    public static final int notify_departure_missed_vehicle_time = 2131165650;
    public static final int notify_departure_problem_info = 2131165587;
    public static final int notify_keep_route = 2131165646;
    public static final int notify_modify_connection_failed = 2131165653;
    public static final int notify_new_route = 2131165654;
    public static final int notify_transfer_problem_ignore = 2131165707;
    public static final int notify_transfer_problem_info = 2131165777;
    public static final int notify_transfer_problem_update_connection = 2131165782;
    /**
     * The station-count texts form a consecutive block of four: number_of_stations_till_exit
     * 2131165748, number_of_stations_till_transfer 2131165749, one_station_till_exit 2131165750
     * and one_station_till_transfer 2131165751. Code with a count of one must pick the one_station
     * field itself, since nothing here selects by count.
     */
    public static final int number_of_stations_till_exit = 2131165748;
    public static final int number_of_stations_till_transfer = 2131165749;
    public static final int oclock = 2131165768;
    public static final int one_station_till_exit = 2131165750;
    public static final int one_station_till_transfer = 2131165751;
    public static final int open_track = 2131165526;
    public static final int option_about = 2131165711;
    public static final int option_feedback = 2131165678;
    public static final int option_impressum = 2131165709;
    public static final int option_region = 2131165723;
    public static final int osm_info = 2131165657;
    public static final int osm_info_arrival = 2131165619;
    public static final int osm_info_departure = 2131165615;
    public static final int osm_info_footdistance = 2131165669;
    public static final int osm_info_footpath = 2131165683;
    public static final int osm_info_footpathtostop = 2131165689;
    public static final int osm_info_foottime = 2131165640;
    public static final int osm_info_unknown_time = 2131165779;
    public static final int osm_info_unknown_vehicle = 2131165780;
    public static final int osmarender = 2131165589;
    public static final int password_false = 2131165676;
    public static final int password_false_exit = 2131165721;
    public static final int password_infotext = 2131165798;
    public static final int password_testversion = 2131165681;
    /**
     * The durations appear only in the names. pause_15_minutes through pause_60_minutes hold
     * 2131165554 to 2131165557, so pause_30_minutes is 2131165555 and contains no 30. Turning a
     * chosen duration into an id, or back, needs an explicit mapping.
     */
    public static final int pause_15_minutes = 2131165554;
    public static final int pause_30_minutes = 2131165555;
    public static final int pause_45_minutes = 2131165556;
    public static final int pause_60_minutes = 2131165557;
    /**
     * The other pause dialog ids are consecutive too: pause_dialog_title 2131165549,
     * pause_ask_duration 2131165550, pause_set_indefinitely 2131165551, pause_set_minutes
     * 2131165552 and pause_get_departure_time 2131165553. pause_enter_delay_in_minutes comes after
     * the durations, at 2131165558.
     */
    public static final int pause_ask_duration = 2131165550;
    public static final int pause_dialog_title = 2131165549;
    public static final int pause_enter_delay_in_minutes = 2131165558;
    public static final int pause_get_departure_time = 2131165553;
    /**
     * pause_navigation (2131165732) and resume_navigation (2131165737) lie outside that block and
     * are five apart.
     */
    public static final int pause_navigation = 2131165732;
    public static final int pause_set_indefinitely = 2131165551;
    public static final int pause_set_minutes = 2131165552;
    /**
     * possibly_transfer_at_next_station and its _now variant are adjacent, 2131165729 and
     * 2131165730.
     */
    public static final int possibly_transfer_at_next_station = 2131165729;
    public static final int possibly_transfer_at_next_station_now = 2131165730;
    public static final int provider_prompt = 2131165393;
    public static final int query_station = 2131165701;
    public static final int read_stations_from_xml = 2131165542;
    /**
     * GPS file reading and route file reading each use a start, failed and success id in a run of
     * three: 2131165531 to 2131165533 for GPS and 2131165534 to 2131165536 for routes.
     */
    public static final int reading_gps_file = 2131165531;
    public static final int reading_gps_file_failed = 2131165532;
    public static final int reading_gps_file_success = 2131165533;
    public static final int reading_route_file = 2131165534;
    public static final int reading_route_file_failed = 2131165535;
    public static final int reading_route_file_success = 2131165536;
    /**
     * The station XML reading ids break that pattern. reading_station_xml_file is 2131165700, its
     * failure is 2131165679 and its success is 2131165607, so here the start id is the highest of
     * the three.
     */
    public static final int reading_station_xml_file = 2131165700;
    public static final int reading_station_xml_file_failed = 2131165679;
    public static final int reading_station_xml_file_success = 2131165607;
    public static final int resume_navigation = 2131165737;
    public static final int route_departure_stop = 2131165540;
    public static final int route_direction_dialog_header = 2131165636;
    public static final int route_direction_dialog_not_in_list = 2131165710;
    public static final int run_track = 2131165528;
    public static final int saturday = 2131165434;
    public static final int save_logcat = 2131165545;
    public static final int select_route = 2131165529;
    public static final int service_center_menu_string = 2131165441;
    public static final int show_alternative_route = 2131165746;
    public static final int show_debug_options = 2131165525;
    public static final int show_stations = 2131165699;
    /**
     * The two connection errors are adjacent, smartway_get_connection_failed 2131165655 and
     * smartway_connection_parse_error 2131165656. They sit just above
     * notify_modify_connection_failed (2131165653) and notify_new_route (2131165654).
     */
    public static final int smartway_connection_parse_error = 2131165656;
    public static final int smartway_get_connection_failed = 2131165655;
    public static final int smartway_info = 2131165605;
    public static final int smartway_main_menu = 2131165702;
    public static final int smartway_region_headline = 2131165639;
    public static final int smartway_region_stop_navigation_allert = 2131165789;
    public static final int start_fsm_failed = 2131165633;
    public static final int start_journey_while_boarded_info = 2131165579;
    public static final int start_navigation = 2131165766;
    public static final int sunday = 2131165445;
    public static final int switch_on_gps = 2131165690;
    /**
     * testend_newinstall_info and testend_update_info are the adjacent ids 2131165577 and
     * 2131165578.
     */
    public static final int testend_newinstall_info = 2131165577;
    public static final int testend_update_info = 2131165578;
    public static final int text_abc = 2131165220;
    public static final int text_about_ixrolor = 2131165363;
    public static final int text_accept = 2131165235;
    public static final int text_activate = 2131165323;
    public static final int text_activation_code = 2131165322;
    public static final int text_add_favourite = 2131165238;
    public static final int text_address = 2131165227;
    public static final int text_agb = 2131165487;
    public static final int text_apply = 2131165241;
    public static final int text_apply_settings = 2131165298;
    /**
     * The arrival texts form an unbroken run: text_arrival_time 2131165242, text_arrival
     * 2131165243, text_arrival_times 2131165244 and text_arrival_times_from_now 2131165245. The
     * departure run has a gap: text_departure_time 2131165221 and text_departure 2131165222, then
     * text_departure_times 2131165225 and text_departure_times_from_now 2131165226, with
     * text_configs and title_configs at 2131165223 and 2131165224 in between.
     */
    public static final int text_arrival = 2131165243;
    public static final int text_arrival_time = 2131165242;
    public static final int text_arrival_times = 2131165244;
    public static final int text_arrival_times_from_now = 2131165245;
    /**
     * The sixteen text_bearing_* fields and the eight plain compass fields (text_north, text_east
     * and the rest) take each value from 2131165184 to 2131165207 exactly once, in an order unlike
     * their names. text_bearing_north is 2131165184, text_bearing_northnortheast is 2131165185 and
     * text_bearing_northeast is 2131165187. text_north, at 2131165188, comes between those and
     * text_bearing_northwest at 2131165191. Code picking a direction text must therefore list each
     * field explicitly.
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
    public static final int text_buy_info_2 = 2131165270;
    public static final int text_cancel = 2131165219;
    public static final int text_change = 2131165240;
    public static final int text_change_parameters = 2131165415;
    public static final int text_city = 2131165412;
    public static final int text_configs = 2131165223;
    public static final int text_configuration = 2131165296;
    public static final int text_configurations_agb = 2131165523;
    public static final int text_connection = 2131165476;
    public static final int text_connection_change = 2131165472;
    public static final int text_connection_get_in = 2131165295;
    public static final int text_connection_get_out = 2131165503;
    public static final int text_controlcode = 2131165374;
    public static final int text_creditcard_accept = 2131165324;
    public static final int text_creditcard_carrier = 2131165367;
    public static final int text_creditcard_cvc = 2131165375;
    public static final int text_creditcard_email = 2131165291;
    public static final int text_creditcard_firstname = 2131165490;
    public static final int text_creditcard_holder = 2131165399;
    public static final int text_creditcard_lastname = 2131165398;
    public static final int text_creditcard_month = 2131165395;
    public static final int text_creditcard_number = 2131165368;
    public static final int text_creditcard_validity = 2131165337;
    public static final int text_creditcard_year = 2131165365;
    public static final int text_current_password = 2131165234;
    public static final int text_current_position = 2131165232;
    public static final int text_current_position_gps = 2131165233;
    public static final int text_date = 2131165218;
    public static final int text_date_of_purchase = 2131165369;
    public static final int text_departure = 2131165222;
    public static final int text_departure_time = 2131165221;
    public static final int text_departure_times = 2131165225;
    public static final int text_departure_times_from_now = 2131165226;
    public static final int text_destination = 2131165500;
    public static final int text_developer_infos = 2131165524;
    public static final int text_distance = 2131165300;
    public static final int text_duration = 2131165271;
    /**
     * text_east (2131165195) comes after text_bearing_eastsoutheast (2131165194) and before
     * text_bearing_south (2131165196), so the plain and bearing families are interleaved rather
     * than kept in two blocks.
     */
    public static final int text_east = 2131165195;
    public static final int text_ixrolor_info = 2131165294;
    public static final int text_ixrolor_news = 2131165293;
    public static final int text_email = 2131165292;
    public static final int text_enter_new_password = 2131165508;
    public static final int text_enter_password = 2131165256;
    public static final int text_favourites = 2131165320;
    public static final int text_find_connections = 2131165479;
    public static final int text_find_station = 2131165343;
    public static final int text_friday = 2131165328;
    public static final int text_from_map = 2131165488;
    /**
     * The get-address dialog ids run in a different order from their declaration: header
     * 2131165571, hint 2131165572, no_result 2131165573, failed 2131165574 and accept 2131165575.
     */
    public static final int text_get_address_accept = 2131165575;
    public static final int text_get_address_failed = 2131165574;
    public static final int text_get_address_header = 2131165571;
    public static final int text_get_address_hint = 2131165572;
    public static final int text_get_address_no_result = 2131165573;
    public static final int text_get_connection_from_here = 2131165478;
    public static final int text_get_further_informations = 2131165495;
    public static final int text_hint = 2131165208;
    public static final int text_history = 2131165484;
    public static final int text_hotline = 2131165351;
    public static final int text_imprint = 2131165360;
    public static final int text_infoservice = 2131165437;
    /**
     * text_journey_distance (2131165301) sits next to text_distance (2131165300), but its unit
     * field is far off at 2131165377. Likewise text_journey_duration (2131165272) follows
     * text_duration (2131165271), while its unit is 2131165385.
     */
    public static final int text_journey_distance = 2131165301;
    public static final int text_journey_distance_unit = 2131165377;
    public static final int text_journey_duration = 2131165272;
    public static final int text_journey_duration_unit = 2131165385;
    public static final int text_junction_ticket = 2131165246;
    public static final int text_junctionticket_available = 2131165499;
    public static final int text_later = 2131165447;
    public static final int text_login_activate = 2131165492;
    public static final int text_login_or = 2131165409;
    public static final int text_login_password = 2131165417;
    public static final int text_login_phoneOrName = 2131165391;
    public static final int text_login_phonenumber = 2131165389;
    public static final int text_login_username = 2131165407;
    public static final int text_main_menu = 2131165350;
    public static final int text_menu_buy_again = 2131165303;
    public static final int text_menu_change_password = 2131165419;
    public static final int text_menu_change_payment = 2131165498;
    public static final int text_menu_change_provider = 2131165429;
    public static final int text_menu_delete_history = 2131165486;
    public static final int text_menu_parameters = 2131165413;
    public static final int text_menu_reset_password = 2131165422;
    public static final int text_mobile_nr = 2131165349;
    public static final int text_mobilebilling_accept = 2131165325;
    public static final int text_mobilebilling_alternative = 2131165239;
    public static final int text_mobilebilling_carrier = 2131165394;
    public static final int text_mobilebilling_phonenumber = 2131165390;
    public static final int text_monday = 2131165397;
    public static final int text_myregion = 2131165378;
    public static final int text_mysubregion = 2131165380;
    public static final int text_mytickets = 2131165382;
    public static final int text_nearby = 2131165469;
    public static final int text_nearest_stations = 2131165346;
    public static final int text_network_carrier = 2131165427;
    public static final int text_networkplan = 2131165400;
    public static final int text_networkplans = 2131165402;
    public static final int text_new_password = 2131165403;
    public static final int text_new_password_again = 2131165404;
    public static final int text_new_user = 2131165354;
    public static final int text_news = 2131165438;
    public static final int text_next = 2131165493;
    public static final int text_no_connections = 2131165310;
    public static final int text_no_departure_times = 2131165308;
    public static final int text_no_ixrolor_news = 2131165510;
    public static final int text_no_gps = 2131165280;
    public static final int text_no_ticket_recommendations = 2131165331;
    public static final int text_north = 2131165188;
    public static final int text_northeast = 2131165189;
    public static final int text_northwest = 2131165190;
    public static final int text_ok = 2131165411;
    public static final int text_other_subregions = 2131165496;
    public static final int text_paid_tickets = 2131165335;
    /**
     * text_parameters is 2131165416 but title_parameters is 2131165414. By contrast, text_configs
     * and title_configs (2131165223, 2131165224) and text_region and title_region (2131165431,
     * 2131165432) put the title one above the text, so the offset between a text id and a title id
     * cannot be assumed.
     */
    public static final int text_parameters = 2131165416;
    public static final int text_password = 2131165418;
    public static final int text_password_again = 2131165421;
    public static final int text_password_reset_info = 2131165316;
    public static final int text_payment_registration = 2131165489;
    public static final int text_phone = 2131165459;
    public static final int text_phonenumber_username = 2131165392;
    public static final int text_reactivate = 2131165302;
    public static final int text_read_media = 2131165251;
    public static final int text_refresh = 2131165230;
    public static final int text_region = 2131165431;
    public static final int text_registered_user = 2131165353;
    public static final int text_return_journey = 2131165433;
    public static final int text_saturday = 2131165435;
    public static final int text_search_online = 2131165454;
    public static final int text_select_connection = 2131165267;
    public static final int text_select_destination = 2131165501;
    public static final int text_select_no_stationpackage = 2131165371;
    public static final int text_select_no_subregion = 2131165373;
    public static final int text_select_product = 2131165265;
    public static final int text_select_region = 2131165269;
    public static final int text_select_stationpackage = 2131165264;
    public static final int text_select_subregion = 2131165285;
    public static final int text_select_zones = 2131165263;
    public static final int text_selection = 2131165248;
    public static final int text_service_address = 2131165228;
    public static final int text_service_hours = 2131165410;
    public static final int text_service_station = 2131165344;
    public static final int text_servicecenter = 2131165442;
    public static final int text_show_checkcode = 2131165430;
    public static final int text_show_tariff_info = 2131165456;
    public static final int text_south = 2131165200;
    public static final int text_southeast = 2131165201;
    public static final int text_southwest = 2131165202;
    public static final int text_start = 2131165448;
    public static final int text_station = 2131165340;
    public static final int text_stationpackage = 2131165347;
    public static final int text_street = 2131165453;
    public static final int text_subregion = 2131165458;
    public static final int text_sunday = 2131165446;
    public static final int text_this_month = 2131165359;
    public static final int text_thursday = 2131165290;
    public static final int text_ticket = 2131165463;
    /**
     * text_ticket_price and text_ticketprice are two different ids, 2131165425 and 2131165426.
     * Their names differ only by an underscore, so a caller must check which one it means.
     */
    public static final int text_ticket_price = 2131165425;
    public static final int text_ticket_terms_info = 2131165305;
    public static final int text_ticket_type = 2131165467;
    public static final int text_ticket_zone = 2131165506;
    public static final int text_ticketprice = 2131165426;
    public static final int text_total = 2131165455;
    public static final int text_traffic_info = 2131165481;
    public static final int text_transfers = 2131165473;
    public static final int text_transport_all = 2131165236;
    public static final int text_transport_public = 2131165406;
    public static final int text_tuesday = 2131165288;
    public static final int text_turnover = 2131165471;
    public static final int text_turnover_currentmonth = 2131165470;
    public static final int text_user_profile = 2131165408;
    public static final int text_valid_to = 2131165338;
    public static final int text_walk = 2131165334;
    public static final int text_web = 2131165491;
    public static final int text_wednesday = 2131165388;
    public static final int text_west = 2131165207;
    public static final int thursday = 2131165289;
    /**
     * time_now is 2131165715. The exit countdown texts time_to_exit (2131165606) and
     * time_to_exit_less_then_min (2131165608) are two apart, with reading_station_xml_file_success
     * (2131165607) between them.
     */
    public static final int time_now = 2131165715;
    public static final int time_to_exit = 2131165606;
    public static final int time_to_exit_less_then_min = 2131165608;
    /**
     * title_about_ixrolor (2131165364) is one above text_about_ixrolor (2131165363). Several other
     * pairs share this title-above-text offset, but it is not a rule, as title_parameters shows.
     */
    public static final int title_about_ixrolor = 2131165364;
    public static final int title_activation = 2131165326;
    public static final int title_activity_connection = 2131165477;
    public static final int title_barcode = 2131165250;
    public static final int title_configs = 2131165224;
    public static final int title_configuration = 2131165297;
    public static final int title_connection_searchlist = 2131165450;
    public static final int title_departure_menu = 2131165341;
    public static final int title_departure_times = 2131165342;
    public static final int title_favourites = 2131165321;
    public static final int title_history = 2131165485;
    public static final int title_hotline = 2131165352;
    public static final int title_impressum = 2131165361;
    public static final int title_info_service = 2131165439;
    public static final int title_myregion = 2131165379;
    public static final int title_mysubregion = 2131165381;
    public static final int title_mytickets = 2131165383;
    public static final int title_networkplan = 2131165401;
    public static final int title_news = 2131165440;
    public static final int title_parameters = 2131165414;
    public static final int title_password = 2131165424;
    public static final int title_password_reset = 2131165423;
    public static final int title_payment_configuration = 2131165497;
    public static final int title_provider = 2131165428;
    public static final int title_recommendations = 2131165299;
    public static final int title_region = 2131165432;
    /**
     * The title selectors hold title_select_start 2131165449, title_select_adress_start 2131165451
     * and title_select_stop_start 2131165452, then title_select_destination 2131165502,
     * title_select_adress_destination 2131165504 and title_select_stop_destination 2131165505.
     * title_connection_searchlist (2131165450) sits inside the start group.
     */
    public static final int title_select_adress_destination = 2131165504;
    public static final int title_select_adress_start = 2131165451;
    public static final int title_select_destination = 2131165502;
    public static final int title_select_start = 2131165449;
    public static final int title_select_stop_destination = 2131165505;
    public static final int title_select_stop_start = 2131165452;
    public static final int title_service_center = 2131165443;
    public static final int title_settings = 2131165420;
    public static final int title_stationpackage = 2131165348;
    public static final int title_tab_groups = 2131165336;
    public static final int title_tariff_info = 2131165457;
    public static final int title_terms = 2131165229;
    public static final int title_ticket = 2131165461;
    public static final int title_ticketpurchase = 2131165464;
    public static final int title_tickets = 2131165465;
    public static final int title_traffic_infos = 2131165482;
    public static final int title_zones_selection = 2131165507;
    public static final int today = 2131165541;
    public static final int topo = 2131165594;
    public static final int traffic_news_menu_string = 2131165483;
    public static final int transfer = 2131165769;
    public static final int transfer_at_station = 2131165770;
    /**
     * Despite the word array in their names, these are single int constants. BUS, IC, ICE, IR,
     * RE_RB, S_U, TRAM and TRENINO_TURISTICO take 2131165515 to 2131165522, but TOURIST_TRAIN is
     * 2131165466. Code gathering all transport types must list each field, since counting upward
     * from BUS would miss TOURIST_TRAIN.
     */
    public static final int transport_type_array_BUS = 2131165515;
    public static final int transport_type_array_IC = 2131165516;
    public static final int transport_type_array_ICE = 2131165517;
    public static final int transport_type_array_IR = 2131165518;
    public static final int transport_type_array_RE_RB = 2131165519;
    public static final int transport_type_array_S_U = 2131165520;
    public static final int transport_type_array_TOURIST_TRAIN = 2131165466;
    public static final int transport_type_array_TRAM = 2131165521;
    public static final int transport_type_array_TRENINO_TURISTICO = 2131165522;
    public static final int tuesday = 2131165287;
    public static final int unknown = 2131165598;
    public static final int update_tracking_failed_message = 2131165584;
    public static final int update_tracking_failed_title = 2131165583;
    /**
     * Of the three alternative-route choices, show_alternative_route (2131165746) and
     * use_alternative_route (2131165747) are adjacent, while discard_alternative_route is
     * 2131165787.
     */
    public static final int use_alternative_route = 2131165747;
    public static final int wait_for_location_data = 2131165645;
    public static final int walk_to_station = 2131165637;
    /**
     * wednesday (2131165387) is one below text_wednesday (2131165388), the last of the seven
     * weekday pairs that all keep this one-step offset.
     */
    public static final int wednesday = 2131165387;

}
