/*
 * Linear searches that return the zero-based index of the first matching thread or post in a list.
 * They return -1 when nothing matches, which includes an empty list.
 */
package com.cydanix.discussions.utils;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;

import java.util.List;

public class DiscussionsUtils {

    private DiscussionsUtils() {
    }

    /**
     * Matches on each thread's first post id, not on the thread id. id must be non-null because
     * equals is called on it. Example: if the first posts have ids a, b, c and id is b, the result
     * is 1.
     */
    public static int getPostPositionInThreadList(List<Thread> threads, String id) {
        int position = 0;
        boolean postFound = false;
        for (Thread thread : threads) {
            if (id.equals(thread.getFirstPost().getId())) {
                postFound = true;
                break;
            }
            position++;
        }

        return postFound ? position : -1;
    }

    public static int getThreadPositionInThreadList(List<Thread> threads, String id) {
        int position = 0;
        boolean postFound = false;
        for (Thread thread : threads) {
            if (thread.getId().equals(id)) {
                postFound = true;
                break;
            }
            position++;
        }

        return postFound ? position : -1;
    }

    public static int getPostPositionInPostList(List<Post> postList, String id) {
        int position = 0;
        boolean postFound = false;
        for (Post post : postList) {
            if (post.getId().equals(id)) {
                postFound = true;
                break;
            }

            position++;
        }

        return postFound ? position : -1;
    }
}
