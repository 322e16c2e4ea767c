/*
 * Builds a GET request for curated content from /wikia.php, using the curated content controller
 * and the list method, and decodes the reply with Gson into CuratedContentResponse. The domain is
 * resolved for the environment in the constructor, and section adds an optional section query
 * parameter through a setter that returns this.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.CuratedContentResponse;

import java.lang.reflect.Type;

public class CuratedContentRequest extends GsonGetRequest<CuratedContentResponse, CuratedContentRequest> {

    private static final String PARAM_SECTION = "section";

    private String domain;

    public CuratedContentRequest(String domain) {
        super();
        this.domain = getUrlForEnvironment(domain);
    }

    @Override
    protected CuratedContentRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.CURATED_CONTENT)
                .method(Method.LIST)
                .build();
    }

    public CuratedContentRequest section(String section) {
        addParam(PARAM_SECTION, section);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return CuratedContentResponse.class;
    }
}
