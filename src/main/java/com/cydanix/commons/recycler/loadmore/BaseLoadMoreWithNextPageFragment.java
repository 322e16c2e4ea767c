/*
 * Pages through results by using a next-page token. Each successful response stores its token in
 * mNextPage, and hasMoreData is true exactly when that token is non-empty. The token is saved in
 * the instance state and restored before the base class restores the items.
 */
package com.cydanix.commons.recycler.loadmore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public abstract class BaseLoadMoreWithNextPageFragment<ITEM, ADAPTER extends BaseLoadMoreRecyclerAdapter<ITEM>>
    extends BaseLoadMoreFragment<ITEM, ADAPTER, BaseLoadMoreWithNextPageFragment.LoadMoreWithNextPageResult<ITEM>> {

    private static final String KEY_NEXT_PAGE = "next_page";

    public String mNextPage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restored before super.onViewCreated, because the base class calls hasMoreData while
        // rebuilding the footer from the saved items.
        if (savedInstanceState != null) {
            mNextPage = savedInstanceState.getString(KEY_NEXT_PAGE);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void handleSuccessfulResponse(LoadMoreWithNextPageResult<ITEM> response, boolean isRefreshing) {
        // Stored before super runs, so the hasMoreData check inside the base method already sees
        // the new token. A null or empty token removes the footer.
        mNextPage = response.getNextPage();

        super.handleSuccessfulResponse(response, isRefreshing);
    }

    @Override
    protected boolean hasMoreData() {
        // A null or empty token means the last page has been reached; any other string means
        // another page can be requested.
        return !TextUtils.isEmpty(mNextPage);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_NEXT_PAGE, mNextPage);
    }

    /**
     * Adds the token for the following page to a loaded page of items.
     */
    public static class LoadMoreWithNextPageResult<T> extends BaseLoadMoreFragment.LoadMoreResult<T> {

        private final String mNextPage;

        public LoadMoreWithNextPageResult(List<T> items, String nextPage) {
            super(items);

            mNextPage = nextPage;
        }

        public String getNextPage() {
            return mNextPage;
        }
    }
}
