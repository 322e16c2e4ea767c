/*
 * Shared base for requests to the articles top method of /wikia.php, which subclasses bind to
 * their own response types. The type parameter T is the concrete subclass, so each setter returns
 * self() typed as that subclass and a chain keeps its type. The constructor resolves the domain
 * for the environment, and getBaseUrl always adds expand=true. The remaining setters add
 * namespace, image size, limit, abstract length or category parameters.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.BaseResponse;

public abstract class BaseArticleTopRequest<D extends BaseResponse, T extends GsonGetRequest<D, T>> extends GsonGetRequest<D, T> {

    private static final String PARAM_NAMESPACE = "namespaces";
    private static final String PARAM_ABSTRACT = "abstract";
    private static final String PARAM_HEIGHT = "height";
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_LIMIT = "limit";

    private static final String PARAM_CATEGORY = "category";
    private static final String PARAM_EXPAND = "expand";
    private String domain;

    public BaseArticleTopRequest(String url) {
        super();
        // The resolved host is stored once and reused by every getBaseUrl call.
        this.domain = getUrlForEnvironment(url);
    }

    @Override
    public String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.ARTICLES)
                .method(Method.TOP)
                .param(PARAM_EXPAND, "true")
                .build();
    }

    /**
     * categoryNamespace, articleNamespace and articleAndCategoryNamespace all write the same
     * namespaces key, each with a different value.
     */
    public T categoryNamespace() {
        addParam(PARAM_NAMESPACE, NAMESPACE_CATEGORY);
        return self();
    }

    public T articleNamespace() {
        addParam(PARAM_NAMESPACE, NAMESPACE_ARTICLE);
        return self();
    }

    public T articleAndCategoryNamespace() {
        //0 means Articles namespace, 14 means Category pages namespace
        addParam(PARAM_NAMESPACE, NAMESPACE_ARTICLE + "," + NAMESPACE_CATEGORY);
        return self();
    }

    public T imageSize(int width, int height) {
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_HEIGHT, height);
        return self();
    }

    public T limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return self();
    }

    public T abstractEmpty() {
        // Requests an abstract of length zero through abstractLength, so the result is still the
        // subclass type returned by self().
        return abstractLength(0);
    }

    public T abstractLength(int limit) {
        addParam(PARAM_ABSTRACT, limit);
        return self();
    }

    public T category(String category) {
        addParam(PARAM_CATEGORY, category);
        return self();
    }
}
