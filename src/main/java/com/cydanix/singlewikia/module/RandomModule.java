/*
 * Drawer entry that opens a random page for the saved wiki's domain, with tracking data built from
 * the drawer position and context.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.library.ui.RandomActivity;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

import java.util.HashMap;
import java.util.Map;

public class RandomModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.RANDOM;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_random);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.random);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        // The domain is read from saved preferences at tap time, not held by the module, so it
        // reflects the currently saved configuration.
        WikiPreferences preferences = new WikiPreferences(activity);
        String domain = preferences.getSavedConfig().getDomain();
        Intent randomIntent = new Intent(activity, RandomActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a random screen already in the task and closes the
        // activities above it, rather than starting another.
        randomIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        randomIntent.putExtra("domain", domain);
        activity.startActivity(randomIntent);
    }

    @Override
    public String getTrackingName() {
        return "RandomOpened";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        Map<String, String> params = new HashMap<String, String>();
        // Example: position 2 with context c gives position "2" and context c.
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }
}
