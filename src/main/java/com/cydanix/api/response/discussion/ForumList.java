/*
 * Package-private holder that Gson fills from the "doc:forum" array, and getForumList returns a
 * new mutable empty list when that array was missing.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.Forum;

import java.util.ArrayList;
import java.util.List;

class ForumList {

    @SerializedName("doc:forum")
    private List<Forum> forumList;

    private ForumList() {
    }

    public List<Forum> getForumList() {
        return (forumList == null) ? new ArrayList<Forum>() : forumList;
    }

}
