/*
 * A shared screen for writing a discussion post, where subclasses supply the texts, the optional
 * title and the request to send. Typing in the content field re-checks validity and enables or
 * disables the post button. A click goes through the account check to addPost, which switches the
 * ViewAnimator to its progress child and sends the request on a background thread. The response is
 * handled on the UI thread: success finishes the activity with ACTION_WRITE_SUCCESS, and failures
 * return to the reply child. The displayed child, the text, the thread id and the offline-dialog
 * state survive recreation through the saved-state bundle.
 */
package com.cydanix.discussions.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.request.discussion.BaseDiscussionPostRequest;
import com.cydanix.api.response.discussion.DiscussionPostResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.BoltsUtils.TaskErrorLogger;
import com.cydanix.commons.utils.DialogUtils;
import com.cydanix.commons.utils.KeyboardUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.commons.utils.OnBackPressedUtils.OnBackPressedListener;
import com.cydanix.commons.utils.WebLinkify;
import com.cydanix.commons.utils.WikiTextWatcher;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

public abstract class BaseReplyFragment extends Fragment implements OnBackPressedListener {

    private static final String KEY_VA_CHILD = "vaChild";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_TRACKED = "contentTracked";
    private static final String KEY_OFFLINE_DIALOG = "offlineDialog";
    /**
     * Indexes of the ViewAnimator children: the editor and the progress view shown while a request
     * is in flight.
     */
    private static final int VA_REPLY = 0;
    private static final int VA_PROGRESS = 1;

    public static final int ACTION_WRITE_SUCCESS = Activity.RESULT_FIRST_USER;

    protected static final String KEY_WIKI_DOMAIN = "wikiDomain";
    protected static final String KEY_SITE_ID = "siteId";
    protected static final String KEY_THREAD_ID = "threadId";

    protected String siteId;
    protected String threadId;
    protected Button postButton;
    protected EditText content;
    private static final int LOGIN_FOR_REPLY_REQUEST_CODE = 87;
    private ViewAnimator viewAnimator;
    /**
     * Ensures onContentEntered fires only once. It is saved and restored, so recreation does not
     * fire it again.
     */
    boolean contentTracked = false;

    private AlertDialog offlineDialog;

