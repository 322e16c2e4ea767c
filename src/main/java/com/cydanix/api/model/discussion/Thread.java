package com.cydanix.api.model.discussion;

import java.io.Serializable;

/**
 * A thread of a forum with its first post; "postCount" counts the replies.
 */
public class Thread implements Serializable {

    private String id;
    private String title;
    private int postCount;
    private Post firstPost;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPostCount() {
        return postCount;
    }

    public Post getFirstPost() {
        return firstPost;
    }
}
