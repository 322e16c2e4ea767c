package com.cydanix.api.response.profile;

import com.cydanix.api.response.BaseAuthResponse;

/**
 * "data"."url" is the address of the stored avatar.
 */
public class AvatarPutResponse extends BaseAuthResponse {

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
