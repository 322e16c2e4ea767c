/*
 * Backs an autocomplete dropdown of place names. LocationFilter fetches matches off the main
 * thread and passes them to replace, which swaps the list in place and notifies observers.
 * Whenever the list is non-empty, the adapter appends one extra, disabled row holding the
 * powered-by-Google string, so positions 0..n-1 map to locations and position n maps to that
 * footer. Each row layout keeps a ViewHolder in its tag, so getView can set the text on recycled
 * rows without looking up the TextView again.
 */
package com.cydanix.singlewikia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cydanix.singlewikia.spongebob.R;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseAdapter implements Filterable {

    /**
     * The two view types let the list recycle footer rows and location rows separately;
     * getViewTypeCount must match how many types exist.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_GOOGLE = 1;

    private final LayoutInflater layoutInflater;
    private final Context context;
    private final GoogleApiClient googleApiClient;

    private ArrayList<String> locations = new ArrayList<>();

    public LocationAdapter(Context context, GoogleApiClient googleApiClient) {
        this.context = context;
        this.googleApiClient = googleApiClient;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter that shares this adapter and the API client.
        return new LocationFilter(this, googleApiClient);
    }

    public ArrayList<String> getItems() {
        // Returns the backing list itself, not a copy, so callers see every later replace.
        return locations;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == VIEW_TYPE_GOOGLE) {
            view = getGoogleView(convertView, parent);
        } else {
            view = getLocationView(convertView, parent);
        }
        // Both layouts get a ViewHolder tag when they are inflated, so this cast holds for new
        // rows and recycled rows alike.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.textView.setText(getItem(position));
        return view;
    }

    private View getLocationView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_location, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private View getGoogleView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_google, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Example: three locations give a count of four, the fourth row being the footer; an empty
        // list gives zero, so the footer never shows on its own.
        return locations.isEmpty() ? 0 : locations.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The footer position returns the resource string because indexing locations at position n
        // would be out of range.
        return getItemViewType(position) == VIEW_TYPE_ITEM ? locations.get(position) : context.getString(R.string.powered_by_google);
    }

    public void replace(List<String> items) {
        // The list is cleared and refilled in place, so the reference handed out by getItems stays
        // current.
        locations.clear();
        locations.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only location rows can be clicked or selected; the footer row is disabled.
        return getItemViewType(position) == VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        // With three locations the count is four, so only position 3 satisfies position + 1 ==
        // count.
        return position + 1 == getCount() && !locations.isEmpty() ? VIEW_TYPE_GOOGLE : VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private static class ViewHolder {

        TextView textView;

        ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.text);
        }
    }
}
