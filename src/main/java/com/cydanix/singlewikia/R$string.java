/*
 * Holds the integer identifiers of the app's string resources as compile-time constants, one
 * public static final int per entry. Calling code passes one of these values to an Android lookup
 * such as Context.getString(int) or Resources.getString(int), which returns the text stored in the
 * packaged resources; this class holds no text itself. No state changes and no call order apply,
 * because each of the 395 fields is a constant fixed at class definition. Every value begins with
 * 0x7f07, and each field name appears once, so a field always maps to one number.
 */
package com.cydanix.singlewikia;

/**
 * Declared final and holding only static fields, so it serves purely as a namespace of constants.
 * Because each initializer is a constant expression, javac copies the number into every class that
 * reads the field. Editing a value here without recompiling those readers leaves them using the
 * old number.
 */
public final class R$string {
    /**
     * Names run in alphabetical order down the file, but values do not. The abc_ fields take
     * 0x7f070001 through 0x7f070013 without a gap, 19 consecutive fields ending at
     * abc_toolbar_collapse_description, while the next name, about, jumps to 0x7f070051. Never
     * work out one identifier from its neighbour's; always reference the field by name.
     */
    public static final int abc_action_bar_home_description = 0x7f070001;
    public static final int abc_action_bar_home_description_format = 0x7f070002;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f070003;
    public static final int abc_action_bar_up_description = 0x7f070004;
    public static final int abc_action_menu_overflow_description = 0x7f070005;
    public static final int abc_action_mode_done = 0x7f070006;
    public static final int abc_activity_chooser_view_see_all = 0x7f070007;
    public static final int abc_activitychooserview_choose_application = 0x7f070008;
    public static final int abc_capital_off = 0x7f070009;
    public static final int abc_capital_on = 0x7f07000a;
    public static final int abc_search_hint = 0x7f07000b;
    public static final int abc_searchview_description_clear = 0x7f07000c;
    public static final int abc_searchview_description_query = 0x7f07000d;
    public static final int abc_searchview_description_search = 0x7f07000e;
    public static final int abc_searchview_description_submit = 0x7f07000f;
    public static final int abc_searchview_description_voice = 0x7f070010;
    public static final int abc_shareactionprovider_share_with = 0x7f070011;
    public static final int abc_shareactionprovider_share_with_application = 0x7f070012;
    public static final int abc_toolbar_collapse_description = 0x7f070013;
    /**
     * This opens a run of values that climb by one in name order: about 0x51, about_wiki 0x52,
     * access_denied 0x53, account_name 0x54, and so on. The run ends at youtube_install_or_update,
     * 0x7f070139. Fields outside the run are interleaved among its names.
     */
    public static final int about = 0x7f070051;
    public static final int about_wiki = 0x7f070052;
    /**
     * This field belongs to a second ascending run that starts at 0x7f07013b. action_settings is
     * 0x13c, ad_prefix 0x13d, and ad_unit_id is 0x140, and the run continues to the last field at
     * 0x7f07018a. Adjacent names can therefore differ by hundreds: access_denied, right after this
     * line, is only 0x7f070053.
     */
    public static final int accept = 0x7f07013b;
    public static final int access_denied = 0x7f070053;
    public static final int account_name = 0x7f070054;
    public static final int action_settings = 0x7f07013c;
    public static final int ad_close_info = 0x7f070055;
    public static final int ad_prefix = 0x7f07013d;
    public static final int ad_prefix_removed = 0x7f07013e;
    public static final int ad_prefix_set = 0x7f07013f;
    public static final int ad_unit_id = 0x7f070140;
    public static final int already_have_account = 0x7f070056;
    public static final int already_linked = 0x7f070057;
    public static final int amazon_private_key = 0x7f070141;
    public static final int amazon_public_key = 0x7f070142;
    public static final int api_environment = 0x7f070143;
    /**
     * Resources.getString throws Resources.NotFoundException when handed a number that is not in
     * the loaded resource table, so these constants only have meaning against the package they
     * belong to. Arithmetic on them does not give related text. For example, app_name 0x7f070144
     * plus one is 0x7f070145, which here happens to be app_name_full. But
     * com_crashlytics_android_build_id 0x7f070000 plus one gives 0x7f070001,
     * abc_action_bar_home_description, which is unrelated.
     */
    public static final int app_name = 0x7f070144;
    public static final int app_name_full = 0x7f070145;
    public static final int app_version_label = 0x7f070146;
    public static final int appbar_scrolling_view_behavior = 0x7f070147;
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f070148;
    public static final int auth_google_play_services_client_google_display_name = 0x7f070149;
    public static final int authentication_label = 0x7f070058;
    public static final int bio = 0x7f070059;
    public static final int birthdate_invalid = 0x7f07005a;
    public static final int birthday = 0x7f07005b;
    public static final int body = 0x7f07005c;
    public static final int body_empty = 0x7f07005d;
    public static final int branch_key = 0x7f07014a;
    public static final int branch_uri_scheme = 0x7f07014b;
    public static final int branding = 0x7f07005e;
    public static final int branding_logo_description = 0x7f07005f;
    public static final int cancel = 0x7f070060;
    public static final int category_tag = 0x7f07014c;
    public static final int character_counter_pattern = 0x7f07014d;
    public static final int choose_email_client = 0x7f070061;
    public static final int choose_language = 0x7f070062;
    public static final int choose_photo = 0x7f070063;
    public static final int clear_prefs = 0x7f07014e;
    public static final int clear_search_text = 0x7f070064;
    /**
     * This holds the lowest value in the class, 0x7f070000. Because the file is ordered by name,
     * this smallest identifier sits partway down rather than first. Every value carries the 0x7f07
     * prefix, so none is zero, and an int that defaults to 0 can always be told apart from these
     * identifiers.
     */
    public static final int com_crashlytics_android_build_id = 0x7f070000;
    /**
     * The com_facebook_ fields take 0x7f070014 to 0x7f070023. They continue directly from the last
     * abc_ value, 0x7f070013, and the common_ group follows at 0x7f070024 without a gap.
     */
    public static final int com_facebook_image_download_unknown_error = 0x7f070014;
    public static final int com_facebook_internet_permission_error_message = 0x7f070015;
    public static final int com_facebook_internet_permission_error_title = 0x7f070016;
    public static final int com_facebook_like_button_liked = 0x7f070017;
    public static final int com_facebook_like_button_not_liked = 0x7f070018;
    public static final int com_facebook_loading = 0x7f070019;
    public static final int com_facebook_loginview_cancel_action = 0x7f07001a;
    public static final int com_facebook_loginview_log_in_button = 0x7f07001b;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f07001c;
    public static final int com_facebook_loginview_log_out_action = 0x7f07001d;
    public static final int com_facebook_loginview_log_out_button = 0x7f07001e;
    public static final int com_facebook_loginview_logged_in_as = 0x7f07001f;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f070020;
    public static final int com_facebook_send_button_text = 0x7f070021;
    public static final int com_facebook_share_button_text = 0x7f070022;
    public static final int com_facebook_tooltip_default = 0x7f070023;
    /**
     * The common_ fields run from 0x7f070024 to 0x7f070043. The next values, 0x7f070044 to
     * 0x7f07004e, belong to mdtp_ names much further down, such as mdtp_day_picker_description. A
     * group's numbers therefore do not stay next to its names in this file.
     */
    public static final int common_android_wear_notification_needs_update_text = 0x7f070024;
    public static final int common_android_wear_update_text = 0x7f070025;
    public static final int common_android_wear_update_title = 0x7f070026;
    public static final int common_google_play_services_api_unavailable_text = 0x7f070027;
    public static final int common_google_play_services_enable_button = 0x7f070028;
    public static final int common_google_play_services_enable_text = 0x7f070029;
    public static final int common_google_play_services_enable_title = 0x7f07002a;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f07002b;
    public static final int common_google_play_services_install_button = 0x7f07002c;
    public static final int common_google_play_services_install_text_phone = 0x7f07002d;
    public static final int common_google_play_services_install_text_tablet = 0x7f07002e;
    public static final int common_google_play_services_install_title = 0x7f07002f;
    public static final int common_google_play_services_invalid_account_text = 0x7f070030;
    public static final int common_google_play_services_invalid_account_title = 0x7f070031;
    public static final int common_google_play_services_needs_enabling_title = 0x7f070032;
    public static final int common_google_play_services_network_error_text = 0x7f070033;
    public static final int common_google_play_services_network_error_title = 0x7f070034;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f070035;
    public static final int common_google_play_services_notification_ticker = 0x7f070036;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f070037;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f070038;
    public static final int common_google_play_services_unknown_issue = 0x7f070039;
    public static final int common_google_play_services_unsupported_text = 0x7f07003a;
    public static final int common_google_play_services_unsupported_title = 0x7f07003b;
    public static final int common_google_play_services_update_button = 0x7f07003c;
    public static final int common_google_play_services_update_text = 0x7f07003d;
    public static final int common_google_play_services_update_title = 0x7f07003e;
    public static final int common_google_play_services_updating_text = 0x7f07003f;
    public static final int common_google_play_services_updating_title = 0x7f070040;
    public static final int common_open_on_phone = 0x7f070041;
    public static final int common_signin_button_text = 0x7f070042;
    public static final int common_signin_button_text_long = 0x7f070043;
    public static final int communities_onboarding_title = 0x7f070065;
    public static final int community_get_app = 0x7f070066;
    public static final int community_installed_title = 0x7f070067;
    public static final int community_module_title = 0x7f070068;
    public static final int community_not_installed_title = 0x7f070069;
    public static final int community_open_app = 0x7f07006a;
    public static final int configuration_module_title = 0x7f07014f;
    public static final int connect_header = 0x7f07006b;
    public static final int connect_it = 0x7f07006c;
    public static final int connect_with_facebook = 0x7f07006d;
    public static final int connection_check = 0x7f07006e;
    public static final int connection_offline = 0x7f07006f;
    public static final int create = 0x7f070070;
    public static final int create_calendar_message = 0x7f070150;
    public static final int create_calendar_title = 0x7f070151;
    public static final int create_post = 0x7f070071;
    public static final int curated_by = 0x7f070072;
    public static final int date_dot_views = 0x7f070073;
    public static final int date_just_now = 0x7f070074;
    public static final int de = 0x7f070152;
    public static final int decline = 0x7f070153;
    public static final int delete = 0x7f070075;
    public static final int deleting_indicator = 0x7f070076;
    public static final int device_offline = 0x7f070077;
    public static final int discover = 0x7f070078;
    public static final int discussions = 0x7f070079;
    public static final int discussions_tile_button = 0x7f07007a;
    public static final int discussions_tile_description = 0x7f07007b;
    public static final int display = 0x7f07007c;
    public static final int display_options = 0x7f07007d;
    public static final int dont_have_account = 0x7f07007e;
    public static final int drawer_close = 0x7f07007f;
    public static final int drawer_open = 0x7f070080;
    public static final int edit = 0x7f070081;
    public static final int edit_profile = 0x7f070082;
    public static final int email_address = 0x7f070083;
    public static final int email_already_exists = 0x7f070084;
    public static final int email_empty = 0x7f070085;
    public static final int email_invalid = 0x7f070086;
    public static final int email_unrecognized = 0x7f070087;
    public static final int en = 0x7f070154;
    public static final int enter_new_password = 0x7f070088;
    public static final int error_saving_user_profile = 0x7f070089;
    public static final int es = 0x7f070155;
    public static final int facebook_app_id = 0x7f070156;
    public static final int facebook_connect_copy = 0x7f07008a;
    public static final int facebook_error = 0x7f07008b;
    public static final int facebook_login = 0x7f07008c;
    public static final int facebook_register_copy = 0x7f07008d;
    public static final int fb_have_account = 0x7f07008e;
    public static final int feedback_content = 0x7f07008f;
    public static final int feedback_subject = 0x7f070090;
    public static final int forgot_password = 0x7f070091;
    public static final int forgot_password_instructions = 0x7f070092;
    public static final int forgot_your_password = 0x7f070093;
    public static final int fr = 0x7f070157;
    public static final int game_guides = 0x7f070094;
    public static final int give_feedback = 0x7f070095;
    public static final int google_play_inaccessible = 0x7f070096;
    /**
     * Each field is a bare int, so turning it into text directly gives a number, not the resource.
     * For example, String.valueOf(hello_world) yields "2131165528", the decimal form of
     * 0x7f070158. To get the text the value names, pass the field to getString instead.
     */
    public static final int hello_world = 0x7f070158;
    public static final int hint_placeholder = 0x7f070097;
    public static final int hockeyapp_app_id = 0x7f070159;
    public static final int home = 0x7f070098;
    public static final int home_discussions_section_title = 0x7f070099;
    /**
     * hub sits at 0x7f07015a in the second run. The hub_books through hub_tv fields directly below
     * it take 0x7f07009a to 0x7f0700a0 in the first run. Sharing a name prefix therefore says
     * nothing about which run a field falls in.
     */
    public static final int hub = 0x7f07015a;
    public static final int hub_books = 0x7f07009a;
    public static final int hub_comics = 0x7f07009b;
    public static final int hub_gaming = 0x7f07009c;
    public static final int hub_lifestyle = 0x7f07009d;
    public static final int hub_movies = 0x7f07009e;
    public static final int hub_music = 0x7f07009f;
    public static final int hub_tv = 0x7f0700a0;
    public static final int i_agree_format = 0x7f0700a1;
    public static final int image_load_fail = 0x7f0700a2;
    public static final int install = 0x7f0700a3;
    public static final int invalid_password = 0x7f0700a4;
    public static final int invalid_username = 0x7f0700a5;
    public static final int it = 0x7f07015b;
    public static final int ja = 0x7f07015c;
    public static final int join_community = 0x7f0700a6;
    /**
     * A lookup resolves the entry for the device's current configuration, such as its locale. The
     * same identifier can return different text on different devices while the number stays fixed.
     */
    public static final int language = 0x7f0700a7;
    public static final int language_push_content = 0x7f0700a8;
    public static final int lets_get_started = 0x7f0700a9;
    public static final int library_version_label = 0x7f07015d;
    public static final int licensing = 0x7f0700aa;
    public static final int listening = 0x7f0700ab;
    public static final int loading = 0x7f0700ac;
    public static final int loading_error = 0x7f0700ad;
    public static final int location = 0x7f0700ae;
    public static final int logged_out = 0x7f0700af;
    /**
     * logged_out at 0x7f0700af and maps at 0x7f0700b0 are consecutive numbers, yet the six login_
     * fields, 0x7f07015e to 0x7f070163, sit between them by name.
     */
    public static final int login_account_removed = 0x7f07015e;
    public static final int login_activity_start = 0x7f07015f;
    public static final int login_add_account = 0x7f070160;
    public static final int login_failed = 0x7f070161;
    public static final int login_failed_removal = 0x7f070162;
    public static final int login_remove_account = 0x7f070163;
    public static final int maps = 0x7f0700b0;
    public static final int marketing_checkbox_copy = 0x7f0700b1;
    /**
     * The mdtp_ fields split across three number ranges. The descriptions, mdtp_deleted_key,
     * mdtp_item_is_selected and the select_ prompts take 0x7f070044 to 0x7f07004e.
     * mdtp_day_of_week_label_typeface stands alone at 0x7f07013a. The 16 from this field,
     * 0x7f070164, through mdtp_time_separator, 0x7f070173, lie in the second run.
     */
    public static final int mdtp_ampm_circle_radius_multiplier = 0x7f070164;
    public static final int mdtp_cancel = 0x7f070165;
    public static final int mdtp_circle_radius_multiplier = 0x7f070166;
    public static final int mdtp_circle_radius_multiplier_24HourMode = 0x7f070167;
    /**
     * 0x7f07013a falls between youtube_install_or_update at 0x7f070139, which ends the first run,
     * and accept at 0x7f07013b, which starts the second. This is the only value between them.
     */
    public static final int mdtp_day_of_week_label_typeface = 0x7f07013a;
    public static final int mdtp_day_picker_description = 0x7f070044;
    public static final int mdtp_deleted_key = 0x7f070045;
    public static final int mdtp_done_label = 0x7f070046;
    public static final int mdtp_hour_picker_description = 0x7f070047;
    public static final int mdtp_item_is_selected = 0x7f070048;
    public static final int mdtp_minute_picker_description = 0x7f070049;
    public static final int mdtp_numbers_radius_multiplier_inner = 0x7f070168;
    public static final int mdtp_numbers_radius_multiplier_normal = 0x7f070169;
    public static final int mdtp_numbers_radius_multiplier_outer = 0x7f07016a;
    public static final int mdtp_ok = 0x7f07016b;
    public static final int mdtp_radial_numbers_typeface = 0x7f07016c;
    public static final int mdtp_sans_serif = 0x7f07016d;
    public static final int mdtp_select_day = 0x7f07004a;
    public static final int mdtp_select_hours = 0x7f07004b;
    public static final int mdtp_select_minutes = 0x7f07004c;
    public static final int mdtp_select_year = 0x7f07004d;
    /**
     * Though several mdtp_ names mention multipliers or typefaces, these fields identify string
     * entries, so getString returns a String. A caller that needs a float must parse it, for
     * example with Float.parseFloat, and must handle a NumberFormatException if the text is not
     * numeric.
     */
    public static final int mdtp_selection_radius_multiplier = 0x7f07016e;
    public static final int mdtp_text_size_multiplier_inner = 0x7f07016f;
    public static final int mdtp_text_size_multiplier_normal = 0x7f070170;
    public static final int mdtp_text_size_multiplier_outer = 0x7f070171;
    public static final int mdtp_time_placeholder = 0x7f070172;
    public static final int mdtp_time_separator = 0x7f070173;
    public static final int mdtp_year_picker_description = 0x7f07004e;
    public static final int message_not_sent = 0x7f0700b2;
    public static final int message_sent = 0x7f0700b3;
    /**
     * Together with status_bar_notification_info_overflow at 0x7f070050, this field fills the last
     * two values before about opens the first alphabetical run at 0x7f070051.
     */
    public static final int messenger_send_button_text = 0x7f07004f;
    public static final int more = 0x7f0700b4;
    public static final int more_communities = 0x7f0700b5;
    public static final int more_games = 0x7f0700b6;
    public static final int new_thread_title = 0x7f0700b7;
    public static final int new_thread_title_hint = 0x7f0700b8;
    public static final int next = 0x7f0700b9;
    public static final int no = 0x7f0700ba;
    public static final int no_article_msg = 0x7f0700bb;
    public static final int no_article_title = 0x7f0700bc;
    public static final int no_articles = 0x7f0700bd;
    public static final int no_results = 0x7f0700be;
    public static final int no_thanks = 0x7f0700bf;
    public static final int no_videos = 0x7f0700c0;
    public static final int notification_local_first = 0x7f0700c1;
    public static final int notification_local_second = 0x7f0700c2;
    public static final int notification_settings = 0x7f0700c3;
    public static final int notifications_disabled = 0x7f0700c4;
    public static final int notifications_enabled = 0x7f0700c5;
    public static final int ok = 0x7f0700c6;
    public static final int onboarding_features_text = 0x7f0700c7;
    public static final int onboarding_news_text = 0x7f0700c8;
    public static final int onboarding_title_text = 0x7f0700c9;
    public static final int open = 0x7f0700ca;
    public static final int opinion_negative = 0x7f0700cb;
    public static final int opinion_positive = 0x7f0700cc;
    public static final int opinion_positive_app = 0x7f0700cd;
    public static final int opinion_question = 0x7f0700ce;
    public static final int opinion_question_app = 0x7f0700cf;
    public static final int pages = 0x7f0700d0;
    public static final int parse_application_id = 0x7f070174;
    public static final int parse_client_key = 0x7f070175;
    public static final int password = 0x7f0700d1;
    public static final int password_empty = 0x7f0700d2;
    public static final int password_equal_name = 0x7f0700d3;
    public static final int password_exceeds_max_length = 0x7f070176;
    public static final int password_sent_instructions = 0x7f0700d4;
    public static final int password_sent_instructions_detail = 0x7f0700d5;
    public static final int permission_action_required = 0x7f070177;
    public static final int photos = 0x7f0700d6;
    public static final int pl = 0x7f070178;
    public static final int post_deleted = 0x7f0700d7;
    public static final int post_details_no_replies = 0x7f0700d8;
    public static final int post_hint = 0x7f0700d9;
    public static final int post_hint_v2 = 0x7f0700da;
    public static final int post_list_title = 0x7f0700db;
    public static final int post_share_text = 0x7f0700dc;
    public static final int post_submitted = 0x7f0700dd;
    public static final int post_thanks = 0x7f0700de;
    public static final int posted_by = 0x7f0700df;
    public static final int powered_by_google = 0x7f0700e0;
    public static final int prefs_cleared = 0x7f070179;
    public static final int privacy_policy = 0x7f0700e1;
    public static final int productions_events = 0x7f07017a;
    public static final int profile_module = 0x7f0700e2;
    public static final int profile_toolbar_btn = 0x7f0700e3;
    public static final int pt = 0x7f07017b;
    public static final int quantcast_api_key = 0x7f07017c;
    public static final int quantcast_audience_label = 0x7f07017d;
    public static final int random = 0x7f0700e4;
    public static final int random_button = 0x7f0700e5;
    public static final int random_instructions = 0x7f0700e6;
    public static final int refresh = 0x7f0700e7;
    public static final int register = 0x7f0700e8;
    public static final int register_now = 0x7f0700e9;
    public static final int register_with_email = 0x7f0700ea;
    public static final int register_with_facebook = 0x7f0700eb;
    public static final int related_pages = 0x7f0700ec;
    public static final int reply = 0x7f0700ed;
    public static final int reply_hint = 0x7f0700ee;
    public static final int request_link = 0x7f0700ef;
    public static final int required = 0x7f0700f0;
    public static final int reset_country = 0x7f07017e;
    public static final int results_for = 0x7f0700f1;
    public static final int ru = 0x7f07017f;
    public static final int save = 0x7f0700f2;
    public static final int screenshot_article = 0x7f070180;
    public static final int search = 0x7f0700f3;
    public static final int search_article_hint = 0x7f0700f4;
    public static final int search_article_label = 0x7f0700f5;
    public static final int search_articles = 0x7f0700f6;
    public static final int search_for = 0x7f0700f7;
    public static final int search_provider_authorities = 0x7f070181;
    public static final int sections = 0x7f0700f8;
    public static final int send_feedback = 0x7f0700f9;
    public static final int service_production_mode = 0x7f070182;
    public static final int set = 0x7f0700fa;
    public static final int set_japan = 0x7f070183;
    public static final int settings = 0x7f0700fb;
    public static final int share = 0x7f0700fc;
    public static final int share_article_title = 0x7f0700fd;
    public static final int share_as_image = 0x7f0700fe;
    public static final int share_as_text = 0x7f0700ff;
    public static final int share_image_template = 0x7f070100;
    public static final int share_text_template = 0x7f070101;
    public static final int sign_in = 0x7f070102;
    public static final int sign_out = 0x7f070103;
    public static final int sign_out_failed = 0x7f070104;
    public static final int skip = 0x7f070105;
    /**
     * Each value is a constant expression, so these fields can serve as case labels in a switch
     * over an int. The compiler rejects two labels that share a value. For example, this field at
     * 0x7f070106 and snackbar_post_undeleted at 0x7f070107 differ, so both can be labels in one
     * switch.
     */
    public static final int snackbar_post_deleted = 0x7f070106;
    public static final int snackbar_post_undeleted = 0x7f070107;
    public static final int snackbar_reply_deleted = 0x7f070108;
    public static final int snackbar_reply_undeleted = 0x7f070109;
    public static final int speech_to_text = 0x7f07010a;
    public static final int status_bar_notification_info_overflow = 0x7f070050;
    public static final int store_picture_message = 0x7f070184;
    public static final int store_picture_title = 0x7f070185;
    public static final int success = 0x7f07010b;
    public static final int success_saving_user_profile = 0x7f07010c;
    public static final int support_email = 0x7f070186;
    public static final int take_photo = 0x7f07010d;
    public static final int tap_retry = 0x7f07010e;
    public static final int terms_of_use = 0x7f07010f;
    public static final int thread_list_title = 0x7f070110;
    public static final int thumbnail = 0x7f070111;
    public static final int title_latest = 0x7f070112;
    public static final int title_popular = 0x7f070113;
    public static final int title_trending = 0x7f070114;
    public static final int toast_unauthorized = 0x7f070115;
    public static final int too_many_requests = 0x7f070116;
    public static final int top_picks = 0x7f070117;
    public static final int tracking_interval_time = 0x7f070187;
    public static final int tracking_minimal_events = 0x7f070188;
    public static final int trending = 0x7f070118;
    public static final int try_again = 0x7f070119;
    public static final int try_search = 0x7f07011a;
    public static final int try_search_again = 0x7f07011b;
    public static final int unable_to_reach_server = 0x7f07011c;
    public static final int unable_to_register = 0x7f07011d;
    public static final int undelete = 0x7f07011e;
    public static final int undeleting_indicator = 0x7f07011f;
    public static final int undo = 0x7f070120;
    public static final int unexpected_server_error = 0x7f070121;
    public static final int username = 0x7f070122;
    public static final int username_already_exists = 0x7f070123;
    public static final int username_empty = 0x7f070124;
    public static final int username_exceeds_max_length = 0x7f070125;
    public static final int username_illegal_characters = 0x7f070126;
    public static final int username_unavailable = 0x7f070127;
    public static final int videos = 0x7f070128;
    public static final int videos_header = 0x7f070129;
    public static final int view_all = 0x7f07012a;
    public static final int view_all_categories = 0x7f07012b;
    public static final int view_older_comments = 0x7f07012c;
    public static final int view_older_comments_retry = 0x7f07012d;
    public static final int wam_score = 0x7f07012e;
    public static final int web_view = 0x7f07012f;
    public static final int welcome_back = 0x7f070130;
    public static final int whats_new = 0x7f070131;
    /**
     * At 0x7f070189, this is one below the highest value in the class, 0x7f07018a. The span from
     * 0x7f070000 to 0x7f07018a holds 395 numbers, which matches the 395 fields. So if no two
     * fields share a value, every number in that span is taken.
     */
    public static final int wikia_debug_account = 0x7f070189;
    public static final int wikia_fan_app_for = 0x7f070132;
    public static final int write_reply = 0x7f070133;
    public static final int write_reply_hint = 0x7f070134;
    public static final int x_views = 0x7f070135;
    public static final int yes = 0x7f070136;
    public static final int yes_rate = 0x7f070137;
    public static final int you_agree_to = 0x7f070138;
    public static final int youtube_install_or_update = 0x7f070139;
    public static final int zh = 0x7f07018a;
}
