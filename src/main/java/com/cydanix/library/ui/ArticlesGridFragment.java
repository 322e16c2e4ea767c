/*
 * Lists the articles of one category, page by page, inside the shared grid fragment. newInstance
 * stores the category in the arguments and onCreate reads it back. The base class then calls
 * loadArticles, which requests the page at the current offset and hands the response to the shared
 * handler; setHasMoreData records the offset for the following page.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.view.View;

import bolts.Task;

import com.cydanix.api.model.Article;
import com.cydanix.api.request.ArticleListRequest;
import com.cydanix.api.response.ArticlesResponse;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

public class ArticlesGridFragment extends BaseArticlesGridFragment<ArticlesResponse> {

    private String mCategory;

    public static ArticlesGridFragment newInstance(String category) {
        ArticlesGridFragment fragment = new ArticlesGridFragment();

        Bundle bundle = new Bundle();
        bundle.putString(BaseActivity.CATEGORY_KEY, category);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, because the base onCreate may call loadArticles at
        // once, and that request needs the category.
        mCategory = getArguments().getString(BaseActivity.CATEGORY_KEY);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Footer positions hold the load-more progress, not an article, so taps there are ignored.
        if (!mAdapter.isFooter(position)) {
            Article article = mAdapter.getItem(position);
            String title = article.getTitle(false);
            // Category items open another category grid and plain articles open the article
            // screen; both log a view first.
            if (article.isCategory()) {
                TrackerUtil.categoryViewed(mDomain, title, CONTEXT_NAME);
                startActivity(IntentActions.getCategoryIntent(getActivity(), title, article.getLabel(), mTitle, mDomain));
            } else {
                TrackerUtil.articleViewed(mDomain, title, CONTEXT_NAME, "browse");
                startActivity(IntentActions.getArticleIntent(getActivity(), title, mTitle, mDomain, title));
            }
        }
    }

    @Override
    protected void loadArticles() {
        Task.call(new ArticleListRequest(mDomain)
                        .abstractEmpty()
                        .imageSize(ARTICLE_GRID_DIMENSION, ARTICLE_GRID_DIMENSION)
                        .category(mCategory)
                        .offset(mNextPageOffset)
                        .callable(),
                Task.BACKGROUND_EXECUTOR)
                .continueWith(new ArticleListHandleTask(), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void setHasMoreData(ArticlesResponse response) {
        mAdapter.setHasMoreData(response.hasOffset());
        mNextPageOffset = response.getOffset();
    }
}
