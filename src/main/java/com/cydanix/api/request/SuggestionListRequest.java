/*
 * Builds a GET for the suggestions list of one wiki and has Gson read the reply as
 * SuggestionResponse. The wiki address is rewritten for the environment once, when the request is
 * constructed.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.SuggestionResponse;

import java.lang.reflect.Type;

/**
 * Request class for searchSuggestions API method
 */
public class SuggestionListRequest extends GsonGetRequest<SuggestionResponse, SuggestionListRequest> {

    private static final String PARAM_QUERY = "query";

    private String domain;

    public SuggestionListRequest(String url) {
        domain = getUrlForEnvironment(url);
    }

    @Override
    protected SuggestionListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.SEARCH_SUGGESTIONS)
                .method(Method.LIST)
                .build();
    }

    public SuggestionListRequest query(String query) {
        // A null or empty query adds no parameter. A later call replaces the earlier value and
        // keeps its place in the parameter order.
        addParam(PARAM_QUERY, query);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return SuggestionResponse.class;
    }
}
