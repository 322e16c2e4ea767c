/*
 * Supplies the reply-specific pieces that BaseReplyFragment asks for: resource ids for the title,
 * hint and button label, no thread title, and a NewPostRequest built from the typed content.
 * Close, post, content and back events each forward to one DiscussionsTrackerUtil call. The close
 * call is labelled by whether the close button or the system back key ended the reply.
 */
package com.cydanix.discussions.ui;

import com.cydanix.api.model.discussion.NewPost;
import com.cydanix.api.request.discussion.BaseDiscussionPostRequest;
import com.cydanix.api.request.discussion.NewPostRequest;
import com.cydanix.discussions.R;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;

public class PostReplyFragment extends BaseReplyFragment {

    public static final String ACTION_WRITE_REPLY = "com.cydanix.discussions.ui.WRITE_POST_REPLY";

    @Override
    protected int getTitle() {
        return R.string.write_reply;
    }

    @Override
    protected int getContentHint() {
        return R.string.reply_hint;
    }

    @Override
    protected int getCreateButtonText() {
        return R.string.reply;
    }

    /**
     * Returns null together with hasTitle() returning false, because a reply carries no title of
     * its own.
     */
    @Override
    protected String getThreadTitle() {
        return null;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    /**
     * Arguments are packed by the base class's getBundle, so the base fields read here (siteId,
     * threadId) come from that bundle.
     */
    public static PostReplyFragment newInstance(String siteId, String threadId, String avatarUrl) {
        PostReplyFragment fragment = new PostReplyFragment();
        fragment.setArguments(getBundle(siteId, threadId, avatarUrl));
        return fragment;
    }

    @Override
    protected BaseDiscussionPostRequest getPostRequest(String deviceId) {
        // Reads the text at the moment the request is built, so the request holds whatever is in
        // the content field when posting starts.
        final NewPost newPost = new NewPost(siteId, threadId, content.getText().toString(), deviceId);
        return new NewPostRequest(newPost);
    }

    @Override
    protected void onReplyViewClosed() {
        DiscussionsTrackerUtil.commentClose("close button");
    }

    @Override
    protected void onPostButtonClicked() {
        DiscussionsTrackerUtil.commentCreate();
    }

    @Override
    protected void onContentEntered() {
        DiscussionsTrackerUtil.commentContent();
    }


    @Override
    public void onBackPressed() {
        DiscussionsTrackerUtil.commentClose("native back");
    }
}
