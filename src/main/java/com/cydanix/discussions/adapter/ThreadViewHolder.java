/*
 * Extends the post row to show a whole thread in the thread list. The parent binds the thread's
 * first post, and this class adds the comments count, a whole-row click that opens the thread and
 * an optional share button. Content is cut to a fixed length and line count so list rows stay
 * short, and the deleted state also disables the comment views and hides sharing.
 */
package com.cydanix.discussions.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.commons.utils.WikiaLinkifyHelper;
import com.cydanix.commons.view.MaskImageView;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;

public class ThreadViewHolder extends PostViewHolder {

    private final TextView commentsCount;

    private final MaskImageView commentsCountIcon;

    /**
     * The layout may have no share button; every use checks for null.
     */
    private final ImageView threadShare;

    /**
     * The same object as the parent's listener, kept with its wider type so the thread-only
     * callbacks can be called.
     */
    final ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener;

    final String trackingContext;

    public ThreadViewHolder(View view, Context context, Picasso picasso,
            ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener,
            String trackingContext, boolean hasTitle) {

        super(view, context, picasso, onThreadOptionClickedListener, trackingContext, hasTitle);
        this.onThreadOptionClickedListener = onThreadOptionClickedListener;
        this.trackingContext = trackingContext;

        commentsCountIcon = (MaskImageView) view.findViewById(R.id.thread_comments_button);
        commentsCount = (TextView) view.findViewById(R.id.thread_comments_count);
        threadShare = (ImageView)view.findViewById(R.id.thread_share_button);

        // Both limits come from integer resources; text longer than the line limit ends in an
        // ellipsis.
        content.setMaxLines(context.getResources().getInteger(R.integer.thread_list_item_max_content_lines));
        content.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void bind(final Thread item, int itemPosition, boolean canModerate) {
        super.bind(item.getFirstPost(), itemPosition, R.dimen.thread_avatar_size, canModerate);
        // The count comes from ThreadsStateManager, keyed by the first post's id with the thread's
        // post count passed along, rather than straight from the thread.
        int commentsCountVal = ThreadsStateManager.get()
                .getCommentsCount(item.getFirstPost().getId(), item.getPostCount());

        commentsCount.setText(String.valueOf(commentsCountVal));

        setOnThreadItemClickedListener(itemView, item);

        if (threadShare != null) {
            setOnShareClickedListener(threadShare, item.getId());
        }
    }

    @Override
    protected void setContent(String content) {
        // Cuts to at most the resource length before trimming, so shorter text is kept whole; e.g.
        // with a limit of 200, a 500-character post keeps its first 200 characters, and spaces
        // left at the cut are trimmed.
        int contentLength = Math.min(content.length(),
                context.getResources().getInteger(R.integer.thread_list_item_max_content_length));
        this.content.setText(content.substring(0, contentLength).trim());
        WikiaLinkifyHelper.addWikiaLinks(this.content, false, false);
    }

    @Override
    protected void disableDeletedItems(boolean deleted) {
        // Parent first, so the shared views are handled before the thread-only ones; for deleted
        // threads the share button is hidden, not just disabled.
        super.disableDeletedItems(deleted);
        commentsCountIcon.setEnabled(!deleted);
        commentsCount.setEnabled(!deleted);

        if (threadShare != null) {
            threadShare.setVisibility(deleted ? View.GONE : View.VISIBLE);
        }
    }

    private void setOnThreadItemClickedListener(View view, final Thread thread) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreadOptionClickedListener.onThreadItemClicked(thread);
            }
        });
        // On Lollipop and later the touch point moves the foreground ripple's hotspot, so the
        // ripple starts where the finger lands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    FrameLayout root = (FrameLayout) view.findViewById(R.id.thread_item_wrapper);
                    root.getForeground().setHotspot(motionEvent.getX(), motionEvent.getY());
                    //then return FALSE to let the click to go thru.
                    return false;
                }
            });
        }
    }

    private void setOnShareClickedListener(View view, final String threadId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is tracked with this holder's tracking context before the listener
                // gets the thread id.
                DiscussionsTrackerUtil.postShare(trackingContext);
                onThreadOptionClickedListener.onThreadShared(threadId);
            }
        });
    }

    /**
     * Adds thread-level callbacks to the post callbacks, so one implementation serves both the
     * parent and this class.
     */
    public interface OnThreadOptionClickedListener extends PostViewHolder.OnPostOptionClickedListener {

        void onThreadItemClicked(Thread thread);

        void onThreadShared(String threadId);

    }
}
