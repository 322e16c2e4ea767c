/*
 * Supplies one pager page per value of the sort-type enum, in declaration order. Each page is a
 * new list fragment built for that sort type, and its title comes from a utility lookup keyed by
 * the same type.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cydanix.api.request.VideoListRequest;
import com.cydanix.commons.ui.BaseFragmentPagerAdapter;
import com.cydanix.library.ui.VideoListFragment;
import com.cydanix.library.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPagerAdapter extends BaseFragmentPagerAdapter {

    private final List<VideoListRequest.SortType> sortTypes = new ArrayList<>();

    private final Context context;

    public VideoPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The enum values are copied once, which fixes the page order and count. Positions index
        // this list directly, so they must stay below getCount().
        Collections.addAll(sortTypes, VideoListRequest.SortType.values());
    }

    @Override
    public Fragment getItem(int position) {
        return VideoListFragment.newInstance(sortTypes.get(position));
    }

    @Override
    public int getCount() {
        return sortTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utils.getPageTitleBySortType(context, sortTypes.get(position));
    }
}
