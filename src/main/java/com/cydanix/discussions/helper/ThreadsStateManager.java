/*
 * Caches per-thread counters (up-vote flag, up-vote count, comment count), keyed by the id of the
 * thread's first post. Thread list and detail loads overwrite entries with server data stamped
 * with the response time. Local up-vote toggles adjust the cached values and tell the other
 * listeners to rebind. After a listener is refreshed or unregistered, entries older than the
 * oldest registered listener's timestamp are dropped, since every remaining listener has data at
 * least that new.
 */
package com.cydanix.discussions.helper;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.response.discussion.PostListResponse;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.discussions.helper.PostStateChangedNotifier.OnPostStateChangedListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThreadsStateManager {
    private static ThreadsStateManager instance;

    private final Map<String, ThreadState> threadStatesMap;

    private ThreadsStateManager() {
        threadStatesMap = new HashMap<>();
    }

    public static synchronized ThreadsStateManager get() {
        if (instance == null) {
            instance = new ThreadsStateManager();
        }

        return instance;
    }

    public void onThreadDetailsLoaded(PostListResponse postListResponse) {
        Post firstPost = postListResponse.getFirstPost();
        setThreadState(firstPost, postListResponse.getPostCount());
        // Every listener, including the screen that loaded the details, rebinds this thread's
        // first post.
        PostStateChangedNotifier.get().notifyOnRebindOnePostItem(firstPost.getId(), null);
    }

    public void onThreadListLoaded(OnPostStateChangedListener onPostStateChangedListener, ThreadListResponse response, boolean shouldRefreshListener) {
        List<Thread> threadList = response.getThreadList();
        // The first thread's response time stands for the whole list; an empty list uses the
        // current time instead.
        long timestamp = threadList.isEmpty() ? System.currentTimeMillis() : threadList.get(0).getFirstPost().getResponseTimestamp();

        for (Thread thread : threadList) {
            setThreadState(thread.getFirstPost(), thread.getPostCount());
        }


        // The loading listener's timestamp moves to the data time, so it is not asked to rebind
        // the data it just showed.
        if (shouldRefreshListener) {
            // mark this listener as up to date with the loaded data
            refreshedThreadStateChangedListener(onPostStateChangedListener, timestamp);
        }

        // rebind the other listeners registered before the loaded data, with a 10 second margin
        PostStateChangedNotifier.get().notifyOnRebindAllPostItems(onPostStateChangedListener, timestamp - 10_000);
    }

    /**
     * Replaces any earlier entry for the post, whether it came from the server or a local toggle.
     */
    protected void setThreadState(Post post, int commentsCount) {
        setThreadState(post.getId(), post.isUpVoted(), post.getUpVotes(), commentsCount, post.getResponseTimestamp());
    }

    protected void setThreadState(String postId, boolean isUpVoted, int upVotesCount, int commentsCount, long timestamp) {
        ThreadState state = new ThreadState(isUpVoted, upVotesCount, commentsCount, timestamp);
        threadStatesMap.put(postId, state);
    }

    /**
     * Does nothing when the thread is not cached or is already in the requested state. Otherwise
     * the count moves by one, for example 5 becomes 6 on an up-vote, and the entry is stamped now
     * so pruning keeps it longer.
     */
    void setUpVoteState(String postId, boolean isUpVoted, OnPostStateChangedListener ignoreListener) {
        ThreadState prevState = getThreadState(postId);
        if (prevState != null && isUpVoted != prevState.isUpVoted()) {
            setThreadState(postId, isUpVoted, isUpVoted ? (prevState.getUpVotesCount() + 1) : (prevState.getUpVotesCount() - 1), prevState.getCommentsCount(), System.currentTimeMillis());
            PostStateChangedNotifier.get().notifyOnRebindOnePostItem(postId, ignoreListener);
        }
    }

    ThreadState getThreadState(String postId) {
        return threadStatesMap.get(postId);
    }

    /**
     * Falls back to the caller's count when this thread has no cached entry.
     */
    public int getCommentsCount(String postId, int currentCount) {
        ThreadState threadState = threadStatesMap.get(postId);
        return (threadState != null ? threadState.getCommentsCount() : currentCount);
    }

    private void refreshedThreadStateChangedListener(OnPostStateChangedListener listener, long timestamp) {
        // Throws IllegalStateException if the listener is not registered, and in that case no
        // pruning happens.
        PostStateChangedNotifier.get().refreshOnThreadStateChangedListener(listener, timestamp);
        removeUnusedData();
    }

    void removeUnusedData() {
        long oldestRegisteredListenerTimestamp = PostStateChangedNotifier.get().getOldestRegisteredListenerTimestamp();
        // Zero means no listener is registered, so nothing is removed.
        if (oldestRegisteredListenerTimestamp != 0) {
            Iterator<Map.Entry<String, ThreadState>> it = threadStatesMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ThreadState> threadState = it.next();

                // The comparison is strict: with an oldest listener at 5000, an entry stamped 4000
                // is removed and one stamped 5000 is kept.
                if (threadState.getValue().getTimestamp() < oldestRegisteredListenerTimestamp) {
                    it.remove();
                }
            }
        }
    }

    /**
     * After clearing, getCommentsCount returns the caller's counts and setUpVoteState ignores
     * every post until data is loaded again.
     */
    public void clearThreadStateMap() {
        threadStatesMap.clear();
    }

    /**
     * Counters of one thread as last known, and when they were known.
     */
    static class ThreadState {
        private final boolean isUpVoted;
        private final int upVotesCount;
        private final int commentsCount;
        private final long timestamp;

        ThreadState(boolean isUpVoted, int upVotesCount, int commentsCount, long timestamp) {
            this.isUpVoted = isUpVoted;
            this.upVotesCount = upVotesCount;
            this.commentsCount = commentsCount;
            this.timestamp = timestamp;
        }

        boolean isUpVoted() {
            return isUpVoted;
        }

        int getUpVotesCount() {
            return upVotesCount;
        }

        int getCommentsCount() {
            return commentsCount;
        }

        long getTimestamp() {
            return timestamp;
        }
    }
}
