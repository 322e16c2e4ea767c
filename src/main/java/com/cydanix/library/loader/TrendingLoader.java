/*
 * Fetches one batch of top articles for a single domain in the background and caches it. A later
 * start redelivers the cached batch instead of requesting again. loadInBackground sizes the
 * thumbnails from the screen width, and onStartLoading checks the list that call filled.
 */
package com.cydanix.library.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.Article;
import com.cydanix.api.request.ArticleListTopRequest;
import com.cydanix.api.response.ArticleListResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TrendingLoader extends AsyncTaskLoader<List<Article>> {
    private static final String TAG = TrendingLoader.class.getSimpleName();
    private static final int ARTICLES_LIMIT = 10;
    private List<Article> mArticles;
    private String mDomain;

    public TrendingLoader(Context context, String domain) {
        super(context);
        this.mDomain = domain;
    }

    @SuppressWarnings("deprecation")
    @Override
    public List<Article> loadInBackground() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Both sizes derive from the screen width, so a 1080 px wide screen requests images at 540
        // by 360.
        int width = displayMetrics.widthPixels / 2;
        int height = displayMetrics.widthPixels / 3;

        try {
            mArticles = new ArticleListTopRequest(mDomain)
                    .abstractEmpty()
                    .limit(ARTICLES_LIMIT + 1)
                    .categoryNamespace()
                    .imageSize(width, height)
                    .call()
                    .getItems();
        } catch (ParseResponseException | IOException e) {
            Log.e(TAG, "Exception during trending requests", e);
            // On failure an empty list is returned and mArticles stays unset, so the next start
            // tries the request again.
            return Collections.emptyList();
        }

        return mArticles;
    }

    @Override
    protected void onStartLoading() {
        if (mArticles != null) {
            deliverResult(mArticles);
        } else {
            forceLoad();
        }
    }

}
