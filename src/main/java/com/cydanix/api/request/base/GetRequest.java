/*
 * Parses a reply as a single JSON object with org.json and passes it to the subclass's
 * parseResponse. A body that is not a JSON object, such as an array or empty text, raises
 * JSONException, which is rethrown as ParseResponseException.
 */
package com.cydanix.api.request.base;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetRequest<D extends BaseResponse, T extends GetRequest<D, T>>
        extends BaseGetRequest<D, T> {

    @Override
    protected D tryParseResponse(String body) throws ParseResponseException {
        try {
            JSONObject jsonObject = new JSONObject(body);
            return parseResponse(jsonObject);
        } catch (JSONException e) {
            throw new ParseResponseException(e);
        }
    }

    protected abstract D parseResponse(JSONObject json) throws JSONException;
}
