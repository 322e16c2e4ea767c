package com.cydanix.api.model.discussion;

/**
 * A new thread, sent as JSON. threadId is the id of the forum it opens in.
 */
public class NewThread {

    private final String siteId;
    private final String threadId;
    private final String title;
    private final String body;
    private final String creatorId;

    public NewThread(String siteId, String threadId, String title, String body, String creatorId) {
        this.siteId = siteId;
        this.threadId = threadId;
        this.title = title;
        this.body = body;
        this.creatorId = creatorId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getThreadId() {
        return threadId;
    }
}
