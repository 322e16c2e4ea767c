/*
 * Package-private Gson holder for a "doc:threads" array, and getThreadList returns null when the
 * array was absent.
 */
package com.cydanix.api.response.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.discussion.Thread;

import java.util.List;

class Offset {

    @SerializedName("doc:threads")
    private List<Thread> mThreadList;

    private Offset() {
    }

    public List<Thread> getThreadList() {
        return mThreadList;
    }

}
