/*
 * Shows a tabbed pager of discussion thread lists for one wiki forum, one page per SortType, plus
 * a button that starts a new thread. The values written by newInstance are read back in onCreate,
 * the adapter is built from them, and onViewCreated picks the first page. A logged-in user's tap
 * goes straight to the create-thread screen; otherwise login runs first, and onActivityResult
 * turns a successful login into the same screen. A thread reported as created switches to the
 * creation-date page and reloads it. The app-bar offset listener is attached only between onResume
 * and onPause.
 */
package com.cydanix.discussions.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.commons.ui.TabbedPagerFragment;
import com.cydanix.discussions.R;
import com.cydanix.discussions.adapter.ThreadPagerAdapter;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

public class ThreadTabFragment extends TabbedPagerFragment<ThreadPagerAdapter>
        implements AppBarLayout.OnOffsetChangedListener {

    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_WIKI_ID = "wikiId";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_WIKI_DOMAIN = "wikiDomain";
    private static final String KEY_OPEN_SORT_TYPE = "sortType";

    /**
     * The two request codes differ so that onActivityResult can tell the create-thread result from
     * the login result.
     */
    private static final int NEW_THREAD_REQUEST_CODE = 1228;
    private static final int LOGIN_REQUEST_CODE = 201;

    private AppBarLayout tabLayout;
    private SortType openSortType;
    private String mForumId;
    private String mWikiId;
    private String mAppName;
    private String mWikiDomain;

    /**
     * siteId is stored under the wiki-id key. openOnTab may be null, in which case even a first
     * creation falls back to openLastSelectedPage.
     */
    public static ThreadTabFragment newInstance(String siteId, String wikiDomain, String forumId,
                                                String appName, SortType openOnTab) {
        ThreadTabFragment fragment = new ThreadTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FORUM_ID, forumId);
        args.putString(KEY_WIKI_ID, siteId);
        args.putString(KEY_APP_NAME, appName);
        args.putString(KEY_WIKI_DOMAIN, wikiDomain);
        args.putSerializable(KEY_OPEN_SORT_TYPE, openOnTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a fragment built by newInstance, since getArguments() is dereferenced without a
        // null check.
        mForumId = getArguments().getString(KEY_FORUM_ID);
        mWikiId = getArguments().getString(KEY_WIKI_ID);
        mAppName = getArguments().getString(KEY_APP_NAME);
        mWikiDomain = getArguments().getString(KEY_WIKI_DOMAIN);
        openSortType = (SortType) getArguments().getSerializable(KEY_OPEN_SORT_TYPE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (AppBarLayout) view.findViewById(R.id.discussions_tab_layout);
        mViewPager.setPageMargin(
                getResources().getDimensionPixelSize(R.dimen.thread_list_margin_between_pages));
        view.findViewById(R.id.new_thread_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WikiaAccountManager.get(getActivity()).isLoggedIn()) {
                    startNewThreadFragment();
                } else {
                    startActivityForResult(WikiaLoginIntent.getLoginIntent(getActivity()),
                            LOGIN_REQUEST_CODE);
                }
            }
        });
        // The requested tab applies only on a fresh creation. After a state restore the saved
        // selection wins, so recreating the fragment does not snap back to openSortType.
        if (savedInstanceState == null && openSortType != null) {
            setCurrentPage(mAdapter.getFragmentPosition(openSortType));
        } else {
            openLastSelectedPage();
        }
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // swipe to refresh only when the app bar is fully expanded
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ((ThreadListFragment) getFragment(i)).setSwipeEnabled(verticalOffset == 0);
        }
    }

    /**
     * Called both from the button and after a successful login. It records the start event, then
     * launches; the outcome returns under NEW_THREAD_REQUEST_CODE.
     */
    final void startNewThreadFragment() {
        DiscussionsTrackerUtil.postStart();
        startActivityForResult(
                IntentUtils.getNewThreadIntent(getActivity(), mWikiId, mForumId),
                NEW_THREAD_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.thread_list_title);
        // Paired with the removal in onPause, so offset callbacks, which touch every page
        // fragment, arrive only while this fragment is resumed.
        tabLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        tabLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected ThreadPagerAdapter getPagerAdapter() {
        return new ThreadPagerAdapter(getChildFragmentManager(), getActivity(), mWikiId, mWikiDomain,
                mForumId, mAppName);
    }

    @Override
    protected void onPagerTabSelected(int position) {
        super.onPagerTabSelected(position);
        // Only TRENDING and CREATION_DATE are handled. Any other type the adapter reports throws,
        // so adding a page type needs a case here.
        SortType type = mAdapter.getPageType(position);
        switch (type) {
            case TRENDING:
                DiscussionsTrackerUtil.trendingPostTapped();
                break;
            case CREATION_DATE:
                DiscussionsTrackerUtil.latestPostTapped();
                break;
            default:
                throw new IllegalStateException("Unknown page type");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_thread_tab;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.vp_thread_list;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.underlined_tab_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER, not RESULT_OK, is what signals a created thread. A successful login
        // resumes the new-thread flow the user began by tapping the button.
        if (requestCode == NEW_THREAD_REQUEST_CODE && resultCode == Activity.RESULT_FIRST_USER) {
            handleNewThreadAdded();
        } else if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startNewThreadFragment();
        }
    }

    /**
     * Assumes the creation-date page fragment exists, since the result of getFragment is cast and
     * used without a check.
     */
    private void handleNewThreadAdded() {
        // select latest page
        int positionToLoad = mAdapter.getFragmentPosition(SortType.CREATION_DATE);
        setCurrentPage(positionToLoad);

        // load latest page with new Thread
        ThreadListFragment fragmentToLoad = (ThreadListFragment) getFragment(positionToLoad);
        fragmentToLoad.onResetUi();
        fragmentToLoad.reloadData();

        // show app bar
        tabLayout.setExpanded(true, true);
    }
}
