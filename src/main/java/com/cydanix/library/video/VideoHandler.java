package com.cydanix.library.video;

import android.content.Context;

import com.cydanix.api.model.Video;

/**
 * Picks the player for a video by its provider: YouTube videos go to the YouTube app, Ooyala
 * videos to the in-app player.
 */
public final class VideoHandler {

    private static final String PROVIDER_OOYALA = "ooyala";
    private static final String PROVIDER_YOUTUBE = "youtube";

    private VideoHandler() {
    }

    public static boolean isProviderSupported(String provider) {
        return PROVIDER_OOYALA.equalsIgnoreCase(provider) || PROVIDER_YOUTUBE.equalsIgnoreCase(provider);
    }

    public static void play(Context context, Video video) {
        play(context, video.getVideoId(), video.getProvider());
    }

    /**
     * Unsupported providers play nothing.
     */
    public static void play(Context context, String videoId, String provider) {
        VideoPlayer player = null;
        if (PROVIDER_OOYALA.equalsIgnoreCase(provider)) {
            player = new OoyalaPlayer(context, null);
        } else if (PROVIDER_YOUTUBE.equalsIgnoreCase(provider)) {
            player = new YoutubePlayer(context, null);
        }
        if (player != null) {
            player.setVideoId(videoId);
            player.startVideo();
        }
    }
}
