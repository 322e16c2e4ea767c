/*
 * Lists videos, showing position 0 as a large hero row and every later position as a normal row.
 * The hero image is loaded through Thumbnailer at the full list width, normal images at a fixed
 * width of 150. The info line joins a readable date and a view count using format strings loaded
 * once in the constructor. The author byline appears only on the hero row.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.api.model.Video;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;
import com.cydanix.library.util.Thumbnailer;
import com.cydanix.library.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class VideoListAdapter extends BaseRecyclerAdapter<Video, VideoListAdapter.ViewHolder> {

    private static final int TYPE_HERO = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Width passed to Thumbnailer for the hero image only.
     */
    private final int mListWidth;
    private final Thumbnailer mThumbnailer;
    private final String mAuthorByline;
    private final String mDateDotViews;
    private final String mViews;

    public VideoListAdapter(Context context, int listWidth) {
        super(context);

        mListWidth = listWidth;
        mThumbnailer = new Thumbnailer(context);
        // The three format strings are read once; date_dot_views takes the date then the views,
        // x_views and posted_by each take one value.
        mAuthorByline = context.getString(R.string.posted_by);
        mDateDotViews = context.getString(R.string.date_dot_views);
        mViews = context.getString(R.string.x_views);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HERO;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_NORMAL gets the hero layout.
        @LayoutRes final int layoutToInflate = viewType == TYPE_NORMAL ? R.layout.item_video_normal : R.layout.item_video_hero;
        return new VideoListAdapter.ViewHolder(mInflater.inflate(layoutToInflate, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.ViewHolder holder, int position) {
        final Video item = getItem(position);
        // Position 0 loads at mListWidth, and every other position at 150.
        final int itemWidth = (getItemViewType(position) == TYPE_HERO) ? mListWidth : 150;

        // Only a null URL takes the clearing branch; an empty string still goes to Thumbnailer.
        if (item.getImageUrl() != null) {
            mThumbnailer.loadImageForWidth(item.getImageUrl(), itemWidth, holder.image);
        } else {
            // Cancelling and clearing keeps a recycled row from showing the previous video's
            // image.
            Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        holder.duration.setText(item.getDuration());
        holder.title.setText(item.getTitle());
        setVideoInfo(holder.info, item.getTimestamp(), item.getViews());
        setAuthorByline(holder.authorByline, item.getAuthor(), position);

    }

    private void setVideoInfo(TextView info, String timestamp, String views) {
        // The timestamp is first turned into a readable date by Utils, and that result is combined
        // with the view count.
        final String dateAndViews = getFormattedDateDotViews(Utils.getHumanReadableDateFrom(timestamp), views);

        // Hidden when neither a date nor a view count is available, so no empty line takes space.
        if (TextUtils.isEmpty(dateAndViews)) {
            info.setVisibility(View.GONE);
        } else {
            info.setText(dateAndViews);
            info.setVisibility(View.VISIBLE);
        }
    }

    private void setAuthorByline(TextView authorByline, String author, int position) {
        // Normal rows always hide the byline; the hero hides it only when the author is empty.
        if (getItemViewType(position) == TYPE_NORMAL || TextUtils.isEmpty(author)) {
            authorByline.setVisibility(View.GONE);
        } else {
            authorByline.setText(String.format(Locale.getDefault(), mAuthorByline, author));
            authorByline.setVisibility(View.VISIBLE);
        }
    }

    private String getFormattedDateDotViews(String date, String views) {
        // With both values it gives the date-dot-views format; with only views, the views format;
        // with only a date, the date unchanged. For a date "2 days ago" and empty views the result
        // is "2 days ago".
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(views)) {
            date = String.format(Locale.getDefault(), mDateDotViews, date, views);
        } else if (!TextUtils.isEmpty(views)) {
            date = String.format(Locale.getDefault(), mViews, views);
        } else if (TextUtils.isEmpty(date)) {
            // A null date with no views becomes "", so the caller gets an empty string and not
            // null.
            date = "";
        }
        return date;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView duration;
        final TextView title;
        final TextView authorByline;
        final TextView info;

        /**
         * The hero and the normal row lay out the same views.
         */
        public ViewHolder(View view, int viewType) {
            // viewType is not used; the same views are looked up for both layouts.
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_video_image);
            duration = (TextView) view.findViewById(R.id.tv_video_duration);
            title = (TextView) view.findViewById(R.id.tv_video_title);
            authorByline = (TextView) view.findViewById(R.id.tv_video_byline);
            info = (TextView) view.findViewById(R.id.tv_video_info);
        }
    }
}
