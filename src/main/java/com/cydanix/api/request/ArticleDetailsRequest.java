/*
 * Builds a GET request for the details of one or more articles from /wikia.php, using the articles
 * controller and the details method, and decodes the reply with Gson into ArticlesDetailResponse.
 * The constructor resolves the domain once, and the fluent setters add query parameters, each
 * returning this so calls can be chained.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.ArticlesDetailResponse;

import java.lang.reflect.Type;
import java.util.List;

public class ArticleDetailsRequest extends GsonGetRequest<ArticlesDetailResponse, ArticleDetailsRequest> {

    private static final String PARAM_ABSTRACT = "abstract";
    private static final String PARAM_IDS = "ids";
    private static final String PARAM_HEIGHT = "height";
    private static final String PARAM_WIDTH = "width";

    private String domain;

    public ArticleDetailsRequest(String domain) {
        super();
        // The domain is passed through getUrlForEnvironment once here, so getBaseUrl always builds
        // from the resolved host rather than from the raw argument.
        this.domain = getUrlForEnvironment(domain);
    }

    @Override
    protected ArticleDetailsRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.ARTICLES)
                .method(Method.DETAILS)
                .build();
    }

    public ArticleDetailsRequest imageSize(int width, int height) {
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_HEIGHT, height);
        return this;
    }

    public ArticleDetailsRequest abstractEmpty() {
        // Sends an abstract length of zero, the same parameter that abstractLength(0) adds.
        return abstractLength(0);
    }

    public ArticleDetailsRequest abstractLength(int limit) {
        addParam(PARAM_ABSTRACT, limit);
        return this;
    }

    public ArticleDetailsRequest id(int id) {
        addParam(PARAM_IDS, id);
        return this;
    }

    /**
     * Joins the ids with commas into one ids parameter. For example, [3, 7] becomes "3,7," and
     * dropping the trailing comma gives "3,7". An empty list leaves the builder empty, and
     * Math.max keeps the end index at 0, so the value is an empty string rather than an exception.
     */
    public ArticleDetailsRequest ids(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        for (int id : ids) {
            builder.append(String.valueOf(id)).append(",");
        }
        //Remove trailing comma
        addParam(PARAM_IDS, builder.substring(0, Math.max(0, builder.length() - 1)));
        return this;
    }

    @Override
    protected Type getResponseType() {
        return ArticlesDetailResponse.class;
    }
}
