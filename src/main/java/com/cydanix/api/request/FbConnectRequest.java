/*
 * POSTs a form to the auth service that links a Facebook access token to an existing user, and
 * decodes the reply into BaseLoginResponse. The user id is used twice: as a request header set in
 * the constructor and as part of the URL path, together with the Facebook app id.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;
import com.cydanix.api.response.BaseLoginResponse;

import java.lang.reflect.Type;

public class FbConnectRequest extends GsonPostRequest<BaseLoginResponse, FbConnectRequest> {
    private static final String X_WIKIA_USER_ID = "X-Wikia-UserId";
    private static final String KEY_TOKEN = "fb_access_token";

    private final String mToken, mFbAppId, mUserId;

    public FbConnectRequest(String token, String fbAppId, String userId) {
        super();
        mToken = token;
        mFbAppId = fbAppId;
        mUserId = userId;
        // The user id is sent as the X-Wikia-UserId header from construction onward, in addition
        // to appearing in the path.
        header(X_WIKIA_USER_ID, mUserId);
    }

    @Override
    protected Type getResponseType() {
        return BaseLoginResponse.class;
    }

    @Override
    protected RequestBody getPostBody() {
        // The body carries only the token, because the app id and the user id travel in the URL
        // instead.
        return new FormEncodingBuilder()
                .add(KEY_TOKEN, mToken)
                .build();
    }

    @Override
    protected FbConnectRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // For user id "42" and app id "99", the path is "/users/42/facebook_app_id/99". The ids
        // are joined by plain string concatenation.
        final String path = "/users/" + mUserId + "/facebook_app_id/" + mFbAppId;
        return getUrlBuilder(Service.AUTH, path).build();
    }
}
