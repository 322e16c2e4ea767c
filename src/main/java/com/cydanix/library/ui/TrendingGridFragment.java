/*
 * Grid of top articles for a domain, fetched once with ArticleListTopRequest and never offering
 * more pages. Taps on a category open the category screen, and taps on any other article open the
 * article screen, each with a tracking event.
 */
package com.cydanix.library.ui;

import android.view.View;

import bolts.Task;

import com.cydanix.api.model.Article;
import com.cydanix.api.request.ArticleListTopRequest;
import com.cydanix.api.response.ArticleListResponse;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

public class TrendingGridFragment extends BaseArticlesGridFragment<ArticleListResponse> {

    public static TrendingGridFragment newInstance() {
        return new TrendingGridFragment();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The footer position holds no article, so its tap is ignored.
        if (mAdapter.isFooter(position)) {
            return;
        }
        Article item = mAdapter.getItem(position);
        String articleTitle = item.getTitle(false);
        if (item.isCategory()) {
            TrackerUtil.categoryViewed(mDomain, articleTitle, "ArticlesGridActivity");
            startActivity(IntentActions.getCategoryIntent(getActivity(), articleTitle,
                    item.getLabel(), mTitle, mDomain));
        } else {
            TrackerUtil.articleViewed(mDomain, articleTitle, "ArticlesGridActivity",
                    "browse");
            startActivity(IntentActions
                    .getArticleIntent(getActivity(), articleTitle, mTitle, mDomain, articleTitle));
        }
    }

    @Override
    protected void loadArticles() {
        // The request asks for empty abstracts, the category namespace, and square images of
        // ARTICLE_GRID_DIMENSION on each side.
        ArticleListTopRequest request = new ArticleListTopRequest(mDomain)
                .abstractEmpty()
                .categoryNamespace()
                .imageSize(ARTICLE_GRID_DIMENSION, ARTICLE_GRID_DIMENSION);

        // The request runs on the background executor, and its result goes to
        // ArticleListHandleTask on the UI thread.
        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new ArticleListHandleTask(),
                        Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void setHasMoreData(ArticleListResponse response) {
        // The response is ignored, so the adapter never expects another page.
        mAdapter.setHasMoreData(false);
    }
}
