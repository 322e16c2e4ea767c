/*
 * Maps names of integer resources to fixed int identifiers, which code passes to Android resource
 * lookups to read the configured integer values; the class holds no state and no methods.
 */
package com.cydanix.singlewikia;

/**
 * As public static final primitives, these constants are inlined into callers at compile time, so
 * changing an identifier means recompiling every class that uses it.
 */
public final class R$integer {
  public static final int abc_config_activityDefaultDur = 2131427336;
  public static final int abc_config_activityShortDur = 2131427337;
  public static final int abc_max_action_buttons = 2131427330;
  public static final int cancel_button_image_alpha = 2131427338;
  /**
   * The values are not in declaration order, but all eighteen are distinct, so no two names share
   * an identifier.
   */
  public static final int category_span_count = 2131427328;
  public static final int curated_content_span = 2131427331;
  public static final int default_circle_indicator_orientation = 2131427339;
  public static final int default_title_indicator_footer_indicator_style = 2131427340;
  public static final int default_title_indicator_line_position = 2131427341;
  public static final int default_underline_indicator_fade_delay = 2131427342;
  public static final int default_underline_indicator_fade_length = 2131427343;
  public static final int design_snackbar_text_max_lines = 2131427332;
  public static final int google_play_services_version = 2131427344;
  public static final int home_curated_content_span_count = 2131427329;
  public static final int home_discussions_column_count = 2131427333;
  public static final int status_bar_notification_info_maxnum = 2131427345;
  public static final int thread_list_item_max_content_length = 2131427334;
  public static final int thread_list_item_max_content_lines = 2131427335;
}
