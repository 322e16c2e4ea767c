/*
 * Deletes or undeletes one thread with a PUT to the discussion service, at
 * forumId/threads/threadId followed by the moderation type's suffix.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.BaseRequest;

public class ThreadModerationRequest extends BaseModerationRequest {

    private final String threadId;

    public ThreadModerationRequest(String forumId, String threadId, BaseModerationRequest.ModerationType moderationType) {
        super(forumId, moderationType);
        this.threadId = threadId;
    }

    @Override
    protected ThreadModerationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // For example, forum 7, thread 3 and UNDELETE give "7/threads/3/undelete".
        String uri = forumId + "/threads/" + threadId + moderationType.getPath();
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, uri).build();
    }
}
