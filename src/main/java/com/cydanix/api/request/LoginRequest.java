/*
 * Sends a username and password as a form POST to the auth service's /token path and decodes the
 * reply into an AuthSession. The credentials are stored at construction and are read only when
 * getPostBody builds the body.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;

import java.lang.reflect.Type;

public class LoginRequest extends GsonPostRequest<AuthSession, LoginRequest> {

    private static final String KEY_GRANT_TYPE = "grant_type";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";


    private final String mUsername, mPassword;

    public LoginRequest(String username, String password) {
        super();

        mUsername = username;
        mPassword = password;
    }

    @Override
    protected LoginRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/token").build();
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }

    @Override
    protected RequestBody getPostBody() {
        // grant_type is always the literal "password", so the body is grant_type=password followed
        // by the username and password given to the constructor.
        return new FormEncodingBuilder()
                .add(KEY_GRANT_TYPE, "password")
                .add(KEY_USERNAME, mUsername)
                .add(KEY_PASSWORD, mPassword)
                .build();
    }
}
