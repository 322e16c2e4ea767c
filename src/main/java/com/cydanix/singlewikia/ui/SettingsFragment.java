package com.cydanix.singlewikia.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.singlewikia.setting.BaseSetting;
import com.cydanix.singlewikia.setting.SettingAbout;
import com.cydanix.singlewikia.setting.SettingLanguage;
import com.cydanix.singlewikia.setting.SettingLicense;
import com.cydanix.singlewikia.spongebob.R;

import java.util.Arrays;

/**
 * The root of the settings screen: one row per setting, and a tap performs the setting's action.
 */
public class SettingsFragment extends VerticalRecyclerFragment<SettingsFragment.SettingsAdapter> {

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter.replaceItems(Arrays.<BaseSetting>asList(
                new SettingAbout(getString(R.string.about)),
                new SettingLanguage(getString(R.string.language)),
                new SettingLicense(getString(R.string.licensing))));
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected SettingsAdapter getAdapter() {
        return new SettingsAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position) {
        mAdapter.getItem(position).performAction((SettingsActivity) getActivity());
    }

    static class SettingsAdapter extends BaseRecyclerAdapter<BaseSetting, SettingsAdapter.ViewHolder> {

        SettingsAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.title.setText(getItem(position).getTitle());
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            final TextView title;

            ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
