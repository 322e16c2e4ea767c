/*
 * Authenticated response for a discussion post that exposes only the creator id and the post id,
 * each null if absent.
 */
package com.cydanix.api.response.discussion;

import com.cydanix.api.response.BaseAuthResponse;

public class DiscussionPostResponse extends BaseAuthResponse {

    private String mCreatorId;
    private String mId;

    public String getCreatorId() {
        return mCreatorId;
    }

    public String getId() {
        return mId;
    }

}
