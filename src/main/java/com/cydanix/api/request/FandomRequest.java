/*
 * Fetches a feed from a fixed HTTPS JSON address and decodes it with Gson into FandomResponse.
 * getBaseUrl returns a constant, so no parameters, domain resolution or environment switch apply.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.fandom.FandomResponse;
import com.cydanix.api.request.base.GsonGetRequest;

import java.lang.reflect.Type;

public class FandomRequest extends GsonGetRequest<FandomResponse, FandomRequest> {

    @Override
    protected Type getResponseType() {
        return FandomResponse.class;
    }

    @Override
    protected FandomRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return "https://mobile-apps-fandom-feed.nocookie.net/mobile-apps-fandom-feed/fandom-android.json";
    }
}
