package com.cydanix.library.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises YouTube page, short and embed links and reads the video id out of them.
 */
public final class YoutubeUrlHelper {

    private static final Pattern YOUTUBE_URL =
            Pattern.compile("^(https?:)?//([a-z]+\\.)?(youtube\\.com|youtu\\.be)/.*", Pattern.CASE_INSENSITIVE);
    private static final Pattern VIDEO_ID = Pattern.compile("(?:youtu\\.be/|/embed/|/v/|[?&]v=)([\\w-]+)");

    private YoutubeUrlHelper() {
    }

    public static boolean isYoutubeUrl(String url) {
        return url != null && YOUTUBE_URL.matcher(url).matches();
    }

    /**
     * Returns null when the link carries no video id.
     */
    public static String getYoutubeVideoId(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
