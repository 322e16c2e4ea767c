/*
 * Lists random items in a plain list view, newest-first by reversing the list it is given. update
 * replaces the adapter's own copy, reverses it and refreshes the view. getView inflates a row only
 * when no view is recycled, keeping its child views in a ViewHolder stored as the view tag. The
 * row padding values are read from dimension resources once, in the constructor.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.RandomItem;
import com.cydanix.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter displaying random items, in reverse order of the given list.
 */
public class RandomItemAdapter extends BaseAdapter {

    /**
     * The adapter's own list, so reversing it leaves the caller's list in its original order.
     */
    private final List<RandomItem> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mDefaultPadding;
    private final int mSidePadding;

    public RandomItemAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Both paddings are pixel values rounded once here and reused for every row.
        mDefaultPadding = getDimension(R.dimen.random_padding_default);
        mSidePadding = getDimension(R.dimen.random_item_side_margin);
    }

    public void update(List<RandomItem> items) {
        mList.clear();
        mList.addAll(items);
        // For input [a, b, c] the rows show c, b, a.
        Collections.reverse(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The holder is built only for a newly inflated row; recycled rows already carry it in
        // their tag, which is read back for both cases below.
        if (convertView == null) {
            vi = mInflater.inflate(R.layout.item_random_article, parent, false);
            final RandomItemAdapter.ViewHolder holder = new RandomItemAdapter.ViewHolder();
            vi.setTag(holder);
            holder.title = (TextView) vi.findViewById(R.id.tv_item_title);
            holder.thumbnail = (ImageView) vi.findViewById(R.id.iv_item_thumbnail);
        }

        final RandomItem item = mList.get(position);
        final String title = item.getTitle();
        final String thumbnailUrl = item.getThumbnailUrl();
        final RandomItemAdapter.ViewHolder holder = (RandomItemAdapter.ViewHolder) vi.getTag();
        holder.title.setText(title);
        // Set on every bind, with side padding left and right, the default padding on top and none
        // at the bottom.
        vi.setPadding(mSidePadding, mDefaultPadding, mSidePadding, 0);
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            Picasso.with(mContext)
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.ic_communities_nophoto)
                    .error(R.drawable.ic_communities_nophoto)
                    .into(holder.thumbnail);
        } else {
            // Cancelling stops an earlier load from replacing the placeholder in this reused row.
            Picasso.with(holder.thumbnail.getContext()).cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.ic_communities_nophoto);
        }
        return vi;
    }

    private int getDimension(@DimenRes int res) {
        // getDimension returns a float in pixels, which is rounded to the nearest int, so 12.6
        // becomes 13.
        return Math.round(mContext.getResources().getDimension(res));
    }

    private static class ViewHolder {
        public TextView title;
        public ImageView thumbnail;
    }
}
