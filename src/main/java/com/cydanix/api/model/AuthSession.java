/*
 * A signed-in auth session: the user id, access token and token type, read from snake_case keys,
 * plus a rate-limit check on the inherited status code.
 */
package com.cydanix.api.model;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.response.BaseLoginResponse;

/**
 * A signed-in session of the auth service.
 */
public class AuthSession extends BaseLoginResponse {

    private static final int HTTP_TOO_MANY_REQUESTS = 429;

    @SerializedName("user_id")
    private String userId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * True only when the inherited status code is 429, the HTTP too-many-requests status.
     */
    public boolean hasTooManyRequestsError() {
        return getStatusCode() == HTTP_TOO_MANY_REQUESTS;
    }
}
