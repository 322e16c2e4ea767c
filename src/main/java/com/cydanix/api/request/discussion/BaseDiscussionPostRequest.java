/*
 * Shared base for discussion POST requests whose JSON reply Gson parses into a
 * DiscussionPostResponse; subclasses supply the URL and the body.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.GsonPostRequest;
import com.cydanix.api.response.discussion.DiscussionPostResponse;

import java.lang.reflect.Type;

public abstract class BaseDiscussionPostRequest extends GsonPostRequest<DiscussionPostResponse, BaseDiscussionPostRequest> {
    @Override
    protected Type getResponseType() {
        return DiscussionPostResponse.class;
    }

}
