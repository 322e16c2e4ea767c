/*
 * A post-creation screen built on BaseReplyFragment, where an A/B test decides whether a separate
 * title field is shown and sent. If the test has a title, the title field gets its own watcher and
 * a remaining-character counter, and its text goes into the NewThread request. Otherwise the title
 * layout is hidden and an empty title is sent. The lifecycle hooks report close, create and
 * first-content events to the tracker, and report close and create events to the A/B test as
 * conversions.
 */
package com.cydanix.discussions.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydanix.api.model.discussion.NewThread;
import com.cydanix.api.request.discussion.BaseDiscussionPostRequest;
import com.cydanix.api.request.discussion.NewThreadRequest;
import com.cydanix.commons.utils.WikiTextWatcher;
import com.cydanix.discussions.R;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;

public class NewThreadFragment extends BaseReplyFragment {
    public static final String ACTION_CREATE_THREAD = "com.cydanix.discussions.ui.CREATE_THREAD";
    private static final int MAX_TITLE_LENGTH = 120;
    private EditText threadTitle;
    private DiscussionsTitleAbTest titleAbTest;

    public static NewThreadFragment newInstance(String siteId, String threadId, String wikiDomain) {
        NewThreadFragment fragment = new NewThreadFragment();
        fragment.setArguments(getBundle(siteId, threadId, wikiDomain));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleAbTest = DiscussionsTitleAbTest.get(getActivity());
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // The title view and its visibility are set up before super.onViewCreated. This is needed
        // because the base class may restore the content text there, which runs its watcher and
        // calls getThreadTitle when hasTitle is true, so threadTitle must already be assigned.
        threadTitle = (EditText) view.findViewById(R.id.new_thread_title_content);

        final View titleLayout = view.findViewById(R.id.new_thread_title_layout);
        // Every view creation reports the test as started, before the title variant is chosen.
        titleAbTest.reportTestStarted();
        if (titleAbTest.hasTitle()) {
            initTitleView(view);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @NonNull
    public String getThreadTitle() {
        return threadTitle.getText().toString().trim();
    }

    @Override
    protected boolean hasTitle() {
        return DiscussionsTitleAbTest.get(getActivity()).hasTitle();
    }

    @Override
    protected BaseDiscussionPostRequest getPostRequest(String userId) {
        final NewThread newThread;
        // Without the title variant, an empty title is sent, even though the title field may still
        // exist in the layout.
        if (titleAbTest.hasTitle()) {
            newThread = new NewThread(siteId, threadId, getThreadTitle(),
                    content.getText().toString(), userId);
        } else {
            newThread = new NewThread(siteId, threadId,
                    "", content.getText().toString(), userId);
        }
        return new NewThreadRequest(newThread);
    }

    private void initTitleView(View view) {
        final EditText contentView = (EditText) view.findViewById(R.id.content);
        final TextView titleCharCount = (TextView) view.findViewById(R.id.new_thread_title_count);
        titleCharCount.setText(String.valueOf(MAX_TITLE_LENGTH));

        final EditText titleView = (EditText) view.findViewById(R.id.new_thread_title_content);
        // Mirrors the content watcher in the base class, so either field changing re-evaluates
        // whether both are non-blank.
        titleView.addTextChangedListener(new WikiTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                boolean isValid = isContentValid(s.toString())
                        && isContentValid(contentView.getText().toString());

                postButton.setEnabled(isValid);

                // The counter shows the remaining characters from 120. For example, 10 typed
                // characters show 110. Nothing here caps the input, so 125 characters would show
                // -5.
                titleCharCount.setText(String.valueOf(MAX_TITLE_LENGTH - s.length()));
            }
        });

        contentView.setHint(R.string.post_hint_v2);
    }

    /**
     * The header reads "body" when a separate title field is present, and "create post" otherwise.
     */
    @Override
    protected int getTitle() {
        return titleAbTest.hasTitle() ? R.string.body : R.string.create_post;
    }

    @Override
    protected int getContentHint() {
        return R.string.post_hint;
    }

    @Override
    protected int getCreateButtonText() {
        return R.string.create;
    }

    @Override
    protected void onReplyViewClosed() {
        DiscussionsTrackerUtil.postClose("close button");
        titleAbTest.reportConversionEvent("PostClose");
    }

    @Override
    protected void onPostButtonClicked() {
        DiscussionsTrackerUtil.postCreate();
        titleAbTest.reportConversionEvent("PostCreate");
    }

    @Override
    protected void onContentEntered() {
        DiscussionsTrackerUtil.postContent();
    }

    /**
     * Only records the back-press as a close event. It does not finish the screen itself.
     */
    @Override
    public void onBackPressed() {
        DiscussionsTrackerUtil.postClose("native back");
        titleAbTest.reportConversionEvent("PostClose");
    }
}
