/*
 * Shows ProfileEditFragment for the user id in the intent inside a dialog-style activity, fading
 * in on open and fading out on close. Back navigation goes through a listener the fragment side
 * registers. With no listener, or one that refuses, the back press is ignored.
 */
package com.cydanix.singlewikia.ui;

import android.os.Bundle;

import com.cydanix.library.callback.OnBackButtonPressedListener;
import com.cydanix.singlewikia.spongebob.R;

public class ProfileEditActivity extends DialogActivity {

    public static final String KEY_USER_ID = "userId";
    private OnBackButtonPressedListener onBackButtonPressedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation adds the fragment; after recreation the fragment manager restores
        // the existing one. This line expects the intent to carry extras.
        if (savedInstanceState == null) {
            String userId = getIntent().getExtras().getString(KEY_USER_ID);

            // override the default activity transition animation
            overridePendingTransition(R.anim.abc_fade_in, 0);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dialog_container, ProfileEditFragment.newInstance(userId), "ProfileEditFragment")
                    .commit();
        }
    }

    @Override
    public String getTrackingName() {
        return "ProfileEditActivity";
    }

    public void setOnBackButtonPressedListener(OnBackButtonPressedListener onBackButtonPressedListener) {
        this.onBackButtonPressedListener = onBackButtonPressedListener;
    }

    @Override
    public void onBackPressed() {
        // With no registered listener the back press is ignored entirely.
        if (onBackButtonPressedListener != null && onBackButtonPressedListener.allowBackPressed()) {
            super.onBackPressed();

            // override the default activity transition animation
            overridePendingTransition(0, R.anim.abc_fade_out);
        }
    }
}
