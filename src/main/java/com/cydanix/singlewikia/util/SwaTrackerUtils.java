/*
 * Maps a raw action string to the short label sent to analytics. Checks run top to bottom and the
 * first match wins, so a string that more than one action type accepts gets the earlier label.
 */
package com.cydanix.singlewikia.util;

import android.text.TextUtils;

import com.cydanix.singlewikia.ui.actions.ArticleAction;
import com.cydanix.singlewikia.ui.actions.DiscussionAction;
import com.cydanix.singlewikia.ui.actions.HomeScreenAction;
import com.cydanix.singlewikia.ui.actions.VideoAction;
import com.cydanix.singlewikia.ui.actions.WebAction;

public class SwaTrackerUtils {

    private static final String ACTION_POST = "post";
    private static final String ACTION_HOME_SECTION = "homescreensection";
    private static final String ACTION_ARTICLE = "article";
    private static final String ACTION_WEB = "externalsite";
    private static final String ACTION_VIDEO = "video";
    private static final String ACTION_DISCUSSION = "discussion";
    private static final String ACTION_HOME = "home";

    private SwaTrackerUtils(){
    }

    public static String getAnalyticsAction(String action){
        // TextUtils.isEmpty treats null and "" alike, so both map to "home", as does any string no
        // check recognises.
        if (TextUtils.isEmpty(action)){
            action = ACTION_HOME;
        } else if (VideoAction.isAction(action)){
            action = ACTION_VIDEO;
        } else if (ArticleAction.isAction(action)){
            action = ACTION_ARTICLE;
        } else if (HomeScreenAction.isAction(action)){
            action = ACTION_HOME_SECTION;
        } else if (WebAction.isAction(action)){
            action = ACTION_WEB;
        } else if (DiscussionAction.isThreadListAction(action)){
            // Thread-list actions are tested before individual-thread ones and are labelled
            // "discussion"; individual threads get "post".
            action = ACTION_DISCUSSION;
        } else if (DiscussionAction.isIndividualThreadAction(action)){
            action = ACTION_POST;
        } else {
            action = ACTION_HOME;
        }

        return action;
    }
}
