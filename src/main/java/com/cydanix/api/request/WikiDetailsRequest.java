/*
 * Builds an HTTPS GET for the wikis controller's details method on a fixed host, asks for JSON and
 * has Gson read the reply as WikiResponse. The host can take an environment prefix in the
 * constructor, and wiki ids are added through either id overload.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.WikiResponse;

import java.lang.reflect.Type;

public class WikiDetailsRequest extends GsonGetRequest<WikiResponse, WikiDetailsRequest> {

    private static final String BASE_URL = "www.cydanix.com";

    private static final String PARAM_IDS = "ids";
    private static final String PARAM_FORMAT = "format";

    private String mUrl = BASE_URL;

    public WikiDetailsRequest() {
        WikiaApi api = WikiaApi.get();

        // A domain prefix that does not contain the devbox marker is placed in front of the host,
        // so prefix "p" gives "p." followed by BASE_URL. A devbox prefix, or no prefix at all,
        // leaves BASE_URL as it is.
        if (api.hasDomainPrefix() && !api.getDomainPrefix().contains(DEVBOX_PREFIX)) {
            mUrl = api.getDomainPrefix() + "." + BASE_URL;
        }
    }

    @Override
    protected Type getResponseType() {
        return WikiResponse.class;
    }

    @Override
    protected WikiDetailsRequest self() {
        return this;
    }

    @Override
    public String getBaseUrl() {
        return new UrlBuilder(HTTPS_SCHEME, mUrl, "/wikia.php")
                .controller(Controller.WIKIS)
                .method(Method.DETAILS)
                .param(PARAM_FORMAT, "json")
                .build();
    }

    public WikiDetailsRequest id(String id) {
        // Both overloads use the same key, so a second id call replaces the first id instead of
        // adding to it.
        addParam(PARAM_IDS, id);
        return this;
    }

    public WikiDetailsRequest id(int id) {
        addParam(PARAM_IDS, id);
        return this;
    }
}
