/*
 * Opens an article screen from a notification payload. NotificationActionFactory checks the
 * payload with isAction, cuts out the article title and builds this action. execute then turns
 * underscores into spaces for a readable title and starts the article activity with the raw title,
 * wiki name and domain.
 */
package com.cydanix.singlewikia.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydanix.commons.utils.StringUtils;
import com.cydanix.library.util.IntentActions;

public class ArticleAction implements INotificationAction {

    public static final String SCHEME_ARTICLE = "urlart";
    private static final int MIN_URL_PART_LENGTH = 2;
    private final String mArticleTitle;
    private final String mWikiTitle;
    private final String mDomain;

    public ArticleAction(String articleTitle, String domain, String wikiName) {
        mArticleTitle = articleTitle;
        mWikiTitle = wikiName;
        mDomain = domain;
    }

    @Override
    public void execute(Context context) {
        String readableTitle = StringUtils.replaceUnderscores(mArticleTitle);
        Intent articleIntent = IntentActions.getArticleIntent(context, mArticleTitle, mWikiTitle, mDomain, readableTitle);
        // NEW_TASK lets the activity start from a context that is not an activity, and CLEAR_TOP
        // with SINGLE_TOP reuses an existing article screen instead of stacking a new one.
        articleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(articleIntent);
    }

    /**
     * Accepts text that starts with "urlart" and has a slash followed by at least one character:
     * "urlart/x" passes because "/x" has length 2, while "urlart/" fails.
     */
    public static boolean isAction(String action) {
        boolean correctPart = false;
        if (!TextUtils.isEmpty(action)) {
            int slash = action.indexOf("/");
            if (slash != -1) {
                String iterablePart = action.substring(slash);
                correctPart = iterablePart.length() >= MIN_URL_PART_LENGTH;
                correctPart &= action.startsWith(SCHEME_ARTICLE);
            }
        }
        return correctPart;
    }
}
