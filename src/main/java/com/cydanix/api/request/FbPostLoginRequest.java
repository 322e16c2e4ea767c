/*
 * Builds a form-encoded POST to the auth service's /facebook/login path, carrying the username and
 * the Facebook token. The overrides give the GsonPostRequest base class its URL, body and response
 * type, and the reply is typed as a BaseLoginResponse.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;
import com.cydanix.api.response.BaseLoginResponse;

import java.lang.reflect.Type;

/**
 * Links a Facebook access token to the account of a user who has just signed in with a password.
 */
public class FbPostLoginRequest extends GsonPostRequest<BaseLoginResponse, FbPostLoginRequest> {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_FB_TOKEN = "fb_access_token";

    private final String mUsername, mFbToken;

    public FbPostLoginRequest(String username, String fbToken) {
        super();
        mUsername = username;
        mFbToken = fbToken;
    }

    /**
     * Returns this instance typed as the subclass, matching the second type argument of
     * GsonPostRequest.
     */
    @Override
    protected FbPostLoginRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/facebook/login").build();
    }

    @Override
    protected Type getResponseType() {
        return BaseLoginResponse.class;
    }

    @Override
    protected RequestBody getPostBody() {
        // The two form fields go in this order, under the KEY_ names above, with the constructor's
        // values.
        return new FormEncodingBuilder()
                .add(KEY_USERNAME, mUsername)
                .add(KEY_FB_TOKEN, mFbToken)
                .build();
    }
}
