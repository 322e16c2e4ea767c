/*
 * Joins the ids of each thread's first post on a loaded page into one comma-separated string and
 * sends it as a single PostsImpression event through DiscussionsTrackerUtil, together with the
 * forum id, the screen context and the app version.
 */
package com.cydanix.discussions.tracker;

import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.response.discussion.ThreadListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports which threads a loaded page of a forum showed, as one event through EventTracker.
 */
public final class DiscussionsTrackerBelvedere {

    private DiscussionsTrackerBelvedere() {
    }

    public static void trackPostsEvent(String forumId, String context, ThreadListResponse response,
                                       String versionName) {
        StringBuilder postIds = new StringBuilder();
        for (Thread thread : response.getThreadList()) {
            // A comma goes before every id except the first, so three threads give "11,12,13" and
            // an empty page gives an empty string.
            if (postIds.length() > 0) {
                postIds.append(',');
            }
            postIds.append(thread.getFirstPost().getId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("forum_id", forumId);
        params.put("context", context);
        params.put("post_ids", postIds.toString());
        params.put("app_version", versionName);
        DiscussionsTrackerUtil.onEvent("PostsImpression", params);
    }
}
