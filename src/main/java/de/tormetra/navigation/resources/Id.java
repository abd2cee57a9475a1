/*
 * Holds the integer ids that the app's Android layouts declare with @+id, one public static final
 * int per name, so Java code can name a view by a constant instead of a raw number. The class has
 * no methods and no mutable state; it only groups values, and the trailing comments pair each
 * value with its @+id name. Each field is a compile-time constant, so javac copies the number into
 * every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. Where a value is passed to a view lookup such as findViewById, it has to equal the
 * id the resource build gives that name, or the lookup finds another view or returns null.
 */
package de.tormetra.navigation.resources;

/**
 * Marked final so it cannot be subclassed; no constructor is written, so Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static.
 */
public final class Id {

	/**
	 * Declaration order does not follow value order: ButtonCancel is 2131427340, while ButtonOK,
	 * declared further down, is 2131427339. A new id therefore has to come from the resource
	 * build, never from the position of a line or the values around it.
	 */
	public static final int ButtonCancel = 2131427340;   //  @+id/ButtonCancel
	
	/**
	 * By value LinearLayout01 (2131427344) sits between agb_title (2131427343) and
	 * agb_button_abort (2131427345), though the file declares them far apart; ids that are
	 * neighbours in value need not be neighbours in the file.
	 */
	public static final int LinearLayout01 = 2131427344;   //  @+id/LinearLayout01
	
	/**
	 * Java names are case-sensitive, so Button01, ButtonOK and button_ok are three separate
	 * constants with their own values (2131427730, 2131427339 and 2131427514), and swapping one
	 * name for another picks a different view.
	 */
	public static final int Button01 = 2131427730;   //  @+id/Button01
	/**
	 * LinearLayout02 (2131427728), text_label1 (2131427729) and Button01 (2131427730) form a
	 * consecutive run that goes on into route_direction_listview at 2131427731.
	 */
	public static final int LinearLayout02 = 2131427728;   //  @+id/LinearLayout02
	/**
	 * ProgressBar01 (2131427520) lies between nl_listview (2131427519) and feedback_enable_logging
	 * (2131427521), so this generic name sits inside a run of purpose-named ids.
	 */
	public static final int ProgressBar01 = 2131427520;   //  @+id/ProgressBar01
	/**
	 * Button_Ticket_Buy (2131427365) and btn_buy (2131427367) are distinct constants two apart,
	 * with et_password (2131427366) between them; the shared words in the names do not make them
	 * the same id.
	 */
	public static final int Button_Ticket_Buy = 2131427365;   //  @+id/Button_Ticket_Buy
	/**
	 * RelativeLayout01 (2131427631) falls inside the mytickets run, between mytickets_umsatz_pic
	 * (2131427630) and mytickets_umsatz_label1 (2131427632).
	 */
	public static final int RelativeLayout01 = 2131427631;   //  @+id/RelativeLayout01
	/**
	 * ScrollView01 (2131427356) lies between discard_alternative_route (2131427355) and
	 * barcode_key (2131427357).
	 */
	public static final int ScrollView01 = 2131427356;   //  @+id/ScrollView01
	
	/**
	 * TextView01 (2131427394) sits in the cd_ value range, between cd_listview (2131427393) and
	 * cd_footer_label (2131427395).
	 */
	public static final int TextView01 = 2131427394;   //  @+id/TextView01
	/**
	 * Together with DepartureDateAndTime, today, adjust_date, adjust_time, ButtonOK and
	 * ButtonCancel this fills the consecutive run 2131427334 to 2131427340, though the
	 * declarations are spread over the class.
	 */
	public static final int EditDateTime = 2131427335;   //  @+id/EditDateTime
	/**
	 * ListView01 (2131427736) follows route_direction_icon (2131427735) and precedes
	 * searchlist_row_layout (2131427737) by value.
	 */
	public static final int ListView01 = 2131427736;   //  @+id/ListView01
	public static final int DepartureDateAndTime = 2131427334;   //  @+id/DepartureDateAndTime
	
	/**
	 * ButtonOK (2131427339) and button_ok (2131427514) are separate constants that differ only in
	 * case and underscore; each matches its own @+id name.
	 */
	public static final int ButtonOK = 2131427339;   //  @+id/ButtonOK
	/**
	 * LinearLayout04 (2131427426) sits between connection_dropdown_address_list (2131427425) and
	 * connection_label_date (2131427427).
	 */
	public static final int LinearLayout04 = 2131427426;   //  @+id/LinearLayout04
	
	/**
	 * bottomtext (2131427518) is one above toptext (2131427517) even though it is declared first.
	 */
	public static final int bottomtext = 2131427518;   //  @+id/bottomtext
	public static final int toptext = 2131427517;   //  @+id/toptext
	/**
	 * ticket_verify_code (2131427818) starts a run with ticket_verify_code_edit (2131427819),
	 * ticket_verify_code_button (2131427820) and ticket_verify_code_regbutton (2131427821); the
	 * two button constants are distinct and declared far apart.
	 */
	public static final int ticket_verify_code = 2131427818;   //  @+id/ticket_verify_code
	public static final int text_label1 = 2131427729;   //  @+id/text_label1
	
