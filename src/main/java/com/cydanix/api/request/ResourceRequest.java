/*
 * Fetches game guide resources over plain HTTP from the community host's /wikia.php, using the
 * game guides controller and the resources method, and decodes the reply with Gson into
 * ResourceResponse. The host is chosen once in the constructor from the WikiaApi domain prefix.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.ResourceResponse;

import java.lang.reflect.Type;

public class ResourceRequest extends GsonGetRequest<ResourceResponse, ResourceRequest> {

    private static final String COMMUNITY_URL = "community.cydanix.com";

    private String mUrl = COMMUNITY_URL;

    public ResourceRequest() {
        WikiaApi api = WikiaApi.get();
        // The prefix is used only when one is set and does not contain "dev-". For example, prefix
        // "x" gives the host "x.community.cydanix.com"; otherwise the unprefixed default stays.
        if (api.hasDomainPrefix() && !api.getDomainPrefix().contains("dev-")) {
            mUrl = api.getDomainPrefix() + "." + COMMUNITY_URL;
        }
    }

    @Override
    protected Type getResponseType() {
        return ResourceResponse.class;
    }

    @Override
    protected ResourceRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder("http://", mUrl, "/wikia.php")
                .controller(Controller.GAME_GUIDES)
                .method(Method.RESOURCES)
                .build();
    }

}
