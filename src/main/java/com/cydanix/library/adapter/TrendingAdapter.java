/*
 * Shows trending articles, with a "view all" row at the end of longer lists. getItemViewType
 * decides the row kind from position alone: the last row becomes the view-all row only when its
 * index is at least MAX_ITEMS. The adapter adds no extra entry for that row, so the list's last
 * article takes that slot. onCreateViewHolder and onBindViewHolder both branch on that type.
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
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;

public class TrendingAdapter extends BaseRecyclerAdapter<Article, TrendingAdapter.ViewHolder> {

    public final static int VIEW_TYPE_ARTICLE = 0;
    public final static int VIEW_TYPE_MORE = 1;

    /**
     * Index at or beyond which the last row turns into the view-all row.
     */
    private static final int MAX_ITEMS = 10;

    public TrendingAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_ARTICLE) {
            view = mInflater.inflate(R.layout.item_trending, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_view_all, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fetched for every row but only read for article rows; the view-all row ignores its item.
        final Article article = getItem(position);

        if (getItemViewType(position) == VIEW_TYPE_ARTICLE) {
            holder.title.setText(article.getTitle(false));

            String imageUrl = article.getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(holder.image.getContext())
                    .load(imageUrl)
                    .error(R.drawable.hero_placeholder)
                    .placeholder(R.drawable.hero_placeholder)
                    .into(holder.image);
            } else {
                Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.hero_placeholder);
            }
        } else {
            // The view-all row only shows the fixed label text, whatever the item at that position
            // holds.
            holder.title.setText(holder.title.getContext().getString(R.string.view_all));
        }

    }

    @Override
    public int getItemViewType(int position) {
        final int count = getItemCount();
        // With 11 items the last position is 10, which is at least 10, so it becomes view-all.
        // With 10 items the last position is 9, so every row is an article.
        if (position == count - 1 && position >= MAX_ITEMS) {
            return VIEW_TYPE_MORE;
        } else {
            return VIEW_TYPE_ARTICLE;
        }
    }

    /**
     * Article and view-all rows share it; the view-all row has only a title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
