/*
 * Sends a DELETE built by the shared request builder, then reads the reply, logs it, parses it and
 * records the HTTP status code on the result. A subclass can supply a body by overriding
 * getDeleteBody; by default no body is sent.
 */
package com.cydanix.api.request.base;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public abstract class BaseDeleteRequest<RESPONSE extends BaseResponse, REQUEST extends BaseDeleteRequest<RESPONSE, REQUEST>>
        extends BaseRequest<RESPONSE, REQUEST> {

    @Override
    public RESPONSE call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        Response response = execute(createDeleteRequest());

        String body = readBody(response);
        logBody(body);

        RESPONSE result = tryParseResponse(body);
        result.setStatusCode(response.code());

        return result;
    }

    protected Request createDeleteRequest() {
        RequestBody body = getDeleteBody();

        // When the body is null, delete() is called with no argument, so the request goes out
        // without a body instead of passing null to delete(body).
        return body != null ? getRequestBuilder().delete(body).build() : getRequestBuilder().delete().build();
    }

    protected RequestBody getDeleteBody() {
        return null;
    }

}
