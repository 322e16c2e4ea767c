package com.cydanix.commons.recycler.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The error row of a load-more list; a tap on it asks the listener to load again.
 */
public class ErrorViewHolder extends RecyclerView.ViewHolder {

    public ErrorViewHolder(View itemView, final BaseLoadMoreRecyclerAdapter.OnReloadListener onReloadListener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadListener.onReload();
            }
        });
    }
}
