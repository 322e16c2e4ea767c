package com.cydanix.library.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Recognises YouTube links (youtube.com/watch?v=ID, youtube.com/embed/ID, youtu.be/ID) and takes
 * the video id out of them.
 */
public final class YoutubeUrlHelper {

    private static final String HOST_YOUTUBE = "youtube.com";
    private static final String HOST_SHORT = "youtu.be";

    private YoutubeUrlHelper() {
    }

    public static boolean isYoutubeUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(HOST_YOUTUBE) || host.endsWith("." + HOST_YOUTUBE) || host.equals(HOST_SHORT));
    }

    /**
     * Anything that is not a YouTube link is taken to be the id itself.
     */
    public static String getYoutubeVideoId(String url) {
        if (!isYoutubeUrl(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("v");
        if (TextUtils.isEmpty(id)) {
            id = uri.getLastPathSegment();
        }
        return id;
    }
}
