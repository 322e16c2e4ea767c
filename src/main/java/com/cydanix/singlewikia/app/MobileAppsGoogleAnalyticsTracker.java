/*
 * Supplies the mobile-apps analytics configuration resource to the GoogleAnalyticsTracker base
 * under the "CommunityApps" category; registerReleaseTrackers registers it unconditionally.
 */
package com.cydanix.singlewikia.app;

import android.content.Context;

import com.cydanix.library.tracker.GoogleAnalyticsTracker;
import com.cydanix.singlewikia.spongebob.R;

public class MobileAppsGoogleAnalyticsTracker extends GoogleAnalyticsTracker {
    public MobileAppsGoogleAnalyticsTracker(Context context) {
        super(context);
    }

    @Override
    public int getConfigResId() {
        return R.xml.analytics_mobile_apps;
    }

    @Override
    public String getEventCategoryName() {
        return "CommunityApps";
    }
}
