/*
 * Shows the wiki's map list by placing a WikiMapsFragment in its container, under a Maps title.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.cydanix.library.R;

public class WikiMapListActivity extends NavigationDrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        addChildView(R.layout.activity_map_list, getClass().getSimpleName());
        getSupportActionBar().setTitle(R.string.maps);
        if (savedInstanceState == null) {
            addFragment();
        }

    }

    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Adds the list only when no fragment occupies the container yet, on top of the
        // fresh-start check in onCreate, so it cannot be added twice.
        if (fragmentManager.findFragmentById(R.id.map_list_fragment_container) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.map_list_fragment_container, new WikiMapsFragment())
                    .commit();
        }
    }

    @Override
    public String getTrackingName() {
        return "WikiMapListActivity";
    }
}
