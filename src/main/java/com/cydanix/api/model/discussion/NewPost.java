/*
 * A thread reply whose four fields are fixed at construction; only siteId has a getter, so the
 * other three are reached only through the fields themselves.
 */
package com.cydanix.api.model.discussion;

/**
 * A reply to a thread, sent as JSON.
 */
public class NewPost {

    private final String siteId;
    private final String threadId;
    private final String body;
    private final String creatorId;

    public NewPost(String siteId, String threadId, String body, String creatorId) {
        this.siteId = siteId;
        this.threadId = threadId;
        this.body = body;
        this.creatorId = creatorId;
    }

    public String getSiteId() {
        return siteId;
    }
}