	/**
	 * list_item (2131427481), list_item_extended (2131427560) and debug_options_list_item
	 * (2131427488) are three unrelated values despite the shared words.
	 */
	public static final int list_item = 2131427481;   //  @+id/list_item
	public static final int custom_listview = 2131427480;   //  @+id/custom_listview
	public static final int search_button = 2131427421;   //  @+id/search_button
	/**
	 * customTitle (2131427482) and customTitle_right (2131427483) are adjacent, while custom_title
	 * (2131427643) is a separate id with a different value.
	 */
	public static final int customTitle_right = 2131427483;   //  @+id/customTitle_right
	public static final int customTitle = 2131427482;   //  @+id/customTitle
	public static final int adjust_date = 2131427337;   //  @+id/adjust_date
	/**
	 * ad_time_picker (2131427485) is one above ad_date_picker (2131427484), the reverse of their
	 * declaration order.
	 */
	public static final int ad_time_picker = 2131427485;   //  @+id/ad_time_picker
	public static final int today = 2131427336;   //  @+id/today
	public static final int adjust_time = 2131427338;   //  @+id/adjust_time
	public static final int ad_date_picker = 2131427484;   //  @+id/ad_date_picker
	/**
	 * The agb_ ids span 2131427343 to 2131427347, but the run is broken at 2131427344 by
	 * LinearLayout01, so the group is not one unbroken block of values.
	 */
	public static final int agb_menu_progressbar = 2131427347;   //  @+id/agb_menu_progressbar
	public static final int agb_button_accept = 2131427346;   //  @+id/agb_button_accept
	public static final int agb_button_abort = 2131427345;   //  @+id/agb_button_abort
	public static final int agb_title = 2131427343;   //  @+id/agb_title
	/**
	 * The option_menu_ ids fill 2131427374 to 2131427381; option_menu_layout_button_settings
	 * (2131427380) is below option_menu_layout_button_agb (2131427381) even though it is declared
	 * after it.
	 */
	public static final int option_menu_layout_2 = 2131427375;   //  @+id/option_menu_layout_2
	public static final int option_menu_layout_button_user = 2131427377;   //  @+id/option_menu_layout_button_user
	public static final int option_menu_layout_button_imprint = 2131427378;   //  @+id/option_menu_layout_button_imprint
	public static final int option_menu_layout_button_region = 2131427376;   //  @+id/option_menu_layout_button_region
	public static final int option_menu_layout_button_ixrolor = 2131427379;   //  @+id/option_menu_layout_button_ixrolor
	public static final int option_menu_layout_button_agb = 2131427381;   //  @+id/option_menu_layout_button_agb
	public static final int option_menu_layout_button_settings = 2131427380;   //  @+id/option_menu_layout_button_settings
	public static final int option_menu_scrollview = 2131427374;   //  @+id/option_menu_scrollview
	/**
	 * The connection_menu_ ids run from 2131427382 to 2131427392;
	 * connection_menu_parameter_button_text_2 (2131427391) and connection_menu_suchen_button
	 * (2131427392) belong to the same run but are declared in the sorted block at the end of the
	 * class.
	 */
	public static final int connection_menu_text_start = 2131427384;   //  @+id/connection_menu_text_start
	public static final int connection_menu_layout_2 = 2131427383;   //  @+id/connection_menu_layout_2
	public static final int connection_menu_start_button = 2131427385;   //  @+id/connection_menu_start_button
	public static final int connection_menu_ziel_button = 2131427387;   //  @+id/connection_menu_ziel_button
	public static final int connection_menu_text_ziel = 2131427386;   //  @+id/connection_menu_text_ziel
	public static final int connection_menu_text_parameter = 2131427388;   //  @+id/connection_menu_text_parameter
	public static final int connection_menu_parameter_button_layout = 2131427389;   //  @+id/connection_menu_parameter_button_layout
	public static final int connection_menu_parameter_button_text_1 = 2131427390;   //  @+id/connection_menu_parameter_button_text_1
	public static final int connection_menu_scrollview = 2131427382;   //  @+id/connection_menu_scrollview
	/**
	 * region_menu_scrollview (2131427341) and region_menu_layout_2 (2131427342) are adjacent,
	 * while region_menu_layout_1 is 2131427539, so the numeric suffixes in these names say nothing
	 * about the values.
	 */
	public static final int region_menu_scrollview = 2131427341;   //  @+id/region_menu_scrollview
	public static final int region_menu_layout_2 = 2131427342;   //  @+id/region_menu_layout_2
	/**
	 * list_row (2131427435) sits inside the cl_row_ range, between cl_row_traffic_news
	 * (2131427434) and arrow_down (2131427436).
	 */
	public static final int list_row = 2131427435;   //  @+id/list_row
	public static final int nl_listview = 2131427519;   //  @+id/nl_listview
	public static final int fav_row = 2131427515;   //  @+id/fav_row
	public static final int icon = 2131427516;   //  @+id/icon
	public static final int impressum_text = 2131427505;   //  @+id/impressum_text
	/**
	 * Although the name is written in upper case like a constant label, SCROLLER_ID is an ordinary
	 * view id like the rest; its value 2131427506 lies between impressum_text (2131427505) and
	 * button_layout (2131427507).
	 */
	public static final int SCROLLER_ID = 2131427506;   //  @+id/SCROLLER_ID
	public static final int button_layout = 2131427507;   //  @+id/button_layout
	public static final int button_ok = 2131427514;   //  @+id/button_ok
	/**
	 * report_name (2131427503) and report_description (2131427504) follow close_button
	 * (2131427502) and disturbance_report_listview (2131427501) by value.
	 */
	public static final int report_name = 2131427503;   //  @+id/report_name
	public static final int report_description = 2131427504;   //  @+id/report_description
	public static final int disturbance_report_listview = 2131427501;   //  @+id/disturbance_report_listview
	/**
	 * The evaluation ids and their neighbours form the run 2131427508 to 2131427513: yes, no,
	 * comment, next, email and info_text, in that value order.
	 */
	public static final int evaluation_answer_yes = 2131427508;   //  @+id/evaluation_answer_yes
	public static final int evaluation_answer_no = 2131427509;   //  @+id/evaluation_answer_no
	public static final int next = 2131427511;   //  @+id/next
	public static final int evaluation_feedback_comment = 2131427510;   //  @+id/evaluation_feedback_comment
	public static final int evaluation_email = 2131427512;   //  @+id/evaluation_email
	public static final int info_text = 2131427513;   //  @+id/info_text
	public static final int close_button = 2131427502;   //  @+id/close_button
	/**
	 * feedback_enable_logging (2131427521) and feedback_send_now (2131427522) are a different
	 * group from the feedbackdialog_ ids at 2131427663 to 2131427667.
	 */
	public static final int feedback_enable_logging = 2131427521;   //  @+id/feedback_enable_logging
	public static final int feedback_send_now = 2131427522;   //  @+id/feedback_send_now
	/**
	 * company_row_layout (2131427372) and company_row_title (2131427373) are far from the company_
	 * run that starts at 2131427741.
	 */
	public static final int company_row_layout = 2131427372;   //  @+id/company_row_layout
	public static final int company_row_title = 2131427373;   //  @+id/company_row_title
	public static final int ticketrec_text = 2131427828;   //  @+id/ticketrec_text
	/**
	 * Three barcode-related constants exist with different values: barcode_key (2131427357),
	 * barcode_image (2131427358) and iv_barcodeImage (2131427361).
	 */
	public static final int barcode_image = 2131427358;   //  @+id/barcode_image
	public static final int cd_listview = 2131427393;   //  @+id/cd_listview
	/**
	 * The cd_header_ ids run from 2131427396 to 2131427403 (header, top, left_label, label,
	 * con_det_head_img, middle, description, bottom), while cd_header_longlabel is 2131427790,
	 * well outside that run.
	 */
	public static final int cd_header = 2131427396;   //  @+id/cd_header
	public static final int cd_header_left_label = 2131427398;   //  @+id/cd_header_left_label
	public static final int cd_header_label = 2131427399;   //  @+id/cd_header_label
	public static final int con_det_head_img = 2131427400;   //  @+id/con_det_head_img
	public static final int cd_header_top = 2131427397;   //  @+id/cd_header_top
	public static final int cd_header_middle = 2131427401;   //  @+id/cd_header_middle
	public static final int cd_header_description = 2131427402;   //  @+id/cd_header_description
	public static final int cd_header_bottom = 2131427403;   //  @+id/cd_header_bottom
	/**
	 * The cd_row_ ids span 2131427405 to 2131427410, bracketed by btn_details_top (2131427404) and
	 * btn_details_bottom (2131427411).
	 */
	public static final int cd_row_container = 2131427405;   //  @+id/cd_row_container
	public static final int leftLabel = 2131427406;   //  @+id/leftLabel
	public static final int cd_row_left_label = 2131427407;   //  @+id/cd_row_left_label
	public static final int cd_row_label_container = 2131427408;   //  @+id/cd_row_label_container
	public static final int cd_row_label = 2131427409;   //  @+id/cd_row_label
	public static final int cd_row_button = 2131427410;   //  @+id/cd_row_button
	public static final int cd_footer_label = 2131427395;   //  @+id/cd_footer_label
	/**
	 * By value cl_listview (2131427429) lies between btnFrueher (2131427428) and btnSpaeter
	 * (2131427430).
	 */
	public static final int btnFrueher = 2131427428;   //  @+id/btnFrueher
	public static final int btnSpaeter = 2131427430;   //  @+id/btnSpaeter
	public static final int cl_listview = 2131427429;   //  @+id/cl_listview
	public static final int cl_noresult = 2131427431;   //  @+id/cl_noresult
	/**
	 * The cl_row_ departure ids (2131427432, 2131427433) and arrival ids (2131427442, 2131427443)
	 * enclose connection_duration, connection_transfers and the transport_chain ids, so the row
	 * group is interleaved with other names.
	 */
	public static final int cl_row_departure_time = 2131427432;   //  @+id/cl_row_departure_time
	public static final int cl_row_departure_station = 2131427433;   //  @+id/cl_row_departure_station
	public static final int cl_row_arrival_time = 2131427442;   //  @+id/cl_row_arrival_time
	public static final int cl_row_arrival_station = 2131427443;   //  @+id/cl_row_arrival_station
	public static final int connection_duration = 2131427437;   //  @+id/connection_duration
	public static final int connection_transfers = 2131427438;   //  @+id/connection_transfers
	public static final int transport_chain_scroll_view = 2131427439;   //  @+id/transport_chain_scroll_view
	public static final int transport_chain = 2131427440;   //  @+id/transport_chain
	public static final int connection_ticket_image = 2131427441;   //  @+id/connection_ticket_image
	public static final int mot_icon = 2131427444;   //  @+id/mot_icon
	public static final int mot_line = 2131427445;   //  @+id/mot_line
	public static final int next_mot_arrow = 2131427446;   //  @+id/next_mot_arrow
	/**
	 * The connection_parameter_ ids form the run 2131427447 to 2131427465;
	 * connection_parameter_layout_1 (2131427447) comes before the scrollview (2131427448) by
	 * value, though it is declared after it.
	 */
	public static final int connection_parameter_scrollview = 2131427448;   //  @+id/connection_parameter_scrollview
	public static final int connection_parameter_layout_2 = 2131427449;   //  @+id/connection_parameter_layout_2
	public static final int connection_parameter_mode_layout = 2131427453;   //  @+id/connection_parameter_mode_layout
	/**
	 * connection_parameter_checkbox1 and checkbox2 (2131427454, 2131427455) are separate from the
	 * eight connection_parameter_type_checkbox ids, which start at 2131427457.
	 */
	public static final int connection_parameter_checkbox1 = 2131427454;   //  @+id/connection_parameter_checkbox1
	public static final int connection_parameter_checkbox2 = 2131427455;   //  @+id/connection_parameter_checkbox2
	public static final int connection_parameter_layout_1 = 2131427447;   //  @+id/connection_parameter_layout_1
	public static final int connection_parameter_button_date_layout = 2131427450;   //  @+id/connection_parameter_button_date_layout
	public static final int connection_parameter_button_date_text = 2131427451;   //  @+id/connection_parameter_button_date_text
	public static final int connection_parameter_button_time_text = 2131427452;   //  @+id/connection_parameter_button_time_text
	/**
	 * connection_parameter_weiter_button_layout (2131427465) closes the connection_parameter_ run;
	 * the next value, 2131427466, is connection_selection_scrollview.
	 */
	public static final int connection_parameter_weiter_button_layout = 2131427465;   //  @+id/connection_parameter_weiter_button_layout
	/**
	 * The service_row_ ids fill 2131427782 to 2131427785 in declaration order.
	 */
	public static final int service_row_layout_01 = 2131427782;   //  @+id/service_row_layout_01
	public static final int service_row_label = 2131427783;   //  @+id/service_row_label
	public static final int service_row_image = 2131427784;   //  @+id/service_row_image
	public static final int service_row_name = 2131427785;   //  @+id/service_row_name
	/**
	 * The connection_dropdown_ ids cover 2131427412 to 2131427425, including the tab-aligned ones
	 * declared later in the class; search_button (2131427421) falls inside that range.
	 */
	public static final int connection_dropdown_layout_2 = 2131427413;   //  @+id/connection_dropdown_layout_2
	public static final int connection_dropdown_adresse_text1 = 2131427416;   //  @+id/connection_dropdown_adresse_text1
	public static final int connection_dropdown_adresse_selection = 2131427417;   //  @+id/connection_dropdown_adresse_selection
	public static final int connection_dropdown_layout_1 = 2131427412;   //  @+id/connection_dropdown_layout_1
	public static final int connection_dropdown_ort_text1 = 2131427414;   //  @+id/connection_dropdown_ort_text1
	public static final int connection_dropdown_ort_selection = 2131427415;   //  @+id/connection_dropdown_ort_selection
	public static final int connection_dropdown_layout_adresse = 2131427419;   //  @+id/connection_dropdown_layout_adresse
	public static final int address_input = 2131427420;   //  @+id/address_input
	/**
	 * connection_label_date (2131427427) lies just below btnFrueher (2131427428).
	 */
	public static final int connection_label_date = 2131427427;   //  @+id/connection_label_date
	public static final int arrow_down = 2131427436;   //  @+id/arrow_down
	/**
	 * The searchlist_row_ ids (2131427737 to 2131427739) are followed directly by
	 * section_row_container (2131427740).
	 */
	public static final int searchlist_row_layout = 2131427737;   //  @+id/searchlist_row_layout
	public static final int searchlist_row_title = 2131427738;   //  @+id/searchlist_row_title
	public static final int searchlist_row_secondline = 2131427739;   //  @+id/searchlist_row_secondline
	public static final int section_row_container = 2131427740;   //  @+id/section_row_container
	/**
	 * The company_ view ids run from 2131427741 to 2131427755; company_pb (2131427743) is below
	 * company_layout_realtive (2131427744) even though it is declared after it.
	 */
	public static final int company_scrollview = 2131427741;   //  @+id/company_scrollview
	public static final int company_layout02 = 2131427742;   //  @+id/company_layout02
	public static final int company_layout_realtive = 2131427744;   //  @+id/company_layout_realtive
	public static final int company_pb = 2131427743;   //  @+id/company_pb
	public static final int company_name = 2131427745;   //  @+id/company_name
	public static final int company_adresse1 = 2131427746;   //  @+id/company_adresse1
	public static final int company_adresse2 = 2131427747;   //  @+id/company_adresse2
	public static final int company_info = 2131427748;   //  @+id/company_info
	/**
	 * A label id and its wert id are not a fixed distance apart: company_email 2131427750 goes
	 * with company_wert_email 2131427753 (+3), but company_telefon 2131427749 goes with
	 * company_wert_telefon 2131427755 (+6), so neither can be computed from the other.
	 */
	public static final int company_telefon = 2131427749;   //  @+id/company_telefon
	public static final int company_email = 2131427750;   //  @+id/company_email
	public static final int company_web = 2131427751;   //  @+id/company_web
	public static final int company_info2 = 2131427752;   //  @+id/company_info2
	public static final int company_wert_email = 2131427753;   //  @+id/company_wert_email
	public static final int company_wert_web = 2131427754;   //  @+id/company_wert_web
	public static final int company_wert_telefon = 2131427755;   //  @+id/company_wert_telefon
	/**
	 * The service_details_ ids run from 2131427756 to 2131427781, with service_line_top and
	 * service_line_middle inside the run.
	 */
	public static final int service_details_scrollview = 2131427756;   //  @+id/service_details_scrollview
	public static final int service_details_layout_02 = 2131427757;   //  @+id/service_details_layout_02
	public static final int service_details_name = 2131427758;   //  @+id/service_details_name
	public static final int service_line_top = 2131427759;   //  @+id/service_line_top
	/**
	 * haltestelle, telefon and adresse are declared in the reverse of their values, which are
	 * 2131427762, 2131427761 and 2131427760.
	 */
	public static final int service_details_haltestelle = 2131427762;   //  @+id/service_details_haltestelle
	public static final int service_details_telefon = 2131427761;   //  @+id/service_details_telefon
	public static final int service_details_adresse = 2131427760;   //  @+id/service_details_adresse
	public static final int service_line_middle = 2131427763;   //  @+id/service_line_middle
	public static final int service_details_oeffnungszeiten = 2131427764;   //  @+id/service_details_oeffnungszeiten
	public static final int service_details_montag = 2131427765;   //  @+id/service_details_montag
	public static final int service_details_dienstag = 2131427766;   //  @+id/service_details_dienstag
	public static final int service_details_mittwoch = 2131427767;   //  @+id/service_details_mittwoch
	public static final int service_details_donnerstag = 2131427768;   //  @+id/service_details_donnerstag
	public static final int service_details_freitag = 2131427769;   //  @+id/service_details_freitag
	public static final int service_details_samstag = 2131427770;   //  @+id/service_details_samstag
	public static final int service_details_sonntag = 2131427771;   //  @+id/service_details_sonntag
	/**
	 * Offsets between label and wert differ inside the group: haltestelle 2131427762 to wert
	 * 2131427774 is +12, while montag 2131427765 to wert 2131427775 is +10, so no fixed offset
	 * links the pairs.
	 */
	public static final int service_details_wert_haltestelle = 2131427774;   //  @+id/service_details_wert_haltestelle
	public static final int service_details_wert_telefon = 2131427773;   //  @+id/service_details_wert_telefon
	public static final int service_details_wert_adresse = 2131427772;   //  @+id/service_details_wert_adresse
	public static final int service_details_wert_montag = 2131427775;   //  @+id/service_details_wert_montag
	public static final int service_details_wert_dienstag = 2131427776;   //  @+id/service_details_wert_dienstag
	public static final int service_details_wert_mittwoch = 2131427777;   //  @+id/service_details_wert_mittwoch
	public static final int service_details_wert_donnerstag = 2131427778;   //  @+id/service_details_wert_donnerstag
	public static final int service_details_wert_freitag = 2131427779;   //  @+id/service_details_wert_freitag
	public static final int service_details_wert_samstag = 2131427780;   //  @+id/service_details_wert_samstag
	public static final int service_details_wert_sonntag = 2131427781;   //  @+id/service_details_wert_sonntag
	/**
	 * webview (2131427662) is directly followed by the feedbackdialog_ ids at 2131427663 to
	 * 2131427667.
	 */
	public static final int webview = 2131427662;   //  @+id/webview
	public static final int feedbackdialog_icon = 2131427663;   //  @+id/feedbackdialog_icon
	public static final int feedbackdialog_header = 2131427664;   //  @+id/feedbackdialog_header
	public static final int feedbackdialog_info = 2131427665;   //  @+id/feedbackdialog_info
	public static final int feedbackdialog_yesbut = 2131427666;   //  @+id/feedbackdialog_yesbut
	public static final int feedbackdialog_nobut = 2131427667;   //  @+id/feedbackdialog_nobut
	/**
	 * Most navigation_ view ids fill the run 2131427644 to 2131427661: info_button, then for rows
	 * 1 and 2 left_label, icon, label and station, then label_3, header_from, from_station, the
	 * arrival ids, label_to_row and the departure time and direction ids.
	 */
	public static final int navigation_info_button = 2131427644;   //  @+id/navigation_info_button
	public static final int navigation_label_1 = 2131427647;   //  @+id/navigation_label_1
	public static final int navigation_label_1_station = 2131427648;   //  @+id/navigation_label_1_station
	public static final int navigation_left_label_1 = 2131427645;   //  @+id/navigation_left_label_1
	public static final int navigation_label_icon_1 = 2131427646;   //  @+id/navigation_label_icon_1
	public static final int navigation_label_2 = 2131427651;   //  @+id/navigation_label_2
	public static final int navigation_label_2_station = 2131427652;   //  @+id/navigation_label_2_station
	public static final int navigation_left_label_2 = 2131427649;   //  @+id/navigation_left_label_2
	public static final int navigation_label_icon_2 = 2131427650;   //  @+id/navigation_label_icon_2
	public static final int navigation_label_3 = 2131427653;   //  @+id/navigation_label_3
	public static final int navigation_from_station = 2131427655;   //  @+id/navigation_from_station
	public static final int navigation_header_from = 2131427654;   //  @+id/navigation_header_from
	public static final int navigation_arrival = 2131427656;   //  @+id/navigation_arrival
	public static final int navigation_arrival_time = 2131427657;   //  @+id/navigation_arrival_time
	public static final int navigation_arrival_direction = 2131427658;   //  @+id/navigation_arrival_direction
	/**
	 * navigation_departure is 2131427352, outside the navigation_ run, next to
	 * new_departure_station (2131427351) and use_alternative_route (2131427353).
	 */
	public static final int navigation_departure = 2131427352;   //  @+id/navigation_departure
	public static final int navigation_departure_time = 2131427660;   //  @+id/navigation_departure_time
	public static final int navigation_departure_direction = 2131427661;   //  @+id/navigation_departure_direction
	public static final int navigation_label_to_row = 2131427659;   //  @+id/navigation_label_to_row
	/**
	 * map_fragment (2131427623) comes before navigation_info_layout (2131427624),
	 * station_info_layout (2131427625), start_navigation_button (2131427626) and
	 * unknown_location_view (2131427627) by value.
	 */
	public static final int navigation_info_layout = 2131427624;   //  @+id/navigation_info_layout
	public static final int station_info_layout = 2131427625;   //  @+id/station_info_layout
	/**
	 * button_singleconnectiondetail (2131427787) and singleconnection_detail_info_layout
	 * (2131427788) are adjacent, with the attention and cd_header_longlabel ids right after them.
	 */
	public static final int button_singleconnectiondetail = 2131427787;   //  @+id/button_singleconnectiondetail
	public static final int start_navigation_button = 2131427626;   //  @+id/start_navigation_button
	public static final int map_fragment = 2131427623;   //  @+id/map_fragment
	public static final int unknown_location_view = 2131427627;   //  @+id/unknown_location_view
	public static final int singleconnection_detail_info_layout = 2131427788;   //  @+id/singleconnection_detail_info_layout
	/**
	 * The map_info_ ids fill 2131427616 to 2131427622 and follow map_connection_info_layout at
	 * 2131427615.
	 */
	public static final int map_info_departure_label = 2131427616;   //  @+id/map_info_departure_label
	public static final int map_info_departure_time = 2131427617;   //  @+id/map_info_departure_time
	public static final int map_info_departure_station = 2131427618;   //  @+id/map_info_departure_station
	public static final int map_info_arrival_label = 2131427619;   //  @+id/map_info_arrival_label
	public static final int map_info_arrival_time = 2131427620;   //  @+id/map_info_arrival_time
	public static final int map_info_arrival_station = 2131427621;   //  @+id/map_info_arrival_station
	public static final int map_info_duration_change_text = 2131427622;   //  @+id/map_info_duration_change_text
	/**
	 * The mytickets_ ids run from 2131427628 to 2131427641, with RelativeLayout01 and
	 * nl_progressbar1 inside the range.
	 */
	public static final int mytickets_label1 = 2131427628;   //  @+id/mytickets_label1
	public static final int mytickets_umsatz = 2131427629;   //  @+id/mytickets_umsatz
	public static final int mytickets_umsatz_pic = 2131427630;   //  @+id/mytickets_umsatz_pic
	public static final int mytickets_umsatz_label1 = 2131427632;   //  @+id/mytickets_umsatz_label1
	public static final int mytickets_umsatz_label2 = 2131427634;   //  @+id/mytickets_umsatz_label2
	public static final int mytickets_umsatz_label_price = 2131427633;   //  @+id/mytickets_umsatz_label_price
	public static final int mytickets_label2 = 2131427635;   //  @+id/mytickets_label2
	public static final int mytickets_aktualisieren = 2131427636;   //  @+id/mytickets_aktualisieren
	/**
	 * mytickets_listview (2131427638) and lv_mytickets (2131427641) are two different list ids;
	 * using one in place of the other finds a different view.
	 */
	public static final int mytickets_listview = 2131427638;   //  @+id/mytickets_listview
	public static final int nl_progressbar1 = 2131427637;   //  @+id/nl_progressbar1
	public static final int btn_mytickets_refresh = 2131427639;   //  @+id/btn_mytickets_refresh
	public static final int tv_mytickets_total = 2131427640;   //  @+id/tv_mytickets_total
	/**
	 * screen (2131427642) precedes custom_title (2131427643) and navigation_info_button
	 * (2131427644) by value.
	 */
	public static final int screen = 2131427642;   //  @+id/screen
	/**
	 * layout_root (2131427535) sits between btn_go_to_my_pos (2131427534) and hint_text
	 * (2131427536).
	 */
	public static final int layout_root = 2131427535;   //  @+id/layout_root
	/**
	 * The departuremenu_ ids run from 2131427489 to 2131427496 and are followed by btnRefresh, the
	 * dt_label_ ids and dt_listview up to 2131427500.
	 */
	public static final int departuremenu_scrollview = 2131427489;   //  @+id/departuremenu_scrollview
	public static final int departuremenu_layout_2 = 2131427490;   //  @+id/departuremenu_layout_2
	public static final int departuremenu_text_haltestelle = 2131427491;   //  @+id/departuremenu_text_haltestelle
	public static final int departuremenu_dropdown_ort_text1 = 2131427492;   //  @+id/departuremenu_dropdown_ort_text1
	public static final int departuremenu_dropdown_ort_selection = 2131427493;   //  @+id/departuremenu_dropdown_ort_selection
	public static final int departuremenu_dropdown_haltestelle_text1 = 2131427494;   //  @+id/departuremenu_dropdown_haltestelle_text1
	public static final int departuremenu_dropdown_haltestelle_selection = 2131427495;   //  @+id/departuremenu_dropdown_haltestelle_selection
	public static final int departuremenu_button_weiter_layout = 2131427496;   //  @+id/departuremenu_button_weiter_layout
	public static final int dt_label_haltestelle = 2131427498;   //  @+id/dt_label_haltestelle
	public static final int dt_label_time = 2131427499;   //  @+id/dt_label_time
	public static final int dt_listview = 2131427500;   //  @+id/dt_listview
	/**
	 * The dt_row_ ids span 2131427565 to 2131427596, with departure_time and
	 * departure_time_projected (2131427571, 2131427572) inside the range.
	 */
	public static final int dt_row_container = 2131427565;   //  @+id/dt_row_container
	public static final int dt_row_container_linenumber_layout = 2131427566;   //  @+id/dt_row_container_linenumber_layout
	public static final int dt_row_line_number = 2131427567;   //  @+id/dt_row_line_number
	public static final int dt_row_line_next = 2131427568;   //  @+id/dt_row_line_next
	public static final int dt_row_container_linenumber_rellayout = 2131427570;   //  @+id/dt_row_container_linenumber_rellayout
	public static final int dt_row_container_details_layout = 2131427569;   //  @+id/dt_row_container_details_layout
	public static final int dt_row_container_details_layout_text = 2131427573;   //  @+id/dt_row_container_details_layout_text
	public static final int dt_row_container_details_text = 2131427574;   //  @+id/dt_row_container_details_text
	public static final int dt_row_container_details_layout_later = 2131427575;   //  @+id/dt_row_container_details_layout_later
	public static final int departure_time = 2131427571;   //  @+id/departure_time
	public static final int departure_time_projected = 2131427572;   //  @+id/departure_time_projected
	/**
	 * Each alternative slot is a triple: dt_row_con1 is 2131427576, with dt_row_futuretimes_alt_1
	 * and alt_projected_1 at +1 and +2; the same pattern holds for slots 2 (from 2131427579) and 3
	 * (from 2131427582).
	 */
	public static final int dt_row_futuretimes_alt_1 = 2131427577;   //  @+id/dt_row_futuretimes_alt_1
	public static final int dt_row_futuretimes_alt_projected_1 = 2131427578;   //  @+id/dt_row_futuretimes_alt_projected_1
	public static final int dt_row_con1 = 2131427576;   //  @+id/dt_row_con1
	public static final int dt_row_futuretimes_alt_2 = 2131427580;   //  @+id/dt_row_futuretimes_alt_2
	public static final int dt_row_futuretimes_alt_projected_2 = 2131427581;   //  @+id/dt_row_futuretimes_alt_projected_2
	public static final int dt_row_con2 = 2131427579;   //  @+id/dt_row_con2
	public static final int dt_row_futuretimes_alt_3 = 2131427583;   //  @+id/dt_row_futuretimes_alt_3
	public static final int dt_row_futuretimes_alt_projected_3 = 2131427584;   //  @+id/dt_row_futuretimes_alt_projected_3
	public static final int dt_row_con3 = 2131427582;   //  @+id/dt_row_con3
	public static final int dt_row_container_details_layout_latertimes_1 = 2131427585;   //  @+id/dt_row_container_details_layout_latertimes_1
	/**
	 * The index in the futuretimes names does not give the value: futuretimes_1 to 4 are
	 * 2131427586 to 2131427589, then latertimes_2 takes 2131427590, and futuretimes_5 to 8 are
	 * 2131427591 to 2131427594.
	 */
	public static final int dt_row_futuretimes_1 = 2131427586;   //  @+id/dt_row_futuretimes_1
	public static final int dt_row_container_details_layout_latertimes_2 = 2131427590;   //  @+id/dt_row_container_details_layout_latertimes_2
	public static final int dt_row_futuretimes_2 = 2131427587;   //  @+id/dt_row_futuretimes_2
	public static final int dt_row_futuretimes_3 = 2131427588;   //  @+id/dt_row_futuretimes_3
	public static final int dt_row_futuretimes_4 = 2131427589;   //  @+id/dt_row_futuretimes_4
	public static final int dt_row_futuretimes_5 = 2131427591;   //  @+id/dt_row_futuretimes_5
	public static final int dt_row_futuretimes_6 = 2131427592;   //  @+id/dt_row_futuretimes_6
	public static final int dt_row_futuretimes_7 = 2131427593;   //  @+id/dt_row_futuretimes_7
	public static final int dt_row_futuretimes_8 = 2131427594;   //  @+id/dt_row_futuretimes_8
	public static final int dt_row_container_pic_layout = 2131427595;   //  @+id/dt_row_container_pic_layout
	public static final int dt_row_image = 2131427596;   //  @+id/dt_row_image
	
