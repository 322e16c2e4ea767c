package com.cydanix.library.video;

import android.content.Context;
import android.content.Intent;

/**
 * Plays one video of a provider through the provider's own app or player. The video is given by
 * its id or by a link to it, from which the id is taken.
 */
public abstract class VideoPlayer {

    private final Context mContext;
    private String mVideoId;

    public VideoPlayer(Context context, String video) {
        mContext = context;
        mVideoId = video == null ? null : extractVideoIdFromUrl(video);
    }

    protected abstract String extractVideoIdFromUrl(String videoUrl);

    public abstract void startVideo();

    public abstract Intent getVideoIntent();

    public Context getContext() {
        return mContext;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }
}
