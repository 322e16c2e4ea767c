/*
 * Binds the shared top-articles request to ArticleListResponse. The base class supplies the URL
 * and the parameter setters, and this subclass only fixes self() and the Gson response type.
 */
package com.cydanix.api.request;

import com.cydanix.api.response.ArticleListResponse;

import java.lang.reflect.Type;

public class ArticleListTopRequest extends BaseArticleTopRequest<ArticleListResponse, ArticleListTopRequest> {

    public ArticleListTopRequest(String url) {
        super(url);
    }

    @Override
    protected ArticleListTopRequest self() {
        return this;
    }

    @Override
    protected Type getResponseType() {
        return ArticleListResponse.class;
    }
}
