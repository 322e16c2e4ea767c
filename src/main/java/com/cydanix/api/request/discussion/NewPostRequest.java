/*
 * Creates a post by sending the given NewPost, serialised to JSON, to its site's posts endpoint on
 * the discussion service.
 */
package com.cydanix.api.request.discussion;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.discussion.NewPost;
import com.cydanix.api.request.base.BaseRequest;

public class NewPostRequest extends BaseDiscussionPostRequest {

    private final NewPost post;

    public NewPostRequest(NewPost post) {
        this.post = post;
    }

    @Override
    protected NewPostRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, post.getSiteId() + "/posts").build();
    }

    @Override
    protected RequestBody getPostBody() {
        // The whole NewPost object is serialised by the inherited Gson instance, so its fields as
        // Gson sees them form the request body.
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(post));
    }
}
