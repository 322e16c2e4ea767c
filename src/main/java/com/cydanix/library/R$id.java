/*
 * Maps each id resource name of the com.cydanix.library package to its integer identifier, one
 * public static final int per name, so code can pass the number to Android calls such as
 * findViewById or compare it with View.getId(). The class has no methods and no mutable state, and
 * every member is a literal constant. Java copies such constants into each class that reads them,
 * so an edited value reaches a caller only when that caller is recompiled. Each name and value
 * must also agree with the id entry of the same name in the app's resource table.
 */
package com.cydanix.library;

/**
 * Final, so it cannot be subclassed, though it keeps the implicit public constructor. An instance
 * would add nothing, because every member is static and is read through the class name:
 * R$id.toolbar, for example, yields 2131624073.
 */
public final class R$id {

	/**
	 * Fields are sorted by name in ASCII order. That puts CropOverlayView and ImageView_image,
	 * which begin with capitals, ahead of every lowercase name, and buttonPanel ahead of
	 * button_text because 'P' sorts before '_'. The order is only for reading: nothing here finds
	 * a constant by position, and a value's size has no relation to where its name sits.
	 */
	public static final int CropOverlayView = 2131624124;

	public static final int ImageView_image = 2131624123;

	public static final int aboutAnimator = 2131624162;

	public static final int about_fragment = 2131624068;

	public static final int about_scrollview = 2131624163;

	public static final int action0 = 2131624329;

	public static final int action_bar = 2131624053;

	/**
	 * At 2131623936 this is the smallest value in the class, while action_share holds 2131624406,
	 * the largest. The ids therefore span 471 numbers, but the class declares 370 fields, so the
	 * values are neither consecutive nor in name order; action_bar just above holds 2131624053. An
	 * id cannot be derived from another by adding an offset, and each must be read from its own
	 * constant.
	 */
	public static final int action_bar_activity_content = 2131623936;

	public static final int action_bar_container = 2131624052;

	public static final int action_bar_dropshadow = 2131624172;

	public static final int action_bar_root = 2131624048;

	public static final int action_bar_spinner = 2131623937;

	public static final int action_bar_subtitle = 2131624022;

	public static final int action_bar_title = 2131624021;

	/**
	 * Each field is a compile-time constant, so ids such as action_clear_text, action_copy and
	 * action_mic can serve as case labels in a switch over an int id. A switch holding two labels
	 * of equal value does not compile, but that check only covers labels inside the same switch.
	 */
	public static final int action_clear_text = 2131624399;

	public static final int action_context_bar = 2131624054;

	public static final int action_copy = 2131624400;

	public static final int action_divider = 2131624333;

	public static final int action_menu_divider = 2131623938;

	public static final int action_menu_presenter = 2131623939;

	public static final int action_mic = 2131624401;

	public static final int action_mode_bar = 2131624050;

	public static final int action_mode_bar_stub = 2131624049;

	public static final int action_mode_close_button = 2131624023;

	public static final int action_search = 2131624402;

	public static final int action_share = 2131624406;

	public static final int activity_chooser_view_content = 2131624024;

	public static final int ad_close = 2131624070;

	public static final int ad_count_down = 2131624071;

	public static final int adjust_height = 2131623989;

	public static final int adjust_width = 2131623990;

	public static final int alertTitle = 2131624036;

	public static final int always = 2131623994;

	public static final int ampm_hitspace = 2131624319;

	public static final int ampm_label = 2131624320;

	public static final int animator = 2131624309;

	public static final int animator_articles_grid = 2131624174;

	public static final int arrow = 2131624279;

	public static final int article = 2131624072;

	public static final int article_background_image = 2131624169;

	public static final int article_blurred_image = 2131624170;

	public static final int article_image = 2131624255;

	public static final int article_view_animator = 2131624167;

	public static final int auto = 2131624002;

	public static final int automatic = 2131624016;

	public static final int base_item_error_img = 2131624101;

	public static final int beginning = 2131623987;

	public static final int bottom = 2131623964;

	public static final int box_count = 2131624013;

	public static final int brightness = 2131624143;

	public static final int button = 2131624014;

	public static final int buttonPanel = 2131624031;

	public static final int button_text = 2131624286;

	public static final int button_wrapper = 2131624285;

	public static final int cancel = 2131624133;

	public static final int cancel_action = 2131624330;

	public static final int category_type = 2131624257;

