/*
 * Sends a PUT whose body comes from the subclass's getPutBody, then reads, logs and parses the
 * reply and records its HTTP status code on the result. The body is obtained first, and then the
 * shared builder adds the URL, the token cookie and the headers.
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

public abstract class BasePutRequest<RESPONSE extends BaseResponse, REQUEST extends BasePutRequest<RESPONSE, REQUEST>>
        extends BaseRequest<RESPONSE, REQUEST> {

    @Override
    public RESPONSE call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {

        Response response = execute(createPutRequest(getPutBody()));

        String body = readBody(response);
        logBody(body);

        RESPONSE result = tryParseResponse(body);
        result.setStatusCode(response.code());

        return result;
    }

    protected Request createPutRequest(RequestBody body) {
        return getRequestBuilder().put(body).build();
    }

    protected abstract RequestBody getPutBody();

}
