/*
 * One discussion post: its creator, title, raw content, creation time, vote state, deletion flag,
 * and a client-side response time.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;

/**
 * A post of a thread. "creationDate" is in milliseconds since the epoch; the response timestamp
 * is set by the app when the list arrives.
 */
public class Post implements Serializable {

    private String id;
    private PostCreator creator;
    private String title;
    private String rawContent;
    /**
     * A long in milliseconds, so it compares directly with System.currentTimeMillis values without
     * conversion.
     */
    private long creationDate;
    private UserData userData;
    private boolean upVoted;
    private int upVotes;
    private boolean deleted;
    /**
     * Transient, so Java serialization and Gson skip it: it is 0 after parsing or deserialising
     * until setResponseTimestamp is called.
     */
    private transient long responseTimestamp;

    public String getId() {
        return id;
    }

    public PostCreator getCreator() {
        return creator;
    }

    public String getTitle() {
        return title;
    }

    public String getRawContent() {
        return rawContent;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public UserData getUserData() {
        return userData;
    }

    public boolean isUpVoted() {
        return upVoted;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getResponseTimestamp() {
        return responseTimestamp;
    }

    public void setResponseTimestamp(long responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }
}
