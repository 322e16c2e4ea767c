/*
 * Recycler adapter for a thread screen, where row 0 is the first post and the replies stored after
 * it in the item list follow. When only the first post is stored, a synthetic no-replies row is
 * shown as row 1 without being kept in the list. Paging inserts older posts right after the first
 * post. The load-more bar state lives here and reaches the first row by rebinding it.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.discussions.R;

import java.util.List;

public class PostListAdapter extends BaseRecyclerAdapter<Post, RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_FIRST_POST = 0;
    private static final int ITEM_VIEW_TYPE_POST = 1;
    private static final int ITEM_VIEW_TYPE_NO_REPLIES = 2;

    private static final int FIRST_POST_POSITION = 0;
    private static final int OLDER_START_INDEX = FIRST_POST_POSITION + 1;

    private final Context context;
    private final LoadMoreInterface loadMoreInterface;
    private final PostViewHolder.OnPostOptionClickedListener onPostOptionClickedListener;
    private final Picasso picasso;
    /**
     * Given only to the first-post holder; reply holders are built with false.
     */
    private final boolean hasTitle;

    /**
     * Read when row 0 binds; each change is followed by notifyItemChanged on row 0 so the bar is
     * redrawn.
     */
    private LoadMoreButtonState loadMoreButtonState;

    public PostListAdapter(Context context, LoadMoreInterface loadMoreInterface,
        PostViewHolder.OnPostOptionClickedListener onPostOptionClickedListener,
        boolean hasTitle) {
        super(context);
        setHasStableIds(true);

        this.context = context;
        this.loadMoreInterface = loadMoreInterface;
        picasso = Picasso.with(context);
        this.onPostOptionClickedListener = onPostOptionClickedListener;
        this.hasTitle = hasTitle;
        loadMoreButtonState = LoadMoreButtonState.LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ITEM_VIEW_TYPE_FIRST_POST:
                View firstPostView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.first_post_item_layout, parent, false);
                holder = new FirstPostViewHolder(firstPostView, context, picasso, loadMoreInterface,
                    onPostOptionClickedListener, hasTitle);
                break;
            case ITEM_VIEW_TYPE_POST:
                View postView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_item_layout, parent, false);
                holder = new PostViewHolder(postView, context, picasso, onPostOptionClickedListener,
                    "comment", false);
                break;
            case ITEM_VIEW_TYPE_NO_REPLIES:
                View noRepliesView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.no_replies_item_layout, parent, false);
                holder = new NoRepliesViewHolder(this, noRepliesView);
                break;
            default:
                throw new IllegalStateException("Unknown view type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_FIRST_POST:
                // The whole list, first post included, is passed so the holder can pick the newest
                // repliers from its end.
                Post firstPost = getItem(position);
                ((FirstPostViewHolder) holder).bind(firstPost, loadMoreButtonState, getItems(),
                    position);
                break;
            case ITEM_VIEW_TYPE_POST:
                Post post = getItem(position);
                ((PostViewHolder) holder).bind(post, position, R.dimen.post_avatar_size, true);
                break;
            case ITEM_VIEW_TYPE_NO_REPLIES:
                // no binding
                break;
            default:
                throw new IllegalStateException("Unknown view type");
        }
    }

    @Override
    public int getItemCount() {
        // Adds the no-replies row: 1 stored post gives 2 rows, while 0 gives 0 and 3 give 3.
        int count = super.getItemCount();
        if (count == 1) {
            count++;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_FIRST_POST:
            case ITEM_VIEW_TYPE_POST:
                // The post id's hash, so a post keeps its row id when older posts are inserted
                // before it.
                id = getItem(position).getId().hashCode();
                break;
            case ITEM_VIEW_TYPE_NO_REPLIES:
                // A fixed id for the synthetic row, which has no post behind it.
                id = "ITEM_VIEW_TYPE_NO_REPLIES".hashCode();
                break;
            default:
                throw new IllegalStateException("Unknown view type");
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == FIRST_POST_POSITION) {
            viewType = ITEM_VIEW_TYPE_FIRST_POST;
        } else if (super.getItemCount() == 1) {
            // Reached only when just the first post is stored; getItemCount then makes this
            // position 1.
            viewType = ITEM_VIEW_TYPE_NO_REPLIES;
        } else {
            viewType = ITEM_VIEW_TYPE_POST;
        }

        return viewType;
    }

    @Override
    public boolean isItemEnabled(int position) {
        // Every row reports itself as not enabled to the base adapter.
        return false;
    }

    /**
     * Inserts the batch directly after the first post, ahead of replies already shown: [F, C] plus
     * [A, B] gives [F, A, B, C]. The list must already hold the first post, since adding at index
     * 1 of an empty list throws IndexOutOfBoundsException.
     */
    public void insertOlderPosts(List<Post> olderPosts) {
        // While the first post is the only item, row 1 is the no-replies row, which the older posts
        // replace.
        boolean replacesNoRepliesRow = super.getItemCount() == 1 && !olderPosts.isEmpty();
        mItems.addAll(OLDER_START_INDEX, olderPosts);
        if (replacesNoRepliesRow) {
            // The removal is announced before the insert so the no-replies row goes while the new
            // rows animate in at the same index.
            notifyItemRemoved(OLDER_START_INDEX);
        }
        notifyItemRangeInserted(OLDER_START_INDEX, olderPosts.size());
        // A finished load resets the bar and rebinds row 0, which also refreshes its count and
        // avatars.
        loadMoreButtonState = LoadMoreButtonState.LOAD_MORE;
        notifyItemChanged(FIRST_POST_POSITION);
    }

    public void insertFirstPost(Post firstPost) {
        // Starts a fresh thread: the old posts are dropped and the bar returns to its initial
        // state.
        clearItems();
        loadMoreButtonState = LoadMoreButtonState.LOAD_MORE;
        addItem(FIRST_POST_POSITION, firstPost);
    }

    private void setLoadMoreButtonState(LoadMoreButtonState loadMoreButtonState) {
        this.loadMoreButtonState = loadMoreButtonState;
        notifyItemChanged(FIRST_POST_POSITION);
    }

    public void setLoadMoreBarToProgress() {
        setLoadMoreButtonState(LoadMoreButtonState.LOADING);
    }

    public void setLoadMoreBarToRetryButton() {
        setLoadMoreButtonState(LoadMoreButtonState.RETRY);
    }

    /**
     * Each value selects one child of the first row's load-more animator.
     */
    enum LoadMoreButtonState {
        LOAD_MORE, LOADING, RETRY
    }

    /**
     * Implemented by the screen: hasMoreData decides whether the bar shows, getPostCount feeds the
     * comment count and overflow label, and onLoadMoreClicked is called by the load-more, retry
     * and overflow taps.
     */
    public interface LoadMoreInterface {

        boolean hasMoreData();

        void onLoadMoreClicked();

        int getPostCount();
    }
}
