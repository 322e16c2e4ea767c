package com.cydanix.discussions.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Uptime events of the discussion service, sent through EventTracker.
 */
public final class DiscussionsUptimeTrackerUtil {

    private DiscussionsUptimeTrackerUtil() {
    }

    /**
     * The screen that loaded the posts names the event's context; a screen already gone reports
     * nothing.
     */
    public static void trackGetPostSuccess(Context context) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            params.put("context", context.getClass().getSimpleName());
            DiscussionsTrackerUtil.onEvent("UptimeGetPostSuccess", params);
        }
    }
}
