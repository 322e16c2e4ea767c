/*
 * Runs a GET whose URL and headers come from createRequest. It then reads the whole body, logs it,
 * parses it with the subclass's tryParseResponse and records the HTTP status code on the result.
 */
package com.cydanix.api.request.base;

import com.squareup.okhttp.Response;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public abstract class BaseGetRequest<D extends BaseResponse, T extends BaseGetRequest<D, T>>
        extends BaseRequest<D, T> {

    @Override
    public D call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        Response response = execute(createRequest());

        String body = readBody(response);
        logBody(body);

        D result = tryParseResponse(body);
        // The code is recorded whatever its value, so error replies are parsed and returned the
        // same way as successful ones.
        result.setStatusCode(response.code());

        return result;
    }
}
