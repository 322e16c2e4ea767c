/*
 * Tracks the delete/undelete state of posts and threads that the user moderates, so the list can
 * show the new state before fresh data arrives. A click records a temporary state with clicks
 * disabled and sends the request on a background executor. The result is handled on the UI thread,
 * where the final state is stored and a snackbar offers undo or retry. Every state change is
 * stamped with the current time and announced through PostStateChangedNotifier, so listeners
 * rebind the post and read the state back through getModerationState.
 */
package com.cydanix.discussions.helper;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.BaseModerationRequest;
import com.cydanix.api.request.discussion.BaseModerationRequest.ModerationType;
import com.cydanix.api.request.discussion.PostModerationRequest;
import com.cydanix.api.request.discussion.ThreadModerationRequest;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.discussions.R;

import java.util.HashMap;
import java.util.Map;

public class ModerationStateManager {
    private static ModerationStateManager instance;

    /**
     * Keyed by post id; each new state for a post replaces the previous one.
     */
    private final Map<String, ModerationState> moderationStateMap;

    private ModerationStateManager() {
        moderationStateMap = new HashMap<>();
    }

    public static ModerationStateManager get() {
        if (instance == null) {
            instance = new ModerationStateManager();
        }

        return instance;
    }

    /**
     * A stored state wins only if it was recorded after the post was fetched. For example, a state
     * stamped 1000 is returned for a post with response timestamp 900, but a post fetched at 1200
     * falls back to its own deleted flag.
     */
    public ModerationState getModerationState(Post post) {
        ModerationState moderationState = moderationStateMap.get(post.getId());

        if (moderationState != null && moderationState.getTimestamp() > post.getResponseTimestamp()) {
            return moderationState;
        }

        // Timestamp 0 and clicks enabled, so this derived state is never cached and never wins
        // over later stored states.
        return new ModerationState(post.isDeleted(), false, 0);
    }

    /**
     * Undo and retry snackbar actions call back into this method, so every moderation request
     * takes the same path.
     */
    public void onModerationClicked(final Context context, final ModerationOperation operation, final OnDisplaySnackbarListener listener) {
        // While the request runs the post keeps its old look: a delete shows as not deleted, an
        // undelete as deleted.
        final boolean isDelete = (operation.moderationType == ModerationType.DELETE);
        // keep the current state while the request is running, with clicks disabled
        changeModerationStateAndNotifyListeners(operation.postId, !isDelete, true);
        final BaseModerationRequest request = (operation.isThread) ?
                new ThreadModerationRequest(operation.siteId, operation.threadId, operation.moderationType) :
                new PostModerationRequest(operation.siteId, operation.postId, operation.moderationType);

        // The request runs off the main thread, and the continuation runs on the UI thread so the
        // Toast and snackbar can be shown.
        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<BaseAuthResponse, Object>() {
                    @Override
                    public Object then(Task<BaseAuthResponse> task) throws Exception {
                        boolean finished = BoltsUtils.isFinished(task);
                        // A 404 means the post is gone: the old state is restored, no undo or
                        // retry is offered, and listeners are told it no longer exists.
                        if (finished && task.getResult().getStatusCode() == 404) {
                            changeModerationStateAndNotifyListeners(operation.postId, !isDelete, false);
                            Toast.makeText(context, R.string.post_deleted, Toast.LENGTH_LONG).show();
                            PostStateChangedNotifier.get().notifyOnPostNotExists(operation.postId);
                        } else {
                            // A task that BoltsUtils does not report as finished counts as a
                            // failure, and so does a finished response that is not a success.
                            boolean succeeded = finished && task.getResult().isSuccess();
                            if (succeeded) {
                                changeModerationStateAndNotifyListeners(operation.postId, isDelete, false);
                            } else {
                                changeModerationStateAndNotifyListeners(operation.postId, !isDelete, false);
                            }
                            displayUndoSnackbarOrErrorMessage(context, succeeded, operation, isDelete, listener);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * On success the action runs the opposite moderation type as an undo; on failure it repeats
     * the same type as a retry.
     */
    final void displayUndoSnackbarOrErrorMessage(final Context context, final boolean succeeded, final ModerationOperation operation, final boolean isDelete, final OnDisplaySnackbarListener listener) {
        if (succeeded) {
            setupAndDisplaySnackbar(
                    context,
                    (operation.isThread ? context.getString((isDelete) ? R.string.snackbar_post_deleted : R.string.snackbar_post_undeleted)
                            : context.getString((isDelete) ? R.string.snackbar_reply_deleted : R.string.snackbar_reply_undeleted)),
                    context.getString(R.string.undo),
                    (isDelete) ? ModerationType.UNDELETE : ModerationType.DELETE,
                    operation, listener);
        } else {
            setupAndDisplaySnackbar(
                    context,
                    (!NetworkUtils.isNetworkConnected(context)) ? context.getString(R.string.connection_offline) : context.getString(R.string.loading_error),
                    context.getString(R.string.try_again),
                    operation.moderationType,
                    operation, listener);
        }
    }

    private void setupAndDisplaySnackbar(
            final Context context,
            final String snackBarText,
            final String snackBarActionMessage,
            final ModerationType moderationType,
            final ModerationOperation operation,
            final OnDisplaySnackbarListener listener) {
        // The click handler copies the operation with the chosen type, leaving the original
        // operation unchanged.
        listener.displaySnackbarListener(snackBarText, snackBarActionMessage.toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModerationClicked(context, operation.withModerationType(moderationType), listener);
            }
        });
    }

    /**
     * The current time as timestamp makes this state newer than any post fetched before it, so
     * getModerationState returns it.
     */
    final void changeModerationStateAndNotifyListeners(String postId, boolean isDeleted, boolean areClicksDisabled) {
        ModerationState state = new ModerationState(isDeleted, areClicksDisabled, System.currentTimeMillis());
        moderationStateMap.put(postId, state);

        // A null skip target means every registered listener is asked to rebind this post.
        PostStateChangedNotifier.get().notifyOnRebindOnePostItem(postId, null);
    }

    /**
     * After clearing, every post's state is derived again from its own data.
     */
    public void clearModerationStateMap() {
        moderationStateMap.clear();
    }

    /**
     * Immutable description of one moderation request; the thread id is used only when isThread is
     * true, and the post id otherwise.
     */
    public static class ModerationOperation {
        final ModerationType moderationType;
        final String siteId;
        final boolean isThread;
        final String threadId;
        final String postId;

        public ModerationOperation(ModerationType moderationType, String siteId, boolean isThread, String threadId, String postId) {
            this.moderationType = moderationType;
            this.siteId = siteId;
            this.isThread = isThread;
            this.threadId = threadId;
            this.postId = postId;
        }

        public ModerationOperation withModerationType(ModerationType moderationType) {
            return new ModerationOperation(moderationType, siteId, isThread, threadId, postId);
        }
    }

    public class ModerationState {
        private final boolean isDeleted;
        /**
         * True while a request is in flight, used to disable further clicks on the post.
         */
        private final boolean isChangingState;
        private final long timestamp;

        public ModerationState(boolean isDeleted, boolean isChangingState, long timestamp) {
            this.isDeleted = isDeleted;
            this.isChangingState = isChangingState;
            this.timestamp = timestamp;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public boolean isChangingState() {
            return isChangingState;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public interface OnDisplaySnackbarListener {

        /**
         * The caller shows the snackbar; the click listener starts the undo or retry request.
         */
        void displaySnackbarListener(String text, String messageAction, View.OnClickListener listener);
    }
}
