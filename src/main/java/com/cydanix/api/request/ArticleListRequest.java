/*
 * Builds a GET request that lists articles from /wikia.php, using the articles controller and the
 * list method, and decodes the reply with Gson into ArticlesResponse. Expansion and the article
 * and category namespaces are fixed in the base URL. Abstract length, image size, category and
 * offset are optional query parameters, added through chained setters that return this.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.ArticlesResponse;

import java.lang.reflect.Type;

public class ArticleListRequest extends GsonGetRequest<ArticlesResponse, ArticleListRequest> {

    private static final String PARAM_ABSTRACT = "abstract";
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";
    private static final String PARAM_CATEGORY = "category";
    private static final String PARAM_EXPAND = "expand";
    private static final String PARAM_NAMESPACES = "namespaces";
    private static final String PARAM_OFFSET = "offset";
    private String domain;

    public ArticleListRequest(String domain) {
        super();
        this.domain = getUrlForEnvironment(domain);
    }

    @Override
    protected ArticleListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // expand and namespaces are built into the base URL on every call, so callers cannot turn
        // them off. The namespaces value joins the two inherited namespace constants with a comma.
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.ARTICLES)
                .method(Method.LIST)
                .param(PARAM_EXPAND, "true")
                .param(PARAM_NAMESPACES, NAMESPACE_ARTICLE + "," + NAMESPACE_CATEGORY)
                .build();
    }

    public ArticleListRequest abstractEmpty() {
        return abstractLength(0);
    }

    public ArticleListRequest abstractLength(int limit) {
        addParam(PARAM_ABSTRACT, limit);
        return this;
    }

    public ArticleListRequest imageSize(int width, int height) {
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_HEIGHT, height);
        return this;
    }

    public ArticleListRequest category(String category) {
        addParam(PARAM_CATEGORY, category);
        return this;
    }

    /**
     * The offset is taken as a String and added as given, with no parsing or range check here.
     */
    public ArticleListRequest offset(String offset) {
        addParam(PARAM_OFFSET, offset);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return ArticlesResponse.class;
    }
}
