package com.cydanix.library.video;

import android.content.Context;
import android.content.Intent;

/**
 * A way of playing one video. The id is read from the video's link, or set afterwards when only
 * the id is known (the link is then null).
 */
public abstract class VideoPlayer {

    private final Context mContext;
    private String mVideoId;

    public VideoPlayer(Context context, String videoUrl) {
        mContext = context;
        if (videoUrl != null) {
            mVideoId = extractVideoIdFromUrl(videoUrl);
        }
    }

    protected abstract String extractVideoIdFromUrl(String videoUrl);

    public abstract void startVideo();

    public abstract Intent getVideoIntent();

    protected Context getContext() {
        return mContext;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }
}
