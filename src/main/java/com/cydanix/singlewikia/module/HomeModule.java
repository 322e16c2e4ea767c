package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * ModuleParser always puts one at the top of the list (under Profile), whatever the config holds.
 */
public class HomeModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.HOME;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_home);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.home);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        // Goes back to the home screen already in the task instead of stacking another.
        Intent homeIntent = new Intent(activity, HomeWikiActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(homeIntent);
    }

    @Override
    public String getTrackingName() {
        return "HomeOpened";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }
}