	public static final int category_type_wrapper = 2131624256;

	public static final int center = 2131623965;

	public static final int center_horizontal = 2131623966;

	public static final int center_vertical = 2131623967;

	/**
	 * center is 2131623965 and center_view is 2131624313. Both are plain ints, and the class gives
	 * them no distinct type, so the compiler accepts either one wherever an int id is expected;
	 * only the name chosen decides which entry is used.
	 */
	public static final int center_view = 2131624313;

	public static final int checkbox = 2131624045;

	public static final int checkbox_wrapper = 2131624297;

	public static final int chronometer = 2131624336;

	public static final int clip_horizontal = 2131623979;

	public static final int clip_vertical = 2131623980;

	public static final int close_btn = 2131624390;

	public static final int collapseActionView = 2131623995;

	/**
	 * The seven com_facebook_ constants take the values 2131624112 through 2131624118, in the same
	 * numbering as the rest of the class. The prefix is part of each Java name, so callers write
	 * names such as R$id.com_facebook_body_frame in full.
	 */
	public static final int com_facebook_body_frame = 2131624114;

	public static final int com_facebook_button_xout = 2131624116;

	public static final int com_facebook_fragment_container = 2131624112;

	public static final int com_facebook_login_activity_progress_bar = 2131624113;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624118;

	public static final int com_facebook_tooltip_bubble_view_text_body = 2131624117;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131624115;

	public static final int connect_facebook = 2131624289;

	/**
	 * Declaring a constant here does not mean a layout contains a view with that id. findViewById
	 * returns null when the searched hierarchy has no match, so code that reads container, or any
	 * other id here, must handle null or be sure which layout was inflated. If one hierarchy holds
	 * two views with the same id, only one of them is returned.
	 */
	public static final int container = 2131624069;

	public static final int contentPanel = 2131624037;

	public static final int content_frame = 2131624074;

	public static final int crop_cancel = 2131624079;

	public static final int crop_image_wrapper = 2131624083;

	public static final int crop_ok = 2131624082;

	public static final int crop_rotate_clockwise = 2131624080;

	public static final int crop_rotate_counterclockwise = 2131624081;

	public static final int curated_by = 2131624164;

	public static final int curated_recycler_view = 2131624184;

	public static final int curated_view_animator = 2131624183;

	public static final int custom = 2131624043;

	public static final int customPanel = 2131624042;

	public static final int dark = 2131624003;

	public static final int date_picker_day = 2131624307;

	public static final int date_picker_header = 2131624303;

	public static final int date_picker_month = 2131624306;

	public static final int date_picker_month_and_day = 2131624305;

	public static final int date_picker_year = 2131624308;

	public static final int day_picker_selected_date_layout = 2131624304;

	public static final int decor_content_parent = 2131624051;

	public static final int default_activity_button = 2131624027;

	public static final int description = 2131624166;

	public static final int design_menu_item_action_area = 2131624131;

	public static final int design_menu_item_action_area_stub = 2131624130;

	public static final int design_menu_item_text = 2131624129;

	public static final int design_navigation_view = 2131624128;

	public static final int dialog_fragment_root_container = 2131624076;

	public static final int disableHome = 2131623950;

	public static final int discussions_tile_button = 2131624261;

	public static final int discussions_tile_description = 2131624260;

	/**
	 * display_always (2131624017) and never_display (2131624018) have no link to always
	 * (2131623994) or never (2131623997). Each name is its own constant, so picking an id by a
	 * shared word in its name gives a different number.
	 */
	public static final int display_always = 2131624017;

	public static final int domain = 2131624165;

	public static final int done_background = 2131624310;

	public static final int drawer_fragment = 2131624089;

	public static final int drawer_layout = 2131624086;

	public static final int duration = 2131624282;

	public static final int edit_query = 2131624055;

	public static final int empty_view = 2131624221;

	public static final int end = 2131623968;

	public static final int end_padder = 2131624341;

	public static final int enterAlways = 2131623957;

	public static final int enterAlwaysCollapsed = 2131623958;

	public static final int error_layout = 2131624287;

	public static final int error_message = 2131624122;

	public static final int error_title = 2131624121;

	public static final int et_sign_up_input = 2131624300;

	public static final int exitUntilCollapsed = 2131623959;

	public static final int expand_activities_button = 2131624025;

	public static final int expanded_menu = 2131624044;

