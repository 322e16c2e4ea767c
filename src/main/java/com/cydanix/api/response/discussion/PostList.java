/*
 * Gson holder for the "doc:posts" array and a first-post list. getPostList substitutes an
 * immutable empty list for null.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.Post;

import java.util.Collections;
import java.util.List;

class PostList {

    @SerializedName("doc:posts")
    private List<Post> mPostList;
    private List<Post> mFirstPost;

    private PostList() {
    }

    public List<Post> getPostList() {
        return (mPostList == null) ? Collections.<Post>emptyList() : mPostList;
    }

    public Post getFirstPost() {
        // This reads index 0 with no guard, so a null or empty first-post list throws here.
        return mFirstPost.get(0);
    }

}
