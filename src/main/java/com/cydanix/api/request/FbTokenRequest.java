/*
 * POSTs a Facebook access token as a form to the auth service's /facebook/token path and decodes
 * the reply into an AuthSession. The token given to the constructor is the only body field, sent
 * under the key fb_access_token.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;

import java.lang.reflect.Type;

public class FbTokenRequest extends GsonPostRequest<AuthSession, FbTokenRequest> {

    private static final String KEY_TOKEN = "fb_access_token";

    private final String mToken;

    public FbTokenRequest(String token) {
        super();

        mToken = token;
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }

    @Override
    protected RequestBody getPostBody() {
        return new FormEncodingBuilder()
                .add(KEY_TOKEN, mToken)
                .build();
    }

    @Override
    protected FbTokenRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The URL comes from the inherited getUrlBuilder for the auth service; only the path is
        // fixed here.
        return getUrlBuilder(Service.AUTH, "/facebook/token").build();
    }

}
