package com.cydanix.api.request;

import com.cydanix.api.UrlBuilder;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.CommunityResponse;

import java.lang.reflect.Type;

public class CommunityRequest extends GsonGetRequest<CommunityResponse, CommunityRequest> {

    @Override
    protected CommunityRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        final WikiaApi wikiaApi = WikiaApi.get();
        // Production mode picks services.cydanix.com and any other mode picks
        // services.wikia-dev.com. The trailing slash separates the host from the service path
        // appended after it.
        final String communityPrefix = wikiaApi.isServiceInProductionMode() ? "services.cydanix.com/" : "services.wikia-dev.com/";
        return new UrlBuilder("https://", communityPrefix + Service.MOBILE_APPLICATIONS.getPath(), "/platform/android")
                .build();
    }

    @Override
    protected Type getResponseType() {
        return CommunityResponse.class;
    }
}
