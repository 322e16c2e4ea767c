/*
 * Static helpers that send named analytics events through EventTracker. Each helper either sends a
 * bare event name or first builds a string attribute map. Methods that take a context put it under
 * the "context" key, and the close methods put their event type under "type". The private
 * constructor means the class is used only through its static methods.
 */
package com.cydanix.discussions.tracker;

import com.cydanix.api.request.discussion.BaseModerationRequest.ModerationType;
import com.cydanix.tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class DiscussionsTrackerUtil {

    /**
     * Values callers pass as the "context" attribute to identify the screen an event came from.
     */
    public static final String COMMENT_CONTEXT = "comment";
    public static final String POST_LIST_CONTEXT = "post list";
    public static final String INDIVIDUAL_CONTEXT = "individual post";
    public static final String HOME_CARD_CONTEXT = "home_card";

    /**
     * Values for the "type" attribute of postClose and commentClose, telling how the editor was
     * closed.
     */
    public static final String TYPE_CLOSE_BUTTON = "close button";
    public static final String TYPE_CLOSE_NATIVE_BACK = "native back";

    /**
     * Attribute keys shared by the helpers below.
     */
    private static final String TYPE = "type";
    private static final String CONTEXT = "context";

    private DiscussionsTrackerUtil() {
    }

    /**
     * Both overloads route to the EventTracker singleton, and every helper here ends in one of
     * them.
     */
    public static void onEvent(String key, Map<String, String> attributes) {
        EventTracker.get().onEvent(key, attributes);
    }

    public static void onEvent(String key) {
        EventTracker.get().onEvent(key);
    }

    public static void feedOpened() {
        onEvent("FeedOpened");
    }

    public static void discussionProfileTapped() {
        onEvent("DiscussionProfileTapped");
    }

    /**
     * Sends the context under the "context" key, the same pattern the post and comment share,
     * upvote and pull-to-refresh helpers follow.
     */
    public static void userTapped(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(CONTEXT, context);
        onEvent("UserTapped", params);
    }

    public static void postCardTapped() {
        onEvent("PostCardTapped");
    }

    public static void postLinkTapped() {
        onEvent("PostLinkTapped");
    }

    /**
     * The first page of a thread list loaded; "has_more" tells whether a next page exists.
     */
    public static void getPosts(DiscussionsTrackerLabel label, String nextLink) {
        Map<String, String> params = new HashMap<>();
        params.put("label", label.getValue());
        // String.valueOf turns the null check into the text "true" or "false"; a null nextLink
        // gives "false".
        params.put("has_more", String.valueOf(nextLink != null));
        onEvent("GetPosts", params);
    }

    public static void postMore() {
        onEvent("PostMore");
    }

    public static void commentMore() {
        onEvent("CommentMore");
    }

    public static void latestPostTapped() {
        onEvent("LatestPostTapped");
    }

    public static void trendingPostTapped() {
        onEvent("TrendingPostTapped");
    }

    public static void postShare(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(CONTEXT, context);
        onEvent("PostShare", params);
    }

    public static void postStart() {
        onEvent("PostStart");
    }

    /**
     * eventType is expected to be TYPE_CLOSE_BUTTON or TYPE_CLOSE_NATIVE_BACK and goes under the
     * "type" key.
     */
    public static void postClose(String eventType) {
        Map<String, String> params = new HashMap<>();
        params.put(TYPE, eventType);
        onEvent("PostClose", params);
    }

    public static void postContent() {
        onEvent("PostContent");
    }

    public static void postCreate() {
        onEvent("PostCreate");
    }

    public static void commentStart() {
        onEvent("CommentStart");
    }

    public static void commentClose(String eventType) {
        Map<String, String> params = new HashMap<>();
        params.put(TYPE, eventType);
        onEvent("CommentClose", params);
    }

    public static void commentContent() {
        onEvent("CommentContent");
    }

    public static void commentCreate() {
        onEvent("CommentCreate");
    }

    public static void upvotePost(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(CONTEXT, context);
        onEvent("UpvotePost", params);
    }

    public static void undoUpvotePost(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(CONTEXT, context);
        onEvent("UndoUpvotePost", params);
    }

    public static void anonUpvotePost(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(CONTEXT, context);
        onEvent("AnonUpvotePost ", params);
    }

    public static void pullToRefresh(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(CONTEXT, context);
        onEvent("PullToRefresh ", params);
    }

    /**
     * The position is sent as text, so 2 becomes "2".
     */
    public static void homeCardTapped(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(position));
        onEvent("DiscussionCardHomeTapped ", params);
    }

    public static void homeCardViewMoreTapped() {
        onEvent("DiscussionCardHomeMore");
    }

    public static void homeTileTapped() {
        onEvent("DiscussionTileHomeTapped");
    }

    /**
     * The "type" attribute is fixed to "morebutton" for every call.
     */
    public static void morePostActions(String context) {
        Map<String, String> params = new HashMap<>();
        params.put(TYPE, "morebutton");
        params.put(CONTEXT, context);
        onEvent("MorePostActions", params);
    }

    /**
     * Only DELETE and UNDELETE send an event, as PostDelete or PostUndelete; for any other type
     * the attribute map is built but nothing is sent.
     */
    public static void postModeration(String context, ModerationType type) {
        Map<String, String> params = new HashMap<>();
        params.put(TYPE, "morebutton");
        params.put(CONTEXT, context);
        if (type == ModerationType.DELETE) {
            onEvent("PostDelete", params);
        } else if (type == ModerationType.UNDELETE) {
            onEvent("PostUndelete", params);
        }
    }

    public static void avatarOverflow() {
        onEvent("AvatarOverflow");
    }
}
