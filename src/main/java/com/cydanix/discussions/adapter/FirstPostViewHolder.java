/*
 * Binds the topmost post of a discussion thread and the controls under it. The post itself is
 * bound by the PostViewHolder base. On top of that, the holder shows the total comment count and a
 * load-more bar that switches among a button, a spinner and a retry button. It also shows a row of
 * up to six avatars of the newest repliers plus an overflow counter. Counts and whether more data
 * exists come from the LoadMoreInterface, while the reply list and bar state come from the adapter
 * on each bind.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostCreator;
import com.cydanix.commons.utils.AvatarHelper;
import com.cydanix.commons.utils.PicassoCircleTransformation;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.commons.view.MaskImageView;
import com.cydanix.discussions.R;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;

import java.util.List;

public class FirstPostViewHolder extends PostViewHolder {

    /**
     * Positions passed to setDisplayedChild; each must match the order of the animator's children
     * in the layout.
     */
    private static final int VIEW_LOAD_MORE_BUTTON = 0;
    private static final int VIEW_LOAD_MORE_PROGRESS = 1;
    private static final int VIEW_LOAD_MORE_RETRY = 2;
    /**
     * Upper bound on avatars drawn, and also subtracted from the post count for the overflow
     * label.
     */
    private static final int NUMBER_OF_AVATARS = 6;

    private final MaskImageView commentsCountIcon;
    private final TextView commentsCount;
    private final ImageView threadShare;
    private final ViewAnimator loadMoreViewAnimator;
    private final LinearLayout userAvatarsLinearLayout;
    private final FrameLayout divider;

    private final Picasso picasso;
    private final Context context;

    final PostListAdapter.LoadMoreInterface loadMoreInterface;
    final PostViewHolder.OnPostOptionClickedListener onPostOptionClickedListener;

    public FirstPostViewHolder(View itemView,
        Context context,
        Picasso picasso,
        PostListAdapter.LoadMoreInterface loadMoreInterface,
        PostViewHolder.OnPostOptionClickedListener onPostOptionClickedListener,
        boolean hasTitle) {
        super(itemView, context, picasso, onPostOptionClickedListener, "individual post", hasTitle);
        this.context = context;
        this.picasso = picasso;
        this.loadMoreInterface = loadMoreInterface;
        this.onPostOptionClickedListener = onPostOptionClickedListener;
        commentsCountIcon = (MaskImageView) itemView.findViewById(R.id.thread_comments_button);
        commentsCount = (TextView) itemView.findViewById(R.id.thread_comments_count);
        threadShare = (ImageView) itemView.findViewById(R.id.thread_share_button);
        loadMoreViewAnimator = (ViewAnimator) itemView
            .findViewById(R.id.view_animator_view_more_comments);
        userAvatarsLinearLayout = (LinearLayout) itemView.findViewById(R.id.users_avatars_list);
        divider = (FrameLayout) itemView.findViewById(R.id.first_post_divider);

        ((FrameLayout) itemView.findViewById(R.id.button_view_more_comments)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same callback as the retry button below; the bar state decides which of the
                    // two is visible.
                    FirstPostViewHolder.this.loadMoreInterface.onLoadMoreClicked();
                }
            });

        ((FrameLayout) itemView.findViewById(R.id.button_view_more_retry)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirstPostViewHolder.this.loadMoreInterface.onLoadMoreClicked();
                }
            });
    }

    public void bind(Post post, PostListAdapter.LoadMoreButtonState loadMoreButtonState,
        List<Post> allReplies, int position) {
        // Uses a different avatar size resource from the reply rows, which bind with
        // post_avatar_size.
        super.bind(post, position, R.dimen.thread_avatar_size, true);

        // INVISIBLE keeps the share button's space in the layout, unlike GONE.
        threadShare.setVisibility(View.INVISIBLE);
        // The count comes from the interface, not from the replies loaded so far.
        commentsCount.setText(String.valueOf(loadMoreInterface.getPostCount()));

        setLoadMoreButton(loadMoreButtonState);
        setUsersAvatarsList(allReplies, loadMoreInterface.getPostCount());
    }

    private void setLoadMoreButton(PostListAdapter.LoadMoreButtonState loadMoreButtonState) {
        // The bar and the divider exclude each other: the bar shows only while more data exists,
        // otherwise the divider takes its place.
        if (loadMoreInterface.hasMoreData()) {
            switch (loadMoreButtonState) {
                case LOAD_MORE:
                    loadMoreViewAnimator.setDisplayedChild(VIEW_LOAD_MORE_BUTTON);
                    break;
                case LOADING:
                    loadMoreViewAnimator.setDisplayedChild(VIEW_LOAD_MORE_PROGRESS);
                    break;
                case RETRY:
                    loadMoreViewAnimator.setDisplayedChild(VIEW_LOAD_MORE_RETRY);
                    break;
                default:
                    // Reached only if LoadMoreButtonState gains a value not handled here.
                    throw new IllegalStateException("Unknown button state");
            }
            loadMoreViewAnimator.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            loadMoreViewAnimator.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void setUsersAvatarsList(List<Post> allReplies, int postCount) {
        // A count of 0 or less hides the whole row without touching its views.
        if (postCount <= 0) {
            userAvatarsLinearLayout.setVisibility(View.GONE);
        } else {
            userAvatarsLinearLayout.setVisibility(View.VISIBLE);
            // Holders are reused across binds, so the previous bind's views are cleared first.
            userAvatarsLinearLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);

            // newest replies first, the first post at index 0 is skipped
            for (int i = 0; i < NUMBER_OF_AVATARS && i < allReplies.size() - 1; i++) {
                // Walks from the end of the list and never reaches index 0: with 10 items i runs 0
                // to 5 and reads indices 9 down to 4, and with 3 items it reads only 2 and 1.
                final PostCreator creator = allReplies.get(allReplies.size() - 1 - i).getCreator();

                View v = inflater.inflate(R.layout.item_avatar_post, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.user_avatar_post);
                // Each avatar is resized to the list avatar size, cropped to a circle, and shows a
                // masked placeholder while loading.
                picasso.load(creator.getAvatarUrl())
                    .resizeDimen(R.dimen.post_users_list_avatar_size,
                        R.dimen.post_users_list_avatar_size)
                    .centerCrop()
                    .placeholder(
                        AvatarHelper.getSmallMaskedAvatarPlaceholder(context,
                            R.color.avatar_placeholder_image))
                    .transform(new PicassoCircleTransformation())
                    .into(imageView);
                // The listener captures this row's creator, so each avatar opens its own profile.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiscussionsTrackerUtil.discussionProfileTapped();
                        onPostOptionClickedListener
                            .onUserProfileClicked(creator.getId(), creator.getName());
                    }
                });

                userAvatarsLinearLayout.addView(v);
            }

            // The overflow uses the total count, not the number of avatars drawn: a count of 9
            // shows humanizeNumber(3) after a plus sign, and 6 or less shows no counter.
            if (postCount > NUMBER_OF_AVATARS) {
                View v = inflater.inflate(R.layout.item_post_count, null);
                TextView countTextView = (TextView) v.findViewById(R.id.post_count);
                countTextView.setText(
                    String.format("+%s", StringUtils.humanizeNumber(postCount - NUMBER_OF_AVATARS))
                );

                // Tapping the counter loads more posts instead of opening a profile.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreInterface.onLoadMoreClicked();
                    }
                });

                userAvatarsLinearLayout.addView(v);
            }
        }
    }

    /**
     * Also disables the comment icon and count for a deleted post and re-enables them otherwise,
     * since holders are reused.
     */
    @Override
    protected void disableDeletedItems(boolean isDeleted) {
        super.disableDeletedItems(isDeleted);
        commentsCountIcon.setEnabled(!isDeleted);
        commentsCount.setEnabled(!isDeleted);
    }
}
