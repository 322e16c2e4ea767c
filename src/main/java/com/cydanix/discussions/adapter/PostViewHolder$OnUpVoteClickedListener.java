package com.cydanix.discussions.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.UpVoteManager;

/**
 * Upvote click handler made per bind. It reads the vote state when tapped, not when bound, so
 * repeated taps alternate between vote and unvote.
 */
class PostViewHolder$OnUpVoteClickedListener implements View.OnClickListener {

        private final Post item;

        private final int position;

        final PostViewHolder viewHolder;

        public PostViewHolder$OnUpVoteClickedListener(final PostViewHolder viewHolder, Post item,
                final int position) {
            this.viewHolder = viewHolder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            boolean toBeUpVoted = !UpVoteManager.get().getUpVotesState(item).isUpVoted();
            // The count is read again after the callback, so any change the callback made to
            // UpVoteManager is shown. On false nothing in the row changes.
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
