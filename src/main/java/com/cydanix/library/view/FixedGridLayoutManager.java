/*
 * A grid layout manager that reports a minimum height covering every row, with each row as tall as
 * the screen width divided by the span count.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FixedGridLayoutManager extends GridLayoutManager {

    private int mItemHeight;

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);

        mItemHeight = context.getResources().getDisplayMetrics().widthPixels / spanCount;
    }

    @Override
    public int getMinimumHeight() {
        return getRowNumber() * mItemHeight;
    }

    private int getRowNumber() {
        double spanCount = getSpanCount() * 1.0;

        // The result rounds up so a partial last row counts: 7 items over 3 spans gives 3 rows.
        return (int) Math.ceil(getItemCount() / spanCount);
    }
}
