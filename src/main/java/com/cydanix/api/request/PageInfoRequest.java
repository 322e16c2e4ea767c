/*
 * Queries a wiki's /api.php for information about the given page title, asks for JSON, and decodes
 * the reply into PageInfoResponse. Both the domain and the title are fixed at construction.
 * getBaseUrl puts all four query parameters into the URL itself rather than using addParam.
 */
package com.cydanix.api.request;

import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.PageInfoResponse;

import java.lang.reflect.Type;

public class PageInfoRequest extends GsonGetRequest<PageInfoResponse, PageInfoRequest> {

    private static final String PARAM_TITLES = "titles";
    private static final String PARAM_ACTION = "action";
    private static final String PARAM_PROP = "prop";
    private static final String PARAM_FORMAT = "format";
    private static final String VALUE_QUERY = "query";
    private static final String VALUE_INFO = "info";
    private static final String VALUE_JSON = "json";

    private String domain;
    private final String title;

    public PageInfoRequest(String domain, String title) {
        this.domain = getUrlForEnvironment(domain);
        this.title = title;
    }

    @Override
    protected PageInfoRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The query comes out as action=query, titles=<title>, prop=info and format=json. The
        // title from the constructor is passed straight to UrlBuilder.param as the titles value.
        return new UrlBuilder(domain, "/api.php")
                .param(PARAM_ACTION, VALUE_QUERY)
                .param(PARAM_TITLES, title)
                .param(PARAM_PROP, VALUE_INFO)
                .param(PARAM_FORMAT, VALUE_JSON)
                .build();
    }

    @Override
    protected Type getResponseType() {
        return PageInfoResponse.class;
    }
}
