/*
 * Builds intents for the discussion screens. Each has a custom action and is limited by setPackage
 * to the app's own package, so only components inside this app can resolve it. Ids travel as
 * extras under the two public keys, which the receiving screens read back.
 */
package com.cydanix.discussions.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static final String KEY_SITE_ID = "siteId";
    public static final String KEY_THREAD_ID = "threadId";

    private IntentUtils() {
    }

    public static Intent getPostReplyIntent(Context context, String siteId, String postId) {
        Intent replyIntent = new Intent("com.cydanix.discussions.ui.WRITE_POST_REPLY");
        replyIntent.setPackage(context.getPackageName());
        replyIntent.putExtra(KEY_SITE_ID, siteId);
        replyIntent.putExtra(KEY_THREAD_ID, postId);
        return replyIntent;
    }

    /**
     * The forum id is put under KEY_THREAD_ID, so the create-thread screen must read the forum id
     * from that key.
     */
    public static Intent getNewThreadIntent(Context context, String wikiId, String forumId) {
        Intent newThreadIntent = new Intent("com.cydanix.discussions.ui.CREATE_THREAD");
        newThreadIntent.setPackage(context.getPackageName());
        newThreadIntent.putExtra(KEY_SITE_ID, wikiId);
        newThreadIntent.putExtra(KEY_THREAD_ID, forumId);
        return newThreadIntent;
    }

    public static Intent getShareReplyIntent(Context context, String replyId) {
        Intent replyIntent = new Intent("com.cydanix.discussions.ui.SHARE_REPLY");
        replyIntent.setPackage(context.getPackageName());
        replyIntent.putExtra(KEY_THREAD_ID, replyId);
        return replyIntent;
    }
}
