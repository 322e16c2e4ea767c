/*
 * Sends a DELETE on the discussion service to the same siteId/votes/post/postId path that
 * UpVoteRequest posts to.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.BaseDeleteRequest;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.response.BaseAuthResponse;

public class UndoUpVoteRequest extends BaseDeleteRequest<BaseAuthResponse, UndoUpVoteRequest> {

    private final String siteId;
    private final String postId;

    public UndoUpVoteRequest(String siteId, String postId) {
        this.siteId = siteId;
        this.postId = postId;
    }

    @Override
    protected UndoUpVoteRequest self() {
        return this;
    }

    @Override
    protected BaseAuthResponse tryParseResponse(String response) {
        return new BaseAuthResponse();
    }

    @Override
    protected String getBaseUrl() {
        String url = siteId + "/votes/post/" + postId;
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, url).build();
    }
}
