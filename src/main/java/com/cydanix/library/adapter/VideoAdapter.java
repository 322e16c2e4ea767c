/*
 * Shows up to LIMIT videos followed by a "view all" row, marked by a null entry in the item list.
 * replaceItems cuts the list to LIMIT and appends that null when the input has LIMIT or more
 * videos. getItemViewType reports the null entry as the view-all type. onCreateViewHolder and
 * onBindViewHolder pick the layout and binding from that type.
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
import com.cydanix.api.model.Video;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<Video, VideoAdapter.ViewHolder> {

    public static final int VIEW_TYPE_VIDEO = 0;
    public static final int VIEW_TYPE_MORE = 1;

    /**
     * Most videos kept by replaceItems; public so callers can use the same limit.
     */
    public static final int LIMIT = 10;

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_VIDEO) {
            view = mInflater.inflate(R.layout.item_trending_video, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_view_all, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Null for the view-all row, which only touches the title below.
        final Video video = getItem(position);

        if (getItemViewType(position) == VIEW_TYPE_VIDEO) {
            holder.title.setText(video.getTitle());
            holder.duration.setText(video.getDuration());

            String imageUrl = video.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(holder.image.getContext())
                        .load(imageUrl)
                        .error(R.drawable.hero_placeholder)
                        .placeholder(R.drawable.hero_placeholder)
                        .into(holder.image);

            } else {
                // Cancelling stops an earlier load from replacing the placeholder in this recycled
                // row.
                Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.hero_placeholder);
            }
        } else {
            holder.title.setText(holder.title.getContext().getString(R.string.view_all));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The null entry added by replaceItems is the only item that selects the view-all layout.
        if (getItem(position) == null) {
            return VIEW_TYPE_MORE;
        } else {
            return VIEW_TYPE_VIDEO;
        }
    }

    @Override
    public void replaceItems(List<Video> videos) {
        // The check is at least LIMIT: 12 videos become the first 10 plus a view-all row, 11 rows
        // in all. Exactly 10 also gets the view-all row, while 9 stay as 9 rows with none.
        if (videos.size() >= LIMIT) {
            super.replaceItems(videos.subList(0, LIMIT));
            // The null added here is what getItemViewType later reports as the view-all row.
            addItem(null);
        } else {
            super.replaceItems(videos);
        }
    }

    /**
     * Video and view-all rows share it; the view-all row has only a title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        TextView duration;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
            duration = (TextView) view.findViewById(R.id.duration);
        }
    }
}