	/**
	 * ll_main (2131427710), tv_junctionTicket (2131427711) and lv_productgroups (2131427712)
	 * follow the pin_menu_ ids at 2131427706 to 2131427709.
	 */
	public static final int ll_main = 2131427710;   //  @+id/ll_main
	public static final int tv_junctionTicket = 2131427711;   //  @+id/tv_junctionTicket
	public static final int pin_menu_aktuell_edit = 2131427706;   //  @+id/pin_menu_aktuell_edit
	public static final int pin_menu_new_pin1_edit = 2131427707;   //  @+id/pin_menu_new_pin1_edit
	public static final int pin_menu_new_pin2_edit = 2131427708;   //  @+id/pin_menu_new_pin2_edit
	public static final int pin_menu_button = 2131427709;   //  @+id/pin_menu_button
	public static final int btn_alternative_payment = 2131427699;   //  @+id/btn_alternative_payment
	/**
	 * et_login (2131427604), et_login_msisdn (2131427600) and et_login_username (2131427601) are
	 * three different input ids from the same run, which starts at tv_optionaldescription
	 * (2131427597).
	 */
	public static final int et_login = 2131427604;   //  @+id/et_login
	public static final int et_password_repeat = 2131427602;   //  @+id/et_password_repeat
	public static final int btn_newcustomer = 2131427598;   //  @+id/btn_newcustomer
	public static final int btn_oldcustomer = 2131427599;   //  @+id/btn_oldcustomer
	public static final int tv_optionaldescription = 2131427597;   //  @+id/tv_optionaldescription
	public static final int btn_registration = 2131427603;   //  @+id/btn_registration
	/**
	 * Four phone ids differ only in naming style and have different values: tv_phoneNumber
	 * 2131427814, tv_phone_number 2131427679, et_phone_number 2131427680 and phone_number
	 * 2131427546.
	 */
	public static final int tv_phoneNumber = 2131427814;   //  @+id/tv_phoneNumber
	/**
	 * region_menu_layout_1 (2131427539) lies between news_row_title (2131427538) and
	 * impressum_progressbar (2131427540).
	 */
	public static final int region_menu_layout_1 = 2131427539;   //  @+id/region_menu_layout_1
	/**
	 * subregion_row_layout (2131427801) and subregion_row_title (2131427802) follow
	 * stationoverview_headline (2131427800) and informationen_layout_1 (2131427799).
	 */
	public static final int subregion_row_layout = 2131427801;   //  @+id/subregion_row_layout
	public static final int subregion_row_title = 2131427802;   //  @+id/subregion_row_title
	public static final int stationoverview_headline = 2131427800;   //  @+id/stationoverview_headline
	/**
	 * The smartwayopt_ ids fill 2131427794 to 2131427797 and are followed by smartway_regions_list
	 * (2131427798); linearLayout1 (2131427793) comes directly before them.
	 */
	public static final int smartwayopt_region = 2131427794;   //  @+id/smartwayopt_region
	public static final int smartwayopt_impressum = 2131427795;   //  @+id/smartwayopt_impressum
	public static final int smartwayopt_about = 2131427796;   //  @+id/smartwayopt_about
	public static final int smartwayopt_feedback = 2131427797;   //  @+id/smartwayopt_feedback
	public static final int smartway_regions_list = 2131427798;   //  @+id/smartway_regions_list
	/**
	 * ticketmenu_relativebutton (2131427823), the ticketrow_ ids (2131427824 to 2131427827) and
	 * the ticketrec_ ids (2131427828 to 2131427830) form one consecutive run.
	 */
	public static final int ticketmenu_relativebutton = 2131427823;   //  @+id/ticketmenu_relativebutton
	public static final int ticketrow_pic = 2131427824;   //  @+id/ticketrow_pic
	public static final int ticketrow_label1 = 2131427825;   //  @+id/ticketrow_label1
	public static final int ticketrow_label2 = 2131427826;   //  @+id/ticketrow_label2
	public static final int ticketrow_label3 = 2131427827;   //  @+id/ticketrow_label3
	/**
	 * ticketbuy_header_1 and ticketbuy_header_2 (2131427806, 2131427807) are followed by tv_zone
	 * (2131427808) and tv_validTo (2131427809), the reverse of their declaration order.
	 */
	public static final int ticketbuy_header_1 = 2131427806;   //  @+id/ticketbuy_header_1
	public static final int ticketbuy_header_2 = 2131427807;   //  @+id/ticketbuy_header_2
	public static final int tv_validTo = 2131427809;   //  @+id/tv_validTo
	public static final int tv_zone = 2131427808;   //  @+id/tv_zone
	/**
	 * The navigation_ button and walk ids fill 2131427833 to 2131427841 in declaration order.
	 */
	public static final int navigation_reports_button = 2131427833;   //  @+id/navigation_reports_button
	public static final int navigation_attention_button = 2131427834;   //  @+id/navigation_attention_button
	public static final int navigation_no_realtime_button = 2131427835;   //  @+id/navigation_no_realtime_button
	public static final int navigation_switch_button = 2131427836;   //  @+id/navigation_switch_button
	public static final int navigation_mapzoom_in_button = 2131427837;   //  @+id/navigation_mapzoom_in_button
	public static final int navigation_mapzoom_out_button = 2131427838;   //  @+id/navigation_mapzoom_out_button
	public static final int navigation_walk = 2131427839;   //  @+id/navigation_walk
	public static final int navigation_walk_distance = 2131427840;   //  @+id/navigation_walk_distance
	public static final int navigation_walk_duration = 2131427841;   //  @+id/navigation_walk_duration
	/**
	 * discard_alternative_route (2131427355), show_alternative_route (2131427354) and
	 * use_alternative_route (2131427353) are consecutive by value, in the reverse of the order the
	 * names suggest.
	 */
	public static final int discard_alternative_route = 2131427355;   //  @+id/discard_alternative_route
	/**
	 * notify_transfer_problem_update_connection (2131427843) is one above
	 * notify_transfer_problem_ignore (2131427842) even though it is declared first.
	 */
	public static final int notify_transfer_problem_update_connection = 2131427843;   //  @+id/notify_transfer_problem_update_connection
	public static final int notify_transfer_problem_ignore = 2131427842;   //  @+id/notify_transfer_problem_ignore
	/**
	 * waiting_dialog (2131427850), zone_groupname (2131427851), lv_zones (2131427852) and btn_next
	 * (2131427853) are consecutive.
	 */
	public static final int waiting_dialog = 2131427850;   //  @+id/waiting_dialog
	public static final int zone_groupname = 2131427851;   //  @+id/zone_groupname
	public static final int btn_next = 2131427853;   //  @+id/btn_next
	public static final int listvieweinezone = 2131427822;   //  @+id/listvieweinezone
	public static final int ticketrec_progress = 2131427829;   //  @+id/ticketrec_progress
	public static final int ticketrec_listview = 2131427830;   //  @+id/ticketrec_listview
	public static final int tickettype_relativebutton = 2131427831;   //  @+id/tickettype_relativebutton
	/**
	 * get_connection_list (2131427856) and get_connection (2131427862) are separate ids six apart.
	 */
	public static final int get_connection_list = 2131427856;   //  @+id/get_connection_list
	/**
	 * main_menu (2131427854) is a different id from main_menu_layout (2131427605).
	 */
	public static final int main_menu = 2131427854;   //  @+id/main_menu
	/**
	 * The main_menu_button_ ids fill 2131427606 to 2131427614 after main_menu_layout; by value
	 * verlauf (2131427611) comes after buyticket and information, unlike the declaration order.
	 */
	public static final int main_menu_button_verlauf = 2131427611;   //  @+id/main_menu_button_verlauf
	public static final int main_menu_layout = 2131427605;   //  @+id/main_menu_layout
	public static final int main_menu_button_connection = 2131427606;   //  @+id/main_menu_button_connection
	public static final int main_menu_button_departure = 2131427607;   //  @+id/main_menu_button_departure
	public static final int main_menu_button_favorit = 2131427608;   //  @+id/main_menu_button_favorit
	public static final int main_menu_button_option = 2131427614;   //  @+id/main_menu_button_option
	public static final int map_connection_info_layout = 2131427615;   //  @+id/map_connection_info_layout
	public static final int btn_finish_registration = 2131427698;   //  @+id/btn_finish_registration
	/**
	 * tv_ok (2131427681) lies inside the run 2131427674 to 2131427686, together with no_entries,
	 * do_not_show_again_button, password_input, button_cancel, tv_infotext and the phone and
	 * station ids.
	 */
	public static final int tv_ok = 2131427681;   //  @+id/tv_ok
	/**
	 * button_cancel (2131427677) and ButtonCancel (2131427340) are unrelated values despite the
	 * similar names.
	 */
	public static final int button_cancel = 2131427677;   //  @+id/button_cancel
	/**
	 * Three password inputs exist with different values: et_password 2131427366,
	 * et_password_repeat 2131427602 and password_input 2131427676.
	 */
	public static final int et_password = 2131427366;   //  @+id/et_password
	public static final int do_not_show_again_button = 2131427675;   //  @+id/do_not_show_again_button
	public static final int tv_infotext = 2131427678;   //  @+id/tv_infotext
	public static final int tv_phone_number = 2131427679;   //  @+id/tv_phone_number
	public static final int phone_number = 2131427546;   //  @+id/phone_number
	/**
	 * txt_stationsearch (2131427682), btn_station_detailview (2131427683) and station_detailview
	 * (2131427684) are consecutive, with txt_stationsearch first by value.
	 */
	public static final int btn_station_detailview = 2131427683;   //  @+id/btn_station_detailview
	public static final int station_detailview = 2131427684;   //  @+id/station_detailview
	public static final int txt_stationsearch = 2131427682;   //  @+id/txt_stationsearch
	public static final int et_phone_number = 2131427680;   //  @+id/et_phone_number
	/**
	 * pause_indefinitely (2131427685) and pause_get_departure_time (2131427686) are adjacent,
	 * while pause_layout is 2131427486.
	 */
	public static final int pause_indefinitely = 2131427685;   //  @+id/pause_indefinitely
	public static final int pause_get_departure_time = 2131427686;   //  @+id/pause_get_departure_time
	public static final int tv_checkField = 2131427815;   //  @+id/tv_checkField
	public static final int tv_legalNote = 2131427816;   //  @+id/tv_legalNote
	public static final int ticket_verify_code_edit = 2131427819;   //  @+id/ticket_verify_code_edit
	public static final int ticket_verify_code_regbutton = 2131427821;   //  @+id/ticket_verify_code_regbutton
	public static final int iv_animation = 2131427812;   //  @+id/iv_animation
	public static final int tv_productName = 2131427362;   //  @+id/tv_productName
	public static final int tv_passCode = 2131427813;   //  @+id/tv_passCode
	public static final int td_tv_demo = 2131427817;   //  @+id/td_tv_demo
	public static final int main_menu_button_mytickets = 2131427612;   //  @+id/main_menu_button_mytickets
	public static final int hint_text = 2131427536;   //  @+id/hint_text
	public static final int btn_go_to_my_pos = 2131427534;   //  @+id/btn_go_to_my_pos
	public static final int btn_switch_view = 2131427531;   //  @+id/btn_switch_view
	/**
	 * configurations_page_autorefresh_checkbox (2131427786) follows service_row_name (2131427785).
	 */
	public static final int configurations_page_autorefresh_checkbox = 2131427786;   //  @+id/configurations_page_autorefresh_checkbox
	public static final int tv_productPrice = 2131427811;   //  @+id/tv_productPrice
	/**
	 * btn_showBarcode (2131427810) starts the run tv_productPrice, iv_animation, tv_passCode,
	 * tv_phoneNumber, tv_checkField and tv_legalNote up to 2131427816.
	 */
	public static final int btn_showBarcode = 2131427810;   //  @+id/btn_showBarcode
	public static final int iv_barcodeImage = 2131427361;   //  @+id/iv_barcodeImage
	/**
	 * The user_config_ ids fill 2131427844 to 2131427849 in declaration order.
	 */
	public static final int user_config_menu_scrollview = 2131427844;   //  @+id/user_config_menu_scrollview
	public static final int user_config_menu_layout_2 = 2131427845;   //  @+id/user_config_menu_layout_2
	public static final int user_config_button_1 = 2131427846;   //  @+id/user_config_button_1
	public static final int user_config_button_2 = 2131427847;   //  @+id/user_config_button_2
	public static final int user_config_button_3 = 2131427848;   //  @+id/user_config_button_3
	public static final int user_config_button_4 = 2131427849;   //  @+id/user_config_button_4
	public static final int get_connection = 2131427862;   //  @+id/get_connection
	/**
	 * The informationen_layout_ ids run from 2131427550 to 2131427555 after
	 * informationen_scrollview (2131427549), while informationen_layout_1 is 2131427799.
	 */
	public static final int informationen_layout_2 = 2131427550;   //  @+id/informationen_layout_2
	public static final int informationen_layout_button_1 = 2131427551;   //  @+id/informationen_layout_button_1
	public static final int informationen_layout_button_2 = 2131427552;   //  @+id/informationen_layout_button_2
	public static final int informationen_layout_button_3 = 2131427553;   //  @+id/informationen_layout_button_3
	public static final int informationen_layout_button_hotline = 2131427554;   //  @+id/informationen_layout_button_hotline
	public static final int informationen_layout_button_ixrolor = 2131427555;   //  @+id/informationen_layout_button_ixrolor
	/**
	 * The accept_pause_dialog_ ids are consecutive from 2131427328; yesbut (2131427332) is below
	 * nobut (2131427333), the reverse of their declaration order.
	 */
	public static final int accept_pause_dialog_header = 2131427328;   //  @+id/accept_pause_dialog_header
	public static final int accept_pause_dialog_time = 2131427329;   //  @+id/accept_pause_dialog_time
	public static final int accept_pause_dialog_timeinfo = 2131427330;   //  @+id/accept_pause_dialog_timeinfo
	public static final int accept_pause_dialog_seekbar = 2131427331;   //  @+id/accept_pause_dialog_seekbar
	public static final int accept_pause_dialog_nobut = 2131427333;   //  @+id/accept_pause_dialog_nobut
	public static final int accept_pause_dialog_yesbut = 2131427332;   //  @+id/accept_pause_dialog_yesbut
	/**
	 * transfer_problem_dialog (2131427348) and actual_arrival_time (2131427349) are followed by
	 * new_arrival_time (2131427350) and new_departure_station (2131427351).
	 */
	public static final int transfer_problem_dialog = 2131427348;   //  @+id/transfer_problem_dialog
	public static final int actual_arrival_time = 2131427349;   //  @+id/actual_arrival_time
	public static final int new_departure_station = 2131427351;   //  @+id/new_departure_station
	public static final int new_arrival_time = 2131427350;   //  @+id/new_arrival_time
	/**
	 * btn_details_top (2131427404) sits just below cd_row_container (2131427405).
	 */
	public static final int btn_details_top = 2131427404;   //  @+id/btn_details_top
	
	
	/**
	 * These tab-aligned ids carry no @+id note but are declared the same way; their values fall
	 * inside the connection_dropdown_ range 2131427412 to 2131427425.
	 */
	public static final int connection_dropdown_layout_weiter = 		2131427418;
	public static final int connection_dropdown_address_next = 			2131427423;
	public static final int connection_dropdown_address_wait = 			2131427424;
	public static final int connection_dropdown_address_list = 			2131427425;
	public static final int connection_dropdown_message = 				2131427422;

