/*
 * Lists related pages as rows with a small thumbnail and a title. The title color comes from a
 * theme attribute, resolved once in the constructor and applied to each newly inflated row. A
 * thumbnail is loaded only for a Vignette URL, asking for an 80 by 80 version. Every other URL
 * gets the placeholder image.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.RelatedPage;
import com.cydanix.api.util.Vignette;
import com.cydanix.library.R;

import java.util.List;

public class RelatedPageAdapter extends ArrayAdapter<RelatedPage> {

    private LayoutInflater mInflater;
    private int mTextColor;


    public RelatedPageAdapter(Context context, List<RelatedPage> relatedPages) {
        super(context, R.id.title, relatedPages);
        mInflater = LayoutInflater.from(context);

        TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(R.attr.alert_dialog_text_color, value, true);
        // With references resolved, value.data holds the attribute's final value, used here as the
        // text color.
        mTextColor = value.data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_related_page, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.title);
            // Set only when the row is inflated; recycled rows keep the color, as every row uses
            // the same one.
            holder.title.setTextColor(mTextColor);

            view.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder in the tag set on inflation.
            holder = (ViewHolder) view.getTag();
        }

        RelatedPage relatedPage = getItem(position);
        String imgUrl = relatedPage.getImgUrl();

        if (Vignette.isVignette(imgUrl)) {
            // Asks Vignette for an 80 by 80 version of the image rather than loading the full-size
            // one.
            String tinyVignette = new Vignette(imgUrl).size(80, 80).getUrl();
            Picasso.with(getContext())
                .load(tinyVignette)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(holder.image);
        } else {
            // Non-Vignette URLs are not loaded; a pending request is cancelled so it cannot
            // overwrite the placeholder.
            Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.image_placeholder);
        }


        holder.title.setText(relatedPage.getTitle());
        return view;
    }

    private static class ViewHolder {
        public ImageView image;
        public TextView title;
    }
}
