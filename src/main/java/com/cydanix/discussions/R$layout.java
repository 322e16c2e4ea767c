/*
 * Holds int ids for layout resources, the files that describe the view trees to inflate for
 * screens, fragments, list items, dialogs and notification templates. Code passes one of these
 * constants to an inflation call, and the resource system builds the view tree declared for that
 * id, so the chosen constant alone decides what comes back. Every value lies between 2130903040
 * and 2130903235, below every number in the string, integer, id and menu classes.
 */
package com.cydanix.discussions;

/**
 * The fields are constant expressions and can be used as switch case labels, for instance to map
 * an item type to the layout it inflates. Their values are also copied into each class that reads
 * them.
 */
public final class R$layout {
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
    /**
     * base_item_error and base_item_loading are distinct numbers (2130903086 and 2130903087).
     * Whichever constant the caller passes decides on its own which of the two views is built.
     */
    public static final int base_item_error = 2130903086;
    public static final int base_item_loading = 2130903087;
    public static final int connection_error_message = 2130903094;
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
     * fragment_post_list, fragment_thread_list, fragment_thread_tab and fragment_webview each name
     * a separate layout. A screen's look changes only when its code references a different
     * constant here.
     */
    public static final int fragment_post_list = 2130903136;
    public static final int fragment_thread_list = 2130903145;
    public static final int fragment_thread_tab = 2130903146;
    public static final int fragment_webview = 2130903150;
    public static final int item_avatar = 2130903155;
    public static final int item_avatar_post = 2130903156;
    public static final int item_post_count = 2130903168;
    public static final int loading_error_message = 2130903181;
    public static final int new_thread_title_layout = 2130903199;
    public static final int notification_media_action = 2130903201;
    public static final int notification_media_cancel_action = 2130903202;
    public static final int notification_template_big_media = 2130903203;
    public static final int notification_template_big_media_narrow = 2130903204;
    public static final int notification_template_lines = 2130903205;
    public static final int notification_template_media = 2130903206;
    public static final int notification_template_part_chronometer = 2130903207;
    public static final int notification_template_part_time = 2130903208;
    public static final int post_action_bar_layout = 2130903215;
    public static final int post_item_content = 2130903216;
    public static final int reply_layout_wrapper = 2130903220;
    public static final int reply_toolbar_layout = 2130903221;
    public static final int select_dialog_item_material = 2130903223;
    public static final int select_dialog_multichoice_material = 2130903224;
    public static final int select_dialog_singlechoice_material = 2130903225;
    /**
     * spinner is 2130903227 here, distinct from R$id.spinner, so it is valid only where a layout
     * id is expected.
     */
    public static final int spinner = 2130903227;
    public static final int support_simple_spinner_dropdown_item = 2130903229;
    public static final int view_max_width_underlined_tab_layout = 2130903234;
    public static final int view_more_button_layout = 2130903235;
    /**
     * The last seven entries break alphabetical order and carry lower numbers than the entries
     * just above them: first_post_item_layout is 2130903116, after view_more_button_layout at
     * 2130903235. Code reads fields by name, so their position in the class has no effect.
     */
    public static final int first_post_item_layout = 2130903116;
    public static final int fragment_base_reply = 2130903122;
    public static final int fragment_share_reply = 2130903144;
    public static final int no_replies_item_layout = 2130903200;
    public static final int post_item_layout = 2130903217;
    public static final int reply_layout = 2130903219;
    public static final int thread_item_layout = 2130903230;
}
