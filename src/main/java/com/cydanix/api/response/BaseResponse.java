package com.cydanix.api.response;

/**
 * Parsed body of a response. The HTTP status is set after parsing; it is transient, so it is
 * neither read from nor written to JSON.
 */
public class BaseResponse {

    private transient int mStatusCode;

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * A 2xx status. A response built by hand has status 0 and is no success.
     */
    public boolean isSuccess() {
        return mStatusCode >= 200 && mStatusCode < 300;
    }
}
