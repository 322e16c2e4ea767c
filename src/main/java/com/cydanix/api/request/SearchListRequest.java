/*
 * Builds a GET for the search controller's list method on one wiki and has Gson read the reply as
 * SearchListResponse. The wiki address is adjusted for the current environment once, in the
 * constructor. getBaseUrl always limits results to the article and category namespace constants,
 * which gives "0,14". batch and query add optional parameters before call.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.SearchListResponse;

import java.lang.reflect.Type;

public class SearchListRequest extends GsonGetRequest<SearchListResponse, SearchListRequest> {

    private static final String PARAM_BATCH = "batch";
    private static final String PARAM_NAMESPACES = "namespaces";
    private static final String PARAM_QUERY = "query";

    private String domain;

    public SearchListRequest(String url) {
        domain = getUrlForEnvironment(url);
    }

    @Override
    protected SearchListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.SEARCH)
                .method(Method.LIST)
                .param(PARAM_NAMESPACES, NAMESPACE_ARTICLE + "," + NAMESPACE_CATEGORY)
                .build();
    }

    public SearchListRequest batch(int batch) {
        // Zero or negative values add nothing, so any earlier batch value stays; for example
        // batch(2) followed by batch(0) still sends batch=2.
        if (batch > 0) {
            addParam(PARAM_BATCH, batch);
        }

        return this;
    }

    public SearchListRequest query(String query) {
        addParam(PARAM_QUERY, query);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return SearchListResponse.class;
    }
}
