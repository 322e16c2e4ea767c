/*
 * A profile screen that always opens ProfileFragment marked as coming from discussions, so edits
 * use the discussion analytics event. Its toolbar shows a back arrow instead of the inherited
 * navigation.
 */
package com.cydanix.singlewikia.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cydanix.singlewikia.spongebob.R;

public class UserProfileActivity extends ProfileActivity {

    @Override
    protected void addProfileFragment(String userId, String username, String rootFragmentTitle) {
        addFragment(ProfileFragment.newInstance(userId, username, true),
                true, rootFragmentTitle);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = getToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops a pushed fragment if there is one above the root profile; otherwise it
                // closes the activity.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else {
                    finish();
                }
            }
        });
    }
}
