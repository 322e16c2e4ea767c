package com.cydanix.api.response;

import com.cydanix.api.model.Article;

/**
 * One batch of search results: "currentBatch" of "batches", counted from 1.
 */
public class SearchListResponse extends BaseListResponse<Article> {

    private int currentBatch;
    private int batches;

    public int getCurrentBatch() {
        return currentBatch;
    }

    public boolean hasMore() {
        return currentBatch < batches;
    }
}
