package com.cydanix.commons.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over an in-memory list. The list is an ArrayList so screens can put it into a Bundle as
 * it is.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected LayoutInflater mInflater;
    protected final ArrayList<T> mItems = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Number of items, without rows that subclasses add to getItemCount.
     */
    public int getSize() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public ArrayList<T> getItems() {
        return mItems;
    }

    public void addItem(T item) {
        addItem(mItems.size(), item);
    }

    public void addItem(int position, T item) {
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    public void addAllItems(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * BaseRecyclerFragment passes taps on a row to onItemClick only when this is true.
     */
    public boolean isItemEnabled(int position) {
        return true;
    }
}
