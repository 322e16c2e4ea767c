/*
 * Keeps and resolves the up-vote state shown for discussion posts. A click goes through
 * onUpVoteClicked. For a logged-in user it records a timestamped local vote, sends an up-vote or
 * undo request in the background and updates the thread state. For an anonymous user it opens the
 * login screen with the vote packed into the intent, and onActivityResult replays that vote after
 * a successful login. getUpVotesState picks between thread state, local vote and server data by
 * timestamp. updateUpVotesIfLoginStateChanged clears the local votes and tells registered
 * listeners whenever the login flag or the logged user differs from the last recorded one.
 */
package com.cydanix.discussions.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.UndoUpVoteRequest;
import com.cydanix.api.request.discussion.UpVoteRequest;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.discussions.R;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class UpVoteManager {

    /**
     * Bundle keys written by getLoginIntent and read back in onActivityResult, so both sides must
     * use the same constants.
     */
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_POST_ID = "postId";
    private static final String KEY_UPVOTE = "upvote";
    /**
     * Request code given to startActivityForResult; onActivityResult acts only on results that
     * carry it.
     */
    private static final int LOGIN_FOR_UPVOTE_REQUEST_CODE = 4444;

    private static final String KEY_EVENT_CONTEXT = "event_context";

    /**
     * Single shared instance, created lazily by get().
     */
    private static UpVoteManager instance;

    /**
     * Maps post id to the last vote made on this device and the time it was made; cleared on login
     * change so another user's votes are not shown.
     */
    private final Map<String, UpVoteState> upVoteMap = new HashMap<>();

    private final List<OnLoggedStatusChangedListener> onLoggedStatusChangedListeners = new ArrayList<>();

    /**
     * Login flag and user id as of the last updateCurrentLoginState call. Starting at false and
     * null means the first check reports a change only if someone is already logged in.
     */
    private boolean isLoggedInLastState = false;

    private String loggedUserId = null;

    private UpVoteManager() {
    }

    /**
     * Replaces any earlier entry for the post; the millisecond timestamp is what getUpVotesState
     * compares against the response and thread-state times.
     */
    protected void setUpVoted(String postId, boolean isUpVoted) {
        UpVoteState upVoteState = new UpVoteState(isUpVoted, System.currentTimeMillis());
        this.upVoteMap.put(postId, upVoteState);
    }

    public DisplayUpVoteState getUpVotesState(Post post) {
        ThreadsStateManager.ThreadState threadState = ThreadsStateManager.get().getThreadState(post.getId());
        UpVoteState upVoteState = this.upVoteMap.get(post.getId());

        DisplayUpVoteState displayUpVoteState;

        // the most recent of thread state, local upvote state and server response wins
        if (threadState != null && threadState.getTimestamp() > post.getResponseTimestamp() && (upVoteState == null || threadState.getTimestamp() > upVoteState.getTimestamp())) {
            // Thread state is used only when it is newer than both the response and any local
            // vote. For example, thread 300, response 100 and local 200 pick this branch, but
            // thread 150 falls through to the local vote.
            displayUpVoteState = new DisplayUpVoteState(threadState.isUpVoted(), threadState.getUpVotesCount());
        } else if (upVoteState != null && upVoteState.getTimestamp() > post.getResponseTimestamp()) {
            // The local vote is newer than the server response, so the server count is shifted to
            // match it rather than trusted as is.
            int upVotesCount = calculateUpVotesCount(post, upVoteState);
            displayUpVoteState = new DisplayUpVoteState(upVoteState.isUpVoted(), upVotesCount);
        } else {
            displayUpVoteState = new DisplayUpVoteState(post.isUpVoted(), post.getUpVotes());
        }

        return displayUpVoteState;
    }

    /**
     * Adjusts the server count by at most one. For a server count of 10 with the server saying not
     * voted, a local vote gives 11; with the server saying voted, a local undo gives 9; if both
     * agree the count stays 10.
     */
    private int calculateUpVotesCount(Post post, UpVoteState upVoteState) {
        boolean isUpVoted = upVoteState.isUpVoted();

        if (post.isUpVoted() == isUpVoted) {
            return post.getUpVotes();
        }

        return isUpVoted ? post.getUpVotes() + 1 : post.getUpVotes() - 1;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UpVoteManager get() {
        if (instance == null) {
            instance = new UpVoteManager();
        }
        return instance;
    }

    /**
     * Returns whether the user was logged in, i.e. whether the vote was applied now. False means a
     * login screen was started and the vote waits for onActivityResult.
     */
    public boolean onUpVoteClicked(Activity activity, PostStateChangedNotifier.OnPostStateChangedListener onPostStateChangedListener, Post post, boolean isUpVoted, String siteId, String eventContext) {
        boolean isLoggedIn = WikiaAccountManager.get(activity).isLoggedIn();

        if (isLoggedIn) {
            makeUpVoteAction(activity, siteId, post.getId(), isUpVoted, eventContext);
            // Updates thread state at once with the caller's listener, so the view reflects the
            // vote before the server answers.
            ThreadsStateManager.get().setUpVoteState(post.getId(), isUpVoted, onPostStateChangedListener);
        } else {
            DiscussionsTrackerUtil.anonUpvotePost(eventContext);
            // The intent's bundle carries the whole vote so it can be replayed after login.
            activity.startActivityForResult(getLoginIntent(activity, post.getId(), isUpVoted, siteId, eventContext), LOGIN_FOR_UPVOTE_REQUEST_CODE);
        }
        return isLoggedIn;
    }

    /**
     * Records the local vote first, so getUpVotesState shows it immediately. The tracking event
     * and request run on the background executor, and the result is handled on the UI thread
     * because it may start an activity and show a toast.
     */
    public void makeUpVoteAction(final Activity activity, final String siteId, final String postId, final boolean isUpVoted, final String eventContext) {
        setUpVoted(postId, isUpVoted);

        Task.call(new Callable<BaseAuthResponse>() {
                      @Override
                      public BaseAuthResponse call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
                          if (isUpVoted) {
                              DiscussionsTrackerUtil.upvotePost(eventContext);
                              return new UpVoteRequest(siteId, postId).call();
                          } else {
                              DiscussionsTrackerUtil.undoUpvotePost(eventContext);
                              return new UndoUpVoteRequest(siteId, postId).call();
                          }
                      }
                  }, Task.BACKGROUND_EXECUTOR
        ).continueWith(new Continuation<BaseAuthResponse, Void>() {
            @Override
            public Void then(Task<BaseAuthResponse> task) {
                // An unauthorized response logs the user out, asks them to log in again with the
                // same vote, and sets the thread state back to the opposite vote.
                if (BoltsUtils.isFinished(task) && task.getResult().isUnauthorized()) {
                    WikiaAccountManager.get(activity).logOut();
                    Intent intent = getLoginIntent(activity, postId, isUpVoted, siteId, eventContext);
                    activity.startActivityForResult(intent, LOGIN_FOR_UPVOTE_REQUEST_CODE);

                    Toast.makeText(activity, R.string.toast_unauthorized, Toast.LENGTH_LONG).show();

                    ThreadsStateManager.get().setUpVoteState(postId, !isUpVoted, null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Packs the vote under the KEY_ constants into the bundle handed to WikiaLoginIntent;
     * onActivityResult reads it back through getLoginBundle.
     */
    public static Intent getLoginIntent(Context context, String postId, boolean isUpVoted, String siteId, String eventContext) {
        Bundle data = new Bundle();
        data.putString(KEY_SITE_ID, siteId);
        data.putString(KEY_POST_ID, postId);
        data.putBoolean(KEY_UPVOTE, isUpVoted);
        data.putString(KEY_EVENT_CONTEXT, eventContext);

        return WikiaLoginIntent.getLoginIntent(context, data);
    }

    /**
     * Ignores other request codes and any result other than RESULT_OK. On success it replays the
     * stored vote, with no listener for the thread-state update.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_FOR_UPVOTE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle loginBundle = WikiaLoginIntent.getLoginBundle(data);
            String siteId = loginBundle.getString(KEY_SITE_ID);
            String postId = loginBundle.getString(KEY_POST_ID);
            boolean isUpVoted = loginBundle.getBoolean(KEY_UPVOTE);
            String eventContext = loginBundle.getString(KEY_EVENT_CONTEXT);

            makeUpVoteAction(activity, siteId, postId, isUpVoted, eventContext);
            ThreadsStateManager.get().setUpVoteState(postId, isUpVoted, null);
        }
    }

    /**
     * The map is cleared before listeners are told, so their refresh falls back to server or
     * thread state. The new state is recorded last, so the next call compares against it.
     */
    public void updateUpVotesIfLoginStateChanged(Context context) {
        WikiaAccountManager accountManager = WikiaAccountManager.get(context);
        if (hasLoginStateChanged(accountManager)) {
            clearUpVotesMap();
            for (OnLoggedStatusChangedListener listener : onLoggedStatusChangedListeners) {
                listener.refreshAllUpVotesAfterLoggedStatusChanged();
            }
            updateCurrentLoginState(accountManager);
        }
    }

    /**
     * Reports a change if the logged-in flag flipped, or if it stayed logged in with a different
     * user id. For example, last user A and now user B gives true; logged out both times gives
     * false.
     */
    private boolean hasLoginStateChanged(WikiaAccountManager accountManager) {
        boolean hasStateChanged = false;

        boolean isLoggedInCurrentState = accountManager.isLoggedIn();
        if (isLoggedInCurrentState != isLoggedInLastState) {
            hasStateChanged = true;
        } else {
            if (isLoggedInCurrentState) {
                if (!accountManager.getAccountForLoggedUser().getUserId().equals(loggedUserId)) {
                    hasStateChanged = true;
                }
            }
        }
        return hasStateChanged;
    }

    private void updateCurrentLoginState(WikiaAccountManager accountManager) {
        isLoggedInLastState = accountManager.isLoggedIn();
        if (isLoggedInLastState) {
            loggedUserId = accountManager.getAccountForLoggedUser().getUserId();
        } else {
            loggedUserId = null;
        }
    }

    /**
     * Runs the login check before adding, so only listeners already registered are notified of a
     * pending change. Registering an equal listener twice throws IllegalStateException.
     */
    public void registerOnLoggedStatusChangedListeners(Context context, OnLoggedStatusChangedListener listener) {
        updateUpVotesIfLoginStateChanged(context);

        if (onLoggedStatusChangedListeners.contains(listener)) {
            throw new IllegalStateException("Listener is already registered");
        }

        onLoggedStatusChangedListeners.add(listener);
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public void unregisterOnLoggedStatusChangedListeners(OnLoggedStatusChangedListener listener) {
        onLoggedStatusChangedListeners.remove(listener);
    }

    public void clearUpVotesMap() {
        upVoteMap.clear();
    }

    /**
     * Immutable pair of a local vote and the time it was recorded.
     */
    static class UpVoteState {
        private final boolean isUpVoted;
        private final long timestamp;

        public UpVoteState(boolean isUpVoted, long timestamp) {
            this.isUpVoted = isUpVoted;
            this.timestamp = timestamp;
        }

        public boolean isUpVoted() {
            return isUpVoted;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Told when the user logs in, logs out or changes, so the votes shown can be loaded again.
     */
    public interface OnLoggedStatusChangedListener {
        void refreshAllUpVotesAfterLoggedStatusChanged();
    }

    /**
     * Result of getUpVotesState; the count is handed out as a String ready for display.
     */
    public static class DisplayUpVoteState {
        private final boolean isUpVoted;
        private final int upVotesCount;

        public DisplayUpVoteState(boolean isUpVoted, int upVotesCount) {
            this.isUpVoted = isUpVoted;
            this.upVotesCount = upVotesCount;
        }

        public boolean isUpVoted() {
            return isUpVoted;
        }

        public String getUpVotesCount() {
            return String.valueOf(upVotesCount);
        }
    }
}
