package com.cydanix.library.task;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.Article;
import com.cydanix.api.model.ArticleDetail;
import com.cydanix.api.request.ArticleDetailsRequest;
import com.cydanix.api.request.SearchListRequest;
import com.cydanix.api.response.ArticlesDetailResponse;
import com.cydanix.api.response.SearchListResponse;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * This class acts as a layer between a user and the api requests
 * It retrieves the search results according to the given query and also the details
 * for the corresponding results, which are then combined so the results can be displayed properly
 * by the user
 */
public class GetArticleListTask implements Callable<List<Article>> {
    /**
     * FIRST_BATCH is sent as the batch of the first search. NO_MORE_BATCHES is set once the search
     * reports nothing more. call() only ever sets the batch to the current batch plus one, or to
     * zero.
     */
    private static final int FIRST_BATCH = -1;
    private static final int NO_MORE_BATCHES = 0;

    private final String mQuery;
    private final String mDomain;

    private int mNextBatch;

    public GetArticleListTask(String query, String domain) {
        this(query, domain, FIRST_BATCH);
    }

    public GetArticleListTask(String query, String domain, int nextBatch) {
        mQuery = query;
        mDomain = domain;
        mNextBatch = nextBatch;
    }

    /**
     * A new task reports true before its first call, because FIRST_BATCH is not zero.
     */
    public boolean hasMoreArticles() {
        return mNextBatch != NO_MORE_BATCHES;
    }

    public int getNextBatch() {
        return mNextBatch;
    }

    @Override
    public List<Article> call() throws ParseResponseException, EOFException,
            InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        // If the search request throws, mNextBatch keeps its value, so calling again repeats the
        // same batch.
        SearchListResponse response = new SearchListRequest(mDomain).batch(mNextBatch).query(mQuery).call();

        /* If there are more results to display, the next batch should be a value that can be
        * parameter in order to load more articles */
        final int nextBatch = (response.hasMore()) ? response.getCurrentBatch() + 1 : NO_MORE_BATCHES;

        // The batch moves forward before the details request runs. If that request throws, calling
        // again fetches the next batch, not this one. Example: current batch 1 with more results
        // gives 2.
        mNextBatch = nextBatch;

        return getImageUrls(response.getItems());
    }

    /**
     * Wacky method but needed in order to properly retrieve the images urls for the given results
     *
     * @param results List of results from the search-list api request
     * @return The list of results from the search-list api request with the correct image urls
     */
    private List<Article> getImageUrls(List<Article> results) throws ParseResponseException,
            EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        final List<Integer> idList = getIdList(results);
        final Map<Integer, ArticleDetail> detailsMap;

        // With no positive ids there is no details request, and the items keep the image urls the
        // search gave them.
        if (!idList.isEmpty()) {
            detailsMap = getMappedArticleDetails(idList);
            setImageUrlsFrom(detailsMap, results);
        }

        return results;
    }

    /**
     * Gets the list of article ids from the list of articles
     *
     * @param articles  The list of articles to be processing
     * @return          A list of ids
     */
    private List<Integer> getIdList(List<Article> articles) {
        List<Integer> ids = new ArrayList<>(articles.size());
        for (Article article : articles) {
            // Ids of zero or below are left out of the details request.
            if (article.getId() > 0) {
                ids.add(article.getId());
            }
        }

        return ids;
    }

    /**
     * Retrieves the map of article details given a list of ids
     *
     * @param idList The list of article ids
     * @return A map of article details resulting from an article-details Api request
     */
    private Map<Integer, ArticleDetail> getMappedArticleDetails(List<Integer> idList)
            throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        // Every result thumbnail is requested at 150 x 150.
        final int width = 150;
        final int height = 150;

        final ArticlesDetailResponse articlesDetailResponse = new ArticleDetailsRequest(mDomain)
                .abstractEmpty()
                .imageSize(width, height)
                .ids(idList)
                .call();

        return articlesDetailResponse.getItems();
    }

    /**
     * Gets the image url for each item from the given map and sets the value at each item.
     * It attempts to get the urls from the map resulting from an article-details call
     */
    private void setImageUrlsFrom(Map<Integer, ArticleDetail> detailsMap, List<Article> items) {
        for (Article item : items) {
            // Items with no entry in the map keep their current url. The list is changed in place
            // and is the same list that call() returns.
            if (detailsMap.get(item.getId()) != null) {
                item.setImageUrl(detailsMap.get(item.getId()).getImageUrl());
            }
        }
    }
}
