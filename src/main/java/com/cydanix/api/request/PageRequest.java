/*
 * Builds a GET request for one page from /wikia.php, using the curated content controller and the
 * page method, and decodes the reply with Gson into Page. The domain is resolved for the
 * environment in the constructor, and page adds the page query parameter through a chained setter.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.model.Page;
import com.cydanix.api.request.base.GsonGetRequest;

import java.lang.reflect.Type;

public class PageRequest extends GsonGetRequest<Page, PageRequest> {

    private static final String PARAM_PAGE = "page";

    private String domain;

    public PageRequest(String domain) {
        super();
        this.domain = getUrlForEnvironment(domain);
    }

    @Override
    protected PageRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.CURATED_CONTENT)
                .method(Method.PAGE)
                .build();
    }

    public PageRequest page(String page) {
        addParam(PARAM_PAGE, page);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return Page.class;
    }
}
