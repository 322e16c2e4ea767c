/*
 * Supplies the cross-platform analytics configuration resource to the GoogleAnalyticsTracker base
 * and reports events under the "CommunityApps" category; the application registers it only for
 * logged-in users.
 */
package com.cydanix.singlewikia.app;

import android.content.Context;

import com.cydanix.library.tracker.GoogleAnalyticsTracker;
import com.cydanix.singlewikia.spongebob.R;

public class CrossPlatformGoogleAnalyticsTracker extends GoogleAnalyticsTracker {
    public CrossPlatformGoogleAnalyticsTracker(Context context) {
        super(context);
    }

    @Override
    public int getConfigResId() {
        return R.xml.analytics_cross_platform;
    }

    @Override
    public String getEventCategoryName() {
        return "CommunityApps";
    }
}
