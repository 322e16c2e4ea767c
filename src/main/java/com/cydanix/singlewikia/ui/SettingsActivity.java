/*
 * Hosts the settings screen in a StackActivity, starting with SettingsFragment as the root. It
 * switches the toolbar between a back button and the drawer indicator by back-stack depth,
 * rechecked on resume and on every back-stack change. A new intent resets the stack to a fresh
 * root.
 */
package com.cydanix.singlewikia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.cydanix.library.ui.StackActivity;

public class SettingsActivity extends StackActivity implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragments, so the root is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            addFragment(SettingsFragment.newInstance());
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBackButton();
    }

    @Override
    public void onBackStackChanged() {
        refreshBackButton();
    }

    private void refreshBackButton() {
        // More than one entry means a screen has been pushed above the root settings fragment, so
        // back navigation is offered.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            showBackButton();
        } else {
            showDrawerIndicator();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An already running instance discards its current stack and starts again from the root
        // settings fragment.
        clearStack();
        addFragment(SettingsFragment.newInstance());
    }

    @Override
    public String getTrackingName() {
        return "SettingsActivity";
    }
}
