/*
 * Feeds the search screen's recycler list through a load-more adapter of articles. A clear call
 * picks the mode and empties the list. Suggestions then replace the whole list, while results
 * arrive in batches that are appended, each batch stating whether the loading row stays at the
 * end. The mode decides at bind time whether the thumbnail is shown.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.Article;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreRecyclerAdapter;
import com.cydanix.library.R;

import java.util.List;

/**
 * The search list in one of two modes: suggestions (titles only) or results (with thumbnails, and
 * a loading row at the end while more batches are to come).
 */
public class SearchListAdapter extends BaseLoadMoreRecyclerAdapter<Article> {

    /**
     * False for suggestions and true for results. Only the two clear methods set it, so callers
     * must clear before filling to switch modes.
     */
    private boolean mIsResultList;

    public SearchListAdapter(Context context) {
        super(context, false);
    }

    public boolean isResultList() {
        return mIsResultList;
    }

    public void clearListForSuggestions() {
        mIsResultList = false;
        clearItems();
    }

    public void clearListForResults() {
        mIsResultList = true;
        clearItems();
    }

    public void setSuggestions(List<Article> suggestions) {
        replaceItems(suggestions);
    }

    public void addResultList(List<Article> results, boolean hasMore) {
        addAllItems(results);
        // With hasMore false the loading row is removed from the end.
        setHasMoreProgress(hasMore);
    }

    /**
     * The loading row at the end is not tappable.
     */
    @Override
    public boolean isItemEnabled(int position) {
        // Article positions run from 0 to getSize() - 1, so with 5 articles position 5 is the
        // loading row and gives false.
        return position < getSize();
    }

    @Override
    public long getItemStableId(int position) {
        // The position is used as the stable id, so an article keeps its id only while rows are
        // appended after it. Replacing the suggestions reuses ids 0, 1, 2 for different titles.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, Article article, int viewType, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.title.setText(article.getTitle());

        // Suggestions carry no image; results show theirs or the placeholder.
        holder.thumbnail.setVisibility(mIsResultList ? View.VISIBLE : View.GONE);
        if (mIsResultList) {
            if (!TextUtils.isEmpty(article.getImageUrl())) {
                Picasso.with(holder.thumbnail.getContext())
                        .load(article.getImageUrl())
                        .placeholder(R.drawable.search_thumb_placeholder)
                        .error(R.drawable.search_thumb_placeholder)
                        .into(holder.thumbnail);
            } else {
                // Cancels a Picasso load still bound for this recycled view, so an earlier
                // result's image cannot replace the placeholder.
                Picasso.with(holder.thumbnail.getContext()).cancelRequest(holder.thumbnail);
                holder.thumbnail.setImageResource(R.drawable.search_thumb_placeholder);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_item_title);
            thumbnail = (ImageView) view.findViewById(R.id.iv_item_thumbnail);
        }
    }
}