	public static final int fake_action_bar_title = 2131624254;

	public static final int fb_subtitle = 2131624189;

	public static final int fb_title = 2131624188;

	public static final int fill = 2131623981;

	public static final int fill_horizontal = 2131623982;

	public static final int fill_vertical = 2131623969;

	public static final int fixed = 2131624005;

	public static final int flipper = 2131624090;

	public static final int font_alignment_toggle = 2131624140;

	public static final int font_size_down = 2131624137;

	public static final int font_size_up = 2131624138;

	public static final int font_type_toggle = 2131624139;

	public static final int footer_spacer = 2131624296;

	public static final int fragment_container = 2131624088;

	public static final int fragment_random = 2131624093;

	public static final int fragment_search = 2131624094;

	public static final int frame = 2131624104;

	public static final int gradient_overlay = 2131624173;

	public static final int hero_image_cover = 2131624171;

	public static final int hero_image_window = 2131624168;

	/**
	 * home (2131623940) and homeAsUp (2131623951) are separate constants. Ids are compared as
	 * whole ints, so a handler that tests an incoming id against home does not match homeAsUp.
	 */
	public static final int home = 2131623940;

	public static final int homeAsUp = 2131623951;

	public static final int hour_space = 2131624314;

	public static final int hours = 2131624316;

	public static final int hybrid = 2131623991;

	public static final int icon = 2131624029;

	public static final int icon_only = 2131623999;

	public static final int ifRoom = 2131623996;

	public static final int image = 2131624026;

	public static final int image_crop_view_animator = 2131624078;

	public static final int image_frame = 2131624280;

	public static final int indicator = 2131624096;

	public static final int info = 2131624340;

	public static final int inline = 2131624015;

	public static final int input_underline = 2131624301;

	public static final int inputs_container = 2131624294;

	public static final int item_touch_helper_previous_elevation = 2131623941;

	public static final int iv_brightness_down = 2131624142;

	public static final int iv_brightness_up = 2131624144;

	public static final int iv_header_icon = 2131624222;

	public static final int iv_hero_image = 2131624264;

	public static final int iv_item_thumbnail = 2131624275;

	public static final int iv_left_icon = 2131624298;

	public static final int iv_map_preview = 2131624283;

	public static final int iv_play_video_icon = 2131624266;

	public static final int iv_right_icon = 2131624299;

	public static final int iv_video_image = 2131624391;

	public static final int large = 2131624019;

	public static final int left = 2131623970;

	public static final int light = 2131624004;

	public static final int line1 = 2131624334;

	public static final int line3 = 2131624338;

	public static final int listMode = 2131623947;

	/**
	 * listMode (2131623947), list_item (2131624028) and listview (2131624150) differ only in case
	 * and separator, and Java treats them as three unrelated names. A typo that picks a neighbour
	 * still compiles and quietly supplies another id.
	 */
	public static final int list_item = 2131624028;

	public static final int listview = 2131624150;

	public static final int ll_email_container = 2131624293;

	public static final int login_footer = 2131624160;

	public static final int login_footer_text = 2131624161;

	public static final int login_scrollview = 2131624292;

	public static final int login_toolbar = 2131624187;

	public static final int login_view_animator = 2131624190;

	public static final int lv_random = 2131624220;

	public static final int main_container = 2131624087;

	public static final int map_fragment = 2131624084;

	public static final int map_list_fragment_container = 2131624085;

	public static final int maps_recycler_view = 2131624253;

	public static final int marketing_checkbox = 2131624107;

	public static final int marketing_checkbox_label = 2131624108;

	public static final int media_actions = 2131624332;

	public static final int messenger_send_button = 2131624325;

	public static final int middle = 2131623988;

	public static final int mini = 2131623986;

	public static final int minutes = 2131624318;

	public static final int minutes_space = 2131624317;

	public static final int month_text_view = 2131624324;

	public static final int multiply = 2131623974;

	public static final int navigation_header_container = 2131624127;

	public static final int negative = 2131624148;

	public static final int never = 2131623997;

	public static final int never_display = 2131624018;

	public static final int no_articles = 2131624175;

	public static final int no_articles_container = 2131624224;

	public static final int no_categories_container = 2131624180;

	public static final int no_maps_container = 2131624252;

	public static final int no_network = 2131624119;

	public static final int no_network_image = 2131624120;

	public static final int no_results = 2131624225;

