/*
 * Binds wiki map items into recycler rows that show a title and a preview image. It also keeps a
 * separately set total so callers can tell whether more items remain to be fetched. Previews are
 * requested at the screen width through a thumbnailer that has a map placeholder image.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.api.model.WikiMap;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;
import com.cydanix.library.util.Thumbnailer;

public class WikiMapsAdapter extends BaseRecyclerAdapter<WikiMap, WikiMapsAdapter.ViewHolder> {

    private final int mListWidth;
    private final Thumbnailer mThumbnailer;

    private int mTotal = 0;

    public WikiMapsAdapter(Context context) {
        super(context);
        mThumbnailer = new Thumbnailer(context);
        mThumbnailer.setImagePlaceholder(R.drawable.ic_maps_placeholder);
        mInflater = LayoutInflater.from(context);
        // Width in pixels of the display, read once at construction; the field is final, so it
        // keeps this value even if the screen changes while the adapter lives.
        mListWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wiki_map, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // get item
        final WikiMap item = getItem(position);

        // set data
        holder.title.setText(item.getTitle());
        // Loads the preview scaled for the width captured in the constructor, with the placeholder
        // configured there.
        mThumbnailer.loadImageForWidth(item.getImage(), mListWidth, holder.preview);
    }

    /**
     * The total is supplied by the caller and is never derived from the held items; it starts at
     * 0.
     */
    public void setTotal(int total) {
        mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }

    public boolean hasMoreData() {
        // Compares the count of held items with the caller's total. For example, 20 held of 45
        // gives true, and 45 of 45 gives false. With the default total of 0 this is always false.
        return getSize() < mTotal;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView preview;
        TextView title;

        public ViewHolder(View root) {
            super(root);
            preview = (ImageView) root.findViewById(R.id.iv_map_preview);
            title = (TextView) root.findViewById(R.id.tv_map_title);
        }
    }
}
