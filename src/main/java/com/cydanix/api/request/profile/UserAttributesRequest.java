/*
 * Fetches a user's attributes with a GET to the user-attribute service at /user/<userId>, the same
 * path the attribute PATCH request uses, and parses the reply as a UserAttributesResponse.
 */
package com.cydanix.api.request.profile;

import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.profile.UserAttributesResponse;

import java.lang.reflect.Type;

public class UserAttributesRequest extends GsonGetRequest<UserAttributesResponse, UserAttributesRequest> {

    private String userId;
    
    public UserAttributesRequest(String userId) {
        this.userId = userId;
    }

    @Override
    protected UserAttributesRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(BaseRequest.Service.USER_ATTRIBUTE, "/user/" + userId).build();
    }

    @Override
    protected Type getResponseType() {
        return UserAttributesResponse.class;
    }

}
