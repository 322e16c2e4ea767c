package com.cydanix.library.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Plays an Ooyala video in the app's own player screen; the video id is its embed code.
 */
public class OoyalaPlayer extends VideoPlayer {

    public OoyalaPlayer(Context context, String videoUrl) {
        super(context, videoUrl);
    }

    @Override
    protected String extractVideoIdFromUrl(String videoUrl) {
        // An embed link ends with the embed code.
        return Uri.parse(videoUrl).getLastPathSegment();
    }

    @Override
    public void startVideo() {
        getContext().startActivity(getVideoIntent());
    }

    @Override
    public Intent getVideoIntent() {
        Intent intent = new Intent(getContext(), OoyalaPlayerActivity.class);
        intent.putExtra(OoyalaPlayerActivity.KEY_EMBED_CODE, getVideoId());
        return intent;
    }
}
