/*
 * Adds one footer row after the real items while more data is expected. The footer sits at index
 * mItems.size() and shows either a progress view or an error view, depending on mHasError.
 * getItemCount, getItemViewType, getItemId and onBindViewHolder all treat the last position as
 * that footer when mHasMoreData is set. The footer setters insert, remove or change just that one
 * position rather than refreshing the whole list. The error row passes the reload listener to its
 * view holder, so setOnReloadListener should be called before that row is first created.
 */
package com.cydanix.commons.recycler.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydanix.commons.R;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;

public abstract class BaseLoadMoreRecyclerAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

    private final static int VIEW_TYPE_ITEM = 0;
    private final static int VIEW_TYPE_PROGRESS_BAR = 1;
    private final static int VIEW_TYPE_ERROR = 2;

    private OnReloadListener mOnReloadListener;

    /**
     * mHasError only has an effect while mHasMoreData is true, because otherwise there is no
     * footer row to show it in.
     */
    private boolean mHasMoreData = false;
    private boolean mHasError = false;

    public BaseLoadMoreRecyclerAdapter(Context context, boolean hasStableIds) {
        super(context);
        setHasStableIds(hasStableIds);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }

    /**
     * Does nothing if the value is unchanged. Otherwise it inserts or removes the footer at the
     * position after the last item, for example position 20 when there are 20 items. Removing the
     * footer also clears the error flag, so a footer added later starts as a progress row.
     */
    public void setHasMoreProgress(boolean hasMoreData) {
        if (mHasMoreData != hasMoreData) {
            mHasMoreData = hasMoreData;

            if (hasMoreData) {
                notifyItemInserted(mItems.size());
            } else {
                mHasError = false;
                notifyItemRemoved(mItems.size());
            }
        }
    }

    /**
     * Only flips an existing footer between progress and error. The view type changes, so the
     * changed row is recreated with the other layout.
     */
    public void setHasError(boolean hasError) {
        if (mHasMoreData && mHasError != hasError) {
            mHasError = hasError;
            notifyItemChanged(mItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHasMoreData ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHasMoreData && position == getItemCount() - 1) {
            return mHasError ? VIEW_TYPE_ERROR : VIEW_TYPE_PROGRESS_BAR;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        // Footer rows get fixed ids, the hash codes of constant strings, so that with stable ids
        // the progress and error rows count as different items from each other and from real ones.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return getItemStableId(position);
            case VIEW_TYPE_PROGRESS_BAR:
                return "VIEW_TYPE_PROGRESS_BAR".hashCode();
            case VIEW_TYPE_ERROR:
                return "VIEW_TYPE_ERROR".hashCode();
            default:
                throw new IllegalStateException("Unknown item type");
        }
    }

    /**
     * Called only for real item positions, never for the footer index.
     */
    public abstract long getItemStableId(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_TYPE_PROGRESS_BAR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_loading, parent, false);
            viewHolder = new ProgressBarViewHolder(v);
        } else if (viewType == VIEW_TYPE_ERROR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_error, parent, false);
            viewHolder = new ErrorViewHolder(v, mOnReloadListener);
        } else {
            viewHolder = createItemViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Footer rows have no item to bind; calling getItem at the footer index would reach past
        // the end of the items.
        if (viewType != VIEW_TYPE_PROGRESS_BAR && viewType != VIEW_TYPE_ERROR) {
            bindItemViewHolder(holder, getItem(position), viewType, position);
        }
    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int viewType, int position);

    @Override
    public void clearItems() {
        mHasMoreData = false;
        mHasError = false;
        super.clearItems();
    }

    /**
     * Called when the error row is tapped.
     */
    public interface OnReloadListener {
        void onReload();
    }
}