    /**
     * Subclass factories pass this bundle to setArguments, and onCreate reads the site and thread
     * ids back from it.
     */
    protected static Bundle getBundle(String siteId, String threadId, String wikiDomain) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SITE_ID, siteId);
        bundle.putString(KEY_THREAD_ID, threadId);
        bundle.putString(KEY_WIKI_DOMAIN, wikiDomain);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // threadId from the arguments may later be replaced by the saved value in onViewCreated.
        siteId = getArguments().getString(KEY_SITE_ID);
        threadId = getArguments().getString(KEY_THREAD_ID);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is only raised while the editor is visible, not while the progress child is
        // shown after recreation.
        if (isInReplyView()) {
            KeyboardUtils.showKeyboard(getActivity(), content);
        }
    }

    protected abstract int getContentHint();

    protected abstract int getCreateButtonText();

    protected abstract String getThreadTitle();

    protected abstract boolean hasTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_reply, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewAnimator = (ViewAnimator) view.findViewById(R.id.reply_view_animator);
        postButton = (Button) view.findViewById(R.id.post_button);
        content = (EditText) view.findViewById(R.id.content);
        content.setHint(getContentHint());
        content.addTextChangedListener(new WikiTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The post button is enabled only if the content is non-blank and, when the
                // subclass has a title, the title is non-blank too. For example, content "   "
                // trims to empty, so the button stays disabled whatever the title holds.
                WebLinkify.addLinks(content, Linkify.WEB_URLS);
                boolean valid = isContentValid(s.toString());
                valid &= hasTitle() ? isContentValid(getThreadTitle()) : true;
                postButton.setEnabled(valid);

                // The first text change of any kind, including the setText during restore below
                // when the flag was still false, triggers onContentEntered.
                if (!contentTracked) {
                    contentTracked = true;
                    onContentEntered();
                }
            }
        });

        postButton.setText(getCreateButtonText());
        postButton.setOnClickListener(mSendPostListener);

        ((TextView) view.findViewById(R.id.reply_title)).setText(getTitle());
        // The close action notifies the subclass before finishing, and replaces the exit animation
        // with a shrink-fade.
        view.findViewById(R.id.close_reply_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyViewClosed();
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.abc_shrink_fade_out_from_bottom);
            }
        });

        if (savedInstanceState != null) {
            threadId = savedInstanceState.getString(KEY_THREAD_ID);
            setAnimatorChild(savedInstanceState.getInt(KEY_VA_CHILD));
            String contentValue = savedInstanceState.getString(KEY_CONTENT);
            // Setting the text fires the watcher above, so the post button's enabled state is
            // recomputed from the restored content.
            content.setText(contentValue);
            contentTracked = savedInstanceState.getBoolean(KEY_CONTENT_TRACKED);

            boolean showOfflineDialog = savedInstanceState.getBoolean(KEY_OFFLINE_DIALOG, false);
            boolean networkConnected = NetworkUtils.isNetworkConnected(getActivity());
            // The offline dialog is shown again only if it was open at save time and the device is
            // still offline.
            if (showOfflineDialog && !networkConnected) {
                offlineDialog = DialogUtils.offlineDialog(getActivity());
                offlineDialog.show();
            }
        }
    }

    protected abstract int getTitle();

    /**
     * Blank or whitespace-only text is invalid. Subclasses may tighten this, since both the
     * content and the title checks go through it.
     */
    protected boolean isContentValid(String content) {
        return !content.trim().isEmpty();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_THREAD_ID, threadId);
        outState.putInt(KEY_VA_CHILD, viewAnimator.getDisplayedChild());
        outState.putString(KEY_CONTENT, content.getText().toString());

        final boolean offlineDialogShowing = offlineDialog != null && offlineDialog.isShowing();
        outState.putBoolean(KEY_CONTENT_TRACKED, contentTracked);
        outState.putBoolean(KEY_OFFLINE_DIALOG, offlineDialogShowing);

        // The dialog is dismissed here because it belongs to the activity being torn down. The
        // saved flag lets onViewCreated recreate it.
        if (offlineDialogShowing) {
            offlineDialog.dismiss();
        }
    }

    /**
     * Also used as the Snackbar retry action, so a retry repeats the tracking hook and the login
     * check. If the user is not logged in, the login screen is opened instead of posting.
     */
    private final View.OnClickListener mSendPostListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            onPostButtonClicked();
            WikiaAccountManager accountManager = WikiaAccountManager.get(getActivity());
            if (accountManager.isLoggedIn()) {
                final WikiaAccount account = accountManager.getAccountForLoggedUser();
                addPost(account);
            } else {
                Intent loginIntent = WikiaLoginIntent.getLoginIntent(getActivity());
                startActivityForResult(loginIntent, LOGIN_FOR_REPLY_REQUEST_CODE);
            }
        }
    };

    private void sendPostRequest(final String userId) {
        // The request runs on the background executor, and its result is handled on the UI thread
        // because the branches touch views and the activity. The final continuation passes errors
        // to TaskErrorLogger.
        Task.call(getPostRequest(userId).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<DiscussionPostResponse, Void>() {
                    @Override
                    public Void then(final Task<DiscussionPostResponse> task) throws Exception {
                        final boolean finished = BoltsUtils.isFinished(task);

                        // Branches are checked in order: status 201 means success, then
                        // unauthorized, then 404. Anything else, including a task that BoltsUtils
                        // does not count as finished, goes to onPostError.
                        if (finished && task.getResult().getStatusCode() == 201) {
                            onPostSuccess(task.getResult().getId());
                        } else if (finished && task.getResult().isUnauthorized()) {
                            handleUnauthorizedState();
                        } else if (finished && task.getResult().getStatusCode() == 404) {
                            // On a 404 the thread is reported as gone to listeners, if the id is
                            // known, and the screen closes with a toast.
                            if (!StringUtils.isEmpty(threadId)) {
                                PostStateChangedNotifier.get().notifyOnThreadNotExists(threadId);
                            }
                            Toast.makeText(getContext(), R.string.post_deleted, Toast.LENGTH_LONG).show();
                            getActivity().finish();
                        } else {
                            onPostError();
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new TaskErrorLogger());
    }

    /**
     * After a rejected session, the stored login is cleared and the login screen is opened. The
     * editor comes back with its button enabled, so the text is kept for another attempt.
     */
    final void handleUnauthorizedState() {
        WikiaAccountManager.get(getActivity()).logOut();
        Intent loginIntent = WikiaLoginIntent.getLoginIntent(getActivity());
        startActivityForResult(loginIntent, LOGIN_FOR_REPLY_REQUEST_CODE);
        postButton.setEnabled(true);
        setAnimatorChild(VA_REPLY);
        Toast.makeText(getActivity(), R.string.toast_unauthorized, Toast.LENGTH_SHORT).show();
    }

    protected abstract BaseDiscussionPostRequest getPostRequest(String userId);

    protected boolean isInReplyView() {
        return viewAnimator.getDisplayedChild() == VA_REPLY;
    }

    final void onPostSuccess(String newReplyId) {
        // A new thread is shared by its own id, a reply by the id of the thread it belongs to
        final String replyId = threadId.equals(siteId) ? newReplyId : threadId;
        final Intent shareReplyIntent = IntentUtils.getShareReplyIntent(getActivity(), replyId);
        startActivity(shareReplyIntent);
        finishSuccessfully();
    }

    private void finishSuccessfully() {
        Activity activity = getActivity();
        activity.setResult(ACTION_WRITE_SUCCESS);
        activity.finish();
    }

    /**
     * Restores the editor, and offers a Snackbar whose action runs the same send listener again.
     */
    final void onPostError() {
        postButton.setEnabled(true);
        setAnimatorChild(VA_REPLY);

        Snackbar.make(viewAnimator, R.string.message_not_sent, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, mSendPostListener)
                .setActionTextColor(getResources().getColor(R.color.active_element))
                .show();
    }

    /**
     * Hides the keyboard first. When offline, only the dialog is shown and the editor stays as it
     * is. When online, the button is disabled and the progress child shown before sending, so
     * repeated taps cannot start a second request.
     */
    final void addPost(final WikiaAccount account) {
        KeyboardUtils.hideKeyboard(getActivity());

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postButton.setEnabled(false);
            setAnimatorChild(VA_PROGRESS);
            sendPostRequest(account.getUserId());
        } else {
            offlineDialog = DialogUtils.offlineDialog(getActivity());
            offlineDialog.show();
        }
    }

    protected abstract void onContentEntered();

    protected abstract void onPostButtonClicked();

    protected abstract void onReplyViewClosed();

    private void setAnimatorChild(int child) {
        viewAnimator.setDisplayedChild(child);
    }
}
