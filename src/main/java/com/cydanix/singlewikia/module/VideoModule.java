/*
 * Drawer entry that opens the video list for the saved wiki, passing its title, domain, id and
 * language code, and reports position and context for tracking.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

import java.util.HashMap;
import java.util.Map;

public class VideoModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.VIDEO;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_video);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.videos_header);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        WikiPreferences preferences = new WikiPreferences(activity);
        // The config is loaded fresh on each tap, so the list matches the currently saved wiki.
        WikiConfig wikiConfig = preferences.getSavedConfig();

        Intent videoListIntent = IntentActions
                .getVideoListActivityIntent(activity, wikiConfig.getTitle(),
                        wikiConfig.getDomain(), wikiConfig.getId(), wikiConfig.getLangCode());
        // IntentActions builds the intent; only the single-top flag is added here, so a video list
        // already on top receives the new intent.
        videoListIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(videoListIntent);
    }

    @Override
    public String getTrackingName() {
        return "VideosOpened";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        Map<String, String> params = new HashMap<String, String>();
        // Same shape as the random and settings modules: the position as a string plus the
        // caller's context.
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }
}
