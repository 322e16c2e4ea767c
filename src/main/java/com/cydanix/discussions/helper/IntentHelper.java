package com.cydanix.discussions.helper;

import android.content.Intent;

/**
 * Intents that leave the discussion screens.
 */
public final class IntentHelper {

    private static final String THREAD_PATH = "/d/p/";

    private IntentHelper() {
    }

    /**
     * Shares the thread's web link, placed into shareText at its "%s"; the link is the one the
     * app's deep links open. The wiki domain carries its scheme, e.g.
     * "http://spongebob.wikia.com/d/p/42".
     */
    public static Intent getThreadShareIntent(String shareText, String wikiDomain, String threadId) {
        String link = wikiDomain + THREAD_PATH + threadId;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, String.format(shareText, link));
        return share;
    }
}
