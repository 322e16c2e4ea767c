/*
 * Builds a fragment pager with one tab per hub in a fixed list. mHubsNames and mHubNamesResources
 * are parallel lists indexed by pager position, giving the hub key and the tab title string.
 * getCount is 0 until setData supplies the hub data, so getItem only runs once mCommunityHubs is
 * set.
 */
package com.cydanix.library.adapter;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cydanix.commons.ui.BaseFragmentPagerAdapter;
import com.cydanix.library.model.CommunityHubs;
import com.cydanix.library.R;
import com.cydanix.library.ui.CommunityHubFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BaseFragmentPagerAdapter {
    private CommunityHubs mCommunityHubs;
    private Resources mResources;

    /**
     * The order fixes the tab order and must match mHubNamesResources entry for entry.
     */
    private List<String> mHubsNames = new ArrayList<String>() {{
            add("gaming");
            add("tv");
            add("movies");
            add("books");
            add("comics");
            add("music");
            add("lifestyle");
        }};

    @StringRes
    private List<Integer> mHubNamesResources = new ArrayList<Integer>() {{
        add(R.string.hub_gaming);
        add(R.string.hub_tv);
        add(R.string.hub_movies);
        add(R.string.hub_books);
        add(R.string.hub_comics);
        add(R.string.hub_music);
        add(R.string.hub_lifestyle);
    }};

    public CommunityAdapter(FragmentManager fragmentManager, Resources resources) {
        super(fragmentManager);
        mResources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        final String hubName = getHubName(position);
        // The hub name is the key used to pull that hub's items out of the data set by setData.
        return CommunityHubFragment.newInstance(hubName, mCommunityHubs.getCommunityItems(hubName));
    }

    @Override
    public int getCount() {
        // One tab per hub name, once data is set; a hub without apps shows an empty list.
        return mCommunityHubs != null ? mHubsNames.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position as mHubsNames, so titles line up with hubs only while both lists
        // keep the same order.
        return mResources.getString(mHubNamesResources.get(position));
    }

    public void setData(CommunityHubs communityHubs) {
        mCommunityHubs = communityHubs;
        // Refreshes the pager, which now reports the full tab count instead of 0.
        notifyDataSetChanged();
    }

    public String getHubName(int position) {
        return mHubsNames.get(position);
    }


    public int getHubPosition(String hubName) {
        // Gives -1 for a name not in the list, as List.indexOf does.
        return mHubsNames.indexOf(hubName);
    }
}
