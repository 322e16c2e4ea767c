/*
 * Activity that puts a VideoPagerFragment on its fragment stack and titles itself with the videos
 * header.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.cydanix.library.R;

public class VideoActivity extends StackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the pager only on first creation, because after recreation the FragmentManager
        // restores the fragment itself and a second add would duplicate it.
        if (savedInstanceState == null) {
            addFragment(VideoPagerFragment.newInstance());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.videos_header);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar home button takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public String getTrackingName() {
        return "VideoActivity";
    }
}