	/**
	 * The route_direction_ ids fill 2131427731 to 2131427735 in declaration order, directly after
	 * Button01.
	 */
	public static final int route_direction_listview 	 = 2131427731;
	
	public static final int route_direction_left_label 	 = 2131427732;
	
	public static final int route_direction_label1  	 = 2131427733;
	
	public static final int route_direction_label2  	 = 2131427734;
	
	public static final int route_direction_icon  	 	 = 2131427735;

	/**
	 * region_row_radiobutton (2131427723) and regionpage_progressbar (2131427724) come before
	 * regionpage (2131427725), regionpage_logo (2131427726) and regionpage_text (2131427727).
	 */
	public static final int region_row_radiobutton  	 = 2131427723;

	public static final int regionpage_progressbar  	 = 2131427724;
	public static final int regionpage_logo				 = 2131427726;

	/**
	 * connection_selection_layout_button_1 (2131427468) follows connection_selection_layout_2
	 * (2131427467); each numbered button is followed by its _pic and _text ids.
	 */
	public static final int connection_selection_layout_button_1  = 2131427468;

	/**
	 * linearLayout1 (2131427793) and LinearLayout01 (2131427344) are different constants; the
	 * names differ in case and suffix.
	 */
	public static final int linearLayout1 = 2131427793;

