/*
 * Turns a notification payload string into an action. It tries the format checks in a fixed order:
 * video, article, web, home screen, discussion. If none matches, it falls back to the default
 * action. Each branch slices the values it needs from the string, and article actions also receive
 * the caller's current domain and the wiki title from the config.
 */
package com.cydanix.singlewikia.ui.actions;

import com.cydanix.singlewikia.config.WikiConfig;

public class NotificationActionFactory {

    private NotificationActionFactory() {
    }

    public static INotificationAction createAction(String action, String currentDomain, WikiConfig wikiConfig) {

        INotificationAction notificationAction;
        if (VideoAction.isAction(action)) {
            // VideoAction.isAction guaranteed at least three parts. "vid/youtube/abc" gives
            // provider "youtube" and id "abc", and any further parts are ignored.
            String provider = action.split("/")[1];
            String videoId = action.split("/")[2];
            notificationAction = new VideoAction(provider, videoId);
        } else if (ArticleAction.isAction(action)) {
            // The search starts past the slash right after "urlart", so "urlart/x/Main_Page" gives
            // "Main_Page"; with no further slash the part after the first slash is taken.
            int titleSlash = action.indexOf("/", ArticleAction.SCHEME_ARTICLE.length() + 1);
            if (titleSlash < 0) {
                titleSlash = action.indexOf("/");
            }
            String articleTitle = action.substring(titleSlash + 1);
            // The domain comes from the caller, while the wiki name comes from the config title.
            notificationAction = new ArticleAction(articleTitle, currentDomain, wikiConfig.getTitle());
        } else if (WebAction.isAction(action)) {
            // Everything after the first slash is kept, so "web/example.com/a/b" gives
            // "example.com/a/b".
            int webActionIndex = action.indexOf("/");
            String url = action.substring(webActionIndex + 1);
            notificationAction = new WebAction(url);
        } else if (HomeScreenAction.isAction(action)) {
            // HomeScreenAction.isAction guaranteed at least two parts, so index 1 exists.
            String section = action.split("/")[1];
            notificationAction = new HomeScreenAction(section);
        } else if (DiscussionAction.isAction(action)) {
            notificationAction = new DiscussionAction(action);
        } else {
            notificationAction = new DefaultAction();
        }
        return notificationAction;
    }
}
