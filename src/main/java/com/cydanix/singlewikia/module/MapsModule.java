/*
 * Drawer module of type MAPS. Its action reads the saved wiki configuration, builds a maps intent
 * through IntentActions from the domain, title, id and language code, and starts it single-top.
 * Tracking sends a fixed name with the item's position and the given context.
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

/**
 * Opens the list of the saved wiki's maps.
 */
public class MapsModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.MAPS;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_maps);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.maps);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        // The configuration is read at click time, so the maps shown belong to whichever wiki is
        // saved then.
        WikiConfig wikiConfig = new WikiPreferences(activity).getSavedConfig();
        // The arguments go in the order domain, title, id, language, which differs from the order
        // DiscussionsModule passes to its intent builder.
        Intent mapsIntent = IntentActions.getMapsIntent(activity, wikiConfig.getDomain(),
                wikiConfig.getTitle(), wikiConfig.getId(), wikiConfig.getLangCode());
        // A maps screen already on top of the task receives the intent instead of a second one
        // starting.
        mapsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mapsIntent);
    }

    @Override
    public String getTrackingName() {
        return "MapsOpened";
    }

    /**
     * The position is sent as a decimal string (for example 2 becomes "2"), and the context is
     * passed through unchanged.
     */
    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }
}
