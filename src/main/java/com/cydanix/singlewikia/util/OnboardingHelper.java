/*
 * Decides whether the onboarding flow should be shown, launches it, and answers the flow's
 * questions about which app modules are enabled. A single boolean in the private "onboarding"
 * preferences file records that the flow was shown. isOnboardingRequired reads that boolean and
 * showOnboardingFlow sets it. Each has* method asks ConfigHelper about one ModuleType.
 */
package com.cydanix.singlewikia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydanix.library.util.IntentActions;
import com.cydanix.library.util.OnboardingDataProvider;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ModuleType;

public class OnboardingHelper implements OnboardingDataProvider {
    private final static String KEY_ONBOARDING = "onboarding";
    private final static String KEY_WAS_ONBOARDING_VIEWED = "onboarding_viewed";

    private final Activity mActivity;
    private final Context mContext;
    private final ConfigHelper configHelper;

    public OnboardingHelper(Activity activity) {
        mActivity = activity;
        mContext = activity;
        configHelper = new ConfigHelper(mContext);
    }

    public boolean isOnboardingRequired() {
        return !getWasOnboardingViewed();
    }

    public void showOnboardingFlow(int requestCode) {
        Intent intent = IntentActions.getOnboardingIntent(mContext, requestCode, this);
        // The result comes back with request code 102 whatever requestCode holds; requestCode only
        // goes into the intent builder.
        mActivity.startActivityForResult(intent, 102);

        // Stored as soon as the activity is started, not when it finishes. From here on
        // isOnboardingRequired returns false, even if the user leaves the flow early.
        storeWasOnboardingViewed();
    }

    @Override
    public boolean hasDiscussions() {
        return configHelper.isModuleEnabled(ModuleType.DISCUSSIONS);
    }

    @Override
    public boolean hasMaps() {
        return configHelper.isModuleEnabled(ModuleType.MAPS);
    }

    @Override
    public boolean hasVideo() {
        return configHelper.isModuleEnabled(ModuleType.VIDEO);
    }

    @Override
    public boolean hasCommunities() {
        return configHelper.isModuleEnabled(ModuleType.COMMUNITY);
    }

    @Override
    public boolean hasRandom() {
        return configHelper.isModuleEnabled(ModuleType.RANDOM);
    }

    @Override
    public boolean hasProfile() {
        return configHelper.isModuleEnabled(ModuleType.PROFILE);
    }

    /**
     * A missing key reads as false, so a fresh install needs onboarding.
     */
    private boolean getWasOnboardingViewed() {
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_ONBOARDING, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_WAS_ONBOARDING_VIEWED, false);
    }

    private void storeWasOnboardingViewed() {
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_ONBOARDING, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_WAS_ONBOARDING_VIEWED, true).apply();
    }
}
