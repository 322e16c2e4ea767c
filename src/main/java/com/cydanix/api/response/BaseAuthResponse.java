package com.cydanix.api.response;

import java.net.HttpURLConnection;

/**
 * Response of a call that needs the user's access token.
 */
public class BaseAuthResponse extends BaseResponse {

    public boolean isUnauthorized() {
        return getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }
}