	/**
	 * tabsLayout, tabsImage and tabsText are consecutive at 2131427803 to 2131427805.
	 */
	public static final int tabsLayout = 2131427803;
	public static final int tabsImage = 2131427804;
	public static final int tabsText = 2131427805;

	/**
	 * From here to the closing brace the declarations are sorted by name in character-code order,
	 * so upper case comes before lower case and an underscore before a lower-case letter;
	 * MapLayout therefore comes first, and use_alternative_route comes before user_agent.
	 */
	public static final int MapLayout = 2131427527;   //  @+id/MapLayout
	public static final int address = 2131427530;   //  @+id/address
	public static final int android_version = 2131427548;   //  @+id/android_version
	public static final int attention_image_view = 2131427789;   //  @+id/attention_image_view
	public static final int autoscroll_on_off = 2131427859;   //  @+id/autoscroll_on_off
	public static final int babel_version = 2131427542;   //  @+id/babel_version
	public static final int barcode_key = 2131427357;   //  @+id/barcode_key
	public static final int btnRefresh = 2131427497;   //  @+id/btnRefresh
	public static final int btn_buy = 2131427367;   //  @+id/btn_buy
	public static final int btn_details_bottom = 2131427411;   //  @+id/btn_details_bottom
	public static final int build_time = 2131427541;   //  @+id/build_time
	public static final int campaign_body = 2131427369;   //  @+id/campaign_body
	public static final int campaign_dialog = 2131427368;   //  @+id/campaign_dialog
	public static final int campaign_dialog_buttons = 2131427370;   //  @+id/campaign_dialog_buttons
	public static final int cd_header_longlabel = 2131427790;   //  @+id/cd_header_longlabel
	public static final int change_edit = 2131427371;   //  @+id/change_edit
	public static final int cl_row_traffic_news = 2131427434;   //  @+id/cl_row_traffic_news
	public static final int client_id = 2131427544;   //  @+id/client_id
	public static final int connection_menu_parameter_button_text_2 = 2131427391;   //  @+id/connection_menu_parameter_button_text_2
	public static final int connection_menu_suchen_button = 2131427392;   //  @+id/connection_menu_suchen_button
	/**
	 * The checkbox numbers do not follow the values: in rising value order the
	 * connection_parameter_type checkboxes go 1, 5, 2, 6, 3, 7, 4, 8, from 2131427457 to
	 * 2131427464, so a number in a name cannot stand in for an offset.
	 */
	public static final int connection_parameter_type_checkbox1 = 2131427457;   //  @+id/connection_parameter_type_checkbox1
	public static final int connection_parameter_type_checkbox2 = 2131427459;   //  @+id/connection_parameter_type_checkbox2
	public static final int connection_parameter_type_checkbox3 = 2131427461;   //  @+id/connection_parameter_type_checkbox3
	public static final int connection_parameter_type_checkbox4 = 2131427463;   //  @+id/connection_parameter_type_checkbox4
	public static final int connection_parameter_type_checkbox5 = 2131427458;   //  @+id/connection_parameter_type_checkbox5
	public static final int connection_parameter_type_checkbox6 = 2131427460;   //  @+id/connection_parameter_type_checkbox6
	public static final int connection_parameter_type_checkbox7 = 2131427462;   //  @+id/connection_parameter_type_checkbox7
	public static final int connection_parameter_type_checkbox8 = 2131427464;   //  @+id/connection_parameter_type_checkbox8
	public static final int connection_parameter_type_layout = 2131427456;   //  @+id/connection_parameter_type_layout
	public static final int connection_selection_layout_2 = 2131427467;   //  @+id/connection_selection_layout_2
	public static final int connection_selection_layout_button_1_pic = 2131427469;   //  @+id/connection_selection_layout_button_1_pic
	public static final int connection_selection_layout_button_1_text = 2131427470;   //  @+id/connection_selection_layout_button_1_text
	public static final int connection_selection_layout_button_2 = 2131427471;   //  @+id/connection_selection_layout_button_2
	public static final int connection_selection_layout_button_2_pic = 2131427472;   //  @+id/connection_selection_layout_button_2_pic
	public static final int connection_selection_layout_button_2_text = 2131427473;   //  @+id/connection_selection_layout_button_2_text
	public static final int connection_selection_layout_button_3 = 2131427474;   //  @+id/connection_selection_layout_button_3
	public static final int connection_selection_layout_button_3_pic = 2131427475;   //  @+id/connection_selection_layout_button_3_pic
	public static final int connection_selection_layout_button_3_text = 2131427476;   //  @+id/connection_selection_layout_button_3_text
	public static final int connection_selection_layout_button_4 = 2131427477;   //  @+id/connection_selection_layout_button_4
	public static final int connection_selection_layout_button_4_pic = 2131427478;   //  @+id/connection_selection_layout_button_4_pic
	public static final int connection_selection_layout_button_4_text = 2131427479;   //  @+id/connection_selection_layout_button_4_text
	public static final int connection_selection_scrollview = 2131427466;   //  @+id/connection_selection_scrollview
	public static final int custom_title = 2131427643;   //  @+id/custom_title
	public static final int debug_options_list_item = 2131427488;   //  @+id/debug_options_list_item
	public static final int debug_options_listview = 2131427487;   //  @+id/debug_options_listview
	/**
	 * The payment input ids run from et_creditcard_firstname (2131427687) through
	 * spinner_mobilebilling_carrier (2131427697), in a value order that differs from the
	 * alphabetical order of this block.
	 */
	public static final int et_creditcard_cvc = 2131427694;   //  @+id/et_creditcard_cvc
	public static final int et_creditcard_email = 2131427695;   //  @+id/et_creditcard_email
	public static final int et_creditcard_firstname = 2131427687;   //  @+id/et_creditcard_firstname
	public static final int et_creditcard_holder = 2131427689;   //  @+id/et_creditcard_holder
	public static final int et_creditcard_lastname = 2131427688;   //  @+id/et_creditcard_lastname
	public static final int et_creditcard_number = 2131427691;   //  @+id/et_creditcard_number
	public static final int et_login_msisdn = 2131427600;   //  @+id/et_login_msisdn
	public static final int et_login_username = 2131427601;   //  @+id/et_login_username
	public static final int et_mobilebilling_number = 2131427696;   //  @+id/et_mobilebilling_number
	/**
	 * MapLayout (2131427527) through btn_go_to_my_pos (2131427534) form one run: follow_location,
	 * too_many_stations, address, btn_switch_view, list_layout and layout_map lie between them.
	 */
	public static final int follow_location = 2131427528;   //  @+id/follow_location
	/**
	 * The id_-prefixed ids fill 2131427523 to 2131427526 in value order location, progress_wheel,
	 * tv_address, then mp_b_accept.
	 */
	public static final int id_mp_b_accept = 2131427526;   //  @+id/id_mp_b_accept
	public static final int id_mp_location = 2131427523;   //  @+id/id_mp_location
	public static final int id_progress_wheel = 2131427524;   //  @+id/id_progress_wheel
	public static final int id_tv_address = 2131427525;   //  @+id/id_tv_address
	public static final int impressum_progressbar = 2131427540;   //  @+id/impressum_progressbar
	public static final int informationen_layout_1 = 2131427799;   //  @+id/informationen_layout_1
	public static final int informationen_scrollview = 2131427549;   //  @+id/informationen_scrollview
	public static final int iv_icon = 2131427558;   //  @+id/iv_icon
	public static final int layout_map = 2131427533;   //  @+id/layout_map
	public static final int list_item_extended = 2131427560;   //  @+id/list_item_extended
	public static final int list_layout = 2131427532;   //  @+id/list_layout
	public static final int list_listview = 2131427557;   //  @+id/list_listview
	public static final int list_progressbar = 2131427556;   //  @+id/list_progressbar
	public static final int lv_mytickets = 2131427641;   //  @+id/lv_mytickets
	public static final int lv_productgroups = 2131427712;   //  @+id/lv_productgroups
	public static final int lv_zones = 2131427852;   //  @+id/lv_zones
	public static final int main_menu_button_buyticket = 2131427609;   //  @+id/main_menu_button_buyticket
	public static final int main_menu_button_information = 2131427610;   //  @+id/main_menu_button_information
	public static final int main_menu_button_networkplan = 2131427613;   //  @+id/main_menu_button_networkplan
	/**
	 * The menu ids form the run 2131427865 to 2131427875, from mm_menuitem_mainmenu to
	 * menu_deleteHistory.
	 */
	public static final int menu_buyagain = 2131427872;   //  @+id/menu_buyagain
	public static final int menu_changePassword = 2131427873;   //  @+id/menu_changePassword
	public static final int menu_changeProvider = 2131427874;   //  @+id/menu_changeProvider
	public static final int menu_deleteHistory = 2131427875;   //  @+id/menu_deleteHistory
	public static final int menu_parameters = 2131427868;   //  @+id/menu_parameters
	public static final int menu_refresh_controlcode = 2131427869;   //  @+id/menu_refresh_controlcode
	public static final int menu_return = 2131427867;   //  @+id/menu_return
	public static final int menuitem_add_favourite = 2131427866;   //  @+id/menuitem_add_favourite
	public static final int menuitem_reset_password = 2131427870;   //  @+id/menuitem_reset_password
	public static final int menuitem_show_tariff_info = 2131427871;   //  @+id/menuitem_show_tariff_info
	public static final int mm_menuitem_mainmenu = 2131427865;   //  @+id/mm_menuitem_mainmenu
	/**
	 * The navigation_header_ ids fill 2131427561 to 2131427564 in value order left_label, label,
	 * icon, right_label.
	 */
	public static final int navigation_header_icon = 2131427563;   //  @+id/navigation_header_icon
	public static final int navigation_header_label = 2131427562;   //  @+id/navigation_header_label
	public static final int navigation_header_left_label = 2131427561;   //  @+id/navigation_header_left_label
	public static final int navigation_header_right_label = 2131427564;   //  @+id/navigation_header_right_label
	public static final int newTitleScreen = 2131427832;   //  @+id/newTitleScreen
	/**
	 * The news_detail_ ids run from 2131427668 to 2131427672 and news_row_imageview is 2131427673,
	 * but news_row_layout and news_row_title are 2131427537 and 2131427538.
	 */
	public static final int news_detail_date = 2131427670;   //  @+id/news_detail_date
	public static final int news_detail_headline = 2131427669;   //  @+id/news_detail_headline
	public static final int news_detail_layout = 2131427668;   //  @+id/news_detail_layout
	public static final int news_detail_scrollview = 2131427671;   //  @+id/news_detail_scrollview
	public static final int news_detail_text = 2131427672;   //  @+id/news_detail_text
	public static final int news_row_imageview = 2131427673;   //  @+id/news_row_imageview
	public static final int news_row_layout = 2131427537;   //  @+id/news_row_layout
	public static final int news_row_title = 2131427538;   //  @+id/news_row_title
	public static final int no_entries = 2131427674;   //  @+id/no_entries
	public static final int password_input = 2131427676;   //  @+id/password_input
	public static final int pause_layout = 2131427486;   //  @+id/pause_layout
	public static final int pause_resume_navigation = 2131427861;   //  @+id/pause_resume_navigation
	public static final int pin_progressbar = 2131427705;   //  @+id/pin_progressbar
	public static final int provider = 2131427547;   //  @+id/provider
	/**
	 * provider_provider_spinner (2131427713), provider_pin_edit (2131427714) and provider_button
	 * (2131427715) are consecutive; the bare provider id (2131427547) is a separate value.
	 */
	public static final int provider_button = 2131427715;   //  @+id/provider_button
	public static final int provider_pin_edit = 2131427714;   //  @+id/provider_pin_edit
	public static final int provider_provider_spinner = 2131427713;   //  @+id/provider_provider_spinner
	/**
	 * The region_config_button_ ids (2131427716 to 2131427718) are followed by region_menu_title,
	 * region_menu_progressbar, region_menu_listview and region_row_layout up to 2131427722.
	 */
	public static final int region_config_button_1 = 2131427716;   //  @+id/region_config_button_1
	public static final int region_config_button_2 = 2131427717;   //  @+id/region_config_button_2
	public static final int region_config_button_3 = 2131427718;   //  @+id/region_config_button_3
	public static final int region_menu_listview = 2131427721;   //  @+id/region_menu_listview
	public static final int region_menu_progressbar = 2131427720;   //  @+id/region_menu_progressbar
	public static final int region_menu_title = 2131427719;   //  @+id/region_menu_title
	public static final int region_row_layout = 2131427722;   //  @+id/region_row_layout
	public static final int regionpage = 2131427725;   //  @+id/regionpage
	public static final int regionpage_text = 2131427727;   //  @+id/regionpage_text
	public static final int server_url = 2131427543;   //  @+id/server_url
	public static final int show_alternative_route = 2131427354;   //  @+id/show_alternative_route
	public static final int show_debug_options = 2131427864;   //  @+id/show_debug_options
	public static final int show_list_view = 2131427863;   //  @+id/show_list_view
	public static final int show_map_view = 2131427858;   //  @+id/show_map_view
	public static final int show_navigation_info = 2131427857;   //  @+id/show_navigation_info
	public static final int smartway_info_button_ok = 2131427792;   //  @+id/smartway_info_button_ok
	public static final int smartway_info_text = 2131427791;   //  @+id/smartway_info_text
	public static final int spinner_creditcard_carrier = 2131427690;   //  @+id/spinner_creditcard_carrier
	public static final int spinner_creditcard_month = 2131427692;   //  @+id/spinner_creditcard_month
	public static final int spinner_creditcard_year = 2131427693;   //  @+id/spinner_creditcard_year
	public static final int spinner_mobilebilling_carrier = 2131427697;   //  @+id/spinner_mobilebilling_carrier
	/**
	 * start_stop_navigation (2131427860) and start_stop_navigation_list (2131427855) are separate
	 * ids five apart.
	 */
	public static final int start_stop_navigation = 2131427860;   //  @+id/start_stop_navigation
	public static final int start_stop_navigation_list = 2131427855;   //  @+id/start_stop_navigation_list
	/**
	 * The ticket_pin_ ids (2131427702 to 2131427704) follow ticket_reg_linear_outer (2131427700)
	 * and ticket_reg_relative_inner (2131427701).
	 */
	public static final int ticket_pin_button = 2131427704;   //  @+id/ticket_pin_button
	public static final int ticket_pin_edit = 2131427703;   //  @+id/ticket_pin_edit
	public static final int ticket_pin_text = 2131427702;   //  @+id/ticket_pin_text
	public static final int ticket_reg_linear_outer = 2131427700;   //  @+id/ticket_reg_linear_outer
	public static final int ticket_reg_relative_inner = 2131427701;   //  @+id/ticket_reg_relative_inner
	public static final int ticket_verify_code_button = 2131427820;   //  @+id/ticket_verify_code_button
	public static final int too_many_stations = 2131427529;   //  @+id/too_many_stations
	/**
	 * tv_buyTime (2131427359) and tv_controlCode (2131427360) lie between barcode_image
	 * (2131427358) and iv_barcodeImage (2131427361).
	 */
	public static final int tv_buyTime = 2131427359;   //  @+id/tv_buyTime
	public static final int tv_controlCode = 2131427360;   //  @+id/tv_controlCode
	public static final int tv_description = 2131427363;   //  @+id/tv_description
	public static final int tv_price = 2131427364;   //  @+id/tv_price
	public static final int tv_title = 2131427559;   //  @+id/tv_title
	public static final int use_alternative_route = 2131427353;   //  @+id/use_alternative_route
	/**
	 * user_agent (2131427545) lies between client_id (2131427544) and phone_number (2131427546) by
	 * value, although it is declared last.
	 */
	public static final int user_agent = 2131427545;   //  @+id/user_agent
}
