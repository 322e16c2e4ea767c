/*
 * Shows articles in a grid, using a null entry in the item list as a loading footer row.
 * getItemViewType reports a null item as the footer type, onCreateViewHolder inflates the loading
 * layout for it, and onBindViewHolder leaves it unbound. addLoadMoreProgress appends that null
 * entry only while mHasMoreData is set, so setHasMoreData(true) must come first.
 * hideLoadMoreProgress removes the footer again before or after new pages arrive through
 * addAllItems.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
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

import java.util.List;

public class ArticlesGridAdapter extends BaseRecyclerAdapter<Article, ArticlesGridAdapter.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_ARTICLE = 0;
    private static final int ITEM_VIEW_TYPE_FOOTER = 1;
    /**
     * Starts false, so no footer is ever added until setHasMoreData(true) is called.
     */
    private boolean mHasMoreData = false;

    public ArticlesGridAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == ITEM_VIEW_TYPE_ARTICLE) {
            view = mInflater.inflate(R.layout.item_article, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_loading, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article item = getItem(position);

        // A null item is the footer row, whose loading layout gets no title, image or category
        // icon.
        if (item != null) {
            holder.title.setText(item.getTitle());

            String imageUrl = item.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(holder.image.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.hero_placeholder)
                    .error(R.drawable.hero_placeholder)
                    .into(holder.image);
            } else {
                // Cancelling stops a load started for an earlier row from landing in this recycled
                // view after the placeholder is set.
                Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.hero_placeholder);
            }

            // Both branches set the icon, so a recycled holder never keeps the previous row's
            // category icon.
            if (item.isCategory()) {
                holder.categoryType.setImageResource(R.drawable.ic_category_category);
            } else {
                holder.categoryType.setImageResource(R.drawable.ic_category_article);
            }
        }
    }

    public boolean isFooter(int position) {
        return getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) != null) {
            return ITEM_VIEW_TYPE_ARTICLE;
        } else {
            return ITEM_VIEW_TYPE_FOOTER;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable TextView title;
        @Nullable ImageView image;
        @Nullable ImageView categoryType;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.article_image);
            categoryType = (ImageView) view.findViewById(R.id.category_type);
        }
    }

    public void hideLoadMoreProgress() {
        final int lastPosition = getItemCount() - 1;
        // Needs at least two rows: with 5 articles plus a footer, the count is 6, position 5 is
        // the footer and is removed, while a single row (lastPosition 0) is left alone.
        if (lastPosition > 0 && isFooter(lastPosition)) {
            removeItem(lastPosition);
        }
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void addLoadMoreProgress() {
        final int lastPosition = getItemCount() - 1;
        // The no-footer check keeps repeated calls from stacking several footers, and the null
        // entry goes at getItemCount(), after the current last row.
        if (lastPosition > 0 && hasMoreData() && !isFooter(lastPosition)) {
            addItem(getItemCount(), null);
        }
    }

    @Override
    public void addAllItems(List<Article> articles) {
        // Only the inserted range is announced, from prevSize for itemsCount rows. A footer still
        // in the list stays in front of the new articles, so hideLoadMoreProgress is called before
        // this.
        final int prevSize = mItems.size();
        final int itemsCount = articles.size();
        mItems.addAll(articles);
        notifyItemRangeInserted(prevSize, itemsCount);
    }
}
