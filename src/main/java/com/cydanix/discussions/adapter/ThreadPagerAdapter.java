/*
 * Supplies the pages of a tabbed thread list: one ThreadListFragment per sort order, latest first
 * and trending second, all for the same wiki and forum. The order of mSortTypes alone decides page
 * positions, fragment creation and tab titles, so reordering or adding a sort type changes all
 * three together.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.commons.ui.BaseFragmentPagerAdapter;
import com.cydanix.discussions.R;
import com.cydanix.discussions.ui.ThreadListFragment;

import java.util.ArrayList;
import java.util.List;

public class ThreadPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Page index equals list index; the two entries added in the constructor fix the tab order.
     */
    private List<SortType> mSortTypes = new ArrayList<>();

    private Context mContext;

    private final String mWikiId;

    private final String mWikiDomain;

    private final String mForumId;

    private final String mAppName;

    public ThreadPagerAdapter(FragmentManager fragmentManager, Context context,
            String wikiId, String wikiDomain, String forumId, String appName) {
        super(fragmentManager);
        mSortTypes.add(SortType.CREATION_DATE);
        mSortTypes.add(SortType.TRENDING);

        this.mContext = context;
        this.mWikiId = wikiId;
        this.mWikiDomain = wikiDomain;
        this.mForumId = forumId;
        mAppName = appName;
    }

    /**
     * Returns -1 for a sort type that has no page, as List.indexOf does.
     */
    public int getFragmentPosition(SortType sortType) {
        return mSortTypes.indexOf(sortType);
    }

    /**
     * Builds a new fragment for the page; the sort type is the only argument that differs between
     * pages.
     */
    @Override
    public Fragment getItem(int position) {
        return ThreadListFragment.newInstance(mWikiId, mWikiDomain, mForumId, mAppName,
                getPageType(position));
    }

    @Override
    public int getCount() {
        return mSortTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitleBySortType(mContext, getPageType(position));
    }

    public SortType getPageType(int position) {
        return mSortTypes.get(position);
    }

    private static CharSequence getPageTitleBySortType(Context context, SortType sortType) {

        String pageTitle;

        switch (sortType) {
            case CREATION_DATE:
                pageTitle = context.getString(R.string.title_latest);
                break;
            case TRENDING:
                pageTitle = context.getString(R.string.title_trending);
                break;
            default:
                // A sort type without a title gets an empty tab label instead of an error.
                pageTitle = "";
        }

        return pageTitle;
    }

}
