/*
 * Reads a page of discussion threads from "_embedded" and paging links from "_links". getNextLink
 * and getPaging both read the same links object. setResponseTimestamp stamps the time on the first
 * post of each thread and relies on every thread having one.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.LinksWrapper;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ThreadListResponse extends BaseResponse {

    @SerializedName("_embedded")
    private ThreadList mWrapper;

    @SerializedName("_links")
    private LinksWrapper mLinksWrapper;


    public List<Thread> getThreadList() {
        // The empty fallback covers only a missing wrapper. If the wrapper exists but its array
        // was absent, this returns null and the loop in setResponseTimestamp throws.
        return (mWrapper != null) ? mWrapper.getThreadList() : new ArrayList<Thread>();

    }
    public String getNextLink() {
        return (mLinksWrapper != null) ? mLinksWrapper.getNext() : null;
    }

    public LinksWrapper getPaging() {
        return mLinksWrapper;
    }

    public void setResponseTimestamp(long timestamp) {
        for (Thread thread : getThreadList()) {
            thread.getFirstPost().setResponseTimestamp(timestamp);
        }
    }
}
