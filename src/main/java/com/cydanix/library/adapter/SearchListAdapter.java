package com.cydanix.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.api.model.Article;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;

import java.util.List;

/**
 * The search list in one of two modes: suggestions for the typed text, or the pages of results of
 * a search, with a loading row at the end while more pages remain.
 */
public class SearchListAdapter extends BaseRecyclerAdapter<Article, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ARTICLE = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    private boolean mIsResultList;
    private boolean mHasMoreResults;

    public SearchListAdapter(Context context) {
        super(context);
    }

    public boolean isResultList() {
        return mIsResultList;
    }

    public void clearListForSuggestions() {
        mIsResultList = false;
        mHasMoreResults = false;
        clearItems();
    }

    public void clearListForResults() {
        mIsResultList = true;
        mHasMoreResults = false;
        clearItems();
    }

    public void setSuggestions(List<Article> suggestions) {
        replaceItems(suggestions);
    }

    public void addResultList(List<Article> results, boolean hasMoreResults) {
        mHasMoreResults = hasMoreResults;
        addAllItems(results);
    }

    @Override
    public int getItemCount() {
        return getSize() + (mHasMoreResults ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getSize() ? VIEW_TYPE_ARTICLE : VIEW_TYPE_LOADING;
    }

    @Override
    public boolean isItemEnabled(int position) {
        return position < getSize();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_ARTICLE ? R.layout.item_search_result : R.layout.item_loading;
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ARTICLE) {
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.title)).setText(getItem(position).getTitle(true));
        }
    }
}
