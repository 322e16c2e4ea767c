/*
 * Shows a grid of curated items for a wiki, fetched in the background and bound to the recycler
 * adapter, while a ViewAnimator switches between progress, error and content children. The host
 * activity must implement WikiDataProvider, which supplies the wiki domain and title for requests
 * and for the screens opened on a tap. Loaded items are kept in mCuratedItems and saved into the
 * instance-state bundle, so a recreated fragment rebinds them instead of fetching again. Tapping
 * an item routes by its type to a section, category or article screen and records a tracking
 * event, and tapping the error view retries the load.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.api.request.CuratedContentRequest;
import com.cydanix.api.response.CuratedContentResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.recycler.BaseRecyclerFragment;
import com.cydanix.commons.ui.listener.OnResetUiStateListener;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.adapter.CuratedContentAdapter;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.view.FixedGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CuratedContentFragment extends BaseRecyclerFragment<CuratedContentAdapter> implements OnResetUiStateListener {

    /**
     * Passed as the screen name to the category and article tracking calls in
     * onCuratedContentItemSelection.
     */
    private static final String TRACKING_NAME = "CuratedContentFragment";

    private static final String SECTION_KEY = "section";
    private static final String KEY_CURATED_ITEMS = "curate_items";

    /**
     * Child indexes of the animator: loadData shows progress, a failed load shows error, and
     * bindCuratedContent shows content.
     */
    private static final int VIEW_PROGRESS = 0;
    private static final int VIEW_ERROR = 1;
    private static final int VIEW_CONTENT = 3;

    ViewAnimator mViewAnimator;

    protected WikiDataProvider mWikiDataProvider;

    protected LayoutInflater mInflater;

    /**
     * Starts as an empty ArrayList, so the isEmpty checks in bindCuratedContent and restoreState
     * work before any load. It is replaced whole by the response list or the restored list, never
     * appended to.
     */
    protected List<CuratedContentItem> mCuratedItems = new ArrayList<>();

    /**
     * Registered on the no-network view in onFragmentViewCreated, so a tap after a failed load
     * reruns loadData.
     */
    protected View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadData();
        }
    };

    private String mSection;

    /**
     * Both are cached lazily by their getters, and 0 means not read yet.
     */
    private int mScreenWidth;
    private int mSpanCount;

    /**
     * The section goes into the arguments bundle so that it is still there when the system
     * recreates the fragment, and onCreate reads it back.
     */
    public static CuratedContentFragment newInstance(final String section) {
        CuratedContentFragment fragment = new CuratedContentFragment();
        Bundle arguments = new Bundle();
        arguments.putString(SECTION_KEY, section);
        fragment.setArguments(arguments);

        return fragment;
    }

    public CuratedContentFragment() {
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement WikiDataProvider, this cast throws
        // ClassCastException.
        mWikiDataProvider = (WikiDataProvider) activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing section becomes an empty string, which loadData treats as no section filter.
        mSection = getArguments().getString(SECTION_KEY, "");
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentViewCreated(view, savedInstanceState);
    }

    /**
     * The animator is looked up first because both restoreState and loadData call
     * setDisplayedChild on it. Saved state means recreation, so the items come from the bundle
     * rather than a new request.
     */
    protected void onFragmentViewCreated(final View rootView, final Bundle savedInstanceState) {
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.animator_articles_grid);
        rootView.findViewById(R.id.no_network).setOnClickListener(mErrorClickListener);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articles_list_grid;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected CuratedContentAdapter getAdapter() {
        // The item width uses the same span count as getLayoutManager, so the cells of one row
        // share the screen width.
        return new CuratedContentAdapter(getActivity(), getCuratedContentItemWidth());
    }

    @Override
    protected void onItemClick(View view, int position) {
        final CuratedContentItem clickedItem = mAdapter.getItem(position);
        onCuratedContentItemSelection(clickedItem);
        TrackerUtil.wikiTopPickTapped(clickedItem.getType().toString(), "CategoriesListActivity");
    }

    protected void openSection(final String name, final String slug) {
        String wikiTitle = mWikiDataProvider.getWikiTitle();
        String wikiDomain = mWikiDataProvider.getWikiDomain();

        Intent intent = IntentActions.getSectionIntent(getActivity(), name, slug, wikiTitle, wikiDomain);

        startActivity(intent);
    }

    protected void openArticle(final String title, final String slug) {
        String wikiDomain = mWikiDataProvider.getWikiDomain();
        String wikiTitle = mWikiDataProvider.getWikiTitle();

        Intent intent = IntentActions.getArticleIntent(getActivity(), title, wikiTitle, wikiDomain, slug);

        startActivity(intent);
    }

    protected void openCategory(final String title, final String slug) {
        String wikiDomain = mWikiDataProvider.getWikiDomain();
        String wikiTitle = mWikiDataProvider.getWikiTitle();

        Intent intent = IntentActions.getCategoryIntent(getActivity(), title, slug, wikiTitle, wikiDomain);
        startActivity(intent);
    }

    /**
     * The item label is passed as the slug. Sections open the section screen, categories open the
     * category screen, and articles and blogs both open the article screen.
     */
    protected void onCuratedContentItemSelection(final CuratedContentItem curatedContentItem) {
        switch (curatedContentItem.getType()) {
            case SECTION:
                openSection(curatedContentItem.getTitle(), curatedContentItem.getLabel());
                TrackerUtil.tagViewed(mWikiDataProvider.getWikiDomain(), curatedContentItem.getTitle());
                break;
            case CATEGORY:
                openCategory(curatedContentItem.getTitle(), curatedContentItem.getLabel());
                TrackerUtil.categoryViewed(mWikiDataProvider.getWikiDomain(), curatedContentItem.getTitle(), TRACKING_NAME);
                break;
            case ARTICLE:
            case BLOG:
                openArticle(curatedContentItem.getTitle(), curatedContentItem.getLabel());
                TrackerUtil.articleViewed(mWikiDataProvider.getWikiDomain(), curatedContentItem.getTitle(), TRACKING_NAME, TRACKING_NAME);
                break;
            // Any other type opens the category screen and records no tracking event.
            default:
                openCategory(curatedContentItem.getTitle(), curatedContentItem.getLabel());
                break;
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new FixedGridLayoutManager(getActivity(), getSpanCount());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the loaded items so restoreState can rebind them without a network call.
        outState.putSerializable(KEY_CURATED_ITEMS, (ArrayList<CuratedContentItem>) mCuratedItems);
    }

    /**
     * An empty restored list, for example after a failed load, starts a fresh load instead of
     * binding nothing.
     */
    protected void restoreState(final Bundle savedInstanceState) {
        mCuratedItems = (ArrayList<CuratedContentItem>) savedInstanceState.getSerializable(KEY_CURATED_ITEMS);

        if (mCuratedItems.isEmpty()) {
            loadData();
        } else {
            bindCuratedContent();
        }
    }

    /**
     * The division is integer division before rounding, so the remainder is dropped: 1080 px over
     * 3 spans gives 360, and 1081 px also gives 360.
     */
    private int getCuratedContentItemWidth() {
        return Math.round(getScreenWidth() / getSpanCount());
    }

    private int getScreenWidth() {
        if (mScreenWidth == 0) {
            mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        }

        return mScreenWidth;
    }

    private int getSpanCount() {
        if (mSpanCount == 0) {
            mSpanCount = getResources().getInteger(R.integer.category_span_count);
        }

        return mSpanCount;
    }

    /**
     * The request runs on a background thread, and the continuation runs on the UI thread because
     * it touches the animator and the adapter. A domain-only request is sent when no section was
     * given.
     */
    protected void loadData() {
        mViewAnimator.setDisplayedChild(VIEW_PROGRESS);

        CuratedContentRequest curatedContentRequest = new CuratedContentRequest(mWikiDataProvider.getWikiDomain());
        if (!StringUtils.isEmpty(mSection)) {
            curatedContentRequest.section(mSection);
        }
        Task.callInBackground(curatedContentRequest.callable()).continueWith(new Continuation<CuratedContentResponse, Void>() {
            @Override
            public Void then(Task<CuratedContentResponse> task) {
                // The task's finished state is checked before getResult is used, and anything
                // other than a finished, successful response shows the error child.
                if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                    CuratedContentResponse response = task.getResult();
                    List<CuratedContentItem> curatedContentItems = response.getItems();
                    mCuratedItems = curatedContentItems;
                    bindCuratedContent();
                } else {
                    mViewAnimator.setDisplayedChild(VIEW_ERROR);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    protected void bindCuratedContent() {
        // Binds at most once: it does nothing if the adapter is missing, already holds items, or
        // there is nothing to add, so a reload cannot add the items twice. An empty successful
        // response leaves the progress child showing.
        if (mAdapter != null && mAdapter.isEmpty() && !mCuratedItems.isEmpty()) {
            mAdapter.addAllItems(mCuratedItems);
            mRecyclerView.invalidate();
            mRecyclerView.requestLayout();
            mViewAnimator.setDisplayedChild(VIEW_CONTENT);
        }
    }


    /**
     * Called through OnResetUiStateListener, and animates the scroll back to the first item.
     */
    @Override
    public void onResetUi() {
        // force scroll back
        mRecyclerView.smoothScrollToPosition(0);
    }
}
