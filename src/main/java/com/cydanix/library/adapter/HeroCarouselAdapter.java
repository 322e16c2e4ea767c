/*
 * Backs a ViewPager with one inflated page per CuratedContentItem in the list. instantiateItem
 * builds the page, loads its image through Thumbnailer and adds it to the container. destroyItem
 * removes it. The page view itself is the key the pager uses to match pages.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.library.R;
import com.cydanix.library.util.Thumbnailer;

import java.util.List;

/**
 * Pages of the home screen's hero carousel: each shows an item's image across the screen width
 * with its label, and every page hands taps to the one click listener.
 */
public class HeroCarouselAdapter extends PagerAdapter {

    private final LayoutInflater mInflater;
    private final List<CuratedContentItem> mItems;
    private final View.OnClickListener mOnClickListener;
    private final Thumbnailer mThumbnailer;
    /**
     * The screen width in pixels, read once, so each image is requested at the width of a
     * full-width page.
     */
    private final int mWidth;

    public HeroCarouselAdapter(Context context, List<CuratedContentItem> items, View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        // The list is kept as given, not copied. If it is changed without notifying the pager,
        // getCount will disagree with the pages shown.
        mItems = items;
        mOnClickListener = onClickListener;
        mThumbnailer = new Thumbnailer(context);
        mThumbnailer.setImagePlaceholder(R.drawable.hero_placeholder);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CuratedContentItem item = mItems.get(position);
        View page = mInflater.inflate(R.layout.item_hero_carousel, container, false);
        ((TextView) page.findViewById(R.id.tv_hero_title)).setText(item.getLabel());
        mThumbnailer.loadImageForWidth(item.getImageUrl(), mWidth, (ImageView) page.findViewById(R.id.iv_hero_image));
        // The shared listener receives only the tapped page view, not its position or item.
        page.setOnClickListener(mOnClickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
