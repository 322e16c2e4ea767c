/*
 * Shows the settings as a list of single-line titles and runs a row's action when it is tapped.
 * refreshItems rebuilds the rows from scratch on every resume and after every account removal, and
 * adds a sign-out row only while an account is logged in. Between onResume and onPause the
 * fragment is registered for account callbacks, so a sign-out that completes while it is showing
 * leads to onAccountRemoved, a toast and a rebuilt list. The hosting activity must be a
 * SettingsActivity, since each action is given the activity cast to that type.
 */
package com.cydanix.singlewikia.ui;

import android.accounts.Account;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.setting.BaseSetting;
import com.cydanix.singlewikia.setting.SettingAbout;
import com.cydanix.singlewikia.setting.SettingLanguage;
import com.cydanix.singlewikia.setting.SettingLicense;
import com.cydanix.singlewikia.spongebob.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The root of the settings screen: one row per setting, and a tap performs the setting's action.
 * Sign out is offered while an account is signed in.
 */
public class SettingsFragment extends VerticalRecyclerFragment<SettingsFragment.SettingsAdapter>
        implements WikiaAccountManager.OnAccountManagerCallback {

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Rebuilding here picks up a login or logout that happened while the fragment was paused. The
     * account callback stays registered only while the fragment is resumed, and onPause removes
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.settings);
        refreshItems();
        WikiaAccountManager.get(getActivity()).addAccountManagerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        WikiaAccountManager.get(getActivity()).removeAccountManagerCallback(this);
    }

    private void refreshItems() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // add below would throw UnsupportedOperationException on it.
        List<BaseSetting> items = new ArrayList<>(Arrays.<BaseSetting>asList(
                new SettingAbout(getString(R.string.about)),
                new SettingLanguage(getString(R.string.language)),
                new SettingLicense(getString(R.string.licensing))));
        // Logged in gives four rows, with sign out last; logged out gives only the three fixed
        // rows.
        if (WikiaAccountManager.get(getActivity()).isLoggedIn()) {
            items.add(new BaseSetting(getString(R.string.sign_out)) {
                @Override
                public void performAction(SettingsActivity settingsActivity) {
                    // Logs out of the Facebook session as well as the app account.
                    LoginManager.getInstance().logOut();
                    WikiaAccountManager.get(settingsActivity).logOut();
                    TrackerUtil.signOut();
                }
            });
        }
        mAdapter.replaceItems(items);
    }

    /**
     * Nothing changes here; a new login shows up in the rows at the next onResume.
     */
    @Override
    public void onAccountCreated() {
    }

    @Override
    public void onAccountRemoved(Account account, boolean removed) {
        // Rebuilding after the toast drops the sign-out row once isLoggedIn turns false; after a
        // failed removal the row stays for as long as the account is still logged in.
        Toast.makeText(getActivity(), removed ? R.string.logged_out : R.string.sign_out_failed, Toast.LENGTH_SHORT).show();
        refreshItems();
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
        // The position indexes the list built in refreshItems. A host activity that is not a
        // SettingsActivity makes this cast throw ClassCastException.
        mAdapter.getItem(position).performAction((SettingsActivity) getActivity());
    }

    static class SettingsAdapter extends BaseRecyclerAdapter<BaseSetting, SettingsAdapter.ViewHolder> {

        SettingsAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's one-line layout holds a single TextView with id text1, which the
            // ViewHolder looks up once.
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
