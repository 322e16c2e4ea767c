/*
 * Shared article grid that loads pages on demand and keeps them across recreation. Subclasses
 * supply loadArticles, which must pass its result to an ArticleListHandleTask, and setHasMoreData,
 * which records the next page offset from a response. The handler fills the adapter and switches
 * the ViewAnimator between the progress, no-connection, no-articles and list views. The scroll
 * listener starts the next page near the end of the list, and mIsLoading blocks a second request.
 * onSaveInstanceState keeps the items, offset and visible view so onCreate and onViewCreated can
 * restore them without a new request.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.Article;
import com.cydanix.api.response.BaseListResponse;
import com.cydanix.commons.recycler.GridRecyclerFragment;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.R;
import com.cydanix.library.adapter.ArticlesGridAdapter;

import java.util.ArrayList;

public abstract class BaseArticlesGridFragment<T extends BaseListResponse<Article>> extends GridRecyclerFragment<ArticlesGridAdapter> {

    private static final String KEY_ARTICLES_LIST = "articles_list";
    private static final String KEY_PAGE_OFFSET = "page_offset";
    private static final String KEY_CURRENT_VIEW = "current_view";

    private static final int ITEMS_TO_END = 5;

    protected static final int ARTICLE_GRID_DIMENSION = 300;
    protected static final String CONTEXT_NAME = "ArticlesGridActivity";

    /**
     * These are child indexes of the ViewAnimator in layout order; progress is index 0, so a new
     * fragment starts on it.
     */
    private static final int VA_PROGRESS = 0;
    private static final int VA_NO_CONNECTION = 1;
    private static final int VA_NO_ARTICLES = 2;
    private static final int VA_ARTICLES_LIST = 3;
    protected String mDomain;
    protected String mTitle;
    ViewAnimator mViewAnimator;
    boolean mIsLoading;
    /**
     * Offset of the next page as the response gave it. Empty or null means no further page, which
     * stops the scroll listener from loading.
     */
    protected String mNextPageOffset;
    /**
     * A tap on the error view retries only when the device is online, and it shows progress first;
     * offline taps do nothing.
     */
    private View.OnClickListener mOnErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                mViewAnimator.setDisplayedChild(VA_PROGRESS);
                loadArticles();
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title and domain come from the hosting activity's intent, not from the fragment
        // arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            mTitle = extras.getString(BaseActivity.TITLE_KEY);
            mDomain = extras.getString(BaseActivity.DOMAIN_KEY);
        }

        if (savedInstanceState == null) {
            loadArticles();
        } else {
            ArrayList<Article> restoredArticles = (ArrayList) savedInstanceState.getSerializable(KEY_ARTICLES_LIST);
            // A saved empty list means nothing was shown yet, so the fragment loads afresh.
            // Otherwise it reuses the saved items and allows more data only if a next offset was
            // saved.
            if (restoredArticles.isEmpty()) {
                loadArticles();
            } else {
                mAdapter.addAllItems(restoredArticles);
                mNextPageOffset = savedInstanceState.getString(KEY_PAGE_OFFSET);
                mAdapter.setHasMoreData(!TextUtils.isEmpty(mNextPageOffset));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_VIEW, mViewAnimator.getDisplayedChild());
        outState.putString(KEY_PAGE_OFFSET, mNextPageOffset);
        outState.putSerializable(KEY_ARTICLES_LIST, mAdapter.getItems());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.animator_articles_grid);
        view.findViewById(R.id.no_network).setOnClickListener(mOnErrorClickListener);

        if (savedInstanceState != null) {
            int restoredViewIndex = savedInstanceState.getInt(KEY_CURRENT_VIEW);
            mViewAnimator.setDisplayedChild(restoredViewIndex);
        }

        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!TextUtils.isEmpty(mNextPageOffset) && !mIsLoading && mAdapter.hasMoreData()) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // A load starts when the last visible position falls inside the final
                    // ITEMS_TO_END positions of the adapter's count. With 40 items, 40 - 5 = 35,
                    // so positions 36 to 39 trigger it.
                    if (recyclerView.getAdapter().getItemCount() - ITEMS_TO_END < lastVisiblePosition) {
                        mIsLoading = true;
                        mAdapter.addLoadMoreProgress();
                        loadArticles();
                    }
                }
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer spans the full row so the load-more progress is not squeezed into one
                // cell.
                return mAdapter.isFooter(position) ? getSpanCount() : 1;
            }
        });
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(R.integer.category_span_count);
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
    protected ArticlesGridAdapter getAdapter() {
        return new ArticlesGridAdapter(getActivity());
    }

    protected abstract void loadArticles();

    protected abstract void setHasMoreData(T result);

    /**
     * Shows the loaded articles or the matching error view once a list request finishes.
     */
    public class ArticleListHandleTask implements Continuation {

        protected ArticleListHandleTask() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object then(Task task) {
            // Success needs a finished task and a response that reports success; any other outcome
            // goes to onError.
            if (BoltsUtils.isFinished(task) && ((BaseListResponse<Article>) task.getResult()).isSuccess()) {
                onSuccess((BaseListResponse<Article>) task.getResult());
            } else {
                onError();
            }
            // The flag is cleared on both paths, so the scroll listener can request again after an
            // error as well as after a page.
            mIsLoading = false;

            return null;
        }

        @SuppressWarnings("unchecked")
        private void onSuccess(BaseListResponse<Article> result) {
            // The progress footer is removed before the new items are appended and added back
            // after them, which keeps it at the end of the list.
            mAdapter.hideLoadMoreProgress();
            setHasMoreData((T) result);
            mAdapter.addAllItems(result.getItems());
            mAdapter.addLoadMoreProgress();

            // When the adapter reports empty after a successful response, the no-articles view
            // replaces the list.
            int displayedChild = mAdapter.isEmpty()
                    ? VA_NO_ARTICLES
                    : VA_ARTICLES_LIST;
            mViewAnimator.setDisplayedChild(displayedChild);
        }

        private void onError() {
            // A failure shows the error view, whose tap retries: if online even when items are
            // loaded, if offline only while the grid is empty.
            if (NetworkUtils.isNetworkConnected(getActivity()) || mAdapter.isEmpty()) {
                mViewAnimator.setDisplayedChild(VA_NO_CONNECTION);
            }
            mAdapter.hideLoadMoreProgress();
        }
    }
}
