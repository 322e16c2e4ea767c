/*
 * Shows the onboarding pager as the single fragment of this screen and answers which features to
 * present from boolean intent extras, each of which reads false when absent. A back press goes
 * first to the pager. Only if the pager does not consume it does the activity finish with
 * RESULT_CANCELED.
 */
package com.cydanix.library.ui;

import android.os.Bundle;

import com.cydanix.library.R;
import com.cydanix.library.util.OnboardingDataProvider;

public class OnboardingActivity extends BaseActivity implements OnboardingDataProvider {

    /**
     * Request code that callers can use when starting this activity for a result; finishing via
     * back reports RESULT_CANCELED.
     */
    public static final int REQUEST_CODE = 102;
    public static final String KEY_HAS_DISCUSSIONS = "hasDiscussions";
    public static final String KEY_HAS_MAPS = "hasMaps";
    public static final String KEY_HAS_VIDEO = "hasVideo";
    public static final String KEY_HAS_COMMUNITIES = "hasCommunities";
    public static final String KEY_HAS_RANDOM = "hasRandom";

    private OnboardingPagerFragment onboardingPagerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        onboardingPagerFragment = OnboardingPagerFragment.newInstance(getWikiId());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root_container, onboardingPagerFragment)
                .commit();
    }

    @Override
    public boolean hasDiscussions() {
        return getIntent().getBooleanExtra(KEY_HAS_DISCUSSIONS, false);
    }

    @Override
    public boolean hasMaps() {
        return getIntent().getBooleanExtra(KEY_HAS_MAPS, false);
    }

    @Override
    public boolean hasVideo() {
        return getIntent().getBooleanExtra(KEY_HAS_VIDEO, false);
    }

    @Override
    public boolean hasCommunities() {
        return getIntent().getBooleanExtra(KEY_HAS_COMMUNITIES, false);
    }

    @Override
    public boolean hasRandom() {
        return getIntent().getBooleanExtra(KEY_HAS_RANDOM, false);
    }

    @Override
    public boolean hasProfile() {
        // The profile feature is never offered from this screen, whatever extras are passed.
        return false;
    }

    @Override
    public String getTrackingName() {
        return "OnboardingActivity";
    }

    @Override
    public void onBackPressed() {
        // The pager fragment returns true when it handles back itself, for example by moving to an
        // earlier page.
        if (!onboardingPagerFragment.onBackPressed()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
