/*
 * Shows the list as a horizontal row of items and snaps the row to an item edge whenever a scroll
 * comes to rest. When scrolling goes idle, the listener looks at the leftmost child's offset. If
 * less than half of it is hidden, the row scrolls back to show it in full. Otherwise it scrolls on
 * to the next item. No snapping happens once the adapter's last item is completely visible, so the
 * end of the row is not pulled away from the edge.
 */
package com.cydanix.commons.recycler;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HorizontalRecyclerFragment<T extends BaseRecyclerAdapter> extends BaseRecyclerFragment<T> {

    /**
     * Child index of the leftmost laid-out view, which is the one whose offset decides the snap.
     */
    private static final int FIRST_ITEM = 0;
    private static final int DY = 0;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When scrolling stops, snap to the nearest item unless the last item is fully shown
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Skip snapping at the end of the list, where aligning the first child would
                    // push the fully shown last item back out of view.
                    if (lastItemPosition != mAdapter.getItemCount() - 1) {

                        // x is zero or negative while the child is partly scrolled off the left
                        // edge.
                        View firstVisibleItem = recyclerView.getChildAt(FIRST_ITEM);
                        int x = (int) firstVisibleItem.getX();
                        int width = firstVisibleItem.getWidth();

                        // With width 200 and x = -60, the row scrolls by -60 so the item lines up
                        // at 0. With x = -130, it scrolls by 70 so the next item lines up at 0
                        // instead.
                        if (Math.abs(x) < width / 2) {
                            recyclerView.smoothScrollBy(x, DY);
                        } else {
                            recyclerView.smoothScrollBy(width + x, DY);
                        }
                    }
                }
            }
        });
    }
}
