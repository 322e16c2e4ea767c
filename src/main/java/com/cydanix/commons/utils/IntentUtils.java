package com.cydanix.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Opens URLs inside the app. A wiki URL is one that this app's manifest takes as a deep link
 * (DeepLinkLoadActivity's VIEW filter); any other URL opens in WebViewActivity.
 */
public final class IntentUtils {

    /**
     * Named by class name: WebViewActivity's package is built after this one.
     */
    private static final String WEB_VIEW_ACTIVITY = "com.cydanix.library.ui.WebViewActivity";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_INTERNAL_INTENT = "internalIntent";
    private static final String EXTRA_IGNORE_MAIN_PAGE = "ignoreMainPage";

    private IntentUtils() {
    }

    /**
     * An intent for the app's own deep-link screen when it takes the URL, else null. It is marked
     * as started from inside the app; with ignoreMainPage a wiki's main page opens as a web page
     * instead of the home screen.
     */
    public static Intent getWikiIntent(Context context, String url, boolean ignoreMainPage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        intent.putExtra(EXTRA_INTERNAL_INTENT, true);
        intent.putExtra(EXTRA_IGNORE_MAIN_PAGE, ignoreMainPage);
        return intent;
    }

    /**
     * Opens the URL in WebViewActivity. With closeCurrent, an activity context is finished after
     * the start.
     */
    public static void startWebViewActivity(Context context, String url, boolean closeCurrent) {
        Intent intent = new Intent().setClassName(context, WEB_VIEW_ACTIVITY);
        intent.putExtra(EXTRA_URL, url);
        // Started from a receiver or the application, the activity needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (closeCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * A wiki URL opens natively through the deep-link screen, any other URL in WebViewActivity.
     */
    public static void startUrlActivity(Context context, String url) {
        Intent wikiIntent = getWikiIntent(context, url, false);
        if (wikiIntent != null) {
            if (!(context instanceof Activity)) {
                wikiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(wikiIntent);
        } else {
            startWebViewActivity(context, url, false);
        }
    }
}
