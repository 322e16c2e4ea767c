package com.cydanix.commons.recycler.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The progress row shown at the end of a load-more list while the next page is expected.
 */
public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
    }
}
