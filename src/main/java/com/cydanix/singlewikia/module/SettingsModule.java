/*
 * Drawer entry that opens the settings screen. ModuleParser always appends one as the last item,
 * and among these modules it alone sets a bottom margin.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingsModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.SETTINGS;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_settings);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.settings);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        Intent settingsIntent = new Intent(activity, SettingsActivity.class);
        // SINGLE_TOP avoids stacking a second settings screen when one is already on top.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(settingsIntent);
    }

    @Override
    public String getTrackingName() {
        return "SettingsOpened";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        // Position is turned into a string, so 0 becomes "0"; context goes in unchanged, null
        // included.
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }

    @Override
    public int getBottomMargin() {
        // Returns a dimension resource id, not a pixel size, so callers must resolve it through
        // resources.
        return R.dimen.drawer_item_vertical_margin;
    }
}
