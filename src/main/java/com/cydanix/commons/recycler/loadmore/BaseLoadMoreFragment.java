/*
 * Runs an endless vertical list that fetches more items as the user nears the bottom. The callable
 * from getLoadItemsCallable runs on a Bolts background executor, and its result is handled on the
 * UI thread. On success the page is appended to the adapter, or replaces its items when
 * refreshing. On failure, or when there is no network, the adapter's error footer is shown, and
 * tapping it comes back through onReload. Loaded items are saved in the instance state and
 * restored in onViewCreated, and mIsLoading stops a second load from starting while one is
 * running.
 */
package com.cydanix.commons.recycler.loadmore;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseLoadMoreFragment<ITEM, ADAPTER extends BaseLoadMoreRecyclerAdapter<ITEM>, MORE extends BaseLoadMoreFragment.LoadMoreResult<ITEM>> extends VerticalRecyclerFragment<ADAPTER> implements BaseLoadMoreRecyclerAdapter.OnReloadListener {

    protected static final int ITEMS_LIMIT = 20;
    private static final String KEY_ITEMS = "items";
    /**
     * Loading starts once the last visible position is within this many rows of the end. With 20
     * items plus the footer (count 21), a load begins when position 16 becomes visible.
     */
    private static final int ITEMS_TO_END = 5;

    /**
     * Set before a load is started and cleared in the UI-thread continuation, so repeated scroll
     * callbacks during a load start nothing new.
     */
    boolean mIsLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter.setOnReloadListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter's footer flags are not saved, so they are rebuilt here. setHasMoreProgress
        // must run first, because setHasError does nothing while no footer is present.
        if (savedInstanceState != null) {
            ArrayList<ITEM> items = (ArrayList<ITEM>) savedInstanceState.getSerializable(KEY_ITEMS);
            if (items != null && !items.isEmpty()) {
                mAdapter.replaceItems(items);
                mAdapter.setHasMoreProgress(hasMoreData());
                mAdapter.setHasError(!NetworkUtils.isNetworkConnected(getActivity()));
            }
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Checked on every scroll event, so both mIsLoading and hasMoreData are needed to
                // keep loads from piling up or running past the last page.
                if (!mIsLoading && hasMoreData() && lastVisibleItem >= layoutManager.getItemCount() - ITEMS_TO_END) {
                    loadItems();
                }
            }
        });
    }

    protected abstract boolean hasMoreData();

    protected void loadItems() {
        loadItems(false);
    }

    protected void refreshItems() {
        loadItems(true);
    }

    /**
     * When there is no network, only the error footer is shown, and mIsLoading stays false so a
     * later scroll or reload can try again.
     */
    private void loadItems(final boolean isRefreshing) {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            mAdapter.setHasError(true);
        } else {
            mIsLoading = true;
            mAdapter.setHasError(false);

            // The callable runs off the main thread. The continuation is posted to the UI thread
            // because it changes the adapter and calls the subclass callbacks.
            Task.call(getLoadItemsCallable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<MORE, Void>() {
                    @Override
                    public Void then(Task<MORE> task) throws Exception {
                        mIsLoading = false;

                        // Any outcome that BoltsUtils.isFinished rejects is treated as an error,
                        // which turns the footer into the retry row.
                        if (BoltsUtils.isFinished(task)) {
                            handleSuccessfulResponse(task.getResult(), isRefreshing);
                            onSuccess();
                        } else {
                            mAdapter.setHasError(true);
                            onError();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
        }
    }

    protected abstract Callable<MORE> getLoadItemsCallable();

    /**
     * A refresh empties the adapter first; its clearItems also drops the footer flags.
     * setHasMoreProgress then adds the footer back only if hasMoreData still holds, so subclasses
     * should update the state behind hasMoreData before calling this.
     */
    protected void handleSuccessfulResponse(MORE response, boolean isRefreshing) {
        if (isRefreshing) {
            mAdapter.clearItems();
        }

        mAdapter.addAllItems(response.getItems());
        mAdapter.setHasMoreProgress(hasMoreData());
        mAdapter.setHasError(false);
    }

    protected abstract void onSuccess();

    protected abstract void onError();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_ITEMS, mAdapter.getItems());
    }

    @Override
    public void onReload() {
        loadItems();
    }

    /**
     * A single page of loaded items. The list is kept as the reference passed in.
     */
    public static class LoadMoreResult<T> {
        private final List<T> mItems;

        public LoadMoreResult(List<T> items) {
            mItems = items;
        }

        public List<T> getItems() {
            return mItems;
        }
    }
}
