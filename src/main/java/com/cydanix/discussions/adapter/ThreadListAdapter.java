/*
 * Feeds discussion threads into a load-more RecyclerView list, creating a ThreadViewHolder per row
 * from thread_item_layout and binding each thread with moderation allowed. Every holder shares one
 * Picasso instance and one click listener, and each is tagged with the "post list" tracking
 * context.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreRecyclerAdapter;
import com.cydanix.discussions.R;

public class ThreadListAdapter extends BaseLoadMoreRecyclerAdapter<Thread> {

    private final Context mContext;

    private final Picasso mPicasso;

    private final ThreadViewHolder.OnThreadOptionClickedListener mOnThreadOptionClickedListener;

    private final boolean hasTitle;

    public ThreadListAdapter(Context context,
            ThreadViewHolder.OnThreadOptionClickedListener onThreadOptionClickedListener, boolean hasTitle) {
        super(context, true);
        this.mContext = context;
        // Picasso.with returns a shared instance, so every row reuses one image loader and cache.
        this.mPicasso = Picasso.with(context);
        this.mOnThreadOptionClickedListener = onThreadOptionClickedListener;
        this.hasTitle = hasTitle;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thread_item_layout, parent, false);
        return new ThreadViewHolder(
                view, mContext, mPicasso, mOnThreadOptionClickedListener, "post list", hasTitle);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, Thread item, int position, int
            stableId) {
        ((ThreadViewHolder) viewHolder).bind(item, stableId, true);
    }

    @Override
    public long getItemStableId(int position) {
        // Stable ids come from the hash of the thread id string, so a thread keeps the same id
        // when the list is reloaded.
        return getItem(position).getId().hashCode();
    }

}
