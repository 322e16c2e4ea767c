/*
 * Shows a profile fragment for the user id and name carried by the launching or a new intent. Each
 * user id gets its own fragment tag. An intent for a profile whose fragment is already added is
 * ignored, while any other clears the back stack and adds a new fragment. On each resume the
 * toolbar is reset to an untitled, transparent bar whose navigation button opens the drawer.
 */
package com.cydanix.singlewikia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.cydanix.library.ui.StackActivity;

public class ProfileActivity extends StackActivity {

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USERNAME = "username";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // The intent is replaced with an empty one once handled, so its extras are not read again.
        setIntent(new Intent());
    }

    protected void handleIntent(Intent intent) {
        String userId = null;
        String username = null;
        // Without extras both values stay null; with extras, a missing key becomes "". Either way
        // an empty id leads to the plain ProfileFragment.TAG.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            userId = bundle.getString(KEY_USER_ID, "");
            username = bundle.getString(KEY_USERNAME, "");
        }

        String fragmentTag = getFragmentTag(userId);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // A new fragment is added only when no fragment with this tag is currently added.
        if (null == fragment || !fragment.isAdded()) {
            clearFragmentStack();
            addProfileFragment(userId, username, fragmentTag);
        }
    }

    protected String getFragmentTag(String userId) {
        String fragmentTag;
        if (!TextUtils.isEmpty(userId)) {
            // For user id "42" the tag is ProfileFragment.TAG followed by "_42", so each user's
            // fragment can be found separately.
            fragmentTag = ProfileFragment.TAG + '_' + userId;
        } else {
            fragmentTag = ProfileFragment.TAG;
        }
        return fragmentTag;
    }

    private void clearFragmentStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up again on every resume rather than once in onCreate.
        initToolbar();
    }

    protected void initToolbar() {
        Toolbar toolbar = getToolbar();
        toolbar.setTitle("");
        int backgroundColor = getResources().getColor(android.R.color.transparent);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(backgroundColor);
        showDrawerIndicator();
        // The navigation button opens the drawer instead of going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openDrawer();
            }
        });
    }

    @Override
    public String getTrackingName() {
        return "ProfileActivity";
    }

    protected void addProfileFragment(final String userId, final String username, final String fragmentTag) {
        // The fragment is added under the same tag that handleIntent looks up.
        ProfileFragment profileFragment = ProfileFragment.newInstance(userId, username);
        addFragment(profileFragment, true, fragmentTag);
    }
}
