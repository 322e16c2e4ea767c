/*
 * Holds the int ids of integer resources. Each value is a key that the resource system resolves,
 * not the integer its name describes, so code must look a field up through the resource system
 * rather than use its value directly.
 */
package com.cydanix.discussions;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427336;
    public static final int abc_config_activityShortDur = 2131427337;
    public static final int abc_max_action_buttons = 2131427330;
    public static final int cancel_button_image_alpha = 2131427338;
    public static final int default_circle_indicator_orientation = 2131427339;
    public static final int default_title_indicator_footer_indicator_style = 2131427340;
    public static final int default_title_indicator_line_position = 2131427341;
    public static final int default_underline_indicator_fade_delay = 2131427342;
    public static final int default_underline_indicator_fade_length = 2131427343;
    public static final int design_snackbar_text_max_lines = 2131427332;
    public static final int status_bar_notification_info_maxnum = 2131427345;
    /**
     * thread_list_item_max_content_length is 2131427334, an id. Using it as a limit without
     * resolving it would allow over two billion characters.
     */
    public static final int thread_list_item_max_content_length = 2131427334;
    public static final int thread_list_item_max_content_lines = 2131427335;
}
