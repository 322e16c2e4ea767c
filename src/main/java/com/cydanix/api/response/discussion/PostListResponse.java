/*
 * Reads a page of discussion posts from "_embedded", the next-page link from "_links" and a post
 * count, and its list getters fall back to empty lists. setResponseTimestamp stamps one time value
 * on the first post and on every listed post. It needs the embedded wrapper and a first post to be
 * present.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.LinksWrapper;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PostListResponse extends BaseResponse {

    @SerializedName("_embedded")
    private PostList mWrapper;

    @SerializedName("_links")
    private LinksWrapper mLinksWrapper;

    private int mPostCount;

    public Post getFirstPost() {
        // Returns null only when the embedded section is missing. If the section exists but has no
        // first post, PostList.getFirstPost still throws.
        return (mWrapper != null) ? mWrapper.getFirstPost() : null;
    }

    public List<Post> getPostList() {
        return (mWrapper != null) ? mWrapper.getPostList() : new ArrayList<Post>();
    }

    public int getPostCount() {
        return this.mPostCount;
    }

    public String getNextLink() {
        return (mLinksWrapper != null) ? mLinksWrapper.getNext() : null;
    }

    public void setResponseTimestamp(long timestamp) {
        // When the wrapper is missing, getFirstPost returns null and this line throws before the
        // list loop runs.
        getFirstPost().setResponseTimestamp(timestamp);
        for (Post post : getPostList()) {
            post.setResponseTimestamp(timestamp);
        }
    }
}
