/*
 * Holds int ids for string resources, the text that the resource system returns for a given id.
 * Code passes a constant to a string lookup and gets the text for the current configuration, such
 * as the locale. The numbers are only keys, ranging from 2131165185 to 2131165559, so none equals
 * a number in the id, integer, layout or menu classes.
 */
package com.cydanix.discussions;

/**
 * A field holds only the key. Removing or renaming one breaks every reader at build time, while
 * changing a value without rebuilding readers leaves them with the old key, because the compiler
 * copies constant values into the classes that use them.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131165185;
    /**
     * abc_action_bar_home_description and its _format sibling are separate keys (2131165185 and
     * 2131165186). Asking for one never yields the text of the other.
     */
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
    public static final int action_settings = 2131165500;
    public static final int ad_unit_id = 2131165504;
    public static final int amazon_private_key = 2131165505;
    public static final int amazon_public_key = 2131165506;
    public static final int app_name = 2131165508;
    public static final int appbar_scrolling_view_behavior = 2131165511;
    public static final int body = 2131165276;
    public static final int body_empty = 2131165277;
    public static final int character_counter_pattern = 2131165517;
    public static final int connection_check = 2131165294;
    public static final int connection_offline = 2131165295;
    public static final int create = 2131165296;
    public static final int create_post = 2131165297;
    public static final int date_just_now = 2131165300;
    public static final int delete = 2131165301;
    public static final int deleting_indicator = 2131165302;
    public static final int device_offline = 2131165303;
    public static final int hello_world = 2131165528;
    public static final int hub = 2131165530;
    public static final int loading = 2131165356;
    public static final int loading_error = 2131165357;
    public static final int message_not_sent = 2131165362;
    public static final int message_sent = 2131165363;
    public static final int new_thread_title = 2131165367;
    public static final int new_thread_title_hint = 2131165368;
    public static final int no_thanks = 2131165375;
    public static final int permission_action_required = 2131165559;
    public static final int post_deleted = 2131165399;
    public static final int post_details_no_replies = 2131165400;
    public static final int post_hint = 2131165401;
    /**
     * post_hint and post_hint_v2 are two keys. Which text appears depends only on which constant
     * the caller references.
     */
    public static final int post_hint_v2 = 2131165402;
    public static final int post_list_title = 2131165403;
    public static final int post_share_text = 2131165404;
    public static final int post_submitted = 2131165405;
    public static final int post_thanks = 2131165406;
    public static final int reply = 2131165421;
    public static final int reply_hint = 2131165422;
    public static final int share = 2131165436;
    /**
     * The deleted and undeleted messages for posts and replies use four separate keys from
     * 2131165446 to 2131165449. Each outcome is therefore looked up on its own, and a post message
     * is never shown for a reply by accident of sharing a key.
     */
    public static final int snackbar_post_deleted = 2131165446;
    public static final int snackbar_post_undeleted = 2131165447;
    public static final int snackbar_reply_deleted = 2131165448;
    public static final int snackbar_reply_undeleted = 2131165449;
    public static final int status_bar_notification_info_overflow = 2131165264;
    public static final int tap_retry = 2131165454;
    public static final int thread_list_title = 2131165456;
    public static final int title_latest = 2131165458;
    public static final int title_trending = 2131165460;
    public static final int toast_unauthorized = 2131165461;
    public static final int try_again = 2131165465;
    public static final int undelete = 2131165470;
    public static final int undeleting_indicator = 2131165471;
    public static final int undo = 2131165472;
    /**
     * view_older_comments and view_older_comments_retry differ by one (2131165484 and 2131165485).
     * They are still unrelated keys, so code must name each one rather than compute one from the
     * other.
     */
    public static final int view_older_comments = 2131165484;
    public static final int view_older_comments_retry = 2131165485;
    public static final int write_reply = 2131165491;
    public static final int write_reply_hint = 2131165492;
}
