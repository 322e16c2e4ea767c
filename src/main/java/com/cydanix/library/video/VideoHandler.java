package com.cydanix.library.video;

import android.app.Activity;

import com.cydanix.api.model.Video;
import com.cydanix.commons.utils.IntentUtils;

/**
 * Starts a video. A video of the wiki's list opens its embed link in the in-app web view, which
 * hands YouTube links to the YouTube player; a video given by provider and id starts the
 * provider's player.
 */
public final class VideoHandler {

    private static final String PROVIDER_YOUTUBE = "youtube";

    private VideoHandler() {
    }

    public static boolean isProviderSupported(String provider) {
        return PROVIDER_YOUTUBE.equalsIgnoreCase(provider);
    }

    public static void play(Activity activity, Video video) {
        IntentUtils.startWebViewActivity(activity, video.getEmbedUrl(), false);
    }

    /**
     * Does nothing for a provider that has no player here.
     */
    public static void play(Activity activity, String videoId, String provider) {
        if (isProviderSupported(provider)) {
            new YoutubePlayer(activity, videoId).startVideo();
        }
    }
}
