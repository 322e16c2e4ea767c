/*
 * Plays a video named in a "vid/<provider>/<id>" payload. isAction accepts the payload only when
 * the prefix is "vid" and VideoHandler supports the provider. execute picks the Ooyala or YouTube
 * player, sets the id and asks the player for its launch intent. It starts that intent only when
 * Utils.isIntentAvailable approves it.
 */
package com.cydanix.singlewikia.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydanix.library.util.Utils;
import com.cydanix.library.video.OoyalaPlayer;
import com.cydanix.library.video.VideoHandler;
import com.cydanix.library.video.VideoPlayer;
import com.cydanix.library.video.YoutubePlayer;

public class VideoAction implements INotificationAction {

    private static final String SCHEME_VIDEO = "vid";
    private static final String PROVIDER_OOYALA = "ooyala";
    private static final String PROVIDER_YOUTUBE = "youtube";
    private final String mProvider;
    private final String mVideoId;

    public VideoAction(String provider, String videoId) {
        mProvider = provider;
        mVideoId = videoId;
    }

    @Override
    public void execute(Context context) {
        VideoPlayer videoPlayer = null;
        // Provider names compare without case. A provider that is neither name leaves the player
        // null, and execute then does nothing.
        if (PROVIDER_OOYALA.equalsIgnoreCase(mProvider)) {
            videoPlayer = new OoyalaPlayer(context, null);
        } else if (PROVIDER_YOUTUBE.equalsIgnoreCase(mProvider)) {
            videoPlayer = new YoutubePlayer(context, null);
        }
        if (videoPlayer != null) {
            videoPlayer.setVideoId(mVideoId);
            Intent intent = videoPlayer.getVideoIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // When this check fails, the intent is not started and the notification tap has no
            // visible effect.
            if (Utils.isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Needs at least three slash-separated parts: "vid/youtube" fails even though the prefix
     * matches, while "vid/youtube/abc" passes if the provider is supported.
     */
    public static boolean isAction(String action) {
        boolean isVideoAction = false;
        if (!TextUtils.isEmpty(action)) {
            String[] actionParts = action.split("/");
            if (actionParts.length >= 3) {
                isVideoAction = SCHEME_VIDEO.equals(actionParts[0]);
                isVideoAction &= VideoHandler.isProviderSupported(actionParts[1]);
            }
        }
        return isVideoAction;
    }
}
