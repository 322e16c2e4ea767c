/*
 * Drawer entry for a configured link. Its title and URL come only from the payload passed to
 * setPayload, and tapping opens the URL in a web view activity.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.commons.utils.IntentUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlModule extends ConfigModule {

    /**
     * Both stay null until setPayload runs; ModuleParser skips that call when an entry has no
     * payload.
     */
    private String url;
    private String title;

    @Override
    public ModuleType getType() {
        return ModuleType.URL;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return null;
    }

    @Override
    public String getDisplayTitle(Context context) {
        return title;
    }

    @Override
    public void performAction(FragmentActivity activity) {
        IntentUtils.startWebViewActivity(activity, getUrl(), false);
    }

    @Override
    public String getTrackingName() {
        return "UrlOpened";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.valueOf(position));
        params.put("context", context);
        // Adds the link itself, so tracked events tell configured links apart.
        params.put("url", getUrl());

        return params;
    }

    private String getUrl() {
        return this.url;
    }

    @Override
    public void setPayload(WikiConfigurationResponse.Payload payload) {
        super.setPayload(payload);
        // The payload must be non-null here, because its fields are read directly.
        this.title = payload.getTitle();
        this.url = payload.getUrl();
    }
}
