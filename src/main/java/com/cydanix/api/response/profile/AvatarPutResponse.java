package com.cydanix.api.response.profile;

import com.cydanix.api.response.BaseResponse;

/**
 * "data"."url" is the address of the stored avatar.
 */
public class AvatarPutResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
