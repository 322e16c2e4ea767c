/*
 * Lists sections as title-only rows. The title color is resolved from a theme attribute once in
 * the constructor and applied when a row is inflated. Recycled rows reuse the ViewHolder stored in
 * their tag, so only the text is set on each bind.
 */
package com.cydanix.library.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydanix.api.model.Section;
import com.cydanix.library.R;

import java.util.List;

public class SectionsAdapter extends ArrayAdapter<Section> {

    private LayoutInflater mInflater;
    private int mTextColor;

    public SectionsAdapter(Context context, List<Section> sections) {
        super(context, R.id.title, sections);
        mInflater = LayoutInflater.from(context);

        TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(R.attr.alert_dialog_text_color, value, true);
        // With references resolved, value.data is the final value of the theme attribute, used as
        // the text color.
        mTextColor = value.data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_section, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            // Applied once per inflated row; recycled rows keep it.
            holder.title.setTextColor(mTextColor);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Section section = getItem(position);
        // Only the text changes between binds.
        holder.title.setText(section.getTitle());

        return view;
    }

    private static class ViewHolder {
        public TextView title;
    }
}
