/*
 * Fetches an asset as JSON from the community host over plain HTTP and builds an Asset from it
 * with Asset.from, without Gson. The host is chosen once in the constructor from the WikiaApi
 * domain prefix, and getBaseUrl joins it with the path the caller passed in.
 */
package com.cydanix.api.request;

import com.cydanix.api.UrlBuilder;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.model.Asset;
import com.cydanix.api.request.base.GetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetRequest extends GetRequest<Asset, AssetRequest> {

    private static final String COMMUNITY_URL = "community.cydanix.com";

    private String mUrl = COMMUNITY_URL;
    private final String mPath;

    public AssetRequest(String path) {
        WikiaApi api = WikiaApi.get();
        // The prefix is applied only if one is set and it lacks "dev-". For example, prefix "x"
        // gives "x.community.cydanix.com".
        if(api.hasDomainPrefix() && !api.getDomainPrefix().contains("dev-")) {
            mUrl = api.getDomainPrefix() + "." + COMMUNITY_URL;
        }
        mPath = path;
    }

    @Override
    protected AssetRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder("http://", mUrl, mPath)
                .build();
    }

    @Override
    protected Asset parseResponse(JSONObject response) throws JSONException {
        // Parsing is handed to Asset.from, and any JSONException it throws propagates to whoever
        // calls parseResponse.
        return Asset.from(response);
    }
}
