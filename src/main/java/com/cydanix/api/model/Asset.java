/*
 * An asset response that adds no fields to BaseResponse.
 */
package com.cydanix.api.model;

import com.cydanix.api.response.BaseResponse;

import org.json.JSONObject;

public class Asset extends BaseResponse {

    public static Asset from(JSONObject json) {
        return new Asset();
    }
}
