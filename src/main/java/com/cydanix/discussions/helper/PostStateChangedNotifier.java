/*
 * Keeps the registered post-state listeners and fans out rebind and not-found events to them. Each
 * listener is stored with a timestamp, set when it registers and moved forward when it is
 * refreshed with loaded data. The timestamps decide which listeners still need a full rebind, and
 * the oldest one bounds how long ThreadsStateManager keeps cached thread state. Unregistering a
 * listener prunes that cache at once.
 */
package com.cydanix.discussions.helper;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PostStateChangedNotifier {
    private static PostStateChangedNotifier instance;

    /**
     * Listeners are HashMap keys, so identity for duplicates follows the listener's equals and
     * hashCode.
     */
    private final Map<OnPostStateChangedListener, Long> onPostStateChangedListeners;

    private PostStateChangedNotifier() {
        onPostStateChangedListeners = new HashMap<>();
    }

    public static synchronized PostStateChangedNotifier get() {
        if (instance == null) {
            instance = new PostStateChangedNotifier();
        }

        return instance;
    }

    public void registerOnPostStateChangedListener(OnPostStateChangedListener listener) {
        // Registering the same listener twice is rejected, so each listener has exactly one
        // timestamp.
        if (onPostStateChangedListeners.containsKey(listener)) {
            throw new IllegalStateException("Listener is already registered");
        }

        onPostStateChangedListeners.put(listener, System.currentTimeMillis());
    }

    public void unregisterOnPostStateChangedListener(OnPostStateChangedListener listener) {
        onPostStateChangedListeners.remove(listener);
        // Removing a listener may raise the oldest timestamp, which lets cached thread state older
        // than it be dropped.
        ThreadsStateManager.get().removeUnusedData();
    }

    void notifyOnRebindOnePostItem(String postId, @Nullable OnPostStateChangedListener listenerToSkip) {
        for (OnPostStateChangedListener onPostStateChangedListener : onPostStateChangedListeners.keySet()) {
            // Compared by reference, so only the exact skipped instance misses the event.
            if (onPostStateChangedListener != listenerToSkip) {
                onPostStateChangedListener.onRebindOnePostItem(postId);
            }
        }
    }

    void notifyOnRebindAllPostItems(@Nullable OnPostStateChangedListener listenerToSkip, long timestamp) {
        for (OnPostStateChangedListener onPostStateChangedListener : onPostStateChangedListeners.keySet()) {
            // Only listeners whose data is older than the given time rebind; a listener refreshed
            // at 95000 is skipped when the threshold is 90000.
            if (onPostStateChangedListener != listenerToSkip && onPostStateChangedListeners.get(onPostStateChangedListener) < timestamp ) {
                onPostStateChangedListener.onRebindAllPostItems();
            }
        }
    }

    public void notifyOnPostNotExists(String postId) {
        for (OnPostStateChangedListener onPostStateChangedListener : onPostStateChangedListeners.keySet()) {
            onPostStateChangedListener.onPostNotExists(postId);
        }
    }

    public void notifyOnThreadNotExists(String threadId) {
        for (OnPostStateChangedListener onPostStateChangedListener : onPostStateChangedListeners.keySet()) {
            onPostStateChangedListener.onThreadNotExists(threadId);
        }
    }

    /**
     * @return previous timestamp
     */
    long refreshOnThreadStateChangedListener(OnPostStateChangedListener listener, long timestamp) {
        // Map.put returns null for a listener that was not registered, which is how unregistered
        // listeners are detected.
        Long previousTimestamp = onPostStateChangedListeners.put(listener, timestamp);

        if (previousTimestamp == null) {
            // The entry just added is removed again so that a failed refresh leaves no trace.
            onPostStateChangedListeners.remove(listener);
            throw new IllegalStateException("Refreshed unregistered listener");
        }

        return previousTimestamp;

    }

    /**
     * Returns 0 when no listener is registered, which removeUnusedData takes as a reason to keep
     * everything.
     */
    long getOldestRegisteredListenerTimestamp() {
        return onPostStateChangedListeners.isEmpty() ? 0 : Collections.min(onPostStateChangedListeners.values());
    }

    public interface OnPostStateChangedListener {
        void onRebindOnePostItem(String postId);
        void onRebindAllPostItems();
        void onPostNotExists(String postId);
        void onThreadNotExists(String threadId);
    }
}
