/*
 * POSTs a form to the auth service's /facebook/users path to create an account from a Facebook
 * user, and decodes the reply into an AuthSession. Every body field is read from the FbUser given
 * to the constructor at the moment getPostBody runs. The field holds a reference to that object,
 * so changes made to it before then show up in the body.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.FbUser;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;

import java.lang.reflect.Type;

public class FbPostUsersRequest extends GsonPostRequest<AuthSession, FbPostUsersRequest> {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_BIRTHDATE = "birthdate";
    private static final String KEY_FB_TOKEN = "fb_access_token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_MARKETING = "marketingallowed";
    private static final String KEY_LANG_CODE = "langCode";
    private FbUser user;


    public FbPostUsersRequest(FbUser user) {
        super();
        this.user = user;
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }

    @Override
    protected RequestBody getPostBody() {
        // A null user passed to the constructor fails here with a NullPointerException, not at
        // construction. The marketing flag is sent as "1" when allowed and "0" otherwise, so
        // hasMarketingAllowed() returning true gives marketingallowed=1.
        return new FormEncodingBuilder()
                .add(KEY_USERNAME, user.getUsername())
                .add(KEY_PASSWORD, user.getPassword())
                .add(KEY_BIRTHDATE, user.getBirthdate())
                .add(KEY_FB_TOKEN, user.getToken())
                .add(KEY_EMAIL, user.getEmail())
                .add(KEY_MARKETING, user.hasMarketingAllowed() ? "1" : "0")
                .add(KEY_LANG_CODE, user.getLangCode())
                .build();
    }

    @Override
    protected FbPostUsersRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/facebook/users").build();
    }
}
