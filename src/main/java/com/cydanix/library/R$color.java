/*
 * A flat table of named int constants, one per color entry, that other code reads by name instead
 * of writing the raw numbers. There are no methods and no instance state, and every member is a
 * public static final int, so nothing here changes at run time. Each constant is a compile-time
 * constant, so javac copies its value into any class that uses it. A caller compiled against one
 * set of values keeps those values until it is recompiled. The names run in alphabetical order,
 * and the values come from two separate numeric ranges.
 */
package com.cydanix.library;

/**
 * Being final, the class cannot be subclassed, and every field is static, so access goes through
 * the class name, as in R$color.white. The dollar sign is an ordinary identifier character here
 * and must be spelled out in references.
 */
public final class R$color {

   /**
    * This is the lowest value of the upper range. Constants valued 2131493144 through 2131493165
    * form an unbroken run of 22 numbers, with each number held by one name. Across that run the
    * values climb in the same alphabetical order as their names, so this entry is the lowest and
    * switch_thumb_material_light is the highest.
    */
   public static final int abc_background_cache_hint_selector_material_dark = 2131493144;
   public static final int abc_background_cache_hint_selector_material_light = 2131493145;
   public static final int abc_color_highlight_material = 2131493146;
   /**
    * The lower range starts here at 2131492865, the smallest value in the class, and ends at white
    * with 2131493143, one below the upper range. Within it the values also rise with the
    * alphabetical order of the names. No two constants in the class share a value, so a map from
    * numbers back to names has one name per key.
    */
   public static final int abc_input_method_navigation_guard = 2131492865;
   public static final int abc_primary_text_disable_only_material_dark = 2131493147;
   public static final int abc_primary_text_disable_only_material_light = 2131493148;
   public static final int abc_primary_text_material_dark = 2131493149;
   public static final int abc_primary_text_material_light = 2131493150;
   /**
    * This is where the two ranges interleave. This name takes 2131493151 from the upper range,
    * while the three names after it, suffixed normal, pressed and selected, hold the consecutive
    * lower-range values 2131492866 to 2131492868. Neighbouring names therefore do not always have
    * neighbouring values.
    */
   public static final int abc_search_url_text = 2131493151;
   public static final int abc_search_url_text_normal = 2131492866;
   public static final int abc_search_url_text_pressed = 2131492867;
   public static final int abc_search_url_text_selected = 2131492868;
   public static final int abc_secondary_text_material_dark = 2131493152;
   public static final int abc_secondary_text_material_light = 2131493153;
   public static final int accent_material_dark = 2131492869;
   public static final int accent_material_light = 2131492870;
   public static final int actionbar_action_button = 2131492871;
   public static final int actionbar_background = 2131492872;
   public static final int actionbar_list_item_normal_background = 2131492873;
   public static final int actionbar_list_item_pressed_background = 2131492874;
   public static final int actionbar_menu_text = 2131492875;
   public static final int actionbar_search_suggestion_list_background = 2131492876;
   public static final int actionbar_search_suggestion_text = 2131492877;
   public static final int actionbar_subtitle = 2131492878;
   public static final int actionbar_title = 2131492879;
   public static final int active_element = 2131492880;
   public static final int activity_background = 2131492881;
   /**
    * The lower range has holes. activity_background stops at 2131492881 and this entry resumes at
    * 2131492886, so 2131492882 through 2131492885 belong to no constant here. Because of such
    * jumps, the number of constants cannot be worked out from the first and last values.
    */
   public static final int background_floating_material_dark = 2131492886;
   public static final int background_floating_material_light = 2131492887;
   public static final int background_material_dark = 2131492888;
   public static final int background_material_light = 2131492889;
   public static final int bg_location_dropdown = 2131492890;
   public static final int black = 2131492891;
   public static final int black_translucent = 2131492892;
   public static final int bright_foreground_disabled_material_dark = 2131492893;
   public static final int bright_foreground_disabled_material_light = 2131492894;
   public static final int bright_foreground_inverse_material_dark = 2131492895;
   public static final int bright_foreground_inverse_material_light = 2131492896;
   public static final int bright_foreground_material_dark = 2131492897;
   public static final int bright_foreground_material_light = 2131492898;
   public static final int button_background = 2131492899;
   public static final int button_material_dark = 2131492900;
   public static final int button_material_light = 2131492901;
   public static final int charcoal = 2131492902;
   /**
    * The thirteen com_facebook_ entries take the unbroken values 2131492903 through 2131492915.
    * They are separate from facebook_blue further down, which has its own value, 2131493009.
    */
   public static final int com_facebook_blue = 2131492903;
   public static final int com_facebook_button_background_color = 2131492904;
   public static final int com_facebook_button_background_color_disabled = 2131492905;
   public static final int com_facebook_button_background_color_pressed = 2131492906;
   public static final int com_facebook_button_like_background_color_selected = 2131492907;
   public static final int com_facebook_button_login_silver_background_color = 2131492908;
   public static final int com_facebook_button_login_silver_background_color_pressed = 2131492909;
   public static final int com_facebook_button_send_background_color = 2131492910;
   public static final int com_facebook_button_send_background_color_pressed = 2131492911;
   public static final int com_facebook_likeboxcountview_border_color = 2131492912;
   public static final int com_facebook_likeboxcountview_text_color = 2131492913;
   public static final int com_facebook_likeview_text_color = 2131492914;
   public static final int com_facebook_share_button_text_color = 2131492915;
   public static final int common_action_bar_splitter = 2131492916;
   /**
    * Four families start here, Google dark, Google light, plus dark and plus light, and each
    * follows one layout. The base name sits in the upper range, and four variants ending in
    * default, disabled, focused and pressed take consecutive lower-range values. For the Google
    * dark family, the base is 2131493154 and the variants run from 2131492917 to 2131492920. The
    * light family continues with 2131493155 and then 2131492921 to 2131492924.
    */
   public static final int common_google_signin_btn_text_dark = 2131493154;
   public static final int common_google_signin_btn_text_dark_default = 2131492917;
   public static final int common_google_signin_btn_text_dark_disabled = 2131492918;
   public static final int common_google_signin_btn_text_dark_focused = 2131492919;
   public static final int common_google_signin_btn_text_dark_pressed = 2131492920;
   public static final int common_google_signin_btn_text_light = 2131493155;
   public static final int common_google_signin_btn_text_light_default = 2131492921;
   public static final int common_google_signin_btn_text_light_disabled = 2131492922;
   public static final int common_google_signin_btn_text_light_focused = 2131492923;
   public static final int common_google_signin_btn_text_light_pressed = 2131492924;
   public static final int common_plus_signin_btn_text_dark = 2131493156;
   public static final int common_plus_signin_btn_text_dark_default = 2131492925;
   public static final int common_plus_signin_btn_text_dark_disabled = 2131492926;
   public static final int common_plus_signin_btn_text_dark_focused = 2131492927;
   public static final int common_plus_signin_btn_text_dark_pressed = 2131492928;
   public static final int common_plus_signin_btn_text_light = 2131493157;
   public static final int common_plus_signin_btn_text_light_default = 2131492929;
   public static final int common_plus_signin_btn_text_light_disabled = 2131492930;
   public static final int common_plus_signin_btn_text_light_focused = 2131492931;
   public static final int common_plus_signin_btn_text_light_pressed = 2131492932;
   public static final int dark_actionbar_bottom_divider = 2131492933;
   public static final int dark_actionbar_item_highlight = 2131492934;
   /**
    * Most dark_ names have a light_ twin, but the distance between twins is not fixed.
    * dark_background is 2131492938 and light_background is 2131493030, a gap of 92, and the pairs
    * up to dark_gray_04 and light_gray_04 keep that gap. From the grid highlight pair onward the
    * gap is 93, as with dark_search at 2131492965 and light_search at 2131493058.
    */
   public static final int dark_background = 2131492938;
   public static final int dark_bottom_bar = 2131492939;
   public static final int dark_context_menu = 2131492940;
   public static final int dark_context_menu_icon = 2131492941;
   public static final int dark_dialog_background = 2131492942;
   public static final int dark_divider = 2131492951;
   public static final int dark_general_font = 2131492952;
   public static final int dark_general_hint = 2131492953;
   public static final int dark_gray_01 = 2131492954;
   public static final int dark_gray_02 = 2131492955;
   public static final int dark_gray_03 = 2131492956;
   public static final int dark_gray_04 = 2131492957;
   public static final int dark_grid_item_highlight = 2131492958;
   public static final int dark_highlight = 2131492959;
   public static final int dark_menu_overflow = 2131492960;
   public static final int dark_modal_background = 2131492961;
   public static final int dark_random_header_bg = 2131492962;
   /**
    * The number 2131492963 and 2131492964 before this entry, and 2131492967 after
    * dark_stats_background, are held by no constant.
    */
   public static final int dark_search = 2131492965;
   public static final int dark_stats_background = 2131492966;
   public static final int dark_tabs_underline_color = 2131492968;
   /**
    * This name has no light_ twin; the lower range moves straight on to the darken_ group.
    */
   public static final int dark_video_duration_background = 2131492969;
   /**
    * The darken_ names sort as words, not by amount, so fifty comes before five and twenty comes
    * last. Their values, 2131492970 to 2131492974, follow that word order rather than the
    * percentage.
    */
   public static final int darken_fifty_percent = 2131492970;
   public static final int darken_five_percent = 2131492971;
   public static final int darken_ten_percent = 2131492972;
   public static final int darken_thirty_percent = 2131492973;
   public static final int darken_twenty_percent = 2131492974;
   public static final int default_circle_indicator_fill_color = 2131492975;
   public static final int default_circle_indicator_page_color = 2131492976;
   public static final int default_circle_indicator_stroke_color = 2131492977;
   public static final int default_line_indicator_selected_color = 2131492978;
   public static final int default_line_indicator_unselected_color = 2131492979;
   public static final int default_title_indicator_footer_color = 2131492980;
   public static final int default_title_indicator_selected_color = 2131492981;
   public static final int default_title_indicator_text_color = 2131492982;
   public static final int default_underline_indicator_selected_color = 2131492983;
   public static final int design_fab_shadow_end_color = 2131492984;
   public static final int design_fab_shadow_mid_color = 2131492985;
   public static final int design_fab_shadow_start_color = 2131492986;
   public static final int design_fab_stroke_end_inner_color = 2131492987;
   public static final int design_fab_stroke_end_outer_color = 2131492988;
   public static final int design_fab_stroke_top_inner_color = 2131492989;
   public static final int design_fab_stroke_top_outer_color = 2131492990;
   public static final int design_snackbar_background_color = 2131492991;
   public static final int design_textinput_error_color = 2131492992;
   /**
    * The value 2131492993 between design_textinput_error_color and this entry is skipped.
    */
   public static final int dialog_primary = 2131492994;
   public static final int dim_foreground_disabled_material_dark = 2131492995;
   public static final int dim_foreground_disabled_material_light = 2131492996;
   public static final int dim_foreground_material_dark = 2131492997;
   public static final int dim_foreground_material_light = 2131492998;
   /**
    * There is a gap of eight before this entry: dim_foreground_material_light ends at 2131492998,
    * and the next value used is 2131493007.
    */
   public static final int divider = 2131493007;
   public static final int drawer_background = 2131493008;
   public static final int facebook_blue = 2131493009;
   public static final int facebook_blue_landing = 2131493010;
   public static final int facebook_blue_twenty_percent = 2131493011;
   public static final int faint = 2131493012;
   public static final int foreground_material_dark = 2131493013;
   public static final int foreground_material_light = 2131493014;
   public static final int gradient_black = 2131493015;
   public static final int gray_90 = 2131493016;
   public static final int green = 2131493017;
   public static final int grey_highlight = 2131493018;
   public static final int highlight = 2131493019;
   public static final int highlighted_text_material_dark = 2131493020;
   public static final int highlighted_text_material_light = 2131493021;
   public static final int hint_foreground_material_dark = 2131493022;
   public static final int hint_foreground_material_light = 2131493023;
   public static final int hint_normal = 2131493024;
   /**
    * This is an upper-range entry at 2131493158, placed between hint_normal at 2131493024 and
    * light_actionbar_bottom_divider at 2131493025. Those two are consecutive because this name
    * takes its number from the other range.
    */
   public static final int large_button_text_color = 2131493158;
   public static final int light_actionbar_bottom_divider = 2131493025;
   public static final int light_actionbar_item_highlight = 2131493026;
   public static final int light_background = 2131493030;
   public static final int light_bottom_bar = 2131493031;
   public static final int light_context_menu = 2131493032;
   public static final int light_context_menu_icon = 2131493033;
   public static final int light_dialog_background = 2131493034;
   public static final int light_divider = 2131493043;
   public static final int light_general_font = 2131493044;
   public static final int light_general_hint = 2131493045;
   public static final int light_gray_01 = 2131493046;
   public static final int light_gray_02 = 2131493047;
   public static final int light_gray_03 = 2131493048;
   public static final int light_gray_04 = 2131493049;
   /**
    * Only the light family has this entry. It takes 2131493050 and pushes every later light_ value
    * one past the 92 gap from its dark_ twin, which explains the 93 gap from here on.
    */
   public static final int light_grey = 2131493050;
   public static final int light_grid_item_highlight = 2131493051;
   public static final int light_highlight = 2131493052;
   public static final int light_menu_overflow = 2131493053;
   public static final int light_modal_background = 2131493054;
   public static final int light_random_header_bg = 2131493055;
   public static final int light_search = 2131493058;
   public static final int light_stats_background = 2131493059;
   public static final int light_tabs_underline_color = 2131493061;
   /**
    * The lighten_ group runs five, ten, twenty, at 2131493062 to 2131493064. Here the word order
    * and the percentage order happen to agree.
    */
   public static final int lighten_five_percent = 2131493062;
   public static final int lighten_ten_percent = 2131493063;
   public static final int lighten_twenty_percent = 2131493064;
   public static final int low_transparent = 2131493065;
   public static final int material_blue_grey_800 = 2131493066;
   public static final int material_blue_grey_900 = 2131493067;
   public static final int material_blue_grey_950 = 2131493068;
   public static final int material_deep_teal_200 = 2131493069;
   public static final int material_deep_teal_500 = 2131493070;
   public static final int material_grey_100 = 2131493071;
   public static final int material_grey_300 = 2131493072;
   public static final int material_grey_50 = 2131493073;
   public static final int material_grey_600 = 2131493074;
   public static final int material_grey_800 = 2131493075;
   public static final int material_grey_850 = 2131493076;
   public static final int material_grey_900 = 2131493077;
   /**
    * The mdtp_ group spans the lower-range values 2131493078 to 2131493107 without a gap. It also
    * has four upper-range names, date_picker_selector, date_picker_year_selector, done_text_color
    * and done_text_color_dark, at 2131493159 to 2131493162.
    */
   public static final int mdtp_accent_color = 2131493078;
   public static final int mdtp_accent_color_dark = 2131493079;
   public static final int mdtp_accent_color_focused = 2131493080;
   public static final int mdtp_ampm_text_color = 2131493081;
   public static final int mdtp_background_color = 2131493082;
   public static final int mdtp_button_color = 2131493083;
   public static final int mdtp_button_selected = 2131493084;
   public static final int mdtp_calendar_header = 2131493085;
   public static final int mdtp_calendar_selected_date_text = 2131493086;
   public static final int mdtp_circle_background = 2131493087;
   public static final int mdtp_circle_color = 2131493088;
   public static final int mdtp_dark_gray = 2131493089;
   public static final int mdtp_date_picker_month_day = 2131493090;
   public static final int mdtp_date_picker_selector = 2131493159;
   public static final int mdtp_date_picker_text_disabled = 2131493091;
   public static final int mdtp_date_picker_text_normal = 2131493092;
   public static final int mdtp_date_picker_view_animator = 2131493093;
   public static final int mdtp_date_picker_year_selector = 2131493160;
   public static final int mdtp_done_disabled_dark = 2131493094;
   /**
    * The bare done_text_color names are in the upper range, while their disabled and normal
    * variants stay in the lower one. This is the same base-plus-variants layout as the sign-in
    * button families.
    */
   public static final int mdtp_done_text_color = 2131493161;
   public static final int mdtp_done_text_color_dark = 2131493162;
   public static final int mdtp_done_text_color_dark_disabled = 2131493095;
   public static final int mdtp_done_text_color_dark_normal = 2131493096;
   public static final int mdtp_done_text_color_disabled = 2131493097;
   public static final int mdtp_done_text_color_normal = 2131493098;
   public static final int mdtp_light_gray = 2131493099;
   public static final int mdtp_line_background = 2131493100;
   public static final int mdtp_line_dark = 2131493101;
   public static final int mdtp_neutral_pressed = 2131493102;
   public static final int mdtp_numbers_text_color = 2131493103;
   public static final int mdtp_red = 2131493104;
   public static final int mdtp_red_focused = 2131493105;
   public static final int mdtp_transparent_black = 2131493106;
   public static final int mdtp_white = 2131493107;
   public static final int menu_text_color = 2131493163;
   public static final int menu_text_disabled = 2131493108;
   public static final int modal_background = 2131493109;
   public static final int primary_dark_material_dark = 2131493110;
   public static final int primary_dark_material_light = 2131493111;
   public static final int primary_material_dark = 2131493112;
   public static final int primary_material_light = 2131493113;
   public static final int primary_text_default_material_dark = 2131493114;
   public static final int primary_text_default_material_light = 2131493115;
   public static final int primary_text_disabled_material_dark = 2131493116;
   public static final int primary_text_disabled_material_light = 2131493117;
   public static final int red = 2131493118;
   /**
    * The values 2131493119 and 2131493120 between red and this entry belong to no constant.
    */
   public static final int required_text = 2131493121;
   public static final int ripple_highlight = 2131493122;
   public static final int ripple_material_dark = 2131493123;
   public static final int ripple_material_light = 2131493124;
   public static final int secondary_text_default_material_dark = 2131493125;
   public static final int secondary_text_default_material_light = 2131493126;
   public static final int secondary_text_disabled_material_dark = 2131493127;
   public static final int secondary_text_disabled_material_light = 2131493128;
   public static final int seekbar_progress = 2131493129;
   public static final int semi_transparent = 2131493130;
   public static final int semi_transparent_black = 2131493131;
   public static final int semi_transparent_white = 2131493132;
   public static final int switch_thumb_disabled_material_dark = 2131493133;
   public static final int switch_thumb_disabled_material_light = 2131493134;
   /**
    * These two close the upper range at 2131493164 and 2131493165, the largest values in the
    * class. The text_location_ names and the rest sort after them alphabetically but hold smaller
    * numbers.
    */
   public static final int switch_thumb_material_dark = 2131493164;
   public static final int switch_thumb_material_light = 2131493165;
   public static final int switch_thumb_normal_material_dark = 2131493135;
   public static final int switch_thumb_normal_material_light = 2131493136;
   /**
    * The value 2131493137, between switch_thumb_normal_material_light and this entry, is unused.
    */
   public static final int text_location_dropdown = 2131493138;
   public static final int text_location_google = 2131493139;
   public static final int translucent_white = 2131493140;
   public static final int transparent_black_30 = 2131493141;
   public static final int transparent_white_30 = 2131493142;
   /**
    * This is the last lower-range value, 2131493143. The upper range begins at the very next
    * number, so together the two ranges cover 2131492865 through 2131493165, with gaps only in the
    * lower part.
    */
   public static final int white = 2131493143;
}
