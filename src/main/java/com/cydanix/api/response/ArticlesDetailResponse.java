/*
 * Response whose map of article details is never handed out as null.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.ArticleDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * Details keyed by article id.
 */
public class ArticlesDetailResponse extends BaseResponse {

    private Map<Integer, ArticleDetail> items;

    /**
     * A missing map gives a new empty HashMap on each call, so changes made to it are lost.
     */
    public Map<Integer, ArticleDetail> getItems() {
        return items != null ? items : new HashMap<Integer, ArticleDetail>();
    }
}
