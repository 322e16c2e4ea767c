package com.cydanix.singlewikia.ui.actions;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.cydanix.commons.utils.IntentUtils;

public class WebAction implements INotificationAction {

    private static final String SCHEME_WEB = "web";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final int MIN_URL_PART_LENGTH = 2;
    private String mUrl;

    public WebAction(String url) {
        if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
            mUrl = "http://" + url;
        } else {
            mUrl = url;
        }
    }

    @Override
    public void execute(Context context) {
        IntentUtils.startWebViewActivity(context, mUrl, false);
    }

    /**
     * Requires the "web" prefix, a slash and at least one following character. The whole part
     * after the first slash must also match Android's Patterns.WEB_URL, so "web/example.com"
     * passes and "web/not a url" fails on the spaces.
     */
    public static boolean isAction(String action) {
        boolean correctPart = false;
        if (!TextUtils.isEmpty(action)) {
            int slash = action.indexOf("/");
            if (slash != -1) {
                String iterablePart = action.substring(slash);
                correctPart = iterablePart.length() >= MIN_URL_PART_LENGTH;
                correctPart &= action.startsWith(SCHEME_WEB);
                if (correctPart) {
                    final String url = action.substring(slash + 1);
                    correctPart = Patterns.WEB_URL.matcher(url).matches();
                }
            }
        }
        return correctPart;
    }
}
