/*
 * Registers a new account by POSTing a form with email, username, password, birth date, marketing
 * consent and language code to the auth service's /users path, and decodes the reply into an
 * AuthSession. Every value is stored in a final field at construction and turned into the form
 * only when getPostBody is called.
 */
package com.cydanix.api.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonPostRequest;

import java.lang.reflect.Type;

public class RegistrationRequest extends GsonPostRequest<AuthSession, RegistrationRequest> {

    private static final String KEY_EMAIL = "email";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_BIRTHDATE = "birthdate";
    private static final String KEY_MARKETING = "marketingallowed";
    private static final String KEY_LANG_CODE = "langCode";

    private final String email;
    private final String username;
    private final String password;
    private final String birthDate;
    /**
     * Declared as a Boolean object, while the constructor takes a primitive boolean. Autoboxing
     * fills it from that primitive, so it is never null.
     */
    private final Boolean marketingAllowed;
    private final String langCode;

    public RegistrationRequest(String email,
                               String username,
                               String password,
                               String birthDate,
                               boolean marketingAllowed,
                               String langCode) {
        super();

        this.email = email;
        this.username = username;
        this.password = password;
        this.birthDate = birthDate;

        this.marketingAllowed = marketingAllowed;
        this.langCode = langCode;
    }

    @Override
    protected RequestBody getPostBody() {
        // Fields are added in a fixed order. marketingAllowed is unboxed and sent as "1" or "0",
        // so true gives marketingallowed=1.
        return new FormEncodingBuilder()
                .add(KEY_EMAIL, email)
                .add(KEY_USERNAME, username)
                .add(KEY_PASSWORD, password)
                .add(KEY_BIRTHDATE, birthDate)
                .add(KEY_MARKETING, marketingAllowed ? "1" : "0")
                .add(KEY_LANG_CODE, langCode)
                .build();
    }

    @Override
    protected RegistrationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/users").build();
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }
}