	/**
	 * none holds 2131623952, an ordinary id, and is not View.NO_ID, which is -1. Every value in
	 * this class is a positive int between 2131623936 and 2131624406, so none equals View.NO_ID,
	 * and a view with no id never matches a comparison against these fields.
	 */
	public static final int none = 2131623952;

	public static final int normal = 2131623948;

	public static final int off = 2131623983;

	public static final int ok = 2131624311;

	public static final int on = 2131623984;

	public static final int onTouch = 2131623985;

	public static final int onboarding_background_image_blurred = 2131624199;

	public static final int onboarding_background_image_clear = 2131624198;

	public static final int onboarding_circle_view = 2131624347;

	public static final int onboarding_content_lower = 2131624197;

	public static final int onboarding_content_upper = 2131624196;

	public static final int onboarding_features_bottom_row = 2131624343;

	public static final int onboarding_features_top_row = 2131624342;

	public static final int onboarding_footer = 2131624344;

	public static final int onboarding_icon = 2131624348;

	public static final int onboarding_indicator = 2131624345;

	public static final int onboarding_pager = 2131624200;

	public static final int onboarding_skip = 2131624346;

	public static final int onboarding_text = 2131624352;

	public static final int onboarding_title = 2131624351;

	public static final int onboarding_wikia_fan_app = 2131624350;

	public static final int onboarding_wireframe = 2131624349;

	public static final int open_graph = 2131624010;

	public static final int page = 2131624011;

	public static final int pager = 2131624097;

	public static final int parallax = 2131623962;

	public static final int parentPanel = 2131624033;

	public static final int pin = 2131623963;

	public static final int player = 2131624092;

	public static final int positive = 2131624149;

	public static final int progress_bar = 2131624099;

	public static final int progress_circular = 2131623942;

	public static final int progress_horizontal = 2131623943;

	public static final int question = 2131624147;

	public static final int radio = 2131624047;

	public static final int random_view_animator = 2131624219;

	public static final int recycler_view = 2131624177;

	public static final int retry_btn = 2131624102;

	public static final int right = 2131623971;

	public static final int root_container = 2131624077;

	public static final int satellite = 2131623992;

	public static final int screen = 2131623975;

	/**
	 * scroll (2131623960), scrollIndicatorDown (2131624041), scrollIndicatorUp (2131624038),
	 * scrollView (2131624039) and scrollable (2131624006) are five separate constants. scrollView
	 * and scrollIndicatorUp sit only one apart, but closeness of values says nothing about how
	 * entries relate, so code must name the exact field.
	 */
	public static final int scroll = 2131623960;

	public static final int scrollIndicatorDown = 2131624041;

	public static final int scrollIndicatorUp = 2131624038;

	public static final int scrollView = 2131624039;

	public static final int scrollable = 2131624006;

	public static final int search_animator = 2131624226;

	public static final int search_badge = 2131624057;

	public static final int search_bar = 2131624056;

	public static final int search_button = 2131624058;

	public static final int search_close_btn = 2131624063;

	public static final int search_edit_frame = 2131624059;

	public static final int search_go_btn = 2131624065;

	public static final int search_input = 2131624380;

	public static final int search_item_container = 2131624277;

	public static final int search_mag_icon = 2131624060;

	public static final int search_plate = 2131624061;

	public static final int search_recycler = 2131624227;

	public static final int search_src_text = 2131624062;

	public static final int search_voice_btn = 2131624066;

	public static final int section_animator = 2131624193;

	public static final int section_title = 2131624191;

	public static final int select_dialog_listview = 2131624067;

	public static final int separator = 2131624315;

	public static final int server_error_container = 2131624152;

	public static final int server_error_img = 2131624153;

	public static final int server_error_msg = 2131624155;

	public static final int server_error_title = 2131624154;

	public static final int set = 2131624134;

	public static final int share_image_button = 2131624387;

	public static final int share_snippet = 2131624381;

	public static final int share_text_button = 2131624388;

	public static final int shortcut = 2131624046;

	public static final int showCustom = 2131623953;

	public static final int showHome = 2131623954;

	public static final int showTitle = 2131623955;

	/**
	 * Resources.getIdentifier("sign_in", "id", packageName) reads the resource table at run time
	 * and returns the table's own number. That equals sign_in's 2131624291 only while this class
	 * and the table agree, so code that mixes name lookups with these constants depends on that
	 * agreement.
	 */
	public static final int sign_in = 2131624291;

