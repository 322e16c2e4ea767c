/*
 * Drawer module of type DISCUSSIONS. setPayload keeps the payload's map from language code to
 * forum id. performAction reads the saved wiki configuration, looks up the forum for its language
 * and opens the thread lists sorted by trending.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.DiscussionsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the thread lists of the forum that the payload names for the saved wiki's language.
 */
public class DiscussionsModule extends ConfigModule {

    /**
     * Maps language codes to forum ids. It is null until setPayload runs.
     */
    private Map<String, String> forumIds;

    @Override
    public ModuleType getType() {
        return ModuleType.DISCUSSIONS;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_nav_discussions);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.discussions);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        WikiConfig wikiConfig = new WikiPreferences(activity).getSavedConfig();
        // When the payload names no forum for the saved language, the forum id passed here is
        // null.
        Intent threadsIntent = DiscussionsActivity.getThreadListsIntent(activity, wikiConfig.getTitle(),
                wikiConfig.getDomain(), wikiConfig.getId(), getForumId(wikiConfig.getLangCode()),
                ThreadListRequest.SortType.TRENDING);
        // A DiscussionsActivity already on top of the task receives the intent instead of a new
        // one starting.
        threadsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(threadsIntent);
    }

    /**
     * Null when the payload names no forum for the language.
     */
    public String getForumId(String langCode) {
        // Example: with {"en":"123"}, the code "en" gives "123" and "de" gives null.
        return forumIds == null ? null : forumIds.get(langCode);
    }

    @Override
    public String getTrackingName() {
        return "DiscussionsOpened";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        // The position is sent as a decimal string; the context is passed through as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.valueOf(position));
        params.put("context", context);

        return params;
    }

    @Override
    public void setPayload(WikiConfigurationResponse.Payload payload) {
        super.setPayload(payload);
        // Unlike the base class, this override needs a non-null payload, because it reads the
        // forum ids from it directly.
        this.forumIds = payload.getForumIds();
    }
}
