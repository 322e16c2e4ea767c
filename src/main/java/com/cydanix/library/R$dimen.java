/*
 * Holds int identifiers for dimension resources (sizes, paddings, margins, text sizes, elevations
 * and a few alpha or ratio values) so that other code can look up the actual value at run time.
 * Each field is a public static final int set to a constant literal, so the Java compiler copies
 * the number into every class that reads it; a class compiled against one value keeps that value
 * until it is rebuilt. No field holds a measurement itself, only the key used to fetch it from the
 * app's resources.
 */
package com.cydanix.library;

/**
 * Final and holding nothing but constants, so it adds no behaviour of its own. The field order
 * does not follow the numeric order of the values; the lowest value here is 2131296256 and the
 * highest is 2131296537, with gaps between them.
 */
public final class R$dimen {
    /**
     * The abc_ entries cover action bars, buttons, dialogs, edit text, search views, seek bars and
     * text sizes. Referring code reads the fields by name, so renaming one breaks every caller at
     * compile time. Changing a value makes the field point at a different resource, and callers
     * compiled earlier keep the old number.
     */
    public static final int abc_action_bar_content_inset_material = 2131296298;
    public static final int abc_action_bar_default_height_material = 2131296263;
    public static final int abc_action_bar_default_padding_end_material = 2131296299;
    public static final int abc_action_bar_default_padding_start_material = 2131296300;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296378;
    public static final int abc_action_bar_overflow_padding_end_material = 2131296379;
    public static final int abc_action_bar_overflow_padding_start_material = 2131296380;
    public static final int abc_action_bar_progress_bar_size = 2131296264;
    public static final int abc_action_bar_stacked_max_height = 2131296381;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296382;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296383;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296384;
    public static final int abc_action_button_min_height_material = 2131296385;
    public static final int abc_action_button_min_width_material = 2131296386;
    public static final int abc_action_button_min_width_overflow_material = 2131296387;
    public static final int abc_alert_dialog_button_bar_height = 2131296262;
    public static final int abc_button_inset_horizontal_material = 2131296388;
    public static final int abc_button_inset_vertical_material = 2131296389;
    public static final int abc_button_padding_horizontal_material = 2131296390;
    public static final int abc_button_padding_vertical_material = 2131296391;
    /**
     * Despite its mixed-case name this is still a plain int key, used like the others and looked
     * up through the resources rather than read as a width in pixels.
     */
    public static final int abc_config_prefDialogWidth = 2131296280;
    public static final int abc_control_corner_material = 2131296392;
    public static final int abc_control_inset_material = 2131296393;
    public static final int abc_control_padding_material = 2131296394;
    /**
     * The major and minor dialog sizes come as separate pairs of keys. Any choice between them for
     * a given screen orientation is made in the resources or in calling code, not here.
     */
    public static final int abc_dialog_fixed_height_major = 2131296281;
    public static final int abc_dialog_fixed_height_minor = 2131296282;
    public static final int abc_dialog_fixed_width_major = 2131296283;
    public static final int abc_dialog_fixed_width_minor = 2131296284;
    public static final int abc_dialog_list_padding_vertical_material = 2131296395;
    public static final int abc_dialog_min_width_major = 2131296285;
    public static final int abc_dialog_min_width_minor = 2131296286;
    public static final int abc_dialog_padding_material = 2131296396;
    public static final int abc_dialog_padding_top_material = 2131296397;
    /**
     * The two disabled-alpha entries are stored as dimension resources, yet the names suggest
     * opacity fractions rather than lengths. How such a value is read back is decided by the
     * caller, not by this int.
     */
    public static final int abc_disabled_alpha_material_dark = 2131296398;
    public static final int abc_disabled_alpha_material_light = 2131296399;
    public static final int abc_dropdownitem_icon_width = 2131296400;
    public static final int abc_dropdownitem_text_padding_left = 2131296401;
    public static final int abc_dropdownitem_text_padding_right = 2131296402;
    public static final int abc_edit_text_inset_bottom_material = 2131296403;
    public static final int abc_edit_text_inset_horizontal_material = 2131296404;
    public static final int abc_edit_text_inset_top_material = 2131296405;
    /**
     * A z value used for depth. Like every field here it is only the lookup key, so the depth a
     * device actually gets depends on the resource value for that device's configuration.
     */
    public static final int abc_floating_window_z = 2131296406;
    public static final int abc_list_item_padding_horizontal_material = 2131296407;
    public static final int abc_panel_menu_list_width = 2131296408;
    public static final int abc_search_view_preferred_width = 2131296409;
    public static final int abc_search_view_text_min_width = 2131296287;
    public static final int abc_seekbar_track_background_height_material = 2131296410;
    public static final int abc_seekbar_track_progress_height_material = 2131296411;
    public static final int abc_select_dialog_padding_start_material = 2131296412;
    public static final int abc_switch_padding = 2131296375;
    public static final int abc_text_size_body_1_material = 2131296413;
    public static final int abc_text_size_body_2_material = 2131296414;
    public static final int abc_text_size_button_material = 2131296415;
    public static final int abc_text_size_caption_material = 2131296416;
    public static final int abc_text_size_display_1_material = 2131296417;
    public static final int abc_text_size_display_2_material = 2131296418;
    public static final int abc_text_size_display_3_material = 2131296419;
    public static final int abc_text_size_display_4_material = 2131296420;
    public static final int abc_text_size_headline_material = 2131296421;
    public static final int abc_text_size_large_material = 2131296422;
    public static final int abc_text_size_medium_material = 2131296423;
    public static final int abc_text_size_menu_material = 2131296424;
    public static final int abc_text_size_small_material = 2131296425;
    public static final int abc_text_size_subhead_material = 2131296426;
    public static final int abc_text_size_subtitle_material_toolbar = 2131296265;
    public static final int abc_text_size_title_material = 2131296427;
    public static final int abc_text_size_title_material_toolbar = 2131296266;
    /**
     * Article layout keys: grid padding, title padding and top spacers. There is a separate spacer
     * key for the loading state, so the loading and loaded layouts can be sized independently.
     */
    public static final int article_grid_title_padding = 2131296301;
    public static final int article_grid_padding = 2131296428;
    public static final int article_top_spacer = 2131296267;
    public static final int article_top_spacer_loading = 2131296429;
    /**
     * This block covers like-box counts, like views, profile-picture preset sizes, share buttons
     * and a tooltip. Each preset picture size (large, normal, small) has its own key rather than
     * one scaled value.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131296430;
    public static final int com_facebook_likeboxcountview_border_width = 2131296431;
    public static final int com_facebook_likeboxcountview_caret_height = 2131296432;
    public static final int com_facebook_likeboxcountview_caret_width = 2131296433;
    public static final int com_facebook_likeboxcountview_text_padding = 2131296434;
    public static final int com_facebook_likeboxcountview_text_size = 2131296435;
    public static final int com_facebook_likeview_edge_padding = 2131296436;
    public static final int com_facebook_likeview_internal_padding = 2131296437;
    public static final int com_facebook_likeview_text_size = 2131296438;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131296439;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131296440;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131296441;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131296442;
    public static final int com_facebook_share_button_padding_bottom = 2131296443;
    public static final int com_facebook_share_button_padding_left = 2131296444;
    public static final int com_facebook_share_button_padding_right = 2131296445;
    public static final int com_facebook_share_button_padding_top = 2131296446;
    public static final int com_facebook_share_button_text_size = 2131296447;
    public static final int com_facebook_tooltip_horizontal_padding = 2131296448;
    /**
     * Height and width of the connect activity are separate keys, so each can be changed without
     * touching the other.
     */
    public static final int connect_activity_height = 2131296268;
    public static final int connect_activity_width = 2131296269;
    /**
     * Default sizes for circle, line and title page indicators. The names mark them as defaults,
     * which calling code may override with values of its own.
     */
    public static final int default_circle_indicator_radius = 2131296449;
    public static final int default_circle_indicator_stroke_width = 2131296450;
    public static final int default_line_indicator_gap_width = 2131296451;
    public static final int default_line_indicator_line_width = 2131296452;
    public static final int default_line_indicator_stroke_width = 2131296453;
    public static final int default_title_indicator_clip_padding = 2131296454;
    public static final int default_title_indicator_footer_indicator_height = 2131296455;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131296456;
    public static final int default_title_indicator_footer_line_height = 2131296457;
    public static final int default_title_indicator_footer_padding = 2131296458;
    public static final int default_title_indicator_text_size = 2131296459;
    public static final int default_title_indicator_title_padding = 2131296460;
    public static final int default_title_indicator_top_padding = 2131296461;
    /**
     * The design_ keys size app bars, floating action buttons, navigation views, snackbars and
     * tabs. The snackbar and tab entries hold minimum and maximum widths as separate keys, and the
     * caller is the one that applies them as bounds.
     */
    public static final int design_appbar_elevation = 2131296462;
    public static final int design_fab_border_width = 2131296463;
    public static final int design_fab_content_size = 2131296464;
    public static final int design_fab_elevation = 2131296465;
    public static final int design_fab_size_mini = 2131296466;
    public static final int design_fab_size_normal = 2131296467;
    public static final int design_fab_translation_z_pressed = 2131296468;
    public static final int design_navigation_elevation = 2131296469;
    public static final int design_navigation_icon_padding = 2131296470;
    public static final int design_navigation_icon_size = 2131296471;
    public static final int design_navigation_max_width = 2131296472;
    public static final int design_navigation_padding_bottom = 2131296473;
    /**
     * The only navigation key marked as a default, for top padding. Any override of it happens
     * outside this class.
     */
    public static final int design_navigation_padding_top_default = 2131296376;
    public static final int design_navigation_separator_vertical_padding = 2131296474;
    public static final int design_snackbar_action_inline_max_width = 2131296302;
    public static final int design_snackbar_background_corner_radius = 2131296303;
    public static final int design_snackbar_elevation = 2131296475;
    public static final int design_snackbar_extra_spacing_horizontal = 2131296304;
    public static final int design_snackbar_max_width = 2131296305;
    public static final int design_snackbar_min_width = 2131296306;
    public static final int design_snackbar_padding_horizontal = 2131296476;
    public static final int design_snackbar_padding_vertical = 2131296477;
    public static final int design_snackbar_padding_vertical_2lines = 2131296307;
    public static final int design_snackbar_text_size = 2131296478;
    public static final int design_tab_max_width = 2131296479;
    public static final int design_tab_scrollable_min_width = 2131296308;
    public static final int design_tab_text_size = 2131296480;
    public static final int design_tab_text_size_2line = 2131296481;
    public static final int disabled_alpha_material_dark = 2131296482;
    public static final int disabled_alpha_material_light = 2131296483;
    /**
     * Drawer keys for divider and item heights, padding, text, margins and the overall width.
     * drawer_item_no_margin is a key like the rest, not a zero literal, so its size still comes
     * from the resources.
     */
    public static final int drawer_divider_min_height = 2131296487;
    public static final int drawer_item_min_height = 2131296489;
    public static final int drawer_item_no_margin = 2131296490;
    public static final int drawer_item_padding = 2131296491;
    public static final int drawer_item_text = 2131296492;
    public static final int drawer_item_vertical_margin = 2131296493;
    public static final int drawer_width = 2131296495;
    /**
     * The gradient alpha and overlap values are also fetched through dimension keys. Both numbers
     * are identifiers only; neither is the alpha or the overlap itself.
     */
    public static final int gradient_alpha = 2131296496;
    public static final int gradient_overlap = 2131296497;
    public static final int grid_horizontal_spacing = 2131296498;
    public static final int grid_title_margin = 2131296499;
    public static final int grid_vertical_spacing = 2131296500;
    public static final int hero_image_height = 2131296313;
    /**
     * Three highlight-alpha keys (colored, dark, light), each pointing at its own resource, so
     * each theme variant can be tuned separately.
     */
    public static final int highlight_alpha_material_colored = 2131296501;
    public static final int highlight_alpha_material_dark = 2131296502;
    public static final int highlight_alpha_material_light = 2131296503;
    public static final int home_discussions_tile_padding = 2131296374;
    public static final int home_section_height = 2131296504;
    public static final int horizontal_progress_height = 2131296505;
    /**
     * Only an identifier is stored under this name. Whatever special meaning callers give the
     * value it fetches comes from their own code, not from anything in this class.
     */
    public static final int ignore_max_width_value = 2131296506;
    public static final int item_curated_content_base_width = 2131296507;
    public static final int item_image_height = 2131296508;
    public static final int item_image_width = 2131296509;
    /**
     * Despite the per-frame wording in its name, this key simply fetches a dimension value. Any
     * limit on drag scrolling is applied by the code that reads it.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296510;
    public static final int large_button_height = 2131296511;
    public static final int large_button_width = 2131296512;
    public static final int list_divider_height = 2131296513;
    public static final int login_input_side_margins = 2131296314;
    public static final int maps_list_item_height = 2131296315;
    /**
     * The mdtp_ keys size the date and time picker: headers, day and month circles, labels,
     * buttons and year labels. Heights, widths and text sizes are all separate keys, so changing
     * one does not rescale the others.
     */
    public static final int mdtp_ampm_label_size = 2131296288;
    public static final int mdtp_ampm_left_padding = 2131296289;
    public static final int mdtp_date_picker_component_width = 2131296316;
    public static final int mdtp_date_picker_header_height = 2131296290;
    public static final int mdtp_date_picker_header_text_size = 2131296317;
    public static final int mdtp_date_picker_view_animator_height = 2131296318;
    public static final int mdtp_day_number_select_circle_radius = 2131296319;
    public static final int mdtp_day_number_size = 2131296320;
    public static final int mdtp_dialog_height = 2131296271;
    public static final int mdtp_done_button_height = 2131296514;
    public static final int mdtp_done_label_size = 2131296515;
    public static final int mdtp_extra_time_label_margin = 2131296321;
    public static final int mdtp_footer_height = 2131296291;
    public static final int mdtp_header_height = 2131296292;
    public static final int mdtp_left_side_width = 2131296272;
    public static final int mdtp_material_button_height = 2131296516;
    public static final int mdtp_material_button_minwidth = 2131296517;
    public static final int mdtp_material_button_textpadding_horizontal = 2131296518;
    public static final int mdtp_material_button_textsize = 2131296519;
    public static final int mdtp_minimum_margin_sides = 2131296322;
    public static final int mdtp_minimum_margin_top_bottom = 2131296323;
    public static final int mdtp_month_day_label_text_size = 2131296324;
    public static final int mdtp_month_label_size = 2131296325;
    public static final int mdtp_month_list_item_header_height = 2131296326;
    public static final int mdtp_month_list_item_padding = 2131296327;
    public static final int mdtp_month_list_item_size = 2131296328;
    public static final int mdtp_month_select_circle_radius = 2131296329;
    public static final int mdtp_picker_dimen = 2131296330;
    public static final int mdtp_selected_calendar_layout_height = 2131296331;
    public static final int mdtp_selected_date_day_size = 2131296273;
    public static final int mdtp_selected_date_height = 2131296520;
    public static final int mdtp_selected_date_month_size = 2131296274;
    public static final int mdtp_selected_date_year_size = 2131296275;
    public static final int mdtp_separator_padding = 2131296293;
    public static final int mdtp_time_label_right_padding = 2131296294;
    public static final int mdtp_time_label_size = 2131296295;
    public static final int mdtp_time_picker_height = 2131296332;
    public static final int mdtp_year_label_height = 2131296333;
    public static final int mdtp_year_label_text_size = 2131296334;
    /**
     * Notification large-icon width and height are separate keys, along with a subtext size key.
     */
    public static final int notification_large_icon_height = 2131296521;
    public static final int notification_large_icon_width = 2131296522;
    public static final int notification_subtext_size = 2131296523;
    /**
     * The circle diameter and radius are two separate keys. Nothing here makes one twice the
     * other; if they must match, the resource values have to be kept in step by hand.
     */
    public static final int onboarding_circle_diameter = 2131296524;
    public static final int onboarding_circle_radius = 2131296525;
    public static final int onboarding_feature_row_paddingBottom = 2131296335;
    public static final int onboarding_feature_text_size = 2131296256;
    public static final int onboarding_features_height = 2131296336;
    public static final int onboarding_features_width = 2131296337;
    public static final int onboarding_icon_size = 2131296257;
    public static final int onboarding_large_button_height = 2131296526;
    public static final int onboarding_large_button_top_margin = 2131296338;
    public static final int onboarding_large_button_width = 2131296527;
    public static final int onboarding_lower_content_height = 2131296339;
    public static final int onboarding_news_wireframe_top_margin = 2131296258;
    public static final int onboarding_text_body_height = 2131296340;
    public static final int onboarding_text_body_side_margin = 2131296341;
    public static final int onboarding_text_body_top_margin = 2131296342;
    public static final int onboarding_text_layout_top_padding = 2131296343;
    public static final int onboarding_title_text_height = 2131296344;
    public static final int onboarding_title_top_margin = 2131296345;
    public static final int onboarding_wikia_fan_app_text_height = 2131296346;
    /**
     * The pagination key fetches only a padding value. How it is spread between items is left to
     * layout code.
     */
    public static final int pagination_padding = 2131296528;
    /**
     * Three paddings for the random view: side margin, cap and default. The cap and default keys
     * are separate, so any limit between them is applied by calling code, not by the resources.
     */
    public static final int random_instructions_height = 2131296533;
    public static final int random_item_side_margin = 2131296297;
    public static final int random_padding_cap = 2131296534;
    public static final int random_padding_default = 2131296535;
    /**
     * Snippet button and image keys. Image width and height have separate keys, so changing one
     * does not keep the image's proportions.
     */
    public static final int snippet_button_padding = 2131296259;
    public static final int snippet_button_width = 2131296260;
    public static final int snippet_image_height = 2131296277;
    public static final int snippet_image_padding = 2131296261;
    public static final int snippet_image_width = 2131296278;
    public static final int tabs_max_width = 2131296537;
    /**
     * Wiki info side padding. It is the last field, and nothing in the class depends on the order
     * of the fields.
     */
    public static final int wiki_info_side_padding = 2131296279;
}
