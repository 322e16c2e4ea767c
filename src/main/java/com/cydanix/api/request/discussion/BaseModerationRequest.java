/*
 * Shared base for delete and undelete PUT requests on discussion content: subclasses build the URL
 * from forumId, their own item id and the moderation type's path suffix, and replies are parsed as
 * BaseAuthResponse.
 */
package com.cydanix.api.request.discussion;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.request.base.GsonPutRequest;
import com.cydanix.api.response.BaseAuthResponse;

import java.lang.reflect.Type;

public abstract class BaseModerationRequest extends GsonPutRequest<BaseAuthResponse, BaseModerationRequest> {
    protected final String forumId;
    protected final BaseModerationRequest.ModerationType moderationType;

    /**
     * The first argument becomes forumId, which subclasses place first in their URL path.
     */
    public BaseModerationRequest(String siteID, BaseModerationRequest.ModerationType moderationType) {
        this.forumId = siteID;
        this.moderationType = moderationType;
    }

    @Override
    protected RequestBody getPutBody() {
        // The form body is empty; the whole action is carried in the URL path.
        return new FormEncodingBuilder().build();
    }

    @Override
    protected Type getResponseType() {
        return BaseAuthResponse.class;
    }

    public enum ModerationType {
        DELETE("/delete"),
        UNDELETE("/undelete");

        private String path;

        ModerationType(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
