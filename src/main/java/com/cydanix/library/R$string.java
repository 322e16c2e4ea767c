/*
 * Maps each named string entry to a fixed int ID, so code can refer to a string by a checked Java
 * name instead of a bare number. The class holds no methods and no instance state. Every member is
 * a public static final int set to an int literal, which makes each one a compile-time constant
 * that javac copies into any class that reads it. An ID here is only an int: the text it names is
 * not stored in this class and is looked up from the app's resources when it is used.
 */
package com.cydanix.library;

/**
 * Final, with only static fields, so there is nothing to subclass and nothing to gain from
 * creating an instance; reading a field such as R$string.ok needs no object. Because the fields
 * are constant variables, a class compiled against an old value keeps that old number until it is
 * itself recompiled. Changing a value here without rebuilding its users therefore leaves them
 * pointing at a different ID.
 */
public final class R$string {
    /**
     * The abc_ entries hold consecutive values from 2131165185 to 2131165203, nineteen fields in
     * all, each exactly one higher than the field above it. 2131165185 is also the smallest value
     * in the class.
     */
    public static final int abc_action_bar_home_description = 2131165185;
    public static final int abc_action_bar_home_description_format = 2131165186;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165187;
    public static final int abc_action_bar_up_description = 2131165188;
    public static final int abc_action_menu_overflow_description = 2131165189;
    public static final int abc_action_mode_done = 2131165190;
    public static final int abc_activity_chooser_view_see_all = 2131165191;
    public static final int abc_activitychooserview_choose_application = 2131165192;
    public static final int abc_capital_off = 2131165193;
    public static final int abc_capital_on = 2131165194;
    public static final int abc_search_hint = 2131165195;
    public static final int abc_searchview_description_clear = 2131165196;
    public static final int abc_searchview_description_query = 2131165197;
    public static final int abc_searchview_description_search = 2131165198;
    public static final int abc_searchview_description_submit = 2131165199;
    public static final int abc_searchview_description_voice = 2131165200;
    public static final int abc_shareactionprovider_share_with = 2131165201;
    public static final int abc_shareactionprovider_share_with_application = 2131165202;
    public static final int abc_toolbar_collapse_description = 2131165203;
    /**
     * Values do not follow declaration order. about is 2131165265, which is 62 above
     * abc_toolbar_collapse_description just before it. The com_facebook_, common_ and several
     * mdtp_ entries listed further down fill that gap from 2131165204 to 2131165264.
     */
    public static final int about = 2131165265;
    public static final int about_wiki = 2131165266;
    /**
     * accept jumps to 2131165499, and then account_name falls back to 2131165268. An ID therefore
     * cannot be worked out from a neighbouring field's value or from its position in this list.
     */
    public static final int accept = 2131165499;
    public static final int account_name = 2131165268;
    public static final int action_settings = 2131165500;
    /**
     * These two fields store only the int IDs 2131165505 and 2131165506. Whatever text the
     * resources give for them is not part of this class.
     */
    public static final int amazon_private_key = 2131165505;
    public static final int amazon_public_key = 2131165506;
    public static final int appbar_scrolling_view_behavior = 2131165511;
    /**
     * The two auth_ entries, 2131165512 and 2131165513, lie in the band of values from 2131165498
     * upward. That band is separate from the one that ends at youtube_install_or_update,
     * 2131165497.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 2131165512;
    public static final int auth_google_play_services_client_google_display_name = 2131165513;
    public static final int cancel = 2131165280;
    public static final int character_counter_pattern = 2131165517;
    public static final int choose_email_client = 2131165281;
    public static final int clear_search_text = 2131165284;
    /**
     * The com_facebook_ entries continue straight after the abc_ run. Their first value,
     * 2131165204, is one above abc_toolbar_collapse_description (2131165203), and the run goes on
     * without a gap to com_facebook_tooltip_default at 2131165219.
     */
    public static final int com_facebook_image_download_unknown_error = 2131165204;
    public static final int com_facebook_internet_permission_error_message = 2131165205;
    public static final int com_facebook_internet_permission_error_title = 2131165206;
    public static final int com_facebook_like_button_liked = 2131165207;
    public static final int com_facebook_like_button_not_liked = 2131165208;
    public static final int com_facebook_loading = 2131165209;
    public static final int com_facebook_loginview_cancel_action = 2131165210;
    public static final int com_facebook_loginview_log_in_button = 2131165211;
    public static final int com_facebook_loginview_log_in_button_long = 2131165212;
    public static final int com_facebook_loginview_log_out_action = 2131165213;
    public static final int com_facebook_loginview_log_out_button = 2131165214;
    public static final int com_facebook_loginview_logged_in_as = 2131165215;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131165216;
    public static final int com_facebook_send_button_text = 2131165217;
    public static final int com_facebook_share_button_text = 2131165218;
    public static final int com_facebook_tooltip_default = 2131165219;
    /**
     * The common_ entries take 2131165220 to 2131165251 in unbroken order, 32 values for 32
     * fields. The next number, 2131165252, belongs to mdtp_day_picker_description further down the
     * list.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131165220;
    public static final int common_android_wear_update_text = 2131165221;
    public static final int common_android_wear_update_title = 2131165222;
    public static final int common_google_play_services_api_unavailable_text = 2131165223;
    public static final int common_google_play_services_enable_button = 2131165224;
    public static final int common_google_play_services_enable_text = 2131165225;
    public static final int common_google_play_services_enable_title = 2131165226;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165227;
    public static final int common_google_play_services_install_button = 2131165228;
    public static final int common_google_play_services_install_text_phone = 2131165229;
    public static final int common_google_play_services_install_text_tablet = 2131165230;
    public static final int common_google_play_services_install_title = 2131165231;
    public static final int common_google_play_services_invalid_account_text = 2131165232;
    public static final int common_google_play_services_invalid_account_title = 2131165233;
    public static final int common_google_play_services_needs_enabling_title = 2131165234;
    public static final int common_google_play_services_network_error_text = 2131165235;
    public static final int common_google_play_services_network_error_title = 2131165236;
    public static final int common_google_play_services_notification_needs_update_title = 2131165237;
    public static final int common_google_play_services_notification_ticker = 2131165238;
    public static final int common_google_play_services_sign_in_failed_text = 2131165239;
    public static final int common_google_play_services_sign_in_failed_title = 2131165240;
    public static final int common_google_play_services_unknown_issue = 2131165241;
    public static final int common_google_play_services_unsupported_text = 2131165242;
    public static final int common_google_play_services_unsupported_title = 2131165243;
    public static final int common_google_play_services_update_button = 2131165244;
    public static final int common_google_play_services_update_text = 2131165245;
    public static final int common_google_play_services_update_title = 2131165246;
    public static final int common_google_play_services_updating_text = 2131165247;
    public static final int common_google_play_services_updating_title = 2131165248;
    public static final int common_open_on_phone = 2131165249;
    public static final int common_signin_button_text = 2131165250;
    public static final int common_signin_button_text_long = 2131165251;
    public static final int community_installed_title = 2131165287;
    public static final int community_not_installed_title = 2131165289;
    public static final int connect_header = 2131165291;
    public static final int connection_check = 2131165294;
    public static final int connection_offline = 2131165295;
    public static final int create_calendar_message = 2131165520;
    public static final int create_calendar_title = 2131165521;
    public static final int curated_by = 2131165298;
    public static final int decline = 2131165523;
    public static final int device_offline = 2131165303;
    public static final int discussions_tile_button = 2131165306;
    public static final int discussions_tile_description = 2131165307;
    public static final int display = 2131165308;
    public static final int email_unrecognized = 2131165319;
    public static final int enter_new_password = 2131165320;
    public static final int fb_have_account = 2131165326;
    public static final int forgot_password = 2131165329;
    public static final int forgot_password_instructions = 2131165330;
    public static final int forgot_your_password = 2131165331;
    public static final int game_guides = 2131165332;
    public static final int google_play_inaccessible = 2131165334;
    public static final int hello_world = 2131165528;
    public static final int hockeyapp_app_id = 2131165529;
    public static final int home = 2131165336;
    public static final int hub = 2131165530;
    public static final int join_community = 2131165350;
    public static final int language = 2131165351;
    public static final int licensing = 2131165354;
    public static final int listening = 2131165355;
    public static final int loading = 2131165356;
    public static final int loading_error = 2131165357;
    public static final int marketing_checkbox_copy = 2131165361;
    /**
     * The mdtp_ entries are split between the two bands. mdtp_ampm_circle_radius_multiplier is
     * 2131165540, while mdtp_day_picker_description, declared five lines later, is 2131165252. A
     * shared prefix says nothing about which range a value falls in.
     */
    public static final int mdtp_ampm_circle_radius_multiplier = 2131165540;
    public static final int mdtp_cancel = 2131165541;
    public static final int mdtp_circle_radius_multiplier = 2131165542;
    public static final int mdtp_circle_radius_multiplier_24HourMode = 2131165543;
    /**
     * At 2131165498 this is the lowest value of the upper band. accept (2131165499) and
     * action_settings (2131165500), declared near the top of the class, directly follow it
     * numerically.
     */
    public static final int mdtp_day_of_week_label_typeface = 2131165498;
    public static final int mdtp_day_picker_description = 2131165252;
    public static final int mdtp_deleted_key = 2131165253;
    public static final int mdtp_done_label = 2131165254;
    public static final int mdtp_hour_picker_description = 2131165255;
    public static final int mdtp_item_is_selected = 2131165256;
    public static final int mdtp_minute_picker_description = 2131165257;
    public static final int mdtp_numbers_radius_multiplier_inner = 2131165544;
    public static final int mdtp_numbers_radius_multiplier_normal = 2131165545;
    public static final int mdtp_numbers_radius_multiplier_outer = 2131165546;
    public static final int mdtp_ok = 2131165547;
    public static final int mdtp_radial_numbers_typeface = 2131165548;
    public static final int mdtp_sans_serif = 2131165549;
    /**
     * mdtp_select_day through mdtp_select_year hold 2131165258 to 2131165261, and
     * mdtp_year_picker_description holds 2131165262. These close the mdtp_ share of the lower run,
     * just before messenger_send_button_text at 2131165263.
     */
    public static final int mdtp_select_day = 2131165258;
    public static final int mdtp_select_hours = 2131165259;
    public static final int mdtp_select_minutes = 2131165260;
    public static final int mdtp_select_year = 2131165261;
    public static final int mdtp_selection_radius_multiplier = 2131165550;
    public static final int mdtp_text_size_multiplier_inner = 2131165551;
    public static final int mdtp_text_size_multiplier_normal = 2131165552;
    public static final int mdtp_text_size_multiplier_outer = 2131165553;
    public static final int mdtp_time_placeholder = 2131165554;
    public static final int mdtp_time_separator = 2131165555;
    public static final int mdtp_year_picker_description = 2131165262;
    public static final int messenger_send_button_text = 2131165263;
    public static final int more = 2131165364;
    public static final int next = 2131165369;
    public static final int no_article_msg = 2131165371;
    public static final int no_article_title = 2131165372;
    public static final int no_articles = 2131165373;
    public static final int no_results = 2131165374;
    public static final int no_videos = 2131165376;
    public static final int opinion_negative = 2131165387;
    public static final int opinion_positive = 2131165388;
    public static final int opinion_positive_app = 2131165389;
    public static final int opinion_question = 2131165390;
    public static final int opinion_question_app = 2131165391;
    public static final int pages = 2131165392;
    public static final int password_sent_instructions = 2131165396;
    public static final int password_sent_instructions_detail = 2131165397;
    public static final int permission_action_required = 2131165559;
    public static final int photos = 2131165398;
    public static final int profile_toolbar_btn = 2131165411;
    public static final int random_instructions = 2131165414;
    public static final int refresh = 2131165415;
    public static final int request_link = 2131165423;
    public static final int results_for = 2131165425;
    public static final int search = 2131165427;
    public static final int search_article_hint = 2131165428;
    public static final int search_article_label = 2131165429;
    public static final int search_articles = 2131165430;
    public static final int search_for = 2131165431;
    public static final int search_provider_authorities = 2131165569;
    public static final int set = 2131165434;
    public static final int share_as_image = 2131165438;
    public static final int share_as_text = 2131165439;
    public static final int sign_out = 2131165443;
    public static final int skip = 2131165445;
    public static final int speech_to_text = 2131165450;
    public static final int store_picture_message = 2131165572;
    public static final int store_picture_title = 2131165573;
    /**
     * This field sits out of alphabetical place after the store_picture_ entries. Its value,
     * 2131165264, falls between messenger_send_button_text (2131165263) and about (2131165265).
     */
    public static final int status_bar_notification_info_overflow = 2131165264;
    public static final int success = 2131165451;
    public static final int tap_retry = 2131165454;
    public static final int thumbnail = 2131165457;
    public static final int top_picks = 2131165463;
    public static final int try_again = 2131165465;
    public static final int try_search = 2131165466;
    public static final int try_search_again = 2131165467;
    public static final int videos = 2131165480;
    public static final int view_all = 2131165482;
    public static final int view_all_categories = 2131165483;
    public static final int wam_score = 2131165486;
    public static final int whats_new = 2131165489;
    /**
     * At 2131165577 this is the largest value in the class. All values therefore lie between
     * 2131165185 and 2131165577, a span of 393 numbers, while the class declares 291 fields. At
     * least 102 numbers in that span are held by no field here.
     */
    public static final int wikia_debug_account = 2131165577;
    public static final int wikia_fan_app_for = 2131165490;
    public static final int youtube_install_or_update = 2131165497;
    /**
     * A second, roughly alphabetical run of fields starts here with access_denied, so finding a
     * name means searching the whole class, not only the spot the first run would suggest. Its
     * value 2131165267 fits between about_wiki (2131165266) and account_name (2131165268), both
     * declared in the first run.
     */
    public static final int access_denied = 2131165267;
    public static final int ad_close_info = 2131165269;
    /**
     * ad_unit_id (2131165504) belongs to the upper band, while the fields on either side,
     * ad_close_info (2131165269) and already_have_account (2131165270), belong to the lower one.
     */
    public static final int ad_unit_id = 2131165504;
    public static final int already_have_account = 2131165270;
    public static final int already_linked = 2131165271;
    public static final int app_name = 2131165508;
    /**
     * At 2131165272 this ends the unbroken lower run that began at 2131165185. No field in this
     * class holds 2131165273, and birthdate_invalid resumes at 2131165274.
     */
    public static final int authentication_label = 2131165272;
    public static final int birthdate_invalid = 2131165274;
    public static final int birthday = 2131165275;
    public static final int communities_onboarding_title = 2131165285;
    public static final int community_get_app = 2131165286;
    public static final int community_open_app = 2131165290;
    public static final int connect_it = 2131165292;
    public static final int connect_with_facebook = 2131165293;
    public static final int date_dot_views = 2131165299;
    public static final int discover = 2131165304;
    public static final int discussions = 2131165305;
    public static final int display_options = 2131165309;
    public static final int dont_have_account = 2131165310;
    public static final int drawer_close = 2131165311;
    public static final int drawer_open = 2131165312;
    public static final int email_address = 2131165315;
    public static final int email_already_exists = 2131165316;
    public static final int email_empty = 2131165317;
    public static final int email_invalid = 2131165318;
    public static final int facebook_connect_copy = 2131165322;
    public static final int facebook_error = 2131165323;
    public static final int facebook_register_copy = 2131165325;
    public static final int feedback_content = 2131165327;
    public static final int feedback_subject = 2131165328;
    public static final int give_feedback = 2131165333;
    public static final int hub_books = 2131165338;
    public static final int hub_comics = 2131165339;
    public static final int hub_gaming = 2131165340;
    public static final int hub_lifestyle = 2131165341;
    public static final int hub_movies = 2131165342;
    public static final int hub_music = 2131165343;
    public static final int hub_tv = 2131165344;
    public static final int i_agree_format = 2131165345;
    public static final int image_load_fail = 2131165346;
    public static final int invalid_password = 2131165348;
    public static final int invalid_username = 2131165349;
    public static final int lets_get_started = 2131165353;
    public static final int maps = 2131165360;
    public static final int no = 2131165370;
    public static final int no_thanks = 2131165375;
    /**
     * Because ok is a constant variable, its value 2131165382 can serve as a case label in a
     * switch over an int ID. A static field set at run time could not be used that way.
     */
    public static final int ok = 2131165382;
    public static final int onboarding_features_text = 2131165383;
    public static final int onboarding_news_text = 2131165384;
    public static final int onboarding_title_text = 2131165385;
    public static final int open = 2131165386;
    public static final int password = 2131165393;
    public static final int password_empty = 2131165394;
    public static final int password_equal_name = 2131165395;
    /**
     * password_exceeds_max_length (2131165558) lies in the upper band, unlike the password_ fields
     * just above it, which hold 2131165393 to 2131165395. Its username_ counterpart, 2131165477,
     * stays in the lower band.
     */
    public static final int password_exceeds_max_length = 2131165558;
    public static final int posted_by = 2131165407;
    public static final int privacy_policy = 2131165409;
    /**
     * These two fields hold only the IDs 2131165564 and 2131165565. Like every member here, they
     * carry no text of their own.
     */
    public static final int quantcast_api_key = 2131165564;
    public static final int quantcast_audience_label = 2131165565;
    public static final int random = 2131165412;
    public static final int random_button = 2131165413;
    public static final int register = 2131165416;
    public static final int register_now = 2131165417;
    public static final int register_with_email = 2131165418;
    public static final int register_with_facebook = 2131165419;
    public static final int related_pages = 2131165420;
    public static final int required = 2131165424;
    public static final int sections = 2131165432;
    public static final int send_feedback = 2131165433;
    public static final int share = 2131165436;
    public static final int share_article_title = 2131165437;
    public static final int share_image_template = 2131165440;
    public static final int share_text_template = 2131165441;
    public static final int sign_in = 2131165442;
    public static final int support_email = 2131165574;
    public static final int terms_of_use = 2131165455;
    public static final int title_latest = 2131165458;
    public static final int title_popular = 2131165459;
    public static final int title_trending = 2131165460;
    public static final int too_many_requests = 2131165462;
    public static final int trending = 2131165464;
    public static final int unable_to_reach_server = 2131165468;
    public static final int unable_to_register = 2131165469;
    public static final int unexpected_server_error = 2131165473;
    public static final int username = 2131165474;
    public static final int username_already_exists = 2131165475;
    public static final int username_empty = 2131165476;
    public static final int username_exceeds_max_length = 2131165477;
    public static final int username_illegal_characters = 2131165478;
    public static final int username_unavailable = 2131165479;
    public static final int videos_header = 2131165481;
    public static final int web_view = 2131165487;
    public static final int welcome_back = 2131165488;
    /**
     * x_views (2131165493) through you_agree_to (2131165496) form a consecutive run at the top of
     * the lower band. youtube_install_or_update, declared much earlier at 2131165497, completes
     * that band before the upper one begins at 2131165498.
     */
    public static final int x_views = 2131165493;
    public static final int yes = 2131165494;
    public static final int yes_rate = 2131165495;
    public static final int you_agree_to = 2131165496;
}
