/*
 * Binds curated content items into cards, all built from the same article layout. An item of type
 * ABOUT shows only its image, with a blank title and a hidden type icon. Every other type shows
 * its label and an icon chosen by CuratedContentTypeUtils. Images of both kinds go through
 * Thumbnailer at the fixed item width given at construction.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;
import com.cydanix.library.util.CuratedContentTypeUtils;
import com.cydanix.library.util.Thumbnailer;

public class CuratedContentAdapter extends BaseRecyclerAdapter<CuratedContentItem, CuratedContentAdapter.ViewHolder> {
    /**
     * One width for every item, handed to Thumbnailer so each image is loaded for that size.
     */
    private final int mItemWidth;

    private final Thumbnailer mThumbnailer;

    public CuratedContentAdapter(Context context, int itemWidth) {
        super(context);

        mItemWidth = itemWidth;
        mThumbnailer = new Thumbnailer(context);
    }

    public CuratedContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_article, parent, false);
        return new CuratedContentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CuratedContentAdapter.ViewHolder holder, int position) {
        final CuratedContentItem item = getItem(position);

        // Any type other than ABOUT falls through to the normal curated-item binding.
        switch (item.getType()) {
            case ABOUT:
                bindAboutView(holder, item);
                break;

            default:
                bindCuratedItemView(holder, item);
        }
    }

    private void bindAboutView(final CuratedContentAdapter.ViewHolder holder, final CuratedContentItem item) {
        // Holders are recycled, so an ABOUT row must blank the title and hide the icon itself or a
        // previous item's label and icon would remain.
        holder.title.setText("");
        holder.type.setVisibility(View.GONE);
        mThumbnailer.loadImageForWidth(item.getImageUrl(), mItemWidth, holder.imageView);
    }

    private void bindCuratedItemView(final CuratedContentAdapter.ViewHolder holder, final CuratedContentItem item) {
        holder.title.setText(item.getLabel());

        @DrawableRes int drawableId = CuratedContentTypeUtils.getDrawableId(item.getType());
        // Made visible again because a recycled holder may come from an ABOUT row where the icon
        // was set to GONE.
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setImageResource(drawableId);
        mThumbnailer.loadImageForWidth(item.getImageUrl(), mItemWidth, holder.imageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView title;
        final ImageView type;

        public ViewHolder(View view) {
            super(view);
            // Each card root is made clickable and focusable, also in touch mode, as soon as its
            // holder is created.
            view.setClickable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            imageView = (ImageView) view.findViewById(R.id.article_image);
            title = (TextView) view.findViewById(R.id.title);
            type = (ImageView) view.findViewById(R.id.category_type);
        }
    }
}
