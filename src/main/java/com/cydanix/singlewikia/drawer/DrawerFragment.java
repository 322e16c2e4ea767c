/*
 * A navigation drawer list whose items are configuration modules for the saved language, with
 * position 0 refreshed as the user header. The view is created first, then the remote
 * configuration is requested at most once every ten minutes. A valid response is saved to a file,
 * the languages are checked again, and the list is rebuilt on the UI thread. Profile and account
 * listeners are registered in onResume and removed in onPause, and each of their callbacks redraws
 * the header.
 */
package com.cydanix.singlewikia.drawer;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.ConfigurationRequest;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.library.DrawerHolderCallback;
import com.cydanix.library.TrackableComponent;
import com.cydanix.library.account.ProfileManager;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.adapter.DrawerAdapter;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ConfigHandler;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.spongebob.R;

import java.util.List;
import java.util.Map;

public class DrawerFragment extends VerticalRecyclerFragment<DrawerAdapter> implements ProfileManager.OnProfileUpdatedListener, WikiaAccountManager.OnAccountManagerCallback {
    public static final String KEY_LAST_CONFIG_REFRESH = "key_last_config_refresh";
    public static final String ACTION_CONFIG_REFRESHED = "ACTION_CONFIG_REFRESHED";
    /**
     * 1000 * 60 * 10 = 600000 ms, which is ten minutes between remote configuration requests.
     */
    private static final long MINIMAL_REFRESH_TIME = 1000 * 60 * 10;

    private DrawerHolderCallback drawerHolderCallback;
    private ProfileManager profileManager;
    private WikiaAccountManager accountManager;

    ConfigHandler mConfigHandler;
    SharedPreferences mPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement DrawerHolderCallback, or this cast throws.
        drawerHolderCallback = (DrawerHolderCallback) getActivity();
        profileManager = ProfileManager.get(context.getApplicationContext());
        accountManager = WikiaAccountManager.get(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfigHandler = new ConfigHandler(getActivity());
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Runs before any data is shown. onResume then fills the list from whatever configuration
        // is already stored.
        fetchRemoteConfig();
        mRecyclerView.addItemDecoration(new NextToLastDivider(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
        refreshUserHeaderState();
        profileManager.registerAccountUpdateListener(this);
        accountManager.addAccountManagerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        profileManager.unregisterAccountUpdateListener(this);
        accountManager.removeAccountManagerCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_fragment;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.drawer_recycler_view;
    }

    /**
     * Rebuilds the whole adapter from the modules for the saved language code. It then broadcasts
     * ACTION_CONFIG_REFRESHED every time, both from onResume and after a fetch.
     */
    final void refreshItems() {
        String langCode = new WikiPreferences(getActivity()).getSavedConfig().getLangCode();
        List<ConfigModule> items = mConfigHandler.getModules(langCode);
        mAdapter.replaceItems(items);

        Intent intent = new Intent(ACTION_CONFIG_REFRESHED);
        getActivity().sendBroadcast(intent);
    }

    private void fetchRemoteConfig() {
        // Defaults to 0 when no fetch has been recorded, so the first run always passes the
        // ten-minute check.
        long savedMillisec = mPreferences.getLong(KEY_LAST_CONFIG_REFRESH, 0L);

        // For example, a fetch recorded 300000 ms ago is skipped, and one recorded 600000 ms ago
        // runs.
        if (System.currentTimeMillis() - savedMillisec >= MINIMAL_REFRESH_TIME) {
            String appName = getActivity().getPackageName();
            // The request runs on the Bolts background executor. If it fails, neither onSuccess
            // continuation runs, so the timestamp is not updated and the next view creation tries
            // again.
            Task.call(new ConfigurationRequest(appName).callable(), Task.BACKGROUND_EXECUTOR)
                    .onSuccess(new Continuation<WikiConfigurationResponse, Void>() {
                        @Override
                        public Void then(Task<WikiConfigurationResponse> task) {
                            WikiConfigurationResponse config = task.getResult();
                            // A response that is not successful or has no languages or no modules
                            // is not saved. The next step still runs and rebuilds the list from
                            // the configuration stored earlier.
                            if (task.getResult().isSuccess() && !config.getLanguages().isEmpty() && !config.getModules().isEmpty()) {
                                mConfigHandler.saveConfigResponseToFile(config);
                            }

                            return null;
                        }
                    })
                    .onSuccess(new Continuation<Void, Void>() {
                        // Runs on the UI thread because it touches the adapter and the context.
                        @Override
                        public Void then(Task<Void> task) {
                            // validate languages against the fetched configuration
                            WikiPreferences mWikiPreferences = new WikiPreferences(getContext());
                            mWikiPreferences.checkLanguages(getContext());
                            refreshItems();

                            // save millis after server request is finished
                            mPreferences.edit().putLong(KEY_LAST_CONFIG_REFRESH, System.currentTimeMillis()).apply();

                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);

        }

    }

    @Override
    protected DrawerAdapter getAdapter() {
        return new DrawerAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View item, int position) {
        // Each item reports its click to the tracker with its position and the hosting activity's
        // tracking name, performs its own action, and then closes the drawer.
        ConfigModule selectedItem = mAdapter.getItem(position);
        Map<String, String> itemParams = selectedItem.getTrackingParams(position, getActivityTrackingName());
        TrackerUtil.onEvent(selectedItem.getTrackingName(), itemParams);

        selectedItem.performAction(getActivity());
        drawerHolderCallback.closeDrawer();
    }

    private String getActivityTrackingName(){
        // The hosting activity must also implement TrackableComponent.
        return ((TrackableComponent)getActivity()).getTrackingName();
    }

    @Override
    public void onDataUpdated() {
        refreshUserHeaderState();
    }

    @Override
    public void onDataUpdateError() {

    }

    @Override
    public void onAuthorizationError() {

    }

    @Override
    public void onAccountRemoved(Account account, boolean accountBlocked) {
        refreshUserHeaderState();
    }

    @Override
    public void onAccountCreated() {
        refreshUserHeaderState();
    }

    /**
     * Posts the update to the UI thread, so the listener callbacks above can call it from any
     * thread. Only position 0 is rebound.
     */
    private void refreshUserHeaderState() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(0);
            }
        });
    }
}
