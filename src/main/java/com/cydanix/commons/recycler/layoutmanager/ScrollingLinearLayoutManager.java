package com.cydanix.commons.recycler.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll moves in steps of at most MAX_STEP_MS, so scrolling back
 * over a long list (as a screen does when it resets to the top) does not crawl.
 */
public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    private static final int MAX_STEP_MS = 100;

    public ScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return Math.min(super.calculateTimeForScrolling(dx), MAX_STEP_MS);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
