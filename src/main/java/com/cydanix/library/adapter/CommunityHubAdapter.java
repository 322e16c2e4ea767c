/*
 * Binds CommunityItem rows in a recycler list. The base adapter supplies the inflater and the
 * items. Each bind sets the name, asks the package manager whether the item's package is installed
 * to choose the action label, and loads the icon with Picasso.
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
import com.cydanix.api.model.CommunityItem;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.library.R;
import com.cydanix.library.util.Utils;

/**
 * The apps of one hub: icon, name, and whether a tap opens the installed app or its store page.
 */
public class CommunityHubAdapter extends BaseRecyclerAdapter<CommunityItem, CommunityHubAdapter.ViewHolder> {

    public CommunityHubAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_community, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityItem item = getItem(position);
        holder.title.setText(item.getName());
        // Asked again on every bind: CommunityHubFragment rebinds on resume, after a visit to the store.
        boolean installed = Utils.isInstalled(item.getPackageName(), holder.itemView.getContext().getPackageManager());
        holder.action.setText(installed ? R.string.community_open_app : R.string.community_get_app);
        // A recycled row may still have a Picasso request running for an earlier item. Cancelling
        // it before setting the placeholder stops that old image from landing in this row.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.with(holder.icon.getContext()).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.ic_communities_nophoto);
        } else {
            // While loading and on failure the icon shows the same drawable as an item without a
            // URL. into() replaces any earlier request on the same view.
            Picasso.with(holder.icon.getContext())
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.ic_communities_nophoto)
                    .error(R.drawable.ic_communities_nophoto)
                    .into(holder.icon);
        }
    }

    /**
     * Holds the views of item_community, looked up once per inflated row. action is the text of
     * the row's button, labelled open or get.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView action;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_item_thumbnail);
            title = (TextView) view.findViewById(R.id.tv_item_title);
            action = (TextView) view.findViewById(R.id.button_text);
        }
    }
}
