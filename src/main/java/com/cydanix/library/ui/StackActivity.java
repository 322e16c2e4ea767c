/*
 * Back handling for fragment-stack activities: back first closes the open drawer, then pops
 * fragments, and finishes the activity instead of popping the last remaining entry.
 */
package com.cydanix.library.ui;

import android.support.v4.app.FragmentManager;

public abstract class StackActivity extends NavigationDrawerActivity {

    private static final int SINGLE_FRAGMENT_ON_STACK = 1;

    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void goBack() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // For example, a count of 2 pops to 1, and a count of 1 finishes the activity.
            if (fm.getBackStackEntryCount() > SINGLE_FRAGMENT_ON_STACK) {
                fm.popBackStack();
            } else {
                finish();
            }
        }
    }

    protected void clearStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, including the first.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
