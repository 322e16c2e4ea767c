/*
 * Drawer module of type COMMUNITY. Its action reads the language code of the saved wiki
 * configuration and starts CommunityActivity with that code as a filter extra. Tracking reports a
 * fixed name together with the item's position and the given context.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.library.ui.CommunityActivity;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the list of the other community apps, filtered by the saved wiki's language.
 */
public class CommunityModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.COMMUNITY;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_communities);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.community_module_title);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        // The configuration is read at click time, so the filter follows whichever wiki is saved
        // at that moment.
        String langCode = new WikiPreferences(activity).getSavedConfig().getLangCode();
        Intent communityIntent = new Intent(activity, CommunityActivity.class);
        // With SINGLE_TOP, a CommunityActivity already on top of the task receives the intent
        // instead of a new instance being created.
        communityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        communityIntent.putExtra(CommunityActivity.KEY_FILTER_LANG_CODE, langCode);
        activity.startActivity(communityIntent);
    }

    @Override
    public String getTrackingName() {
        return "CommunitiesOpened";
    }

    /**
     * The position is sent as a decimal string (3 becomes "3"). The context is passed through as
     * given; HashMap also accepts null.
     */
    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }
}
