/*
 * Holds int constants, one per named id resource, that code hands to Android calls which look up
 * views, menu items and similar elements by id. The class has only public static final int fields
 * and no methods, so it keeps no state and runs no logic. Callers copy a number from here into a
 * framework call, and the resource system matches it against ids declared in layouts and menus.
 * Every value lies between 2131623936 and 2131624404, a span that no number in the integer,
 * layout, menu or string classes falls into, so an id from here never equals one of theirs.
 */
package com.cydanix.discussions;

/**
 * Each field is a constant expression, so the Java compiler copies its value into every class that
 * reads it, and the fields may serve as switch case labels. If a number here changes and the
 * classes that read it are not rebuilt, they keep using the old value.
 */
public final class R$id {
    /**
     * Values do not follow name order: action0 is 2131624329 while action_bar, which sorts after
     * it, is 2131624053. Code therefore must not treat a numeric span of these ids as a span of
     * names, or the reverse.
     */
    public static final int action0 = 2131624329;
    public static final int action_bar = 2131624053;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624052;
    public static final int action_bar_root = 2131624048;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624022;
    public static final int action_bar_title = 2131624021;
    public static final int action_context_bar = 2131624054;
    public static final int action_divider = 2131624333;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624050;
    public static final int action_mode_bar_stub = 2131624049;
    public static final int action_mode_close_button = 2131624023;
    public static final int activity_chooser_view_content = 2131624024;
    public static final int alertTitle = 2131624036;
    /**
     * always, never, ifRoom and withText are plain id constants like the rest of this class. Their
     * values are ids here, not option bits, so joining them with bitwise OR gives no meaningful
     * set of choices.
     */
    public static final int always = 2131623994;
    public static final int avatar = 2131624216;
    public static final int base_item_error_img = 2131624101;
    public static final int beginning = 2131623987;
    public static final int bottom = 2131623964;
    public static final int bottom_action_bar = 2131624205;
    public static final int buttonPanel = 2131624031;
    public static final int button_view_more_comments = 2131624397;
    public static final int button_view_more_retry = 2131624398;
    public static final int cancel_action = 2131624330;
    public static final int center = 2131623965;
    public static final int center_horizontal = 2131623966;
    public static final int center_vertical = 2131623967;
    public static final int checkbox = 2131624045;
    public static final int chronometer = 2131624336;
    public static final int clip_horizontal = 2131623979;
    public static final int clip_vertical = 2131623980;
    public static final int close_reply_view = 2131624378;
    public static final int collapseActionView = 2131623995;
    public static final int content = 2131624360;
    public static final int contentPanel = 2131624037;
    public static final int coordinator_layout = 2131624201;
    public static final int creation_date = 2131624356;
    public static final int custom = 2131624043;
    public static final int customPanel = 2131624042;
    public static final int decor_content_parent = 2131624051;
    public static final int default_activity_button = 2131624027;
    public static final int design_menu_item_action_area = 2131624131;
    public static final int design_menu_item_action_area_stub = 2131624130;
    public static final int design_menu_item_text = 2131624129;
    public static final int design_navigation_view = 2131624128;
    public static final int disableHome = 2131623950;
    public static final int discussions_tab_layout = 2131624235;
    public static final int edit_query = 2131624055;
    public static final int end = 2131623968;
    public static final int end_padder = 2131624341;
    public static final int enterAlways = 2131623957;
    public static final int enterAlwaysCollapsed = 2131623958;
    public static final int error_layout = 2131624287;
    public static final int error_message = 2131624122;
    public static final int error_title = 2131624121;
    public static final int exitUntilCollapsed = 2131623959;
    public static final int expand_activities_button = 2131624025;
    public static final int expanded_menu = 2131624044;
    public static final int fill = 2131623981;
    public static final int fill_horizontal = 2131623982;
    public static final int fill_vertical = 2131623969;
    public static final int first_post_divider = 2131624157;
    public static final int fixed = 2131624005;
    public static final int home = 2131623940;
    public static final int homeAsUp = 2131623951;
    public static final int icon = 2131624029;
    public static final int ifRoom = 2131623996;
    public static final int image = 2131624026;
    public static final int info = 2131624340;
    public static final int item_touch_helper_previous_elevation = 2131623941;
    public static final int left = 2131623970;
    public static final int line1 = 2131624334;
    public static final int line3 = 2131624338;
    public static final int listMode = 2131623947;
    public static final int list_item = 2131624028;
    public static final int media_actions = 2131624332;
    public static final int middle = 2131623988;
    public static final int mini = 2131623986;
    public static final int moderation_loader = 2131624357;
    public static final int more_button = 2131624358;
    public static final int multiply = 2131623974;
    public static final int navigation_header_container = 2131624127;
    public static final int never = 2131623997;
    /**
     * new_thread_button and the four new_thread_title entries below are five separate ids. A
     * lookup must use the exact constant of the element it wants, because no id stands for a whole
     * group.
     */
    public static final int new_thread_button = 2131624236;
    /**
     * new_thread_title here is 2131624326, while R$string.new_thread_title is 2131165367. Passing
     * this view id where a string id is expected, or the reverse, will not reach the intended
     * resource.
     */
    public static final int new_thread_title = 2131624326;
    public static final int new_thread_title_content = 2131624327;
    public static final int new_thread_title_count = 2131624328;
    /**
     * new_thread_title_layout also exists in R$layout as 2130903199, a different number from
     * 2131624376 here. One names an element to find and the other names a layout to inflate, so
     * neither can stand in for the other.
     */
    public static final int new_thread_title_layout = 2131624376;
    public static final int no_network = 2131624119;
    public static final int no_network_image = 2131624120;
    public static final int no_thanks_button = 2131624232;
    public static final int none = 2131623952;
    public static final int normal = 2131623948;
    public static final int parallax = 2131623962;
    public static final int parentPanel = 2131624033;
    public static final int pin = 2131623963;
    public static final int post_action_bar_avatar = 2131624353;
    public static final int post_button = 2131624379;
    public static final int post_count = 2131624274;
    public static final int post_header = 2131624355;
    public static final int post_item_content_layout = 2131624158;
    public static final int post_list_recycler_view = 2131624204;
    /**
     * post_menu_delete and post_menu_undelete have separate values (2131624403 and 2131624404).
     * Code that reacts to a chosen item has to test each one on its own.
     */
    public static final int post_menu_delete = 2131624403;
    public static final int post_menu_undelete = 2131624404;
    public static final int post_share_button = 2131624231;
    /**
     * post_submitted and post_thanks share their names with R$string entries, but the values
     * differ (2131624229 against 2131165405 for post_submitted). Only this class's values match
     * elements found by id.
     */
    public static final int post_submitted = 2131624229;
    public static final int post_thanks = 2131624230;
    public static final int post_title = 2131624359;
    public static final int progress_bar = 2131624099;
    public static final int progress_circular = 2131623942;
    public static final int progress_horizontal = 2131623943;
    public static final int radio = 2131624047;
    public static final int reply_title = 2131624377;
    public static final int reply_view_animator = 2131624179;
    public static final int retry_btn = 2131624102;
    public static final int right = 2131623971;
    public static final int screen = 2131623975;
    public static final int scroll = 2131623960;
    public static final int scrollIndicatorDown = 2131624041;
    public static final int scrollIndicatorUp = 2131624038;
    public static final int scrollView = 2131624039;
    public static final int scrollable = 2131624006;
    public static final int search_badge = 2131624057;
    public static final int search_bar = 2131624056;
    public static final int search_button = 2131624058;
    public static final int search_close_btn = 2131624063;
    public static final int search_edit_frame = 2131624059;
    public static final int search_go_btn = 2131624065;
    public static final int search_mag_icon = 2131624060;
    public static final int search_plate = 2131624061;
    public static final int search_src_text = 2131624062;
    public static final int search_voice_btn = 2131624066;
    public static final int select_dialog_listview = 2131624067;
    public static final int share_wrapper = 2131624228;
    public static final int shortcut = 2131624046;
    public static final int showCustom = 2131623953;
    public static final int showHome = 2131623954;
    public static final int showTitle = 2131623955;
    public static final int snackbar_action = 2131624126;
    public static final int snackbar_text = 2131624125;
    public static final int snap = 2131623961;
    public static final int spacer = 2131624032;
    /**
     * spinner is 2131624103 here and 2130903227 in R$layout. Using the layout constant in a view
     * lookup, or this id in an inflation call, will not find the intended resource.
     */
    public static final int spinner = 2131624103;
    public static final int split_action_bar = 2131623944;
    public static final int src_atop = 2131623976;
    public static final int src_in = 2131623977;
    public static final int src_over = 2131623978;
    public static final int start = 2131623972;
    public static final int status_bar_latest_event_content = 2131624331;
    public static final int submit_area = 2131624064;
    public static final int swipe_refresh_layout = 2131624203;
    public static final int tabMode = 2131623949;
    public static final int text = 2131624339;
    public static final int text2 = 2131624337;
    public static final int textSpacerNoButtons = 2131624040;
    /**
     * thread_comments_button, thread_comments_count and the wrapper around them are three ids.
     * Updating the count text needs thread_comments_count specifically, since looking up the
     * wrapper returns the enclosing element instead.
     */
    public static final int thread_comments_button = 2131624365;
    public static final int thread_comments_count = 2131624366;
    public static final int thread_comments_count_wrapper = 2131624364;
    public static final int thread_item_wrapper = 2131624389;
    public static final int thread_list_recycler_view = 2131624233;
    public static final int thread_share_button = 2131624367;
    public static final int time = 2131624335;
    public static final int title = 2131624030;
    public static final int title_template = 2131624035;
    public static final int top = 2131623973;
    public static final int topPanel = 2131624034;
    public static final int triangle = 2131624008;
    public static final int underline = 2131624009;
    public static final int underlined_tab_layout = 2131624396;
    public static final int up = 2131623945;
    /**
     * upvote_button, upvote_count and upvote_layout follow the same pattern as the comment ids
     * above: each is its own number, and a lookup returns only the element declared with that
     * exact id.
     */
    public static final int upvote_button = 2131624362;
    public static final int upvote_count = 2131624363;
    public static final int upvote_layout = 2131624361;
    public static final int useLogo = 2131623956;
    public static final int user_avatar = 2131624258;
    public static final int user_avatar_post = 2131624259;
    public static final int user_name = 2131624271;
    public static final int users_avatars_list = 2131624156;
    /**
     * view_animator and its three suffixed variants are four distinct ids. Looking up the plain
     * view_animator does not find an element declared as view_animator_post_list or any other
     * variant.
     */
    public static final int view_animator = 2131624178;
    public static final int view_animator_community = 2131624181;
    public static final int view_animator_post_list = 2131624202;
    public static final int view_animator_view_more_comments = 2131624159;
    public static final int view_offset_helper = 2131623946;
    public static final int vp_thread_list = 2131624234;
    public static final int warning_image = 2131624288;
    public static final int webview = 2131624098;
    public static final int withText = 2131623998;
    public static final int wrap_content = 2131624007;
    /**
     * write_reply_button is 2131624354, unrelated to the numbers of R$string.write_reply and
     * write_reply_hint. Text for the button comes from those string ids, not from this one.
     */
    public static final int write_reply_button = 2131624354;
}
