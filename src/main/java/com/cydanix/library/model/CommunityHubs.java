/*
 * Serializable map from lower-cased hub names to their community items, plus the hub name of the
 * running app, also lower-cased.
 */
package com.cydanix.library.model;

import com.cydanix.api.model.CommunityItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityHubs implements Serializable {
    private final Map<String, List<CommunityItem>> mCommunityHubs;
    private String mCurrentAppHubName;

    public CommunityHubs() {
        mCommunityHubs = new HashMap<>();
    }

    public void addCommunityHub(final String categoryName, final List<CommunityItem> communityItems) {
        // Keys are lower-cased here but getCommunityItems does no case folding, so lookups need
        // lower-case names. A repeated name replaces the earlier list.
        mCommunityHubs.put(categoryName.toLowerCase(), communityItems);
    }

    public List<CommunityItem> getCommunityItems(final String parentNode) {
        // Returns null for an unknown hub.
        return mCommunityHubs.get(parentNode);
    }

    public int getCommunitiesSize() {
        return mCommunityHubs.size();
    }

    public String getCurrentAppHubName() {
        return mCurrentAppHubName;
    }

    public void setCurrentAppHubName(final String currentAppHubName) {
        this.mCurrentAppHubName = currentAppHubName.toLowerCase();
    }
}
