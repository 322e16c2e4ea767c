/*
 * Lists the saved wiki configs, one per language, and switches the app to the one tapped. A tap
 * saves the chosen config, zeroes the stored last-config-refresh time, clears caches in the
 * background and restarts HomeWikiActivity in a fresh task. That restart carries a flag that,
 * together with the intent's lack of a MAIN action, keeps the home screen from running any of its
 * first-start prompts. The adapter starts with the currently saved config and is updated with
 * setConfig on each tap.
 */
package com.cydanix.singlewikia.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.library.task.RemoveRandomCaches;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.adapter.LanguageAdapter;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

public class LanguageFragment extends VerticalRecyclerFragment<LanguageAdapter> {

    /**
     * Read by HomeWikiActivity.onStart; when true, the storage-permission request and opinion
     * dialog check are skipped.
     */
    public static final String IGNORE_RATING_DIALOG = "ignore_rating_dialog";
    private WikiPreferences wikiPreferences;
    private SharedPreferences preferences;

    public static Fragment newInstance () {
        return new LanguageFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the adapter items and the preferences are set up here, so onItemClick depends on
        // the view having been created.
        mAdapter.replaceItems(getWikiPreferences().getWikiConfigs());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.language);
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
    protected LanguageAdapter getAdapter() {
        return new LanguageAdapter(getActivity(), getWikiPreferences().getSavedConfig());
    }

    @Override
    protected void onItemClick(final View view, final int position) {
        WikiConfig wikiConfig = mAdapter.getItem(position);

        FragmentActivity activity = getActivity();
        // The adapter is updated before the config is saved and the activity restarts.
        mAdapter.setConfig(wikiConfig);
        getWikiPreferences().saveConfig(wikiConfig);
        // The refresh time is zeroed for the newly saved config; apply() writes it asynchronously.
        preferences.edit().putLong("key_last_config_refresh", 0).apply();
        RemoveRandomCaches.removeCacheInBackground(activity);

        // CLEAR_TASK with NEW_TASK removes the existing activities, so HomeWikiActivity is created
        // again and its onCreate reads the newly saved config.
        Intent intent = new Intent(activity, HomeWikiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IGNORE_RATING_DIALOG, true);
        startActivity(intent);
        TrackerUtil.languageChanged(wikiConfig.getLangCode());
    }

    private WikiPreferences getWikiPreferences() {
        // Created lazily, on the first call from getAdapter, onViewCreated or onItemClick, and
        // then reused.
        if (wikiPreferences == null) {
            wikiPreferences = new WikiPreferences(getActivity());
        }
        return wikiPreferences;
    }
}
