/*
 * Creates a thread by posting the given NewThread as JSON to a forum's threads endpoint on the
 * discussion service.
 */
package com.cydanix.api.request.discussion;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.discussion.NewThread;
import com.cydanix.api.request.base.BaseRequest;

public class NewThreadRequest extends BaseDiscussionPostRequest {

    private final NewThread thread;

    public NewThreadRequest(NewThread thread) {
        this.thread = thread;
    }

    @Override
    protected NewThreadRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The path is the site id, then "/forums/", then the value of getThreadId(), then
        // "/threads"; with ids 5 and 9 that gives "5/forums/9/threads".
        String uri = thread.getSiteId() + "/forums/" + thread.getThreadId() + "/threads";
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, uri).build();
    }

    @Override
    protected RequestBody getPostBody() {
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(thread));
    }
}
