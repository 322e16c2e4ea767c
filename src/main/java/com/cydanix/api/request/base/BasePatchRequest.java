/*
 * Sends a PATCH whose body comes from the subclass's getPatchBody, then reads, logs and parses the
 * reply and records its HTTP status code. The body is obtained before the URL and headers are
 * assembled. A subclass can override createPatchRequest to change how the request is put together.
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

public abstract class BasePatchRequest<RESPONSE extends BaseResponse, REQUEST extends BasePatchRequest<RESPONSE, REQUEST>>
        extends BaseRequest<RESPONSE, REQUEST> {

    @Override
    public RESPONSE call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {

        Response response = execute(createPatchRequest(getPatchBody()));

        String body = readBody(response);
        logBody(body);

        RESPONSE result = tryParseResponse(body);
        result.setStatusCode(response.code());

        return result;
    }

    protected Request createPatchRequest(RequestBody body) {
        return getRequestBuilder().patch(body).build();
    }

    protected abstract RequestBody getPatchBody();

}