	public static final int sign_up = 2131624290;

	public static final int skin_toggle_mode = 2131624141;

	public static final int small = 2131624020;

	public static final int snackbar_action = 2131624126;

	public static final int snackbar_text = 2131624125;

	public static final int snap = 2131623961;

	public static final int snippet_image = 2131624384;

	public static final int snippet_menu = 2131624382;

	public static final int snippet_sharable_view = 2131624383;

	public static final int snippet_text = 2131624385;

	public static final int spacer = 2131624032;

	public static final int spinner = 2131624103;

	public static final int split_action_bar = 2131623944;

	public static final int src_atop = 2131623976;

	public static final int src_in = 2131623977;

	public static final int src_over = 2131623978;

	public static final int standard = 2131624000;

	public static final int start = 2131623972;

	public static final int stats_bar = 2131624105;

	public static final int status_bar_latest_event_content = 2131624331;

	public static final int submit_area = 2131624064;

	public static final int tabMode = 2131623949;

	public static final int terms_checkbox = 2131624110;

	public static final int terms_checkbox_label = 2131624111;

	public static final int terms_checkbox_marketing = 2131624106;

	public static final int terms_checkbox_wrapper = 2131624109;

	public static final int terrain = 2131623993;

	/**
	 * text (2131624339) and text2 (2131624337) are distinct constants. The digit is part of the
	 * name, and text2 having the smaller value carries no meaning of order.
	 */
	public static final int text = 2131624339;

	public static final int text2 = 2131624337;

	public static final int textSpacerNoButtons = 2131624040;

	public static final int thumbnail = 2131624278;

	public static final int time = 2131624335;

	public static final int time_display = 2131624312;

	public static final int time_display_background = 2131624322;

	public static final int time_picker = 2131624323;

	public static final int time_picker_dialog = 2131624321;

	public static final int title = 2131624030;

	public static final int title_template = 2131624035;

	public static final int toolbar = 2131624073;

	public static final int toolbar_wrapper = 2131624186;

	public static final int top = 2131623973;

	public static final int topPanel = 2131624034;

	public static final int triangle = 2131624008;

	public static final int try_search = 2131624176;

	public static final int tv_hero_title = 2131624265;

	public static final int tv_item_title = 2131624276;

	public static final int tv_map_title = 2131624284;

	public static final int tv_random_instructions = 2131624223;

	public static final int tv_signup_error_message = 2131624302;

	public static final int tv_stat_header = 2131624262;

	public static final int tv_stat_value = 2131624263;

	public static final int tv_terms_of_use = 2131624295;

	public static final int tv_video_byline = 2131624394;

	public static final int tv_video_duration = 2131624392;

	public static final int tv_video_info = 2131624395;

	public static final int tv_video_title = 2131624393;

	public static final int underline = 2131624009;

	public static final int underlined_tab_layout = 2131624396;

	/**
	 * All values fit in a Java int: the largest, 2131624406, lies below Integer.MAX_VALUE
	 * (2147483647). Ids can therefore be kept in int fields, int arrays or Bundle int entries
	 * without widening, and a check such as id > 0 holds for each of them.
	 */
	public static final int unknown = 2131624012;

	public static final int up = 2131623945;

	public static final int useLogo = 2131623956;

	public static final int va_video_list = 2131624250;

	public static final int video_image = 2131624281;

	public static final int video_list_recycler_view = 2131624251;

	public static final int video_thumb = 2131624091;

	public static final int view_all_button = 2131624185;

	public static final int view_animator = 2131624178;

	public static final int view_animator_community = 2131624181;

	public static final int view_offset_helper = 2131623946;

	public static final int view_pager_community = 2131624182;

	public static final int vp_video_list = 2131624095;

	public static final int warning_image = 2131624288;

	public static final int webview = 2131624098;

	public static final int wide = 2131624001;

	public static final int wiki_activity_scroll = 2131624100;

	public static final int wikia_logo = 2131624386;

	public static final int withText = 2131623998;

	/**
	 * wrap_content here is an id with value 2131624007. It is not
	 * ViewGroup.LayoutParams.WRAP_CONTENT, which is -2, so passing this field where a layout size
	 * is expected gives a width or height of over two billion pixels instead of wrap sizing.
	 */
	public static final int wrap_content = 2131624007;

}
