/*
 * Holds identifiers of integer resources, not the integers themselves; code passes each constant
 * to Resources.getInteger to read the configured number.
 */
package com.cydanix.library;

public final class R$integer {

	/**
	 * 2131427328 is an id, not a span count. getInteger(R$integer.category_span_count) returns the
	 * count, which can vary with device configuration while this constant stays fixed.
	 */
	public static final int category_span_count = 2131427328;

	public static final int home_curated_content_span_count = 2131427329;

	public static final int abc_config_activityDefaultDur = 2131427336;

	public static final int abc_config_activityShortDur = 2131427337;

	public static final int abc_max_action_buttons = 2131427330;

	public static final int cancel_button_image_alpha = 2131427338;

	public static final int curated_content_span = 2131427331;

	public static final int default_circle_indicator_orientation = 2131427339;

	public static final int default_title_indicator_footer_indicator_style = 2131427340;

	public static final int default_title_indicator_line_position = 2131427341;

	public static final int default_underline_indicator_fade_delay = 2131427342;

	public static final int default_underline_indicator_fade_length = 2131427343;

	public static final int design_snackbar_text_max_lines = 2131427332;

	public static final int google_play_services_version = 2131427344;

	public static final int status_bar_notification_info_maxnum = 2131427345;
}
