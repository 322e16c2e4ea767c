/*
 * Package-private Gson holder for the "doc:threads" array read under "_embedded", and
 * getThreadList returns null when the array was absent.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.Thread;

import java.util.List;

class ThreadList {

    @SerializedName("doc:threads")
    private List<Thread> mThreadList;

    private ThreadList() {
    }

    public List<Thread> getThreadList() {
        return mThreadList;
    }

}
