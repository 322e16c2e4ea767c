/*
 * Builds a GET for the forums of one wiki on the discussion service, with the reply parsed by Gson
 * into a ForumListResponse.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.discussion.ForumListResponse;

import java.lang.reflect.Type;

public class ForumListRequest extends GsonGetRequest<ForumListResponse, ForumListRequest> {

    private final String wikiId;

    public ForumListRequest(String wikiId) {
        this.wikiId = wikiId;
    }

    @Override
    protected ForumListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The path is the wiki id followed by "/forums", so wiki id 123 gives "123/forums"
        // relative to the discussion service.
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, wikiId + "/forums").build();
    }

    @Override
    protected Type getResponseType() {
        return ForumListResponse.class;
    }
}
