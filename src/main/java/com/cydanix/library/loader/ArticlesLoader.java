/*
 * Accumulates batches of articles across loads and delivers a copy of everything gathered so far.
 * It also holds loading, error and network flags that callers set and read. onStartLoading either
 * redelivers the cache through deliverResult(null) or forces a background load, whose results are
 * appended in deliverResult. refresh drops the cache and starts again, and subclasses supply
 * loadInBackground.
 */
package com.cydanix.library.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.cydanix.api.model.Article;

import java.util.ArrayList;
import java.util.List;

public abstract class ArticlesLoader extends AsyncTaskLoader<List<Article>> {
    protected List<Article> mArticles;
    private boolean mHasError;
    private boolean mHasNetwork;
    private boolean mIsLoading;

    public ArticlesLoader(Context context) {
        super(context);
        init();
    }

    public void init() {
        mArticles = null;
        mHasError = false;
        mHasNetwork = true;
        mIsLoading = true;
    }

    @Override
    public void deliverResult(List<Article> articles) {
        // Any delivery ends the loading state, even a null or empty one.
        mIsLoading = false;

        // A null or empty batch leaves the cache untouched, so the deliverResult(null) call in
        // onStartLoading only redelivers what is already held.
        if (articles != null && !articles.isEmpty()) {
            if (mArticles == null) {
                mArticles = articles;
            } else {
                // Later batches are appended: 20 cached articles plus a batch of 10 give 30, and
                // all 30 are delivered.
                mArticles.addAll(articles);
            }
        }

        if (isStarted()) {
            // Each delivery is a new list, so the receiver never holds the mutable cache; with
            // nothing cached it gets an empty list, not null.
            super.deliverResult(mArticles == null ? new ArrayList<Article>() : new ArrayList<>(mArticles));
        }
    }

    @Override
    protected void onStartLoading() {
        if (mArticles != null) {
            deliverResult(null);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        mIsLoading = false;
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mArticles = null;
    }

    public void refresh() {
        // reset runs onReset, which clears mArticles, so the following startLoading finds no cache
        // and forces a new load.
        reset();
        startLoading();
    }

    public boolean hasError() {
        return mHasError;
    }

    public void setHasError(boolean hasError) {
        mHasError = hasError;
    }

    public boolean hasNetwork() {
        return mHasNetwork;
    }

    public void setHasNetwork(boolean hasNetwork) {
        mHasNetwork = hasNetwork;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
    }
}
