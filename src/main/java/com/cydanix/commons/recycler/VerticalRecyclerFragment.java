/*
 * Gives the base recycler fragment a vertical, non-reversed list by returning a
 * ScrollingLinearLayoutManager from getLayoutManager.
 */
package com.cydanix.commons.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydanix.commons.recycler.layoutmanager.ScrollingLinearLayoutManager;

public abstract class VerticalRecyclerFragment<T extends BaseRecyclerAdapter> extends BaseRecyclerFragment<T> {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new ScrollingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }
}
