/*
 * Binds one discussion post into a recycled list row: avatar, author name, title and body,
 * relative creation time, an upvote control and a moderation popup menu. The constructor looks up
 * every child view once and inflates the popup menu. Each bind then fills those views, reading the
 * deleted and changing flags from ModerationStateManager and the upvote flag and count from
 * UpVoteManager rather than from the Post alone. User actions (upvote, profile tap, more button,
 * delete or undelete) go to one OnPostOptionClickedListener, which most of them call with the
 * item's position. Subclasses change how content is shown and which views are disabled by
 * overriding setContent and disableDeletedItems.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostCreator;
import com.cydanix.api.model.discussion.UserData;
import com.cydanix.api.request.discussion.BaseModerationRequest.ModerationType;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.utils.AvatarHelper;
import com.cydanix.commons.utils.PicassoCircleTransformation;
import com.cydanix.commons.utils.WikiaLinkifyHelper;
import com.cydanix.commons.view.MaskImageView;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.DateHelper;
import com.cydanix.discussions.helper.ModerationStateManager;
import com.cydanix.discussions.helper.ModerationStateManager.ModerationState;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.helper.UpVoteManager.DisplayUpVoteState;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;

public class PostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shown in place of the author name when the creator has no name; it is a literal, not a
     * string resource.
     */
    private static final String ANONYMOUS_USER = "Anonymous";

    protected final Context context;

    /**
     * When false, the row has no separate title: a non-empty title is folded into the first line
     * of the content instead.
     */
    private final boolean hasTitle;

    private final Picasso picasso;

    private final ImageView avatarImage;

    private final TextView userName;

    private final TextView creationDate;

    private final TextView moderationLoader;

    protected final TextView content;

    final MaskImageView upvoteButton;

    final TextView upvoteCount;

    private final ViewGroup upvoteLayout;

    private final ImageView moreButton;

    final PopupMenu moreMenu;

    /**
     * Nullable because the layout may have no post_title view; every use checks for null first.
     */
    @Nullable
    private final TextView title;

    private final LinearLayout postHeader;

    /**
     * Passed to the tracker when an avatar or user name is tapped, so the tap is tagged with the
     * screen it came from.
     */
    final String trackingContext;

    final OnPostOptionClickedListener onPostOptionClickedListener;

    public PostViewHolder(final View view, Context context, Picasso picasso,
            final OnPostOptionClickedListener onPostOptionClickedListener, String trackingContext, boolean hasTitle) {
        super(view);
        this.context = context;
        this.picasso = picasso;
        this.onPostOptionClickedListener = onPostOptionClickedListener;
        this.trackingContext = trackingContext;
        this.hasTitle = hasTitle;

        this.avatarImage = (ImageView) view.findViewById(R.id.avatar);
        this.userName = (TextView) view.findViewById(R.id.user_name);
        this.creationDate = (TextView) view.findViewById(R.id.creation_date);
        this.moderationLoader = (TextView) view.findViewById(R.id.moderation_loader);

        this.content = (TextView) view.findViewById(R.id.content);

        this.upvoteButton = (MaskImageView) view.findViewById(R.id.upvote_button);
        this.upvoteCount = (TextView) view.findViewById(R.id.upvote_count);
        this.upvoteLayout = (ViewGroup) view.findViewById(R.id.upvote_layout);

        this.moreButton = (ImageView) view.findViewById(R.id.more_button);
        this.title = (TextView) view.findViewById(R.id.post_title);
        this.postHeader = (LinearLayout) view.findViewById(R.id.post_header);
        // One PopupMenu is built per holder and reused across binds; setMoreButton toggles its
        // items and replaces its click listener on each bind that shows the button, so the menu
        // acts on the post bound last.
        this.moreMenu = new PopupMenu(context, moreButton);
        this.moreMenu.inflate(R.menu.post_moderation_menu);
    }

    /**
     * avatarPxSize is a dimension resource id, not a pixel count; Picasso's resizeDimen resolves
     * it. itemPosition is only forwarded to listener callbacks. Because the holder is recycled for
     * different posts, each step below overwrites whatever the previous post left in the views.
     */
    public void bind(final Post post, int itemPosition, @DimenRes int avatarPxSize, boolean canModerate) {
        PostCreator creator = post.getCreator();

        // Loads the creator avatar asynchronously, scaled to a square, center-cropped and clipped
        // to a circle; the masked placeholder shows until the image arrives.
        picasso.load(creator.getAvatarUrl())
                .resizeDimen(avatarPxSize, avatarPxSize)
                .centerCrop()
                .placeholder(AvatarHelper.getSmallMaskedAvatarPlaceholder(context,
                        R.color.avatar_placeholder_image))
                .transform(new PicassoCircleTransformation())
                .into(avatarImage);

        if (creator.getName() == null) {
            userName.setText(ANONYMOUS_USER);
        } else {
            userName.setText(creator.getName());
        }
        // A null title becomes empty, and it is trimmed before newlines become spaces, e.g. "
        // Hi\nthere " becomes "Hi there". A whitespace-only title ends up empty and is treated as
        // no title.
        String title = StringUtils.nullToEmpty(post.getTitle()).trim().replaceAll("\n", " ");
        if (!TextUtils.isEmpty(title)) {
            if (hasTitle) {
                setTitleAndContent(title, post.getRawContent());
            } else {
                // Without a title view the title becomes the first line of the body, e.g. title
                // "Hi" and body "text" give content "Hi\ntext"; the null title hides any title
                // view.
                setTitleAndContent(null, title + "\n" + post.getRawContent());
            }
        } else {
            setTitleAndContent(null, post.getRawContent());
        }

        String relativeTime = DateHelper.getRelativeTime(context, post.getCreationDate());
        // The bullet and space are part of the text, so a relative time X is shown as " • X".
        creationDate.setText(String.format(" • %s", relativeTime));

        setModerationState(post, itemPosition, canModerate);
        setOnUserProfileClickedListener(avatarImage, creator.getId(), creator.getName());
        setOnUserProfileClickedListener(userName, creator.getId(), creator.getName());
    }

    /**
     * Applies the deleted look first, then the upvote control (greyed when deleted), then the more
     * menu. The more button appears only when the caller allows moderation and the post's user
     * data grants the action that fits its state: undelete for a deleted post, delete for a live
     * one. Missing user data hides it.
     */
    private void setModerationState(final Post item, final int position, boolean canModerate) {
        ModerationState moderationState = ModerationStateManager.get().getModerationState(item);

        boolean deleted = moderationState.isDeleted();
        boolean changingState = moderationState.isChangingState();

        disableDeletedItems(deleted);
        setUpVoteButton(item, deleted, position);

        UserData userData = item.getUserData();
        boolean userHasCapabilities = userData != null && ((deleted && userData.canUndelete()) ||
                (!deleted && userData.canDelete()));

        setMoreButton(item.getId(), userHasCapabilities && canModerate, deleted, changingState,
                position);

        // The label follows the current deleted flag: a deleted post being changed shows the
        // undeleting text, a live one the deleting text. Otherwise the loader is hidden so a
        // recycled row does not keep it.
        if (changingState) {
            moderationLoader.setVisibility(View.VISIBLE);
            moderationLoader.setText(deleted ? R.string.undeleting_indicator : R.string.deleting_indicator);
        } else {
            moderationLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles enabled flags; how a disabled view looks is left to the layout. Subclasses
     * override this to disable their own views and call super.
     */
    protected void disableDeletedItems(boolean deleted) {
        upvoteCount.setEnabled(!deleted);
        upvoteLayout.setEnabled(!deleted);
        if (title != null) {
            title.setEnabled(!deleted);
        }
        content.setEnabled(!deleted);
        postHeader.setEnabled(!deleted);
    }

    private void setUpVoteButton(final Post item, boolean disabled, int position) {
        DisplayUpVoteState upVotesState = UpVoteManager.get().getUpVotesState(item);

        setUpVoteButtonMask(disabled, upVotesState.isUpVoted());

        upvoteCount.setText(upVotesState.getUpVotesCount());

        // A new listener per bind captures the current post and position, replacing the one from
        // the previous bind of this recycled row.
        upvoteLayout.setOnClickListener(new OnUpVoteClickedListener(this, item, position));
    }

    /**
     * Package-visible so OnUpVoteClickedListener can recolor the button after a vote without a
     * full rebind. Disabled wins over the vote state: a deleted post is grey whether or not it was
     * upvoted.
     */
    final void setUpVoteButtonMask(boolean disabled, boolean isUpVoted) {
        int buttonMaskColor;
        if (disabled) {
            buttonMaskColor = context.getResources().getColor(R.color.discussion_item_disabled);
        } else {
            buttonMaskColor = context.getResources().getColor(isUpVoted ? R.color
                    .discussion_item_action_checked : R.color.discussion_item_action);
        }
        upvoteButton.setMaskColor(buttonMaskColor);
    }

    /**
     * capabilities already combines the caller's canModerate with the user's rights; when false
     * the button is hidden and no listeners are set. The button is disabled while a state change
     * runs, so the menu cannot be opened then.
     */
    private void setMoreButton(final String postId, boolean capabilities,
            boolean deleted, boolean changingState, final int position) {
        if (!capabilities) {
            moreButton.setVisibility(View.GONE);
            return;
        }
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setEnabled(!changingState);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the tap before the menu opens.
                onPostOptionClickedListener.onMoreClicked(postId, position);
                moreMenu.show();
            }
        });
        Menu menu = moreMenu.getMenu();
        // Exactly one of delete and undelete is visible, chosen by the current deleted flag.
        menu.findItem(R.id.post_menu_delete).setVisible(!deleted);
        menu.findItem(R.id.post_menu_undelete).setVisible(deleted);
        setOnMoreClickedListener(moreMenu, postId, position);
    }

    private void setOnMoreClickedListener(PopupMenu popupMenu, final String postId, final int
            position) {
        // Returns true only for the two moderation items; any other item is reported as unhandled.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.post_menu_delete) {
                    onPostOptionClickedListener.onModerationClicked(postId, ModerationType
                            .DELETE, position);
                } else if (item.getItemId() == R.id.post_menu_undelete) {
                    onPostOptionClickedListener.onModerationClicked(postId, ModerationType
                            .UNDELETE, position);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * A null title hides the title view; any non-null title, even an empty one, shows it.
     */
    private void setTitleAndContent(String title, String content) {
        if (this.title != null) {
            this.title.setVisibility(title != null ? View.VISIBLE : View.GONE);
            this.title.setText(title);
        }
        setContent(content);
    }

    /**
     * Overridable so subclasses can truncate or linkify differently; this version shows the full
     * text, then runs the link helper over the text already set.
     */
    protected void setContent(String content) {
        this.content.setText(content);
        WikiaLinkifyHelper.addWikiaLinks(this.content, true);
    }

    private void setOnUserProfileClickedListener(View view, final String userId, final
    String userName) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two tracking events fire before the listener is called, one tagged with this
                // holder's tracking context.
                DiscussionsTrackerUtil.userTapped(trackingContext);
                DiscussionsTrackerUtil.discussionProfileTapped();
                onPostOptionClickedListener.onUserProfileClicked(userId, userName);
            }
        });
    }

    /**
     * Static, so it holds no implicit outer reference and reaches the holder through viewHolder.
     * It keeps the post and position from the bind that created it.
     */
    static class OnUpVoteClickedListener implements View.OnClickListener {

        private final Post item;

        private final int position;

        final PostViewHolder viewHolder;

        public OnUpVoteClickedListener(final PostViewHolder viewHolder, Post item,
                final int position) {
            this.viewHolder = viewHolder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The target state is the opposite of the current UpVoteManager state, read at click
            // time rather than bind time, so repeated taps alternate.
            boolean toBeUpVoted = !UpVoteManager.get().getUpVotesState(item).isUpVoted();
            // The listener's return value gates the local update: on false nothing on screen
            // changes. On true the count is re-read from UpVoteManager, so the row shows whatever
            // it reports after the listener returns, and the matching grow or undo animation
            // plays.
            if (viewHolder.onPostOptionClickedListener.onUpVoteClicked(item, toBeUpVoted, position)) {
                viewHolder.setUpVoteButtonMask(false, toBeUpVoted);
                viewHolder.upvoteCount.setText(UpVoteManager.get().getUpVotesState(item).getUpVotesCount());
                if (toBeUpVoted) {
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim
                            .upvote_scale);
                    viewHolder.upvoteButton.startAnimation(animation);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim
                            .undo_upvote_scale);
                    viewHolder.upvoteButton.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Callbacks through which the holder reports user actions; all but the profile callback carry
     * the position given to bind. onUpVoteClicked returns whether the holder should show the new
     * vote state at once.
     */
    public interface OnPostOptionClickedListener {

        boolean onUpVoteClicked(Post post, boolean upVote, int postPosition);

        void onUserProfileClicked(String userId, String userName);

        void onMoreClicked(String postId, int postPosition);

        void onModerationClicked(String postId, ModerationType moderationType, int postPosition);

    }
}
