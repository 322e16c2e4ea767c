/*
 * Posts a username as a form field to the auth service's validation path and has Gson read the
 * reply into UsernameCheck. The username is fixed at construction. It is encoded into a body only
 * when call asks getPostBody for one.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.UsernameCheck;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;

import java.lang.reflect.Type;

public class UsernameCheckRequest extends GsonPostRequest<UsernameCheck, UsernameCheckRequest> {

    private static final String KEY_USERNAME = "username";

    private final String mUsername;

    public UsernameCheckRequest(String username) {
        mUsername = username;
    }

    @Override
    protected UsernameCheckRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The host comes from the production flag in getUrlBuilder: services.cydanix.com/auth in
        // production, otherwise services.wikia-dev.com/auth.
        return getUrlBuilder(Service.AUTH, "/username/validation").build();
    }

    @Override
    protected Type getResponseType() {
        return UsernameCheck.class;
    }

    @Override
    protected RequestBody getPostBody() {
        // The body has exactly one field, and form encoding escapes characters such as spaces or
        // ampersands in the name.
        return new FormEncodingBuilder()
                .add(KEY_USERNAME, mUsername)
                .build();
    }
}
