/*
 * Deletes or undeletes one post with a PUT to the discussion service, under the path
 * forumId/posts/postId plus the moderation suffix.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.BaseRequest;

public class PostModerationRequest extends BaseModerationRequest {
    private final String postId;

    public PostModerationRequest(String forumId, String postId, BaseModerationRequest.ModerationType moderationType) {
        super(forumId, moderationType);
        this.postId = postId;
    }

    @Override
    protected PostModerationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // For example, forum 7, post 42 and DELETE give "7/posts/42/delete".
        String uri = forumId + "/posts/" + postId + moderationType.getPath();
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, uri).build();
    }
}
