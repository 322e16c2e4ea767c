/*
 * Reads the forum list nested under "_embedded". getForumList falls back to a new empty list when
 * either the wrapper or its array is missing, so callers never get null.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.Forum;
import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ForumListResponse extends BaseResponse {

    @SerializedName("_embedded")
    private ForumList wrapper;

    public List<Forum> getForumList() {
        return (wrapper != null) ? wrapper.getForumList() : new ArrayList<Forum>();
    }

}
