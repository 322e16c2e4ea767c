/*
 * Declares a flat table of named int identifiers as public static final fields and does nothing
 * else. Each value is a literal, so each field is a compile-time constant that the Java compiler
 * copies into any class that reads it. A changed number here therefore reaches callers only after
 * they are recompiled. The values are distinct and rise in declaration order but are not
 * contiguous, so callers must use the names and never work out one identifier from another.
 */
package com.cydanix.library;

/**
 * Final and holding only static fields, so it serves purely as a namespace: no class can extend it
 * and no instance carries state.
 */
public final class R$layout {
    /**
     * Smallest value, 2130903040. Each of the next twenty-eight fields adds exactly one, reaching
     * 2130903068 at activity_base.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    public static final int activity_about = 2130903065;
    public static final int activity_ad = 2130903066;
    public static final int activity_article = 2130903067;
    public static final int activity_base = 2130903068;
    /**
     * The sequence breaks here: 2130903068 is followed by 2130903072, a step of four, and the next
     * field steps by two. The distance between neighbours is therefore not fixed.
     */
    public static final int activity_dialog_fragment = 2130903072;
    public static final int activity_fragment_container = 2130903074;
    /**
     * From here the values run one apart again, 2130903075 through 2130903106 at
     * design_navigation_menu_item. Neighbours in this stretch still should not be reached by
     * adding one to a known field.
     */
    public static final int activity_image_crop = 2130903075;
    public static final int activity_map = 2130903076;
    public static final int activity_map_list = 2130903077;
    public static final int activity_navigation_drawer = 2130903078;
    public static final int activity_ooyala_player = 2130903079;
    public static final int activity_random = 2130903080;
    public static final int activity_search = 2130903081;
    public static final int activity_video = 2130903082;
    public static final int activity_view_pager = 2130903083;
    public static final int activity_webview = 2130903084;
    public static final int activity_wiki = 2130903085;
    public static final int base_item_error = 2130903086;
    public static final int base_item_loading = 2130903087;
    public static final int brand_logo = 2130903088;
    public static final int branding_bar = 2130903089;
    public static final int checkbox_login = 2130903090;
    public static final int com_facebook_activity_layout = 2130903091;
    public static final int com_facebook_login_fragment = 2130903092;
    public static final int com_facebook_tooltip_bubble = 2130903093;
    public static final int connection_error_message = 2130903094;
    public static final int crop_image_view = 2130903095;
    public static final int design_layout_snackbar = 2130903096;
    public static final int design_layout_snackbar_include = 2130903097;
    public static final int design_layout_tab_icon = 2130903098;
    public static final int design_layout_tab_text = 2130903099;
    public static final int design_menu_item_action_area = 2130903100;
    public static final int design_navigation_item = 2130903101;
    public static final int design_navigation_item_header = 2130903102;
    public static final int design_navigation_item_separator = 2130903103;
    public static final int design_navigation_item_subheader = 2130903104;
    public static final int design_navigation_menu = 2130903105;
    public static final int design_navigation_menu_item = 2130903106;
    /**
     * Steps by three from 2130903106. The following field steps by two more, to 2130903111, so
     * adjacent names do not imply adjacent numbers.
     */
    public static final int dialog_display_settings = 2130903109;
    public static final int dialog_question = 2130903111;
    public static final int dialog_related_pages = 2130903112;
    public static final int dialog_sections = 2130903113;
    /**
     * 2130903113 to 2130903115 and then to 2130903117 on the next line are two-step jumps, another
     * break in the run.
     */
    public static final int err_server = 2130903115;
    public static final int footer_login = 2130903117;
    public static final int fragment_about = 2130903118;
    public static final int fragment_article = 2130903119;
    public static final int fragment_articles_list_grid = 2130903120;
    public static final int fragment_base_recycler = 2130903121;
    public static final int fragment_categories = 2130903123;
    public static final int fragment_community = 2130903124;
    public static final int fragment_community_hub = 2130903125;
    public static final int fragment_connect = 2130903126;
    public static final int fragment_connect_wrapper = 2130903127;
    public static final int fragment_curated_content = 2130903128;
    public static final int fragment_fb_login = 2130903129;
    public static final int fragment_home_section = 2130903131;
    public static final int fragment_login = 2130903132;
    public static final int fragment_onboarding = 2130903134;
    public static final int fragment_onboarding_pager = 2130903135;
    /**
     * A step of four from 2130903135 to 2130903139.
     */
    public static final int fragment_random = 2130903139;
    public static final int fragment_random_header = 2130903140;
    public static final int fragment_search_articles = 2130903141;
    public static final int fragment_search_list = 2130903142;
    /**
     * A step of seven, from 2130903142 to 2130903149.
     */
    public static final int fragment_video_list = 2130903149;
    public static final int fragment_webview = 2130903150;
    public static final int fragment_wiki_maps = 2130903151;
    public static final int hero_action_bar = 2130903152;
    public static final int hero_carousel = 2130903153;
    public static final int item_article = 2130903154;
    /**
     * A step of three, from 2130903154 at item_article to 2130903157.
     */
    public static final int item_community = 2130903157;
    public static final int item_discussion_tile = 2130903158;
    public static final int item_generic_stat = 2130903160;
    public static final int item_hero_carousel = 2130903162;
    public static final int item_loading = 2130903164;
    /**
     * A step of five, from 2130903164 to 2130903169.
     */
    public static final int item_random_article = 2130903169;
    public static final int item_search_result = 2130903170;
    public static final int item_trending = 2130903172;
    public static final int item_trending_video = 2130903173;
    public static final int item_video_hero = 2130903174;
    public static final int item_video_normal = 2130903175;
    public static final int item_view_all = 2130903176;
    public static final int item_wiki_map = 2130903177;
    public static final int large_button = 2130903178;
    public static final int list_item_related_page = 2130903179;
    public static final int list_item_section = 2130903180;
    public static final int loading_error_message = 2130903181;
    public static final int login_buttons_layout = 2130903182;
    public static final int login_generic_input_container = 2130903183;
    public static final int login_input = 2130903184;
    public static final int mdtp_date_picker_dialog = 2130903185;
    public static final int mdtp_date_picker_header_view = 2130903186;
    public static final int mdtp_date_picker_selected_date = 2130903187;
    public static final int mdtp_date_picker_view_animator = 2130903188;
    public static final int mdtp_done_button = 2130903189;
    public static final int mdtp_time_header_label = 2130903190;
    public static final int mdtp_time_picker_dialog = 2130903191;
    public static final int mdtp_year_label_text_view = 2130903192;
    public static final int messenger_button_send_blue_large = 2130903193;
    public static final int messenger_button_send_blue_round = 2130903194;
    public static final int messenger_button_send_blue_small = 2130903195;
    public static final int messenger_button_send_white_large = 2130903196;
    public static final int messenger_button_send_white_round = 2130903197;
    public static final int messenger_button_send_white_small = 2130903198;
    /**
     * A step of three, from 2130903198 to 2130903201.
     */
    public static final int notification_media_action = 2130903201;
    public static final int notification_media_cancel_action = 2130903202;
    public static final int notification_template_big_media = 2130903203;
    public static final int notification_template_big_media_narrow = 2130903204;
    public static final int notification_template_lines = 2130903205;
    public static final int notification_template_media = 2130903206;
    public static final int notification_template_part_chronometer = 2130903207;
    public static final int notification_template_part_time = 2130903208;
    public static final int onboarding_feature = 2130903209;
    public static final int onboarding_features = 2130903210;
    public static final int onboarding_footer = 2130903211;
    public static final int onboarding_icon = 2130903212;
    public static final int onboarding_news = 2130903213;
    public static final int onboarding_text = 2130903214;
    /**
     * The widest step in the table, eight, from 2130903214 to 2130903222.
     */
    public static final int search_edit_text = 2130903222;
    public static final int select_dialog_item_material = 2130903223;
    public static final int select_dialog_multichoice_material = 2130903224;
    public static final int select_dialog_singlechoice_material = 2130903225;
    public static final int share_snippet = 2130903226;
    public static final int spinner = 2130903227;
    public static final int success = 2130903228;
    public static final int support_simple_spinner_dropdown_item = 2130903229;
    /**
     * A step of two, from 2130903229 to 2130903231.
     */
    public static final int universe_layout = 2130903231;
    public static final int video_image = 2130903232;
    public static final int video_info = 2130903233;
    /**
     * Largest value. The table holds 154 fields, so a gap-free run would span 153 steps. The span
     * here is 2130903234 minus 2130903040, which is 194, larger because of the jumps noted above.
     * A new field must take a value that no other field in this class uses.
     */
    public static final int view_max_width_underlined_tab_layout = 2130903234;

    /**
     * Public no-argument constructor with an empty body. Every member is static, so an instance
     * holds no state and the fields are read without creating one.
     */
    public R$layout() {
    }
}
