/*
 * Plays a video by handing it to another app. The video id, held by the base player, becomes a
 * vnd.youtube URI in a view intent that also carries a fullscreen extra. startVideo launches that
 * intent, or shows a short toast when Utils reports that it is unavailable.
 */
package com.cydanix.library.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cydanix.library.R;
import com.cydanix.library.util.Utils;
import com.cydanix.library.util.YoutubeUrlHelper;

public class YoutubePlayer extends VideoPlayer {

    private static final String URI_PREFIX = "vnd.youtube://";
    private static final String FULLSCREEN_KEY = "force_fullscreen";

    public YoutubePlayer(Context context, String videoId) {
        super(context, videoId);
    }

    @Override
    protected String extractVideoIdFromUrl(String videoUrl) {
        return YoutubeUrlHelper.getYoutubeVideoId(videoUrl);
    }

    @Override
    public void startVideo() {
        Intent videoIntent = getVideoIntent();

        // startActivity throws ActivityNotFoundException when nothing can handle the intent, so
        // the check comes before the launch.
        if (Utils.isIntentAvailable(getContext(), videoIntent)) {
            getContext().startActivity(videoIntent);
        } else {
            Toast.makeText(getContext(), R.string.youtube_install_or_update, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Intent getVideoIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_PREFIX + getVideoId()));
        intent.putExtra(FULLSCREEN_KEY, true);

        return intent;
    }
}
