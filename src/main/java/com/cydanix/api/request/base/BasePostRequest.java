/*
 * Sends a POST whose body comes from the subclass's getPostBody, then reads, logs and parses the
 * reply and stamps the result with the HTTP status code. The body is produced before the URL,
 * token and headers are assembled. createPostRequest can be overridden to build the request
 * differently.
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

public abstract class BasePostRequest<RESPONSE extends BaseResponse, REQUEST extends BasePostRequest<RESPONSE, REQUEST>>
        extends BaseRequest<RESPONSE, REQUEST> {

    /**
     * A media type string that subclasses can use when they build a JSON body.
     */
    protected static final String APPLICATION_JSON = "application/json";

    @Override
    public RESPONSE call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {

        Response response = execute(createPostRequest(getPostBody()));

        String body = readBody(response);
        logBody(body);

        RESPONSE result = tryParseResponse(body);
        result.setStatusCode(response.code());

        return result;
    }

    protected Request createPostRequest(RequestBody body) {
        return getRequestBuilder().post(body).build();
    }

    protected abstract RequestBody getPostBody();

}
