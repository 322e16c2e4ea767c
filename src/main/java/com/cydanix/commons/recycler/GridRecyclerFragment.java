/*
 * Lays the list out as a grid, with the number of columns supplied by each subclass through
 * getSpanCount.
 */
package com.cydanix.commons.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class GridRecyclerFragment<T extends BaseRecyclerAdapter> extends BaseRecyclerFragment<T> {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), getSpanCount());
    }

    protected abstract int getSpanCount();
}
