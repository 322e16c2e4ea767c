package com.cydanix.discussions.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The "no replies yet" row under a thread's first post; it shows fixed text and binds nothing.
 */
class NoRepliesViewHolder extends RecyclerView.ViewHolder {

    NoRepliesViewHolder(PostListAdapter adapter, View itemView) {
        super(itemView);
    }
}
