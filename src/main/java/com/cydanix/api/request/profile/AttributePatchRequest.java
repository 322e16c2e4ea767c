/*
 * Sends a PATCH to the user-attribute service at /user/<userId> with the given attributes
 * form-encoded, and parses the reply as an AttributePatchResponse. The user id and the map are
 * fixed at construction. The base PATCH request pulls the URL, body and response type through the
 * overrides.
 */
package com.cydanix.api.request.profile;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonPatchRequest;
import com.cydanix.api.response.profile.AttributePatchResponse;

import java.lang.reflect.Type;
import java.util.Map;

public class AttributePatchRequest extends GsonPatchRequest<AttributePatchResponse, AttributePatchRequest> {
    
    private final String userId;
    private final Map<String, String> attributes;
    
    public AttributePatchRequest(String userId, Map<String, String> attributes) {
        this.userId = userId;
        this.attributes = attributes;
    }
    
    @Override
    protected Type getResponseType() {
        return AttributePatchResponse.class;
    }

    @Override
    protected RequestBody getPatchBody() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Each map entry becomes one form field, in the map's iteration order. A null map throws
        // NullPointerException here, when the body is built rather than at construction.
        for (String key : attributes.keySet()) {
            builder.add(key, attributes.get(key));
        }
        return builder.build();
    }

    @Override
    protected AttributePatchRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(BaseRequest.Service.USER_ATTRIBUTE, "/user/" + userId).build();
    }
    
}
