/*
 * Lists a wiki's maps in pages of ten, loads the next page while the user scrolls near the end,
 * and opens a map screen when an item is tapped. loadData sends a MapListRequest on a background
 * thread and updates the adapter and the ViewAnimator on the UI thread. mIsLoading stops a second
 * request from starting while one is running. Loaded items and the total are saved with the
 * instance state and restored instead of being fetched again.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.WikiMap;
import com.cydanix.api.request.MapListRequest;
import com.cydanix.api.response.WikiMapResponse;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.commons.recycler.decorator.DividerItemDecoration;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.R;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.adapter.WikiMapsAdapter;
import com.cydanix.library.tracker.TrackerUtil;

import java.util.List;

public class WikiMapsFragment extends VerticalRecyclerFragment<WikiMapsAdapter> {
    /**
     * A new page is requested once the last visible item is within this many positions of the end.
     */
    private static final int ITEMS_TO_END = 5;
    private static final int MAPS_LIMIT = 10;
    private static final String STATE_MAP_ITEMS = "state_map_items";
    private static final String STATE_TOTAL_ITEMS = "state_total_items";

    /**
     * Child indexes in the layout's ViewAnimator; they must match the order of its children.
     */
    private static final int VIEW_PROGRESS = 0;
    private static final int VIEW_ERR_CONNECTION = 1;
    private static final int VIEW_NO_RESULTS = 2;
    private static final int VIEW_CONTENT = 3;

    private ViewAnimator mViewAnimator;
    private int mCityId;
    private WikiDataProvider mWikiDataProvider;

    /**
     * Set before each request and cleared in both outcomes of its continuation.
     */
    boolean mIsLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wiki_maps;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.maps_recycler_view;
    }

    @Override
    protected WikiMapsAdapter getAdapter() {
        return new WikiMapsAdapter(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mWikiDataProvider = (WikiDataProvider) activity;
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The wiki id comes from the host activity's "wikiId" extra, not from this fragment's
        // arguments.
        mCityId = getActivity().getIntent().getExtras().getInt("wikiId");
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.view_animator);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!mIsLoading) {
                    if (mAdapter.hasMoreData()) {
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                         // With 10 items loaded, a last visible position of 6 exceeds 10 - 5 = 5
                         // and triggers the next page; a position of 5 does not.
                         if ((recyclerView.getAdapter().getItemCount() - ITEMS_TO_END) < lastPosition) {
                             loadData();
                         }
                    }
                }
            }
        });

        // Retry from the connection error view: shows progress and loads again.
        rootView.findViewById(R.id.no_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(VIEW_PROGRESS);
                loadData();
            }
        });

        // Saved state takes priority over fetching; a fresh view loads only while the adapter is
        // still empty.
        if (savedInstanceState != null) {
            restoreData(savedInstanceState);
        } else if (mAdapter.isEmpty()) {
            showView(VIEW_PROGRESS);
            loadData();
        }
    }

    final void loadData() {
        // Without a connection no request is made and mIsLoading stays as it was.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            showView(VIEW_ERR_CONNECTION);
        } else {
            mIsLoading = true;
            MapListRequest request = new MapListRequest(mCityId);
            // The offset is the number of items already held, so after one page of 10 the next
            // request asks for items 10 to 19.
            Task.call(request.offset(mAdapter.getSize())
                    .limit(MAPS_LIMIT)
                    .callable(), Task.BACKGROUND_EXECUTOR)
                    .continueWith(new Continuation<WikiMapResponse, Void>() {
                        @Override
                        public Void then(Task<WikiMapResponse> task) throws Exception {
                            // Runs on the UI thread; a failed or unsuccessful result on any page
                            // switches to the no-results view.
                            if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                                WikiMapResponse response = task.getResult();

                                // Stores the server's total and appends the page to the items
                                // already held.
                                mAdapter.setTotal(response.getTotal());
                                mAdapter.addAllItems(response.getItems());
                                showContent();
                                mIsLoading = false;
                            } else {
                                showView(VIEW_NO_RESULTS);
                                mIsLoading = false;
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole item list and the total, so recreation restores every loaded page
        // without a request.
        outState.putSerializable(STATE_MAP_ITEMS, mAdapter.getItems());
        outState.putInt(STATE_TOTAL_ITEMS, mAdapter.getTotal());
    }

    private void restoreData(Bundle savedInstanceState) {
        List<WikiMap> data = (List<WikiMap>) savedInstanceState.getSerializable(STATE_MAP_ITEMS);
        int total = savedInstanceState.getInt(STATE_TOTAL_ITEMS, 0);

        // If no list was saved, nothing is added and the displayed child stays as it is.
        if (data != null) {
            mAdapter.addAllItems(data);
            mAdapter.setTotal(total);
            showContent();
        }
    }

    final void showContent() {
        // An empty result after loading shows the no-results view instead of an empty list.
        if (mAdapter.getItems().isEmpty()) {
            showView(VIEW_NO_RESULTS);
        } else {
            showView(VIEW_CONTENT);
        }
    }

    final void showView(int viewId) {
        mViewAnimator.setDisplayedChild(viewId);
    }

    @Override
    protected void onItemClick(View view, int position) {
        WikiMap map = mAdapter.getItem(position);
        // Passes the wiki's id, domain, title and language along with the map's title and id,
        // which WikiMapActivity reads under its KEY_ extras.
        Intent intent = new Intent(getActivity(), WikiMapActivity.class);
        intent.putExtra("wikiId", mWikiDataProvider.getWikiId());
        intent.putExtra("domain", mWikiDataProvider.getWikiDomain());
        intent.putExtra("title", mWikiDataProvider.getWikiTitle());
        intent.putExtra("lang", mWikiDataProvider.getLanguageCode());
        intent.putExtra(WikiMapActivity.KEY_MAP_TITLE, map.getTitle());
        intent.putExtra(WikiMapActivity.KEY_MAP_ID, map.getId());

        startActivity(intent);
        TrackerUtil.mapViewed(map.getTitle());
    }
}
