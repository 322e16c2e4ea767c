/*
 * Upvotes a post by sending a POST with an empty body to siteId/votes/post/postId on the
 * discussion service; the reply is parsed as a DiscussionPostResponse.
 */
package com.cydanix.api.request.discussion;

import com.squareup.okhttp.RequestBody;
import com.cydanix.api.request.base.BaseRequest;

public class UpVoteRequest extends BaseDiscussionPostRequest {

    private final String siteId;
    private final String postId;

    public UpVoteRequest(String siteId, String postId) {
        this.siteId = siteId;
        this.postId = postId;
    }

    @Override
    protected UpVoteRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        String url = siteId + "/votes/post/" + postId;
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, url).build();
    }

    @Override
    protected RequestBody getPostBody() {
        // A null media type with an empty string gives a zero-length body that has no
        // Content-Type.
        return RequestBody.create(null, "");
    }
}
